/*
 * Subclass that carries out the annotations on ChatDetailPageFragment. onCreate fills the adapter,
 * tracking and chat service fields. onViewCreated binds the view fields and then calls setupViews.
 * The background and UI-thread methods are overridden to hand the parent's body to a background
 * executor or to the main thread. onDestroyView nulls the view fields again, which is why the
 * parent checks recyclerView before scrolling. FragmentBuilder_ creates instances with their
 * arguments attached.
 */
package com.callavel.android.chat.detailpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.chat.services.ChatService_;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.recyclerview.AutofitRecyclerView;
import com.callavel.android.servicelayer.tracking.MixPanelService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("all")
public final class ChatDetailPageFragment_
        extends ChatDetailPageFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Holds this fragment as its only listener; onViewCreated fires it to bind the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made the current one while init_ runs, so registerOnViewChangedListener
        // registers this fragment with it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each fragment gets a new adapter. Both services come from their getInstance methods and
        // are given the hosting activity, which is available by onCreate.
        adapter = ChatDetailPageAdapter_.create(getActivity());
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        chatService = ChatService_.getInstance(getActivity());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The parent usually supplies no view, and in that case the fragment's layout is inflated
        // here. rootView is kept for the view lookups in internalFindViewById.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.chat_detail_page_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This leads to onViewChanged, so the views are bound and setupViews runs each time a new
        // view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        // View references are dropped because the fragment can outlive its view. Any task posted
        // later has to cope with these null fields.
        super.onDestroyView();
        rootView = null;
        backgroundImageView = null;
        recyclerView = null;
        super.editText = null;
        sendIcon = null;
        sendProgressBar = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (rootView == null) ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Several layout ids differ from the field names: edit_text is editText, send_icon is
        // sendIcon and send_doodle is sendProgressBar.
        backgroundImageView = (ImageView) hasViews.internalFindViewById(R.id.backgroundImageView);
        recyclerView = (AutofitRecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        super.editText = (EditText) hasViews.internalFindViewById(R.id.edit_text);
        sendIcon = (FontView) hasViews.internalFindViewById(R.id.send_icon);
        RelativeLayout fieldLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.fieldLayout);
        sendProgressBar = (ProgressBar) hasViews.internalFindViewById(R.id.send_doodle);
        // setupViews runs only after every field above has been assigned.
        setupViews();
    }

    @Override
    public void syncMessages() {
        // The parent body runs on the background executor with zero delay, so the caller never
        // blocks. Any Throwable is passed to the default uncaught exception handler, so it acts
        // like a crash on that thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ChatDetailPageFragment_.super.syncMessages();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void updateMessageList() {
        // Queues the parent body on the main thread, which lets loadMessages call this from its
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChatDetailPageFragment_.super.updateMessageList();
            }
        }, 0L);
    }

    @Override
    public void loadMessages() {
        // Wrapped the same way as syncMessages. Calls from setupViews, from events or from a sent
        // message all return immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ChatDetailPageFragment_.super.loadMessages();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ChatDetailPageFragment> {

        @Override
        public ChatDetailPageFragment build() {
            // Creates the subclass, so the annotation wiring above is in place, and attaches the
            // arguments collected by the builder.
            ChatDetailPageFragment_ fragment_ = new ChatDetailPageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
