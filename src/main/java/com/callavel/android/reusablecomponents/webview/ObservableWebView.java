/*
 * A WebView that passes each scroll position change to one optional callback, after the base class
 * has handled the change.
 */
package com.callavel.android.reusablecomponents.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The custom web view with the ability to listen to scroll events
 */
public class ObservableWebView extends WebView {
    /**
     * Holds one listener; setting a new one replaces the old, and null turns forwarding off.
     */
    private OnScrollChangedCallback scrollCallback;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {return scrollCallback;}

    @Override
    protected void onScrollChanged(
            int scrollX,
            int scrollY,
            int oldScrollX,
            int oldScrollY
    ) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // Only the new offsets are passed on, and the old ones are dropped.
        if (null != scrollCallback) scrollCallback.onScrolled(scrollX, scrollY);
    }

    public void setOnScrollChangedCallback(
            final OnScrollChangedCallback callback
    ) { scrollCallback = callback; }

    public interface OnScrollChangedCallback { void onScrolled(int scrollX, int scrollY); }
}
