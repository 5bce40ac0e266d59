/*
 * Hosts the public transport screen inside the shared MainActivity shell. On first creation it
 * shows the departures fragment. On each resume it turns the toolbar into a titled back bar whose
 * navigation icon closes the activity.
 */
package com.callavel.android.publictransport;

import android.os.Bundle;
import android.view.View;

import com.callavel.android.MainActivity;
import com.callavel.android.R;

import org.androidannotations.annotations.EActivity;

@EActivity
public class PublicTransportActivtiy extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavSyncEnabled(false);

        // Only on a fresh start: a restored instance gets its fragment back from saved state, so
        // this avoids adding a second copy.
        if (savedInstanceState == null) {
            showFragment(new PublicTransportFragment_(), false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.public_transport_title));

        // This is set on every resume and replaces any listener set earlier, so the navigation
        // icon just finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
