/*
 * AndroidAnnotations subclass that completes WebviewCardView. The constructor injects the tracking
 * and image service singletons. create then inflates the optional-image card layout and resolves
 * the four view fields by id. Instances must come from create, because the view fields stay null
 * until onFinishInflate has run.
 */
package com.callavel.android.stories.card.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebviewCardView_ extends WebviewCardView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public WebviewCardView_(Context context) {
        super(context);
        init();
    }

    public static WebviewCardView create(Context context) {
        WebviewCardView_ instance = new WebviewCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // Makes this instance's notifier the static current one only while the listener is
        // registered and the beans are fetched. The earlier notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.mixPanelService = MixPanelService_.getInstance_(getContext());
        this.imageService = ImageService_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag ensures the layout is inflated and the fields are resolved only once, even if
        // this method is called more than once.
        if (!alreadyInflated) {
            alreadyInflated = true;
            FrameLayout.inflate(getContext(), R.layout.webview_card_with_opt_image_view, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // clickableArea is cast to ViewGroup here, so the layout's clickableArea element must be a
        // ViewGroup or this cast fails at runtime.
        clickableArea = (ViewGroup) hasViews.internalFindViewById(R.id.clickableArea);
        imageView = (ImageView) hasViews.internalFindViewById(R.id.webviewCardImage);
        titleView = (TextView) hasViews.internalFindViewById(R.id.webview_card_text_view);
        subtitleView = (TextView) hasViews.internalFindViewById(R.id.webview_card_subtitle_text_view);
    }
}
