/*
 * Header view that inflates its layout on demand and binds titleView. build constructs an instance
 * and calls onFinishInflate at once; that call inflates chat_main_page_header_item into this view
 * a single time and fires the notifier, which runs onViewChanged to assign titleView. Only after
 * build (or a layout inflater calling onFinishInflate) may setTitle be used.
 */
package com.callavel.android.chat.mainpage;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatMainPageHeaderItem_
    extends ChatMainPageHeaderItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice when onFinishInflate runs both from build and from
     * the framework.
     */
    private boolean alreadyInflated_ = false;

    public ChatMainPageHeaderItem_(Context context) {
        super(context);
        init_();
    }

    public static ChatMainPageHeaderItem build(Context context) {
        ChatMainPageHeaderItem_ instance = new ChatMainPageHeaderItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this view's own notifier current so the registration lands on it, then restores
        // the previous notifier so other views being built are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.chat_main_page_header_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Field initializers run after super(context) returns and before init_, so this notifier
     * already exists when init_ registers with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((StyledTextView) hasViews.internalFindViewById(R.id.title));
    }

}
