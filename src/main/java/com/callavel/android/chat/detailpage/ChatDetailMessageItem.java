/*
 * Row view that shows one chat message in a bubble with a relative timestamp. Messages written by
 * the app user are aligned right and labelled with the "me" string; other messages are aligned
 * left and show the sender's name. The annotated fields are filled once the layout is inflated, so
 * bindMessage needs them set before it is called.
 */
package com.callavel.android.chat.detailpage;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.dao.ChatMessage;
import com.callavel.android.utils.TimeUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.chat_detail_page_message_item)
public class ChatDetailMessageItem extends RelativeLayout
{
    @ViewById
    StyledTextView dateTextView;
    @ViewById
    StyledTextView userNameTextView;
    @ViewById
    StyledTextView messageTextView;

    @ViewById
    LinearLayout bubbleLayout;

    public ChatDetailMessageItem(final Context context)
    {
        super(context);
    }

    public void bindMessage(ChatMessage message)
    {
        // The creation time is shown relative to now, using TimeUtil.formatRelativeTime.
        dateTextView.setText(TimeUtil.formatRelativeTime(message.getCreated()));
        messageTextView.setText(message.getMessage());

        // Each branch sets the name text, both gravities and the background every time, because a
        // recycled row must overwrite all of the previous message's values.
        if(message.getIsAppUserAuthor()){
            userNameTextView.setText(getContext().getResources().getString(R.string.messaging_me_name)) ;
            ((LinearLayout.LayoutParams) bubbleLayout.getLayoutParams()).gravity = Gravity.RIGHT;
            // Changing the bubble's layout params gravity moves the bubble itself, while the text
            // gravity aligns the name label to the same side.
            userNameTextView.setGravity(Gravity.RIGHT);


            // View.setBackground exists only from API 16 (Jelly Bean); older devices need the
            // older setBackgroundDrawable call.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                bubbleLayout.setBackground(getResources().getDrawable(R.drawable.bubble));
            }else {
                bubbleLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bubble));
            }
        }else {
            // Other users' messages use the bubble_odd drawable and left alignment, mirroring the
            // app-user branch.
            userNameTextView.setText(message.getExternUserName());
            userNameTextView.setGravity(Gravity.LEFT);
            ((LinearLayout.LayoutParams) bubbleLayout.getLayoutParams()).gravity = Gravity.LEFT;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                bubbleLayout.setBackground(getResources().getDrawable(R.drawable.bubble_odd));
            }else {
                bubbleLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bubble_odd));
            }
        }
    }
    }
