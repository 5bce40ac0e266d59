/*
 * Subclass of AskQuestionFragment that fills in its services, saves and restores four string
 * fields, falls back to a default layout, and binds the layout's views before calling setupViews.
 * onCreate swaps in this fragment's own notifier so that init_ registers the fragment as a view
 * listener on it. Later, onViewCreated fires that notifier, and onViewChanged then looks up each
 * view through internalFindViewById against rootView_. onDestroyView clears the root and the view
 * fields, and FragmentBuilder_ makes instances that carry the builder's argument bundle.
 */
package com.callavel.android.chat.askquestion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.chat.services.ChatService_;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskQuestionFragment_ extends AskQuestionFragment implements HasViews, OnViewChangedListener
{

    private View rootView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_ so that registerOnViewChangedListener attaches to this
        // fragment's notifier; putting the previous one back afterwards leaves the static notifier
        // as it was for other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the services and restored fields are already set
        // when the parent's onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent may supply its own view; only when it returns null is ask_question_fragment
        // inflated, with attach set to false because the fragment manager adds the view to the
        // container itself.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.ask_question_fragment, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;
        // The view fields are nulled together with the root, so after the view is destroyed no
        // field keeps a detached view alive until the next onViewChanged.
        imageView = null;
        messageInput = null;
        sendButton = null;
        progressBar = null;
        headerText = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        imageService = ImageService_.getInstance(getActivity());
        chatService = ChatService_.getInstance(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * On a first launch the bundle is null and the fields keep whatever values were set before
     * onCreate.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // These keys must match the ones written in onSaveInstanceState; note they differ from the
        // field names, for example title is stored under "storyName".
        title = savedInstanceState.getString("storyName");
        imageLink = savedInstanceState.getString("storyImageLink");
        recipientId = savedInstanceState.getString("externRecipientId");
        recipientName = savedInstanceState.getString("externRecipientName");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("storyName", title);
        outState.putString("storyImageLink", imageLink);
        outState.putString("externRecipientId", recipientId);
        outState.putString("externRecipientName", recipientName);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This returns null before onCreateView and after onDestroyView, so lookups in those
        // windows yield null rather than throwing.
        return (rootView_ == null)?null:((T) rootView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageView = (ImageView) hasViews.internalFindViewById(R.id.backgroundImageView);
        messageInput = (EditText) hasViews.internalFindViewById(R.id.edit_text);
        sendButton = (FontView) hasViews.internalFindViewById(R.id.send_icon);
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.send_doodle);
        final RelativeLayout view = (RelativeLayout) hasViews.internalFindViewById(R.id.fieldLayout);
        headerText = (TextView) hasViews.internalFindViewById(R.id.titleTextView);
        // setupViews runs only after every view field has been assigned, so it can use all of
        // them.
        setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is called after super so that rootView_ is already set and the lookups in
        // onViewChanged find the inflated views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<AskQuestionFragment_.FragmentBuilder_, AskQuestionFragment>
    {


        @Override
        public AskQuestionFragment build() {
            AskQuestionFragment_ fragment_ = new AskQuestionFragment_();
            // args is the bundle the builder has collected, and it becomes the fragment's
            // arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
