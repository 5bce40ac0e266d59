/*
 * Renders a contact card for a story and turns its optional data into tappable actions. bind fills
 * the name, street, URL and zip/city rows, and it shows the call, email and navigate actions only
 * when their data is present. Each action starts an external activity through an intent. The
 * annotated fields are the children of story_contact_view and are assigned by the
 * StoryContactView_ subclass once that layout is inflated, so bind must only run on an instance
 * from StoryContactView_.build. The story supplies the fallback title and the coordinates, and
 * StoryContactModel supplies the rest.
 */
package com.callavel.android.stories.card.storycontact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.stories.model.Story;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_contact_view)
public class StoryContactView extends LinearLayout {

    @ViewById
    StyledTextView contactNameTextView;

    @ViewById
    StyledTextView contactStreetTextView;

    @ViewById
    StyledTextView contactCityTextView;

    @ViewById
    StyledTextView contactUrlTextView;

    @ViewById
    LinearLayout contactCallLayout;

    @ViewById
    MaterialRippleLayout contactCallLayoutRipple;

    @ViewById
    LinearLayout contactEmailLayout;

    @ViewById
    MaterialRippleLayout contactEmailLayoutRipple;

    @ViewById
    LinearLayout contactNavigateLayout;

    @ViewById
    MaterialRippleLayout contactNavigateLayoutRipple;


    public StoryContactView(Context context) {
        super(context);
    }

    /**
     * Returns false when the telephony service is null or the SIM is in any state other than
     * READY, which hides the call action.
     */
    private boolean isSimReady() {
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Every optional row is set either VISIBLE or GONE on each call, because a reused view could
     * otherwise keep rows from an earlier story. Click listeners are replaced on each call and
     * capture this call's story and model.
     */
    public void bind(Story story, StoryContactModel model) {

        // TextUtils.isEmpty treats null as empty, so a null or "" company falls back to the story
        // title.
        if (!TextUtils.isEmpty(model.getCompany())) {
            contactNameTextView.setText(model.getCompany());
        } else {
            contactNameTextView.setText(story.getTitle());
        }

        if (!TextUtils.isEmpty(model.getStreet())) {
            contactStreetTextView.setText(model.getStreet());
            contactStreetTextView.setVisibility(VISIBLE);
        } else {
            contactStreetTextView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(model.getUrl())) {
            contactUrlTextView.setText(model.getUrl());
            contactUrlTextView.setVisibility(VISIBLE);
        } else {
            contactUrlTextView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(model.getZip())) {
            // Only the zip decides whether this row is visible. For example, zip "1000" with city
            // "Town" shows "1000 Town", zip "1000" with no city shows "1000", and a city with no
            // zip hides the row.
            contactCityTextView.setText(TextUtils.isEmpty(model.getCity()) ? model.getZip() : model.getZip() + " " + model.getCity());
            contactCityTextView.setVisibility(VISIBLE);
        } else {
            contactCityTextView.setVisibility(GONE);
        }

        // The call action needs both a phone number and a ready SIM. ACTION_DIAL opens the dialer
        // with the number filled in rather than placing the call.
        if (!TextUtils.isEmpty(model.getPhone()) && isSimReady()) {
            contactCallLayout.setVisibility(VISIBLE);
            contactCallLayoutRipple.setVisibility(VISIBLE);
            contactCallLayoutRipple.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + model.getPhone()));
                    getContext().startActivity(intent);
                }
            });
        } else {
            contactCallLayout.setVisibility(GONE);
            contactCallLayoutRipple.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(model.getEmail())) {
            contactEmailLayout.setVisibility(VISIBLE);
            contactEmailLayoutRipple.setVisibility(VISIBLE);
            contactEmailLayoutRipple.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uri.fromParts builds the mailto URI with the address as its scheme-specific
                    // part. The chooser, titled from a string resource, lets the user pick a mail
                    // app.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", model.getEmail(), null));

                    getContext().startActivity(Intent.createChooser(intent, getContext().getString(R.string.story_contact_send_email)));
                }
            });
        } else {
            contactEmailLayout.setVisibility(GONE);
            contactEmailLayoutRipple.setVisibility(GONE);
        }

        // Latitude and longitude are strings, and both must be non-empty. A tap opens a maps URL
        // whose daddr parameter is "latitude,longitude", for example "48.1,11.5".
        if (!TextUtils.isEmpty(story.getLatitude()) && !TextUtils.isEmpty(story.getLongitude())) {
            contactNavigateLayout.setVisibility(VISIBLE);
            contactNavigateLayoutRipple.setVisibility(VISIBLE);
            contactNavigateLayoutRipple.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?daddr=" + story.getLatitude() + "," + story.getLongitude()));
                    getContext().startActivity(intent);
                }
            });
        } else {
            contactNavigateLayout.setVisibility(GONE);
            contactNavigateLayoutRipple.setVisibility(GONE);
        }
    }
}
