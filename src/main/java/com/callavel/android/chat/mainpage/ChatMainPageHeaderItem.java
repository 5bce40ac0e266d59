/*
 * Header row for the chat main page that shows one title string; titleView is only assigned once
 * the layout has been inflated and bound, so setTitle must not be called before that.
 */
package com.callavel.android.chat.mainpage;

import android.content.Context;
import android.widget.LinearLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.chat_main_page_header_item)
public class ChatMainPageHeaderItem extends LinearLayout {

    @ViewById
    StyledTextView titleView;

    public ChatMainPageHeaderItem(Context context) {
        super(context);
    }

    public void setTitle(final String title){
        titleView.setText(title);
    }
}
