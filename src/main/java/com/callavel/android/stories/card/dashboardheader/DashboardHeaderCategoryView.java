/*
 * One tappable category tile in the dashboard header. bind shows an icon glyph built from the
 * category's picto code and the translated title, and sets a click listener on clickableArea. A
 * tap records a tracking event with the category title and then picks a target. Any of the three
 * events setting keys opens the events main page. Otherwise a category with search parameters
 * opens a virtual story built from them, and any other category opens the map list filtered to
 * that category.
 */
package com.callavel.android.stories.card.dashboardheader;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.events.mainpage.EventsMainPageActivity_;
import com.callavel.android.maplist.MapListWrapper_;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelTrackingProperties;
import com.callavel.android.servicelayer.tracking.MixPanelViewEnum;
import com.callavel.android.stories.containers.virtual.VirtualStoryDetailsActivity_;
import com.callavel.android.stories.model.VirtualTopStoryQueryModel;
import com.callavel.android.utils.ScaleGloballyUtil;
import com.callavel.android.utils.TextUtil;

import java.util.HashMap;
import java.util.UUID;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.dashboard_header_category_view)
public class DashboardHeaderCategoryView extends LinearLayout implements View.OnClickListener {

    @ViewById
    FontView iconView;

    @ViewById
    TextView titleView;

    /**
     * Tracking service, injected by DashboardHeaderCategoryView_ when the view is constructed.
     */
    @Bean
    MixPanelService mixPanelService;

    /**
     * Receives the listener set in bind. Each bind replaces the previous listener, so a recycled
     * tile opens the category it was bound to last.
     */
    @ViewById(R.id.clickableArea)
    View clickableArea;

    public DashboardHeaderCategoryView(Context context) {
        super(context);
    }

    public void bind(CategoryWsModel category) {
        // Builds an HTML hex character reference from the picto code, e.g. "E90A" gives "&#xe90a".
        // A null picto throws. Appending "" turns the result into a String.
        this.iconView.setText(ScaleGloballyUtil.fromHtml("&#x" + category.getPicto().toLowerCase()) + "");
        // The displayed title goes through TextUtil.translateCategoryName, while openCategory
        // tracks the untranslated category title.
        this.titleView.setText(TextUtil.translateCategoryName(category.getTitle()));

        // The lambda captures this category, so a later tap uses the category as it was at bind
        // time.
        clickableArea.setOnClickListener((View v) -> {
            openCategory(category, v);
        });
    }

    private void openCategory(CategoryWsModel category, View v) {
        // Tracking happens before navigation, so every tap is recorded whichever screen opens.
        HashMap<String, String> properties = new HashMap<>();
        properties.put(MixPanelTrackingProperties.PARAM_TITLE, category.getTitle());
        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.dashboard, MixPanelViewEnum.dashHeaderCard, properties);
        // Each resource string is the receiver of equals, so a null setting key simply matches
        // none of the three and falls into the non-events branch.
        if (!getResources().getString(R.string.events_category_setting_key).equals(category.getSettingKey())
            && !getResources().getString(R.string.events_category_setting_key_lbc).equals(category.getSettingKey())
            && !getResources().getString(R.string.events_category_setting_key_trm).equals(category.getSettingKey())) {

            // Search parameters take priority over the map list. The virtual story takes its text,
            // title and categories from those parameters, and its header image from the category
            // image.
            if(category.getSearchParameter() != null){
                VirtualTopStoryQueryModel virtualTopStoryQueryModel = new VirtualTopStoryQueryModel();
                virtualTopStoryQueryModel.setSearchText(category.getSearchParameter().getSearchText());
                virtualTopStoryQueryModel.setTitle(category.getSearchParameter().getTitle());
                virtualTopStoryQueryModel.setCategories(category.getSearchParameter().getCategory());
                virtualTopStoryQueryModel.setTitleImg(category.getImageUrl());
                // A random UUID serves as the story id, so each tap starts a story with a fresh
                // id.
                VirtualStoryDetailsActivity_.createIntentBuilder(getContext())
                                            .virtualStory(virtualTopStoryQueryModel)
                                            .storyId(UUID.randomUUID().toString())
                                            .start();
            }else{
                // Opens the list view, not the map.
                MapListWrapper_.createIntentBuilder(getContext()).withCategoryFilter(category).withFitMapToPins(true).start();
            }

        } else {
            // Starts the events screen with a plain intent from the view's context; all three
            // events setting keys lead here.
            Intent intent = new Intent(getContext(), EventsMainPageActivity_.class);
            getContext().startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
    }
}
