/*
 * Shows the detail of one guest event: its image, time text and description, plus a book button
 * that opens the phone dialer with the model's phone number. The model must be supplied through
 * setModel before the view is created, and it is kept across recreation as instance state. Once
 * the layout's views are bound, populateViews fills them and clears the toolbar title. The home
 * menu item pops this fragment off the back stack.
 */
package com.callavel.android.stories.card.accommodation.guestevents.detail;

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
import com.callavel.android.stories.card.accommodation.guestevents.GuestEventsActivity;
import com.callavel.android.stories.card.accommodation.guestevents.list.GuestEventsItemModel;
import com.callavel.android.utils.ImageService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.guest_events_entry_fragment)
public class GuestEventsEntryFragment extends Fragment {
    /**
     * Must be called before the view is created, because populateViews reads the model and its
     * entry without null checks.
     */
    public void setModel(GuestEventsItemModel model) {
        this.model = model;
    }

    @ViewById
    ImageView imageView;

    @ViewById
    StyledTextView whenTextView;

    @ViewById
    StyledTextView descriptionTextView;

    @ViewById
    AppCompatButton bookButton;

    @InstanceState
    GuestEventsItemModel model;

    @Bean
    ImageService imageService;


    @AfterViews
    void populateViews() {
        ((GuestEventsActivity) getActivity()).getToolbar().setTitle("");
        // Marks the fragment as having an options menu so the home item handled in
        // onOptionsItemSelected is delivered here.
        setHasOptionsMenu(true);
        imageService.display(model.getGuestEventsEntry().getImageURL(), imageView);
        whenTextView.setText(model.getGuestEventsEntry().getWhen());
        descriptionTextView.setText(model.getGuestEventsEntry().getDescribeText());
        // A null or empty phone hides the button entirely, so dialPhone cannot be reached from the
        // layout without a number.
        if (TextUtils.isEmpty(model.getPhone())) {
            bookButton.setVisibility(View.GONE);
        } else {
            bookButton.setVisibility(View.VISIBLE);
        }
    }

    @Click
    void dialPhone() {
        // ACTION_DIAL only pre-fills the dialer with the number and places no call, so no call
        // permission is involved.
        if (!TextUtils.isEmpty(model.getPhone())) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + model.getPhone()));
            getContext().startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home pops the top back stack entry; the item still falls through to super, whose
            // result is returned either way.
            getActivity().getSupportFragmentManager().popBackStack();
        }
        return super.onOptionsItemSelected(item);
    }
}
