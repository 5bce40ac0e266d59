/*
 * Shows a form for sending one question message and then waits for the chat service's result.
 * While a send is pending, the send button is hidden and a progress bar is shown in its place. The
 * result arrives as a ChatSentMessage, either delivered directly while the fragment is started or
 * taken from the sticky store in onStart. On success the activity finishes; on failure an error
 * dialog appears and the form can be used again.
 */
package com.callavel.android.chat.askquestion;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.chat.models.ChatSentMessage;
import com.callavel.android.chat.services.ChatService;
import com.callavel.android.reusablecomponents.dialog.AlertDialogs;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.utils.ImageService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.ask_question_fragment)
public class AskQuestionFragment extends Fragment {

    @Bean
    ImageService imageService;

    @Bean
    ChatService chatService;

    @ViewById
    TextView headerText;

    @ViewById
    ImageView imageView;

    @ViewById
    EditText messageInput;

    @ViewById
    FontView sendButton;

    @ViewById
    ProgressBar progressBar;

    @Bean
    MixPanelService mixPanelService;

    /**
     * Instance-state fields survive recreation, so the values the activity set once are kept when
     * the fragment is rebuilt.
     */
    @InstanceState
    String title;

    @InstanceState
    String recipientId;

    @InstanceState
    String recipientName;

    @InstanceState
    String imageLink;

    private void sendQuestion(){
        // Empty input does nothing and gives no feedback.
        if (!TextUtils.isEmpty(messageInput.getText().toString())) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate();
            sendButton.setVisibility(View.INVISIBLE);
            // This local shadows the field. The resource text is passed as the recipient-name
            // argument, and the field's value, read through this.recipientName, goes as the last
            // argument.
            String recipientName = getResources().getString(R.string.destination_name);
            // The result of an earlier send is no answer to this one.
            EventBus.getDefault().removeStickyEvent(ChatSentMessage.class);
            chatService.sendMessage(recipientId, recipientName, null, messageInput.getText().toString(), this.recipientName);
        }
    }

    @AfterViews
    public void setupViews() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendQuestion();
            }
        });

        // The header joins two resource strings with a dash; the story title is set on the toolbar
        // in onResume instead.
        headerText.setText(getResources().getString(R.string.messaging_ask_button_text) + " - " + getResources().getString(R.string.messaging_new_message_destination));
        imageService.display(imageLink, imageView);
    }

    @Override
    public void onResume() {
        super.onResume();

        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.messageAsk, null, null);

        // The host must be a MainActivity for this cast to succeed; AskQuestionActivity extends
        // MainActivity.
        final MainActivity activity = (MainActivity)getActivity();
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        activity.getSupportActionBar().setTitle(title);
        // Up navigation finishes the activity rather than moving to a parent screen.
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        focusMessageInput();
    }

    /***
     * Focus message input field
     */
    private void focusMessageInput() {
        messageInput.setFocusableInTouchMode(true);
        messageInput.requestFocus();
    }


    //////////////////////////////////////////////
    ////////////////EventBus//////////////////////
    //////////////////////////////////////////////

    @Override
    public void onStart() {
        // Registered only between onStart and onStop, so send results are received only while the
        // fragment is started; the service posts them sticky, so one that came while stopped is
        // taken when the send is still waiting.
        super.onStart();
        EventBus.getDefault().register(this);
        // A visible progress bar is what marks a send as still waiting. When no send is waiting,
        // any stored result is left in place.
        if (progressBar.getVisibility() == View.VISIBLE) {
            ChatSentMessage sent = EventBus.getDefault().removeStickyEvent(ChatSentMessage.class);
            if (sent != null) {
                receiveChatMessage(sent);
            }
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * sticky = false stops register from delivering a stored result on its own, which leaves
     * onStart to decide when to take one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void receiveChatMessage(ChatSentMessage event) {

        // The send button is restored before branching, so the form is usable again after a
        // failure.
        progressBar.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);

        getActivity().getResources();
        if(event.isSuccess()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.messaging_sent_success), Toast.LENGTH_LONG).show();
            getActivity().finish();
        } else {
            AlertDialogs.showInternalError(getFragmentManager(), AskQuestionFragment.class.getSimpleName());
        }

    }
}
