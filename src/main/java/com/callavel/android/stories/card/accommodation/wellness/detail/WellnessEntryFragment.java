/*
 * Shows the details of one wellness entry: its image, duration, price and description, plus a book
 * button that opens the phone dialer. The data comes from model, which must be set through
 * setModel or restored from saved state before the views are populated, because populateViews
 * reads it without a null check. Views and the image and tracking services are injected before
 * populateViews runs. onResume logs a start event each time the screen becomes visible, and the
 * toolbar home item pops this fragment off the back stack.
 */
package com.callavel.android.stories.card.accommodation.wellness.detail;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.stories.card.accommodation.wellness.WellnessActivity;
import com.callavel.android.stories.card.accommodation.wellness.list.WellnessItemModel;
import com.callavel.android.utils.ImageService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.wellness_entry_fragment)
public class WellnessEntryFragment extends Fragment {

    @ViewById ImageView wellnessImage;
    @ViewById StyledTextView durationText;
    @ViewById StyledTextView priceText;
    @ViewById StyledTextView descriptionText;
    @ViewById AppCompatButton bookButton;

    /**
     * Marked for instance state so the chosen entry survives recreation of the fragment; it is
     * written and read under the key "model".
     */
    @InstanceState WellnessItemModel model;

    @Bean ImageService imageService;
    @Bean MixPanelService mixPanelService;

    /**
     * Must be called before the fragment's view is created, since nothing is passed through the
     * fragment arguments.
     */
    public void setModel(WellnessItemModel model) {
        this.model = model;
    }

    @AfterViews
    void populateViews() {
        ((WellnessActivity) getActivity()).getToolbar().setTitle("");
        // Needed for onOptionsItemSelected to receive the toolbar home item.
        setHasOptionsMenu(true);
        imageService.display(model.getWellnessEntry().getImageURL(), wellnessImage);
        // Label, one space, then the raw value: a label "Duration:" and a duration "60 min" give
        // "Duration: 60 min"; the price line below is built the same way.
        durationText.setText(getContext().getString(R.string.wellness_duration) + " " + model.getWellnessEntry().getDuration());
        priceText.setText(getContext().getString(R.string.wellness_price) + " " + model.getWellnessEntry().getPrice());
        descriptionText.setText(model.getWellnessEntry().getDescribeText());
        // TextUtils.isEmpty treats null and "" alike, so entries without a phone number get no
        // button at all rather than one that does nothing.
        if (TextUtils.isEmpty(model.getPhone())) {
            bookButton.setVisibility(View.GONE);
        }
        else {
            bookButton.setVisibility(View.VISIBLE);
        }
    }

    @Click
    void dialPhone() {
        // Checked again because dialPhone is only a no-op for an empty number, not an error.
        if (!TextUtils.isEmpty(model.getPhone())) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but does not
            // place the call, so no call permission is needed.
            intent.setData(Uri.parse("tel:" + model.getPhone()));
            getContext().startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After popping, the item still goes to the base implementation, and its result is
            // returned.
            getActivity().getSupportFragmentManager().popBackStack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, including the return from the dialer, so one visit can log
        // several start events.
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.wellnessDetail, null, null);
    }
}
