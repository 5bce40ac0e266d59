/*
 * Concrete row view that inflates the row layout into itself, finds its image, two text views and
 * button by id, and forwards button and image clicks to onMoreClicked and onImageClicked. The
 * constructor registers the view for view-change callbacks and injects the image service. build
 * then calls onFinishInflate, which inflates once and notifies, binding the fields. A row made
 * with the bare constructor and never inflated keeps null view fields, so bind must come after
 * build or XML inflation.
 */
package com.callavel.android.stories.card.accommodation.guestevents.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuestEventsItemLayout_
    extends GuestEventsItemLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice, since onFinishInflate runs from build and also from the
     * framework when the view is inflated from XML.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GuestEventsItemLayout_(Context context) {
        super(context);
        init_();
    }

    public static GuestEventsItemLayout build(Context context) {
        GuestEventsItemLayout_ instance = new GuestEventsItemLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The notifier swap makes registerOnViewChangedListener attach this view to its own
        // notifier; the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageService = ImageService_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as parent, so the layout's children are added directly to
            // this row.
            RelativeLayout.inflate(getContext(), R.layout.guest_events_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super.onFinishInflate is called on every pass, including repeated ones that skip
        // inflation.
        super.onFinishInflate();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Searches this row's own subtree, which exists from construction on, unlike the
        // fragment's root view.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.guest_events_item_image_view));
        titleTextView = ((StyledTextView) hasViews.internalFindViewById(R.id.guest_events_item_title_text_view));
        whenTextView = ((StyledTextView) hasViews.internalFindViewById(R.id.guest_events_item_when_text_view));
        button = ((AppCompatButton) hasViews.internalFindViewById(R.id.guest_events_item_button));
        // The null checks let a layout that lacks one of these views still bind without failing.
        if (button!= null) {
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GuestEventsItemLayout_.this.onMoreClicked();
                }

            }
            );
        }
        if (imageView!= null) {
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GuestEventsItemLayout_.this.onImageClicked();
                }

            }
            );
        }
    }

}
