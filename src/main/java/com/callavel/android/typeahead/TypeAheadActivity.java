/*
 * Hosts the type-ahead search screen on top of MainActivity. A new TypeAheadFragment_ is shown
 * only on first creation, because after recreation the fragment manager restores it.
 */
package com.callavel.android.typeahead;

import android.os.Bundle;

import com.callavel.android.MainActivity;

import org.androidannotations.annotations.EActivity;

/**
 * Activity that shows the type ahead fragment
 */
@EActivity
public class TypeAheadActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState == null) {
            showFragment(new TypeAheadFragment_(), false);
        }

    }
}
