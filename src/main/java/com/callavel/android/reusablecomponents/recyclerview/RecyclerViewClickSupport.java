/*
 * Holds no members, and its private constructor prevents any instances.
 */
package com.callavel.android.reusablecomponents.recyclerview;

public class RecyclerViewClickSupport {

    private RecyclerViewClickSupport() {
    }
}
