/*
 * Shows the chat overview. It lists all stored messages under a header, or an explanation when
 * there are none, and ends with a row for starting a new message. Each onStart registers on
 * EventBus, loads messages in the background and asks chatService to sync. loadMessages passes its
 * result to updateModel on the main thread, which rebuilds every row and hands them to the
 * adapter. A finished sync reloads the list, and a sticky bitmap event sets the background image.
 */
package com.callavel.android.chat.mainpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.chat.models.SyncMessageFinished;
import com.callavel.android.chat.services.ChatService;
import com.callavel.android.reusablecomponents.recyclerview.AutofitRecyclerView;
import com.callavel.android.servicelayer.dao.ChatMessage;
import com.callavel.android.utils.ToolBarUtil;
import com.callavel.android.warmup.Background1Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.chat_main_page_fragment)
public class ChatMainPageFragment extends Fragment {

    @Bean
    ChatMainPageAdapter adapter;

    @Bean
    ChatService chatService;

    @ViewById
    ImageView backgroundImageView;


    /**
     * Null until the first load finishes. It is written by loadMessages on a background thread and
     * read by updateModel on the main thread.
     */
    ArrayList<ChatMessage> messages;

    @ViewById
    AutofitRecyclerView recyclerView;

    private static String className = ChatMainPageFragment.class.getSimpleName();

    /**
     * Row order is a header, then either all messages or the teaser explain item, then the
     * new-message header and a single new-message entry addressed to the tenant. Runs on the main
     * thread because it reads resources and updates the adapter, and not at all once the fragment
     * has left its activity, whose resources it reads.
     */
    @UiThread
    public void updateModel() {
        if (!isAdded()) {
            return;
        }
        // A new list is built on each call and handed over whole, so the adapter never sees rows
        // being added one by one.
        List<Object> items = new ArrayList<>();
        if (messages != null && !messages.isEmpty()) {
            String welcomTitle = getResources().getString(R.string.messaging_header_message_list);
            items.add(welcomTitle);
            items.addAll(messages);
        } else {
            String welcomTitle = getResources().getString(R.string.messaging_header_teaser);
            items.add(welcomTitle);
            items.add(new ChatMainPageExplainItemModel());
        }

        String welcomTitle = getResources().getString(R.string.messaging_header_new_message);

        items.add(welcomTitle);
        // The new-message row gets null as its first argument, the tenant id, and three display
        // strings from resources.
        String tenant = getActivity().getResources().getString(R.string.settings_tenant);
        items.add(new ChatMainPageNewMessageModel(null, tenant, getResources().getString(R.string.destination_name), getResources().getString(R.string.messaging_new_message_destination), getResources().getString(R.string.messaging_new_message_destination_opening_time)));
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

    }


    /**
     * Runs once the view fields are bound. The cast requires an AppCompatActivity host with a
     * support action bar.
     */
    @AfterViews
    public void setupViews() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(adapter);

        recyclerView.setHasFixedSize(true);


        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

        androidx.appcompat.app.ActionBar actionBar = appCompatActivity.getSupportActionBar();

        actionBar.setTitle(getResources().getString(R.string.menu_messaging));
    }


    @Background
    public void loadMessages() {
        // Reads every stored message, not just one conversation's, then queues the row rebuild on
        // the main thread.
        messages = chatService.getMessages();
        updateModel();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The shared helper resets the toolbar navigation on every resume.
        ToolBarUtil.setupToolbarNavigation((MainActivity) getActivity());

    }


    @Override
    public void onStart() {
        // Registration comes before the load and the sync request, so the SyncMessageFinished
        // event that follows is received. Loading in onStart refreshes the list every time the
        // screen comes back.
        super.onStart();
        EventBus.getDefault().register(this);
        this.loadMessages();


        chatService.syncMessages();
    }

    @Override
    public void onStop() {
        // A sync that finishes while the fragment is stopped is missed, but the next onStart loads
        // again anyway.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showBackground(Background1Bitmap backgroundBitmap) {
        backgroundImageView.setImageBitmap(backgroundBitmap.getBitmap());
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = false)
    public void syncChatMessageFinished(SyncMessageFinished backgroundBitmap) {
        this.loadMessages();
    }


}
