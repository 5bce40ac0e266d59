/*
 * Stand-in for Firebase Instance ID (see FirebaseInstanceId): the app instance's token.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
