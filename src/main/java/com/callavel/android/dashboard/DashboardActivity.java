/*
 * Hosts the dashboard on top of MainActivity: it adds the dashboard fragment only on a fresh start
 * and relaunches itself when request code 1 returns.
 */
package com.callavel.android.dashboard;

import android.content.Intent;
import android.os.Bundle;

import com.callavel.android.MainActivity;

import org.androidannotations.annotations.EActivity;

@EActivity
public class DashboardActivity extends MainActivity {


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 1 is what DashboardFragment uses to open DevelPrefsActivity, so closing that screen
        // restarts this one with its own intent.
        if(requestCode == 1) {
            finish();
            startActivity(getIntent());
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(new DashboardFragment_(), false);
        }
    }
}
