/*
 * New-message row that inflates chat_main_page_new_message_item and wires its views into the
 * fields used by bindMessage. build constructs the view and calls onFinishInflate right away; the
 * first call inflates the layout and fires the notifier set up in init_, and that notifier runs
 * onViewChanged to look up each view by id. Calling bindMessage before this point would hit null
 * fields.
 */
package com.callavel.android.chat.mainpage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatMainPageNewMessageItem_
    extends ChatMainPageNewMessageItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to one time even if onFinishInflate is reached both from build and from a
     * layout inflater.
     */
    private boolean alreadyInflated_ = false;

    public ChatMainPageNewMessageItem_(Context context) {
        super(context);
        init_();
    }

    public static ChatMainPageNewMessageItem build(Context context) {
        ChatMainPageNewMessageItem_ instance = new ChatMainPageNewMessageItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registers this view with its own notifier by making that notifier current for a moment,
        // then restoring the one that was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.chat_main_page_new_message_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Initialized before init_ runs, since field initializers execute once the superclass
     * constructor returns.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids map to fields as follows: image goes to avatarImage, title to titleText,
        // subTitle to subtitleText and ripple to rippleLayout.
        avatarImage = ((ImageView) hasViews.internalFindViewById(R.id.image));
        titleText = ((StyledTextView) hasViews.internalFindViewById(R.id.title));
        subtitleText = ((StyledTextView) hasViews.internalFindViewById(R.id.subTitle));
        LinearLayout littleUpperTextLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.textLayout));
        FontView deleteView = ((FontView) hasViews.internalFindViewById(R.id.icon));
        rippleLayout = ((MaterialRippleLayout) hasViews.internalFindViewById(R.id.ripple));
    }

}
