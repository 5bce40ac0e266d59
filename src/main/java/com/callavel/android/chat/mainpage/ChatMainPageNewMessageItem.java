/*
 * Row for starting a new chat. bindMessage copies a ChatMainPageNewMessageModel's title and
 * subtitle into the views and makes the ripple area open ChatDetailPageActivity_ for that model's
 * external user. The view fields are filled during inflation, so bindMessage must run after the
 * instance has been built.
 */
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

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.chat_main_page_new_message_item)
public class ChatMainPageNewMessageItem extends RelativeLayout {

    @ViewById
    ImageView avatarImage;

    @ViewById
    StyledTextView titleText;

    @ViewById
    StyledTextView subtitleText;

    @ViewById
    MaterialRippleLayout rippleLayout;

    public void bindMessage(final ChatMainPageNewMessageModel model){
        titleText.setText(model.getTitle());
        subtitleText.setText(model.getSubtitle());

        // When the model carries no external user image, the launcher icon becomes the avatar;
        // when it does carry one, this method leaves the avatar as it was.
        if(model.getExternUserImage() == null){
            avatarImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.ic_launcher));
        }

        // The listener captures the final model, so a click always uses the model from the latest
        // bindMessage call; binding again replaces the earlier listener.
        rippleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ChatDetailPageActivity_.class);
                // The extra is stored under the key ChatDetailActivityExtra and holds the model's
                // external user id, name and image, passed in that order and read when the click
                // happens.
                intent.putExtra("ChatDetailActivityExtra", new ChatDetailActivityExtra(model.getExternUserId(),
                        model.getExternUserName(), model.getExternUserImage()));
                getContext().startActivity(intent);
            }
        });
    }

    public ChatMainPageNewMessageItem(Context context) {
        super(context);
    }
}
