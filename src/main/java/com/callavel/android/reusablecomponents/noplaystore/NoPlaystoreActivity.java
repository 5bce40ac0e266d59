/*
 * Fills the shared basic_activity layout with a background image and one bold message from
 * R.string.need_playstore, with no action bar. Pressing back closes the screen. AndroidAnnotations
 * binds the frame view and the background view, then calls setupContent once the layout is set, so
 * both fields are non-null by the time setupContent runs.
 */
package com.callavel.android.reusablecomponents.noplaystore;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.callavel.android.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Shows a full-screen message that the Play Store is needed, and nothing else.
 */
@EActivity(R.layout.basic_activity)
public class NoPlaystoreActivity extends AppCompatActivity
{

    @ViewById(R.id.basic_activity_content_frame)
    FrameLayout contentFrame;

    @ViewById(R.id.basic_activity_background_image_view)
    ImageView backgroundImageView;


    @AfterViews
    void setupContent()
    {
        // remove the default actionbar
        this.setSupportActionBar(null);



        final Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.background_summer, null);

        backgroundImageView.setImageDrawable(background);

        // The message view is built in code and added to the content frame, not declared in the
        // layout.
        TextView noPlaystoreText = new TextView(this);

        // MATCH_PARENT in both directions lets the view fill the whole frame. The gravity argument
        // only places the view inside the frame; setGravity below centers the text within the
        // view.
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_HORIZONTAL);
        noPlaystoreText.setLayoutParams(textLayoutParams);

        String text = getResources().getString(R.string.need_playstore);
        noPlaystoreText.setText(text);
        noPlaystoreText.setTypeface(Typeface.DEFAULT_BOLD);
        // With no unit given, setTextSize uses scaled pixels (sp). The padding below is in raw
        // pixels.
        noPlaystoreText.setTextSize(20);
        noPlaystoreText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
        noPlaystoreText.setGravity(Gravity.CENTER_HORIZONTAL);
        noPlaystoreText.setPadding(10, 20, 10, 20);

        contentFrame.addView(noPlaystoreText);

    }

    @Override
    public void onBackPressed()
    {
        // close this activity on back press
        this.finish();
    }
}
