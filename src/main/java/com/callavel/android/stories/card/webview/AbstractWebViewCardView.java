/*
 * Base view for web view cards that opens a card model's source URL when a subclass calls
 * openSourceUrl. URLs ending in .mp4 or .3gp go to any app that handles video, and URLs ending in
 * .pdf go to any app that handles PDFs. Every other URL, and a video with no handler, opens in the
 * app's own web view activity under the card title.
 */
package com.callavel.android.stories.card.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.webview.CallavelWebViewActivity_;
import com.google.android.material.snackbar.Snackbar;

public class AbstractWebViewCardView extends FrameLayout {

    public AbstractWebViewCardView(@NonNull Context context) {
        super(context);
    }

    /**
     * Does nothing when the source URL is null. The suffix checks are case sensitive, so
     * "clip.MP4" skips the video branch and opens in the web view.
     */
    protected void openSourceUrl(WebviewCardModel cardModel) {

        String sourceUrl = cardModel.getSourceUrl();

        if (sourceUrl == null) {
            return;
        }

        // source url exists

        try { // try to open video with video player
            if (sourceUrl.endsWith(".mp4") || sourceUrl.endsWith(".3gp")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(sourceUrl), "video/*");
                getContext().startActivity(intent);
                return;
            }

            if (sourceUrl.endsWith(".pdf")) {
                // The inner catch makes a missing PDF handler end with a long Snackbar instead of
                // the web view. A missing video handler is caught by the outer catch and falls
                // through to the web view.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(sourceUrl), "application/pdf");
                    getContext().startActivity(intent);
                    return;
                } catch (ActivityNotFoundException anfe) {
                    Snackbar.make(this, "Das PDF kann nicht angezeigt werden. Installieren Sie eine PDF App.", Snackbar.LENGTH_LONG).show();
                    return;
                }
            }
        } catch (ActivityNotFoundException e) {
            // ignore
        }

        // open with fallback webview
        CallavelWebViewActivity_.intentBuilder(getContext())
                .url(cardModel.getSourceUrl())
                .title(cardModel.getTitle())
                .start();
    }
}
