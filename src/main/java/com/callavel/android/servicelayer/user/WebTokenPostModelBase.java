/*
 * Mutable holder of two strings, filled by either constructor or the setters; the getters return
 * them as stored, so null or empty values pass through without checks.
 */
package com.callavel.android.servicelayer.user;

/**
 * Login body of a guest user: e-mail and password.
 */
public class WebTokenPostModelBase {
    private String email;
    private String password;

    /**
     * The no-arg form leaves both fields null until the setters run.
     */
    public WebTokenPostModelBase() {
    }

    public WebTokenPostModelBase(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
