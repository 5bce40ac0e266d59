/*
 * Wraps the shared remote-config client: construction applies default fetch settings and in-app
 * defaults from an XML resource, fetchConfig pulls new values, and after a successful fetch the
 * values are activated and a RemoteConfigFetchedEvent goes out on the default EventBus. Readers
 * reach the client through getRemoteConfig.
 */
package com.callavel.android.servicelayer.remoteconfig;

import com.callavel.android.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;

@EBean(scope = EBean.Scope.Singleton)
public class RemoteConfigService {

    private FirebaseRemoteConfig remoteConfig;

    public RemoteConfigService() {
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        // Both set calls are asynchronous and not awaited, so values read right after construction
        // may not yet reflect the XML defaults.
        this.remoteConfig.setConfigSettingsAsync(configSettings);
        this.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    /**
     * Subscribers are notified only when the task is successful, and only after remoteConfig.activate() has run.
     */
    private void onFetchComplete(Task task) {
        if (task.isSuccessful()) {
            // The event is posted once activation completes, whether activation succeeded or
            // failed; a failed fetch posts nothing.
            remoteConfig.activate().addOnCompleteListener(activateTask ->
                    EventBus.getDefault().post(new RemoteConfigFetchedEvent()));
        }
    }

    public void fetchConfig() {
        // cacheExpiration in seconds: 3600 -> 1 hour
        long cacheExpiration = 3600;

        // Values fetched less than an hour ago are served from cache instead of the network.
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(this::onFetchComplete);
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }
}
