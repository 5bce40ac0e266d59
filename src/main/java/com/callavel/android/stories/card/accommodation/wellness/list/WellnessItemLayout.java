/*
 * One row of the wellness list, showing either a header image alone or an entry with image, name,
 * duration and price button. bind stores the model and sets content and visibility by row type.
 * Taps on the image or button post a WellnessItemChooseEvent on the default EventBus only for item
 * rows, so header rows ignore taps. The view fields and imageService are filled in by the subclass
 * before bind is called.
 */
package com.callavel.android.stories.card.accommodation.wellness.list;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.recyclerview.SimpleRelativeLayoutRecyclerViewItem;
import com.callavel.android.stories.card.accommodation.wellness.events.WellnessItemChooseEvent;
import com.callavel.android.utils.ImageService;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.wellness_item)
public class WellnessItemLayout extends SimpleRelativeLayoutRecyclerViewItem<WellnessItemModel>{

    @ViewById ImageView imageView;
    @ViewById AppCompatButton button;
    @ViewById StyledTextView titleText;
    @ViewById StyledTextView durationText;

    @Bean ImageService imageService;

    /**
     * Kept for the string lookup that builds the button text in bind.
     */
    Context context;
    /**
     * Set only by bind and read by both click handlers.
     */
    WellnessItemModel model;

    public WellnessItemLayout(Context context) {
        super(context);
        this.context = context;
    }

    @Click
    void onButtonClick() {
        // Header rows have no entry to open, so taps on them are dropped.
        if (model.getItemType() == WellnessItemModel.WellnessItemType.item) {
            postChooseEvent();
        }
    }

    @Click
    void onImageClick() {
        if (model.getItemType() == WellnessItemModel.WellnessItemType.item) {
            postChooseEvent();
        }
    }

    private void postChooseEvent() {
        // Any subscriber registered on the default bus receives the event, carrying this row's
        // model object itself.
        EventBus.getDefault().post(new WellnessItemChooseEvent(model));
    }

    @Override
    public void bind(WellnessItemModel model) {
        this.model = model;
        // A null item type makes this switch throw NullPointerException, and the parcel format
        // does allow a null type.
        switch (model.getItemType()) {
            case header:
                // Rows are recycled, so the header case hides the item views and the item case
                // must make them visible again.
                titleText.setVisibility(GONE);
                durationText.setVisibility(GONE);
                button.setVisibility(GONE);
                imageService.display("https://cdn.example/app/htg/wellnessKv.jpg", imageView);
                break;
            case item:
                imageService.display(model.getWellnessEntry().getImageURL(), imageView);
                titleText.setText(model.getWellnessEntry().getName());
                durationText.setText(model.getWellnessEntry().getDuration());
                // Price, a space, then the localized label, for example a price "80" and label
                // "Ask now" give "80 Ask now".
                button.setText(model.getWellnessEntry().getPrice() + " " + context.getString(R.string.wellness_ask_now));
                titleText.setVisibility(VISIBLE);
                durationText.setVisibility(VISIBLE);
                button.setVisibility(VISIBLE);
                break;
        }
    }
}
