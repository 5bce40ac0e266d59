/*
 * One row of the guest events list, shown either as a header with a fixed image only or as an
 * event item with image, title, time and a more button. bind stores the model and sets content and
 * visibility by item type. Clicking the button or the image on an item row posts a choose event
 * carrying that model to the default event bus; clicks on a header row post nothing.
 */
package com.callavel.android.stories.card.accommodation.guestevents.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.recyclerview.SimpleRelativeLayoutRecyclerViewItem;
import com.callavel.android.stories.card.accommodation.guestevents.events.GuestEventsItemChooseEvent;
import com.callavel.android.utils.ImageService;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.guest_events_item)
public class GuestEventsItemLayout extends SimpleRelativeLayoutRecyclerViewItem<GuestEventsItemModel> {
    @ViewById
    ImageView imageView;

    @ViewById
    StyledTextView titleTextView;

    @ViewById
    StyledTextView whenTextView;

    @ViewById
    AppCompatButton button;

    GuestEventsItemModel model;
    Context context;

    @Bean
    ImageService imageService;

    public GuestEventsItemLayout(Context context) {
        super(context);
        this.context = context;
    }

    private void postChooseEvent() {
        // Subscribers receive whichever model was last bound to this row, read at click time.
        EventBus.getDefault().post(new GuestEventsItemChooseEvent(model));
    }

    @Override
    public void bind(final GuestEventsItemModel model) {
        this.model = model;
        // bind needs a non-null item type, because switching on a null enum reference throws
        // NullPointerException.
        switch (model.getItemType()) {
            case header:
                // Rows are recycled, so a header must hide views that an earlier item binding made
                // visible, and the item branch makes them visible again.
                titleTextView.setVisibility(View.GONE);
                whenTextView.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                imageService.display("https://images.example/app/events/header.jpg", imageView);
                break;
            case item:
                imageService.display(model.getGuestEventsEntry().getImageURL(), imageView);
                titleTextView.setText(model.getGuestEventsEntry().getName());
                whenTextView.setText(model.getGuestEventsEntry().getWhen());
                button.setText(context.getString(R.string.guest_event_more));
                titleTextView.setVisibility(View.VISIBLE);
                whenTextView.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Click
    void onMoreClicked() {
        // Header rows carry no entry to open, so their clicks are ignored.
        if (model.getItemType() == GuestEventsItemModel.GuestEventsItemType.item) {
            postChooseEvent();
        }
    }

    @Click
    void onImageClicked() {
        if (model.getItemType() == GuestEventsItemModel.GuestEventsItemType.item) {
            postChooseEvent();
        }
    }
}
