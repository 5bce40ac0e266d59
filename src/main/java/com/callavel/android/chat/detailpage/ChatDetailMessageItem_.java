/*
 * Subclass that inflates the message row layout into itself and fills the row's view fields. The
 * constructor's init_ registers this instance with its own notifier. When onFinishInflate inflates
 * the layout, it fires that notifier, which runs onViewChanged. build calls onFinishInflate
 * directly because a view created in code is not inflated from XML.
 */
package com.callavel.android.chat.detailpage;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.user.UserService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatDetailMessageItem_ extends ChatDetailMessageItem implements HasViews, OnViewChangedListener
{

    /**
     * This guard keeps the layout from being inflated a second time if the framework also calls
     * onFinishInflate after build already did.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChatDetailMessageItem_(Context context) {
        super(context);
        init_();
    }

    public static ChatDetailMessageItem build(Context context) {
        ChatDetailMessageItem_ instance = new ChatDetailMessageItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registration happens while this row's notifier is installed, and the previous notifier
        // is put back at once, so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        UserService_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is inflated with this view as the root, so its children are added
            // directly to this RelativeLayout.
            RelativeLayout.inflate(getContext(), R.layout.chat_detail_page_message_item, this);
            // Notifying right after inflation fills the fields before super.onFinishInflate and
            // before any bindMessage call.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This searches this row's own child views, so ids resolve inside the inflated row layout.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dateTextView = ((StyledTextView) hasViews.internalFindViewById(R.id.dateTextView));
        // The name field is bound to the layout id userName, not an id matching the field name.
        userNameTextView = ((StyledTextView) hasViews.internalFindViewById(R.id.userName));
        messageTextView = ((StyledTextView) hasViews.internalFindViewById(R.id.messageTextView));
        bubbleLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.bubbleLayout));
    }

}
