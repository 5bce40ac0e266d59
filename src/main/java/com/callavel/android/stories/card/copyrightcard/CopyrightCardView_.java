package com.callavel.android.stories.card.copyrightcard;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CopyrightCardView_ extends CopyrightCardView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CopyrightCardView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because a view created in code, not from XML, does not receive
     * that call from the framework.
     */
    public static CopyrightCardView build(Context context) {
        CopyrightCardView_ instance = new CopyrightCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's own notifier so that registerOnViewChangedListener attaches to it,
        // then restores the previous notifier. Registering after the restore would attach the
        // listener to the other notifier instead.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageService = ImageService_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects must match the view with that id, or a
        // ClassCastException is raised where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // A second call skips inflation, so the layout's children are not added twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.story_copyright_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in the inflated layout; a missing one leaves its field null, and bind
        // would then throw.
        logoImage = ((ImageView) hasViews.internalFindViewById(R.id.copyright_card_image));
        authorNameView = ((StyledTextView) hasViews.internalFindViewById(R.id.copyright_card_author_name));
        sourceNameView = ((StyledTextView) hasViews.internalFindViewById(R.id.copyright_card_source_name));
        onViewsReady();
    }
}
