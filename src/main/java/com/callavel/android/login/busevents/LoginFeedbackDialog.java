/*
 * Holds a login outcome, its SocialLoginType and a feedback-given flag. The login type is fixed
 * when the object is created, while the outcome and the flag can change later through their
 * setters.
 */
package com.callavel.android.login.busevents;

import com.callavel.android.servicelayer.user.SocialLoginType;

public class LoginFeedbackDialog {
    private SocialLoginType socialLoginType;
    private boolean success;
    private boolean feedbackGiven;

    public LoginFeedbackDialog(boolean success, SocialLoginType socialLoginType) {
        // Every instance starts with no feedback given, whatever the outcome.
        this.feedbackGiven = false;
        this.success = success;
        this.socialLoginType = socialLoginType;
    }

    public SocialLoginType getSocialLoginType() {
        return socialLoginType;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFeedbackGiven() {
        return feedbackGiven;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setFeedbackGiven(boolean feedbackGiven) {
        this.feedbackGiven = feedbackGiven;
    }
}
