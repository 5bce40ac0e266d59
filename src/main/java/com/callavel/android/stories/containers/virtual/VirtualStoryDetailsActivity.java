/*
 * Hosts a virtual story: on a fresh start it creates the story fragment, gives it the story id and
 * query taken from the intent extras, and shows it.
 */
package com.callavel.android.stories.containers.virtual;

import android.os.Bundle;

import com.callavel.android.MainActivity;
import com.callavel.android.stories.model.VirtualTopStoryQueryModel;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity
public class VirtualStoryDetailsActivity extends MainActivity {

    @Extra
    String storyId;
    @Extra
    VirtualTopStoryQueryModel virtualStory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when recreated from saved state, since the fragment manager restores the
        // existing fragment and a new one would be added on top of it.
        if (savedInstanceState == null) {
            VirtualStoryFragment_ storyFragment = new VirtualStoryFragment_();
            storyFragment.storyId = storyId;
            storyFragment.setStoryQuery(virtualStory);
            showFragment(storyFragment, false);
        }
    }
}
