/*
 * Subclass that performs inflation and view lookup for StoryListItemTextView. The constructor
 * registers the instance as a listener on its own notifier. build then calls onFinishInflate,
 * which inflates the layout once and fires that notifier, so onViewChanged assigns textView from
 * the inflated tree.
 */
package com.callavel.android.stories.card.listitemtext;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryListItemTextView_
    extends StoryListItemTextView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated only once, even if onFinishInflate is
     * called again after build.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public StoryListItemTextView_(Context context) {
        super(context);
        initBeans_();
    }

    public static StoryListItemTextView build(Context context) {
        StoryListItemTextView_ instance = new StoryListItemTextView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void initBeans_() {
        // Swaps in this view's notifier so that registerOnViewChangedListener attaches to it, then
        // restores the previous notifier so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.story_list_item_text_view, this);
            // Fired after inflate so the lookup in onViewChanged can find the child views.
            viewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Gives null if the inflated layout has no view with id textView.
        super.textView = ((StyledTextView) hasViews.internalFindViewById(R.id.textView));
    }
}
