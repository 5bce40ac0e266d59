/*
 * Declares an empty class holding an empty nested class, UserServiceDep.
 */
package com.callavel.android

class Injection {

    class UserServiceDep
}
