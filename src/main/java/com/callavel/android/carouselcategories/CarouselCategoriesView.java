/*
 * Deprecated item view that shows a category's title, image and font icon; tapping its ripple
 * layout opens the map list screen for that category. Its widget fields and image service are
 * assigned by CarouselCategoriesView_, the image service in the constructor and the widgets after
 * inflation, so bind only works on a view built there.
 */
package com.callavel.android.carouselcategories;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.maplist.MapListWrapper_;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.utils.ImageService;
import com.callavel.android.utils.ScaleGloballyUtil;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.carousel_categories_view)
@Deprecated
public class CarouselCategoriesView extends LinearLayout {

    @ViewById ImageView image;
    @ViewById TextView title;
    @ViewById MaterialRippleLayout rippleLayout;
    @ViewById FontView icon;

    @Bean ImageService imageService;

    public CarouselCategoriesView(Context context) {
        super(context);
    }

    /**
     * The category needs a non-null picto, because toLowerCase is called on it. Each call sets a
     * new click listener, replacing the one from any earlier bind.
     */
    public void bind(CategoryWsModel category) {
        title.setText(category.getTitle());

        imageService.display(category.getImageUrl(), image);

        // Turns the picto code into a hex character reference, e.g. "F1C2" becomes "&#xf1c2";
        // concatenating with "" makes the result a String.
        icon.setText("" + ScaleGloballyUtil.fromHtml("&#x" + category.getPicto().toLowerCase()));

        rippleLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The category goes into the intent as an extra, alongside showLocation false and
                // fitMapToPins true.
                Intent intent = new Intent(getContext(), MapListWrapper_.class);

                intent.putExtra("categoryFilter", category);
                intent.putExtra("showLocation", false);
                intent.putExtra("fitMapToPins", true);

                getContext().startActivity(intent);
            }
        });
    }

}
