/*
 * Subclass that carries out the annotations on ChatMainPageFragment. onCreate fills the adapter
 * and chatService. onViewCreated binds recyclerView and backgroundImageView and then runs
 * setupViews. loadMessages is moved onto the background executor and updateModel onto the main
 * thread. builder hands out a FragmentBuilder_ that creates this subclass with arguments attached,
 * and onDestroyView drops both view references.
 */
package com.callavel.android.chat.mainpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callavel.android.R;
import com.callavel.android.chat.services.ChatService_;
import com.callavel.android.reusablecomponents.recyclerview.AutofitRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("all")
public final class ChatMainPageFragment_
        extends ChatMainPageFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is made current while init_ registers this fragment with it, and the
        // previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each fragment gets its own new adapter, built with the hosting activity as context.
        adapter = ChatMainPageAdapter_.getInstance(getActivity());
        chatService = ChatService_.getInstance(getActivity());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated here when the parent supplies no view; rootView serves the view
        // lookups below.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.chat_main_page_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged, which binds the views and runs setupViews for each newly created
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChatMainPageFragment_.FragmentBuilder_ builder() {
        // Entry point for creating this fragment, so that the subclass with its wiring is what
        // gets instantiated.
        return new FragmentBuilder_();
    }

    @Override
    public void onDestroyView() {
        // updateModel uses only the adapter and resources, not these fields, and it returns early
        // once the fragment is no longer added.
        super.onDestroyView();
        rootView = null;
        recyclerView = null;
        backgroundImageView = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (rootView == null) ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (AutofitRecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        backgroundImageView = (ImageView) hasViews.internalFindViewById(R.id.backgroundImageView);
        // setupViews runs only after both fields have been assigned.
        setupViews();
    }

    @Override
    public void updateModel() {
        // Queues the parent body on the main thread with zero delay, which lets the background
        // loadMessages call it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChatMainPageFragment_.super.updateModel();
            }
        }, 0L);
    }

    @Override
    public void loadMessages() {
        // The parent body runs on the background executor, so onStart and the sync event never
        // block. Any Throwable is passed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ChatMainPageFragment_.super.loadMessages();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ChatMainPageFragment> {

        @Override
        public ChatMainPageFragment build() {
            // Creates the subclass and attaches the arguments collected by the builder.
            ChatMainPageFragment_ fragment_ = new ChatMainPageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
