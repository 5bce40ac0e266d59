/*
 * AndroidAnnotations subclass that completes DashWebViewCardView. Its constructor injects the
 * tracking and image service singletons. create then inflates the dashboard card layout into the
 * view and resolves each @ViewById field by resource id. Callers must build instances through
 * create, because the plain constructor leaves the view fields null until onFinishInflate has run.
 */
package com.callavel.android.stories.card.webview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DashWebViewCardView_ extends DashWebViewCardView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public DashWebViewCardView_(Context context) {
        super(context);
        init();
    }

    public static DashWebViewCardView create(Context context) {
        DashWebViewCardView_ instance = new DashWebViewCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // Swaps this instance's notifier in as the static current one, so that
        // registerOnViewChangedListener attaches to it. The previous notifier is restored
        // afterwards, so other views being built are not affected.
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
        // The flag makes inflation happen only once, even though create calls this method directly
        // and it may be called again later.
        if (!alreadyInflated) {
            alreadyInflated = true;
            FrameLayout.inflate(getContext(), R.layout.webview_dashboard_card_view, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names differ from the layout ids; for example, imageView comes from
        // card_image_view and titleView from card_text_view. Renaming an id in the layout means
        // changing it here too.
        imageView = (ImageView) hasViews.internalFindViewById(R.id.card_image_view);
        clickableArea = hasViews.internalFindViewById(R.id.clickableArea);
        titleView = (TextView) hasViews.internalFindViewById(R.id.card_text_view);
        subtitleView = (TextView) hasViews.internalFindViewById(R.id.card_subtitle_view);
        FontView open = (FontView) hasViews.internalFindViewById(R.id.icon);
        copyrightView = (TextView) hasViews.internalFindViewById(R.id.copyrightView);
    }
}
