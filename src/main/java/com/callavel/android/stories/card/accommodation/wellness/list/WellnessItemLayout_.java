/*
 * Subclass of WellnessItemLayout that obtains its image service, inflates the row layout into
 * itself, and binds child views and click listeners. The constructor registers this view on its
 * own notifier. create then calls onFinishInflate directly, which inflates once and fires the
 * notifier, so onViewChanged looks up the four views. It also routes button and image clicks to
 * onButtonClick and onImageClick.
 */
package com.callavel.android.stories.card.accommodation.wellness.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WellnessItemLayout_
    extends WellnessItemLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice, since onFinishInflate is called by create and may also be
     * called by the framework when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public WellnessItemLayout_(Context context) {
        super(context);
        injectDependencies_();
    }

    public static WellnessItemLayout create(Context context) {
        WellnessItemLayout_ instance = new WellnessItemLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void injectDependencies_() {
        // The static current notifier is swapped around the registration so this view attaches to
        // its own notifier, then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageService = ImageService_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own children, which exist only after onFinishInflate has inflated
        // the layout.
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as parent, so the layout's children become children of the
            // row.
            inflate(getContext(), R.layout.wellness_item, this);
            viewChangedNotifier_.notifyViewChanged(this);
        }
        // The base call runs on every invocation, whether or not inflation happened this time.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.wellness_item_image_view));
        titleText = ((StyledTextView) hasViews.internalFindViewById(R.id.wellness_item_title_text_view));
        durationText = ((StyledTextView) hasViews.internalFindViewById(R.id.wellness_item_duration_text_view));
        button = ((AppCompatButton) hasViews.internalFindViewById(R.id.wellness_item_button));
        // Views missing from the layout are skipped, so no listener is set on them.
        if (button!= null) {
            button.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    WellnessItemLayout_.this.onButtonClick();
                }

            }
            );
        }
        if (imageView!= null) {
            imageView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    WellnessItemLayout_.this.onImageClick();
                }

            }
            );
        }
    }

}
