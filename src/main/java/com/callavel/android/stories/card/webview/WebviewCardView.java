/*
 * Standard web view card that shows a title, image and subtitle from a WebviewCardModel. On tap it
 * tracks a tap event with the story title and then opens the source URL through the base class.
 * The @ViewById and @Bean fields are filled by WebviewCardView_, so bind needs an instance made by
 * its create method.
 */
package com.callavel.android.stories.card.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

@EViewGroup(R.layout.webview_card_with_opt_image_view)
public class WebviewCardView extends AbstractWebViewCardView {

    @ViewById
    ImageView imageView;

    @ViewById
    TextView titleView;

    @ViewById
    TextView subtitleView;

    @ViewById
    ViewGroup clickableArea;

    @Bean
    MixPanelService mixPanelService;

    @Bean
    ImageService imageService;

    public WebviewCardView(Context context) {
        super(context);
    }

    public void bind(WebviewCardModel cardModel) {

        titleView.setText(cardModel.getTitle());
        titleView.setVisibility(View.VISIBLE);

        // Unlike the dashboard card, the image is requested on every bind with no tag check,
        // including when the URL is null.
        imageService.display(cardModel.getImage(), imageView);

        if (cardModel.getSubtitle() != null) {
            subtitleView.setText(cardModel.getSubtitle());
        } else {
            // A missing subtitle shows the click_to_open string resource instead of hiding the
            // view.
            subtitleView.setText(subtitleView.getContext().getString(R.string.click_to_open));
        }

        clickableArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map is built at tap time from the model this listener captured. A null title
                // is stored as a null value, which HashMap accepts.
                Map<String, String> trackingProperties = new HashMap<>();
                trackingProperties.put(MixPanelTrackingProperties.PARAM_STORY_TITLE, cardModel.getTitle());

                mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.story, MixPanelViewEnum.storyWebviewCard, trackingProperties);
                openSourceUrl(cardModel);
            }
        });
   }
}
