/*
 * Shows one chat conversation, the one whose partner id is held in externId, and lets the user
 * send text to it. Once the views are bound, setupViews may start loadMessages. That method reads
 * the stored messages on a background thread, passes them to updateMessageList on the main thread,
 * and marks the conversation read. Sending only starts a request and swaps the send icon for a
 * progress bar; the result comes back as a ChatSentMessage event, which either reloads the list or
 * opens an error dialog whose retry sends again. The fragment listens on the default EventBus
 * between onStart and onStop, and a finished sync also reloads. The id, the user name and the list
 * are kept in the saved-state bundle across recreation.
 */
package com.callavel.android.chat.detailpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.chat.models.ChatSentMessage;
import com.callavel.android.chat.models.SyncMessageFinished;
import com.callavel.android.chat.services.ChatService;
import com.callavel.android.reusablecomponents.CallavelLinearLayoutManager;
import com.callavel.android.reusablecomponents.dialog.AlertDialogCloseEvent;
import com.callavel.android.reusablecomponents.dialog.AlertDialogs;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.recyclerview.AutofitRecyclerView;
import com.callavel.android.servicelayer.dao.ChatMessage;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.utils.StdlibKt;
import com.callavel.android.warmup.Background1Bitmap;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.chat_detail_page_fragment)
public class ChatDetailPageFragment extends Fragment {

    /**
     * Full class name used as the error dialog's tag, so receiveErrorDialog reacts only to close
     * events of the dialog this fragment opened.
     */
    private static final String className = ChatDetailPageFragment.class.getName();

    @ViewById
    ImageView backgroundImageView;

    @Bean
    ChatDetailPageAdapter adapter;

    @Bean
    ChatService chatService;

    @ViewById
    FontView sendIcon;

    @ViewById
    EditText editText;

    @Bean
    MixPanelService mixPanelService;

    @ViewById
    AutofitRecyclerView recyclerView;

    @ViewById
    ProgressBar sendProgressBar;

    /**
     * Partner id, set through setExternId; it is passed to every chatService call and matched
     * against each send result.
     */
    private String externId;
    /**
     * Shown as the toolbar title in onResume and passed along with each sent message.
     */
    private String externUserName;
    /**
     * Starts empty and is replaced as a whole by loadMessages (on a background thread) or by the
     * saved bundle; updateMessageList hands this list to the adapter on the main thread.
     */
    private ArrayList<ChatMessage> messages = new ArrayList<>();

    private void hideKeyboard() {
        StdlibKt.hideKeyboard(getActivity());
    }


    /**
     * Empty text sends nothing. The icon is made INVISIBLE rather than GONE, so it keeps its space
     * while the progress bar shows. No result is returned here; receiveChatMessage restores the
     * icon when the ChatSentMessage event arrives.
     */
    private void sendMessage() {

        if (!TextUtils.isEmpty(editText.getText().toString())) {
            sendProgressBar.setVisibility(View.VISIBLE);
            sendProgressBar.animate();
            sendIcon.setVisibility(View.INVISIBLE);
            // The text is read again at this point, so whatever the field holds now is what gets
            // sent.
            chatService.sendMessage(externId, externUserName, null, editText.getText().toString(), null);

        }
    }

