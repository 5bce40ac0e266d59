/*
 * Builds the explanation row and inflates its layout into it. A view built in code is not inflated
 * from XML, so the framework never calls onFinishInflate for it; build therefore calls it
 * directly. The isInflated flag makes any later call skip inflation, so the layout is added only
 * once. No listener registers with the notifier, so notifying it binds nothing.
 */
package com.callavel.android.chat.mainpage;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.callavel.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("all")
public final class ChatMainPageExplainItem_
        extends ChatMainPageExplainItem
        implements HasViews {

    private boolean isInflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ChatMainPageExplainItem_(Context context) {
        super(context);
        initNotifier();
    }

    public static ChatMainPageExplainItem build(Context context) {
        ChatMainPageExplainItem_ instance = new ChatMainPageExplainItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void initNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second inflate, for example when the view is built through build and
        // onFinishInflate is then called again.
        if (!isInflated) {
            isInflated = true;
            inflate(getContext(), R.layout.chat_main_page_explain_text_item, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
