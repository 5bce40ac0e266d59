/*
 * Card view that links to another story. bind sets the title, shows either a loaded image or a
 * font view, shows or hides the subtitle, and attaches a click handler that logs a tap and opens
 * the linked story. StoryLinkView_ fills in the widget fields and the two service fields. A view
 * built with this constructor alone leaves them unset, so instances should come from
 * StoryLinkView_.create.
 */
package com.callavel.android.stories.card.storylink;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelTrackingProperties;
import com.callavel.android.servicelayer.tracking.MixPanelViewEnum;
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_;
import com.callavel.android.utils.ImageService;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_link_with_image_view)
public class StoryLinkView extends FrameLayout {
    @ViewById
    ImageView image;

    @ViewById
    TextView title;

    @ViewById
    CardView card;

    @ViewById
    FontView font;

    @ViewById
    TextView subtitle;

    @Bean
    MixPanelService mixPanelService;

    @Bean
    ImageService imageService;

    public StoryLinkView(Context context) {
        super(context);
    }

    private void onCardClick(StoryLinkModel _model, View _view) {
        //Tracking
        Map<String, String> mixPanelTrackingProperties = new HashMap<>();
        // The event carries only the story title. It is logged as a tap from a story on the
        // story-link card view, before the details screen for the model's story id opens.
        mixPanelTrackingProperties.put(MixPanelTrackingProperties.PARAM_STORY_TITLE, _model.getStoryName());
        mixPanelService.trackEvent(
                MixPanelEventEnum.tap,
                MixPanelSourceTypeEnum.story,
                MixPanelViewEnum.storyLinkCard,
                mixPanelTrackingProperties);

        //Open the linked story
        StoryDetailsActivity_.intent(getContext()).storyId(_model.getStoryId()).start();
    }

    /**
     * With an image URL, the image is loaded and the font view is hidden. Without one, the image
     * view is hidden and the font view is shown. A null subtitle hides the
     * subtitle view.
     */
    public void bind(StoryLinkModel _model) {
        // The title is set and shown on every bind, even when the name is null.
        title.setText(_model.getStoryName());
        title.setVisibility(View.VISIBLE);
        // Only null counts as having no image; an empty string is still passed to
        // imageService.display, and the font view is hidden.
        if(_model.getImage() != null) {
            imageService.display(_model.getImage(), image);
            image.setVisibility(VISIBLE);
            font.setVisibility(View.GONE);
        }
        else {
            // Both branches set the visibility of both views, so a recycled view never keeps the
            // state left by the previous model.
            image.setVisibility(GONE);
            font.setVisibility(VISIBLE);
        }

        // A null subtitle hides the view; an empty one is still shown.
        if(_model.getSubtitle()!=null){
            subtitle.setText(_model.getSubtitle());
            subtitle.setVisibility(VISIBLE);
        }else{
            subtitle.setVisibility(GONE);
        }

        // Each bind replaces the previous listener with one that captures the current model, so a
        // recycled card opens the story it currently shows.
        card.setOnClickListener((_v) ->{
            this.onCardClick(_model, _v);
        });
    }
}
