/*
 * Renders one category cell with a title, a background image, an icon glyph from a font and an
 * optional photo credit, and handles taps on it. bind needs the subview fields set first, which
 * SearchCategoriesView_ does on creation. A tap logs a tracking event and then opens either the
 * events page or a map list filtered to the category.
 */
package com.callavel.android.searchcategories;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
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
import com.callavel.android.utils.ImageService;
import com.callavel.android.utils.ScaleGloballyUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.stream.Collectors;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.search_categories_view)
public class SearchCategoriesView extends LinearLayout {

    @ViewById
    TextView titleView;

    @ViewById
    ImageView imageView;

    // materialRipple
    @ViewById
    MaterialRippleLayout rippleLayout;

    @ViewById
    FontView iconView;

    @ViewById
    TextView copyrightView;


    @Bean
    ImageService imageService;

    @Bean
    MixPanelService mixPanelService;

    private CategoryWsModel model;

    public SearchCategoriesView(Context context) {
        super(context);
    }

    @SuppressLint("SetTextI18n")
    public void bind(CategoryWsModel model) {

        this.model = model;
        titleView.setText(model.getTitle());

        // set copyright
        String imageCredit = model.getImageUrl();
        if(imageCredit != null) {
            // The credit is read from the image file name: the extension is cut off, the name is
            // split on underscores, and every part after the first becomes the credit. For a URL
            // ending in abc_foo_bar.jpg the parts are abc, foo and bar, giving © foo bar.
            int dotIndex = imageCredit.lastIndexOf(".");
            if (dotIndex != -1) {
                imageCredit = imageCredit.substring(0, dotIndex);
            }

            String[] split = imageCredit.split("_");
            // With two parts or fewer there is no credit, so the view is hidden; visibility is set
            // on every bind because cells are recycled.
            if (split.length > 2) {
                copyrightView.setVisibility(VISIBLE);
                copyrightView.setText("© " +Arrays.asList(split).subList(1,split.length).stream().collect(Collectors.joining(" ")));
            }
            else{
                copyrightView.setVisibility(GONE);
            }
        }
        else {
            copyrightView.setVisibility(GONE);
        }

        imageService.display(model.getImageUrl(), imageView);

        // The picto code is lower-cased and prefixed to form a hex character reference, which
        // fromHtml turns into the glyph shown by the icon font.
        CharSequence htmlPicto =  ScaleGloballyUtil.fromHtml("&#x" + model.getPicto().toLowerCase());
        iconView.setText(htmlPicto + "");
        // The listener is reset on each bind so a recycled cell opens the category it now shows.
        rippleLayout.setOnClickListener(v -> trackAndOpen(model, v));
    }

    private void trackAndOpen(CategoryWsModel model, View view) {
        HashMap<String,String> map = new HashMap<>();
        map.put(MixPanelTrackingProperties.PARAM_SEARCH, model.getSearchValue());
        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.search, MixPanelViewEnum.categoryCell, map);
        // Any of three configured setting keys selects the events page; comparing from the
        // resource string keeps a null setting key from throwing.
        if(getResources().getString(R.string.events_category_setting_key).equals(this.model.getSettingKey())
                || getResources().getString(R.string.events_category_setting_key_lbc).equals(this.model.getSettingKey())
                || getResources().getString(R.string.events_category_setting_key_trm).equals(this.model.getSettingKey())) {
            Intent intent = new Intent(getContext(), EventsMainPageActivity_.class);
            getContext().startActivity(intent);
        }
        else {
            MapListWrapper_.createIntentBuilder(getContext()).withCategoryFilter(model).withShowLocation(false).withFitMapToPins(true).start();
        }
    }
}