    private void focusEditText() {
        // In touch mode, requestFocus has no effect on a view that is not focusable in touch mode,
        // so that flag is set first.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }


    /**
     * Called from onViewChanged after every view field is bound. setStackFromEnd pins a short
     * conversation to the bottom, next to the input field.
     */
    @AfterViews
    public void setupViews() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new CallavelLinearLayoutManager(getContext());
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // hide the keyboard once the list is scrolled noticeably
                if (dy > 30 || dy < -30) {
                    hideKeyboard();
                }
            }
        });

        // A non-empty list restored in onCreateView skips this first load; later reloads come from
        // the sent-message and sync-finished events.
        if (messages == null || messages.isEmpty()) {
            this.loadMessages();
        }

        sendIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });
    }

    /**
     * Runs off the main thread. It replaces messages, queues the list update on the main thread,
     * then queues marking the conversation read as a separate background task.
     */
    @Background
    public void loadMessages() {
        messages = chatService.getMessagesForUser(externId);
        updateMessageList();
        syncMessages();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fields are restored here, before onViewCreated binds the views and runs setupViews,
        // so setupViews already sees the restored list. If the bundle has no list, messages
        // becomes null, and the null checks in setupViews, onResume and updateMessageList cover
        // that.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (savedInstanceState != null) {
            externId = savedInstanceState.getString("externId");
            externUserName = savedInstanceState.getString("externUserName");
            messages = savedInstanceState.getParcelableArrayList("messages");
        }
        return view;
    }

    @Override
    public void onResume() {


        // Records a start event with the message-detail source on every resume.
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.messageDetail, null, null);

        // The cast requires the fragment to be hosted by MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mainActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        mainActivity.getSupportActionBar().setTitle(externUserName);

        // The toolbar's back arrow finishes the whole activity rather than just leaving this
        // fragment.
        mainActivity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // messages holds whatever has been loaded or restored so far. An empty conversation puts
        // focus in the input field so the first message can be typed straight away.
        if (messages != null && !messages.isEmpty()) {
            editText.clearFocus();
        } else {
            focusEditText();
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateView.
        outState.putString("externId", externId);
        outState.putString("externUserName", externUserName);
        outState.putParcelableArrayList("messages", messages);
    }

    @Override
    public void onStart() {
        // Registration happens before the sync request, so the SyncMessageFinished event that
        // follows the sync is received and triggers a reload.
        EventBus.getDefault().register(this);
        chatService.syncMessages();
        super.onStart();
    }

    @Override
    public void onStop() {
        // Events posted while the fragment is stopped are missed. The sticky background bitmap is
        // delivered again on the next register.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs on a background thread and only marks this partner's messages as read.
     */
    @Background
    public void syncMessages() {
        chatService.markAsRead(externId);
    }

    public void setExternId(String externId) {
        this.externId = externId;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void receiveChatMessage(ChatSentMessage chatSentMessage) {
        sendProgressBar.setVisibility(View.GONE);
        sendIcon.setVisibility(View.VISIBLE);

        String tenant = getActivity().getResources().getString(R.string.settings_tenant);
        // A result counts only if it succeeded and belongs to this conversation: either its id
        // equals externId, or it has no id and externId equals the tenant string resource.
        // Anything else, including a failure, shows the internal error dialog.
        if (chatSentMessage.isSuccess() && ((chatSentMessage.getExternId() == null && externId.equals(tenant))
                || externId.equals(chatSentMessage.getExternId())
        )) {
            // Text is cleared only on success, so a retry after an error sends the same text
            // again.
            editText.setText(null);
            loadMessages();
        } else {
            AlertDialogs.showInternalError(getFragmentManager(), className);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void receiveErrorDialog(AlertDialogCloseEvent alertDialogCloseEvent) {
        // Only a retry press on a dialog tagged with this class's name triggers a resend; other
        // dialogs' close events are ignored.
        if (alertDialogCloseEvent.isRetry()
                && alertDialogCloseEvent.getClassTag() != null
                && alertDialogCloseEvent.getClassTag().equals(className)) {
            sendMessage();
        }
    }

    public void setExternUserName(String externUserName) {
        this.externUserName = externUserName;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showBackground(Background1Bitmap backgroundBitmap) {
        backgroundImageView.setImageBitmap(backgroundBitmap.getBitmap());
    }

    /**
     * Runs on the posting thread; that works because loadMessages moves its work to a background
     * thread itself.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = false)
    public void syncChatMessageFinished(SyncMessageFinished backgroundBitmap) {
        loadMessages();
    }


    /**
     * After each refresh the list jumps to the last message. Skipped for an empty or null list,
     * where the index would be -1, and once the view is gone, which takes the list with it.
     */
    @UiThread
    public void updateMessageList() {
        adapter.setItems(messages);
        // Every row is redrawn, because the adapter is given no finer information about what
        // changed.
        adapter.notifyDataSetChanged();
        if (recyclerView != null && messages != null && !messages.isEmpty()) {
            recyclerView.smoothScrollToPosition(messages.size() - 1);
        }
    }
}
