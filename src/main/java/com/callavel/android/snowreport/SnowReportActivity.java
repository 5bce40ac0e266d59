/*
 * Shows the snow report screen. On a fresh start it adds one snow report fragment to the content
 * frame and sets it to show a back arrow.
 */
package com.callavel.android.snowreport;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callavel.android.MainActivity;
import com.callavel.android.R;

import org.androidannotations.annotations.EActivity;

/**
 * SnowReport Class<br>
 */
@EActivity public class SnowReportActivity extends MainActivity
{
    //-- Lifecycle Methods
    //-------------------------------------------------------------------------
    @Override protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the activity is being recreated and the fragment manager brings
        // back the earlier fragment itself, so adding here as well would stack a second copy.
        if (savedInstanceState == null)
        {
            // Uses the underscore subclass, whose onCreate fills the fragment's service fields and
            // restores its saved state.
            SnowReportFragment snowReportFragment = new SnowReportFragment_();
            snowReportFragment.setDisplayBackIconActionBar(true);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.content_frame, snowReportFragment, "SnowReportFragment");
            ft.commit();
        }
    }
}
