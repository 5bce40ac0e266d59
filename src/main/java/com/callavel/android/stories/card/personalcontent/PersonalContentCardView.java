/*
 * Shows a personal-content dashboard card with an image, a title and a subtitle, and opens a story
 * when the card is tapped. An adapter calls bind with a HorstDashboardPersonalContent. bind fills
 * the views and attaches a click listener that runs openStory. openStory records a tap event, then
 * starts one of two detail screens depending on the topStory flag. The annotated fields are filled
 * by the generated PersonalContentCardView_ subclass, so this class must be created through that
 * subclass.
 */
package com.callavel.android.stories.card.personalcontent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelViewEnum;
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_;
import com.callavel.android.stories.containers.virtual.VirtualStoryDetailsActivity_;
import com.callavel.android.stories.model.VirtualTopStoryQueryModel;
import com.callavel.android.utils.ImageService;

import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.personal_content_card_view)
public class PersonalContentCardView extends FrameLayout {
    public static final String TAG = PersonalContentCardView.class.getSimpleName();

    /**
     * Injected by the generated subclass during construction, so it is ready before bind or any
     * tap.
     */
    @Bean
    MixPanelService mixPanelService;

    @Bean
    ImageService imageService;

    @ViewById
    ImageView imageView;

    @ViewById
    TextView titleText;

    @ViewById
    TextView subtitleText;

    @ViewById
    View clickableArea;

    public PersonalContentCardView(Context context) {
        super(context);
    }

    /**
     * The generated subclass calls this once the view fields are assigned. It does no work here.
     */
    @AfterViews
    void onViewsReady() {

    }

    /**
     * The event is tracked before any navigation, so a tap is recorded on both branches.
     */
    private void openStory(HorstDashboardPersonalContent horstDashboardPersonalContent, View view) {
        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.dashboard,
                MixPanelViewEnum.dashPersonalContentCard,null);

        // A top story already exists, so its UUID is passed straight to the regular details
        // screen.
        if(horstDashboardPersonalContent.isTopStory()) {
            StoryDetailsActivity_.intent(getContext()).storyId(horstDashboardPersonalContent.getStoryUUID()).start();

        } else {
            // Other entries are described as a query. The search text, title, type, subtitle,
            // category, subcategory, filters and main image are copied into a model that the
            // virtual details screen works from. narrowImg is not copied.
            VirtualTopStoryQueryModel virtualTopStoryQueryModel = new VirtualTopStoryQueryModel();
            virtualTopStoryQueryModel.setSearchText(horstDashboardPersonalContent.getSearchText());
            virtualTopStoryQueryModel.setTitle(horstDashboardPersonalContent.getTitle());
            virtualTopStoryQueryModel.setTypes(horstDashboardPersonalContent.getStoryType());
            virtualTopStoryQueryModel.setSubTitle(horstDashboardPersonalContent.getSubTitle());
            virtualTopStoryQueryModel.setCategories(horstDashboardPersonalContent.getCategory());
            virtualTopStoryQueryModel.setSubCategories(horstDashboardPersonalContent.getSubcategory());
            virtualTopStoryQueryModel.setAdvancedFilters(horstDashboardPersonalContent.getAdvancedFilters());
            virtualTopStoryQueryModel.setTitleImg(horstDashboardPersonalContent.getImg());

            // A new random storyId is generated on every tap, so two taps on the same card start
            // the screen with different ids.
            VirtualStoryDetailsActivity_.createIntentBuilder(getContext())
                    .virtualStory(virtualTopStoryQueryModel).storyId(UUID.randomUUID().toString()).start();
        }

    }

    /**
     * Must be called after the generated subclass has assigned the views, otherwise the view
     * fields are null.
     */
    public void bind(HorstDashboardPersonalContent horstDashboardPersonalContent) {

        // The narrow image is preferred. When it is null or empty, the card falls back to img, for
        // example narrowImg "" with img set shows img.
        if (!TextUtils.isEmpty(horstDashboardPersonalContent.getNarrowImg())) {
            imageService.displayDefault(imageView, horstDashboardPersonalContent.getNarrowImg(), ImageService.IMAGE_SUFFIX.s);
        } else {
            imageService.displayDefault(imageView, horstDashboardPersonalContent.getImg(), ImageService.IMAGE_SUFFIX.s);
        }

        titleText.setText(horstDashboardPersonalContent.getTitle());
        subtitleText.setText(horstDashboardPersonalContent.getSubTitle());
        // The lambda captures this content object. Rebinding a recycled view replaces the
        // listener, so a tap always opens the most recently bound entry.
        clickableArea.setOnClickListener(v -> openStory(horstDashboardPersonalContent, v));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

}
