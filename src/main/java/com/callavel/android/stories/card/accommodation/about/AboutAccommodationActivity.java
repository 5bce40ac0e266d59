/*
 * Screen that hosts the accommodation about page: it takes the about model and the story passed in
 * as extras and hands them to a new AboutAccommodationFragment placed in the content_frame
 * container.
 */
package com.callavel.android.stories.card.accommodation.about;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.stories.model.Story;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity
public class AboutAccommodationActivity extends MainActivity{

    @Extra
    AccAboutModel aboutModel;

    @Extra
    Story story;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation; after recreation the fragment manager restores the fragment with
        // its saved state, so adding another would stack a duplicate.
        if(savedInstanceState == null) {
            AboutAccommodationFragment aboutAccommodationFragment = AboutAccommodationFragment_.builder().build();
            aboutAccommodationFragment.aboutModel = aboutModel;
            aboutAccommodationFragment.story = story;
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.content_frame, aboutAccommodationFragment, "AboutAccommodationFragment");
            ft.commit();
        }
    }


}
