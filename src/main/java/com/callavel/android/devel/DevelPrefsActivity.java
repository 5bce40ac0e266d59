package com.callavel.android.devel;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.callavel.android.R;

/**
 * Developer settings, opened from the dashboard's (hidden) settings item: the backend endpoint,
 * the tenant and response caching, stored in the default SharedPreferences where VolleyConfig and
 * Networker read them. The dashboard restarts itself when this screen returns.
 */
@SuppressWarnings("deprecation")
public class DevelPrefsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);

        EditTextPreference endpointUrl = new EditTextPreference(this);
        endpointUrl.setKey("pref_key_endpoint_url");
        endpointUrl.setTitle(R.string.devel_endpoint_url);
        endpointUrl.setDefaultValue(getString(R.string.default_url));
        screen.addPreference(endpointUrl);

        EditTextPreference tenant = new EditTextPreference(this);
        tenant.setKey("pref_key_tenant");
        tenant.setTitle(R.string.devel_tenant);
        tenant.setDefaultValue(getString(R.string.settings_tenant));
        screen.addPreference(tenant);

        CheckBoxPreference responseCaching = new CheckBoxPreference(this);
        responseCaching.setKey("pref_key_response_caching");
        responseCaching.setTitle(R.string.devel_response_caching);
        responseCaching.setDefaultValue(true);
        screen.addPreference(responseCaching);

        setPreferenceScreen(screen);
    }
}
