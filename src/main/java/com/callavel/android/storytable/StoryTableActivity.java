/*
 * Hosts the story table screen by passing a title and a parcelable list of table models from the
 * launching intent's extras to a new StoryTableFragment placed in the content frame.
 */
package com.callavel.android.storytable;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.callavel.android.MainActivity;
import com.callavel.android.R;

import java.util.ArrayList;

import org.androidannotations.annotations.EActivity;

@EActivity
public class StoryTableActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on recreation, when the fragment manager restores the earlier fragment and that
        // fragment reloads its own saved models and title.
        if (savedInstanceState == null) {

            StoryTableFragment storyFragment = new StoryTableFragment_();

            Bundle mParams = getIntent().getExtras();
            String title = mParams.getString("title");
            ArrayList<StoryTableModel> models = mParams.getParcelableArrayList("storyTableModel");

            storyFragment.setTitle(title);
            storyFragment.setModels(models);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.content_frame, storyFragment, "StoryDetailsFragment");
            ft.commit();
        }
    }
}
