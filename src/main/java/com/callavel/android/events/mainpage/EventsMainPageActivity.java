package com.callavel.android.events.mainpage;

import android.os.Bundle;

import com.callavel.android.MainActivity;

import org.androidannotations.annotations.EActivity;

/**
 * Hosts the events main page fragment; everything else comes from MainActivity.
 */
@EActivity
public class EventsMainPageActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only add the fragment on first creation; on recreation it is restored
        if (savedInstanceState == null) {

            showFragment(new EventsMainPageFragment_(), false);

        }
    }
}
