/*
 * Configures Firebase at startup. It sets the analytics user id when one exists, turns analytics
 * and Crashlytics collection off, logs a setup event and requests the instance id. When the id
 * arrives, the token is stored on the user service, user data is posted and the device joins each
 * messaging topic. The instance registers on EventBus before posting and unregisters when it
 * receives a PostUserDataToWsResponse.
 */
package com.callavel.android.warmup;

import android.content.Context;

import com.callavel.android.servicelayer.user.PostUserDataToWsResponse;
import com.callavel.android.servicelayer.user.UserService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FirebaseWarmup extends Warmup.WarmupTask<Void> {

    private final UserService userService;
    /**
     * Each entry is subscribed as "/topics/" plus its name, so "global" becomes "/topics/global".
     */
    private static final String[] TOPICS = {"global", };

    @Override
    public Void runWarmup(Context applicationContext) throws Exception {
        try {
            String firebaseUserId = this.userService.getUserId();
            String userFirebaseIdMessage = "Firebase user id: " + firebaseUserId;

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext);

            if (null != firebaseUserId) {
                firebaseAnalytics.setUserId(firebaseUserId);
            }
            firebaseAnalytics.setAnalyticsCollectionEnabled(false);
            firebaseAnalytics.logEvent("analytics_config_finished", null);
            // This call is asynchronous. onInstanceIdResult runs later and only on success,
            // outside this try block, so its exceptions are not caught here.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this::onInstanceIdResult);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("Error during firebase warmup");
        }
        return null;
    }

    private void onInstanceIdResult(InstanceIdResult instanceResult) {
        // Registering before postUserData lets receivePostUserData see the response. Because the
        // subscription is sticky, a response posted earlier is delivered during register itself.
        EventBus.getDefault().register(this);

        String deviceToken = instanceResult.getToken();
        this.userService.updateToken(deviceToken);

        this.userService.postUserData();

        this.subscribeToTopics();
    }

    @Subscribe(sticky = true)
    public void receivePostUserData(PostUserDataToWsResponse response) {
        EventBus.getDefault().unregister(this);
    }

    private void subscribeToTopics() {
        for (String topic : TOPICS) {
            FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + topic);
        }
    }

    public FirebaseWarmup(UserService userService) {
        this.userService = userService;
    }
}
