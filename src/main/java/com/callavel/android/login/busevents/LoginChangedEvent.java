/*
 * Carries one login flag, fixed when the object is created and read back through isLoggedIn.
 */
package com.callavel.android.login.busevents;

public class LoginChangedEvent {
    private boolean loggedIn;

    public LoginChangedEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
