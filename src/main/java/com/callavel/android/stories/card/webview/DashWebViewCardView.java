package com.callavel.android.stories.card.webview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callavel.android.R;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelTrackingProperties;
import com.callavel.android.servicelayer.tracking.MixPanelViewEnum;
import com.callavel.android.utils.ImageService;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.webview_dashboard_card_view)
public class DashWebViewCardView extends AbstractWebViewCardView {

    @ViewById
    ImageView imageView;

    @ViewById
    TextView titleView;

    @ViewById
    TextView subtitleView;

    @ViewById
    TextView copyrightView;

    @ViewById
    View clickableArea;

    @Bean
    MixPanelService mixPanelService;

    @Bean
    ImageService imageService;

    public DashWebViewCardView(@NonNull Context context) {
        super(context);
    }

    /**
     * Each field is either set or hidden in both branches, so binding a reused view leaves none of
     * an earlier model's text showing.
     */
    public void bind(WebviewCardModel cardModel) {

        String imageUrl = cardModel.getImage();

        String copyright = null;
        if (imageUrl != null) {
            int pos = imageUrl.indexOf("_copyright_");
            if (pos != -1) {
                copyright = imageUrl.substring(pos+"_copyright_".length()).replaceAll("_", " ");
            }
        }

        if (copyright != null && !copyright.isEmpty()) {
            this.copyrightView.setText(this.copyrightView.getResources().getString(R.string.copyright, copyright));
            this.copyrightView.setVisibility(View.VISIBLE);
        } else {
            this.copyrightView.setVisibility(View.GONE);
        }


        // The tag is compared with != (reference identity), so only the same String instance skips
        // the reload. An equal string from another model loads the image again, and no URL clears
        // the previous card's image.
        if (imageUrl == null || imageView.getTag() != imageUrl) {
            imageView.setTag(imageUrl);
            imageService.display(imageUrl, imageView);
        }

        // The map is built once per bind and captured by the click listener, and the title key is
        // left out when the title is null.
        Map<String, String> trackingProperties = new HashMap<>();
        if (cardModel.getTitle() != null) {
            titleView.setText(cardModel.getTitle());
            trackingProperties.put(MixPanelTrackingProperties.PARAM_STORY_TITLE, cardModel.getTitle());
        } else {
            titleView.setText(null);
        }

        if (cardModel.getSubtitle() != null) {
            subtitleView.setText(cardModel.getSubtitle());
            subtitleView.setVisibility(VISIBLE);
        } else {
            subtitleView.setVisibility(GONE);
        }

        // Replaces any listener from a previous bind, so a tap opens the model that was bound
        // last.
        clickableArea.setOnClickListener(v -> {
            this.onCardClicked(trackingProperties, cardModel, v);
        });

    }

    private void onCardClicked(Map<String, String> trackingProperties, WebviewCardModel cardModel, View view) {
        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.story, MixPanelViewEnum.storyWebviewCard, trackingProperties);
        openSourceUrl(cardModel);
    }
}
