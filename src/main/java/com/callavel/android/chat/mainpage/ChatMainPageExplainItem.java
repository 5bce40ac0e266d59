/*
 * Fixed explanation row shown when there are no messages; it takes no data, and its subclass
 * inflates its layout.
 */
package com.callavel.android.chat.mainpage;

import android.content.Context;
import android.widget.LinearLayout;

import com.callavel.android.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.chat_main_page_explain_text_item)
public class ChatMainPageExplainItem extends LinearLayout {

    public ChatMainPageExplainItem(Context context) {

        super(context);

    }
}
