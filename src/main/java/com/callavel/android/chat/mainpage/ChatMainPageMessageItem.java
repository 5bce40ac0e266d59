package com.callavel.android.chat.mainpage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.chat.detailpage.ChatDetailActivityExtra;
import com.callavel.android.chat.detailpage.ChatDetailPageActivity_;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.dao.ChatMessage;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.chat_main_page_message_item)
public class ChatMainPageMessageItem extends RelativeLayout {

    @ViewById
    ImageView avatarImage;

    @ViewById
    StyledTextView titleText;

    @ViewById
    StyledTextView subtitleText;

    @ViewById
    StyledTextView newBadge;

    @ViewById
    MaterialRippleLayout rippleLayout;

    /**
     * Call only after build has inflated the item, since every view field is null before that.
     * Each bind replaces the click listener, so a click opens the last bound message.
     */
    public void bindMessage(final ChatMessage message){
        if(message.getExternUserImage() == null){
            avatarImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.ic_launcher));
        }

        // The badge shows only for messages written by the other user and not yet read. Both
        // branches set visibility, so rebinding the same item clears an earlier state.
        if(!message.getIsAppUserAuthor() && !message.getReadByRecipient()){
            newBadge.setVisibility(View.VISIBLE);
        }
        else{
            newBadge.setVisibility(View.GONE);
        }

        titleText.setText(message.getExternUserName());
        subtitleText.setText(message.getMessage());

        rippleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ChatDetailPageActivity_.class);
                // The extra is stored under this exact key string, so whatever reads it must use
                // the same key.
                intent.putExtra("ChatDetailActivityExtra", new ChatDetailActivityExtra(message.getExternUserId(),
                        message.getExternUserName(), message.getExternUserImage()));
                getContext().startActivity(intent);
            }
        });
    }

    public ChatMainPageMessageItem(Context context) {
        super(context);
    }
}
