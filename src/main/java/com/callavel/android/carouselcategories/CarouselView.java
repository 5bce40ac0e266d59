/*
 * Carousel page bound to a CarouselViewModel. It shows the facet's name and image with the
 * category's font icon, and a tap opens the map list filtered by the category, adding the facet as
 * a sub-category filter at every position except the first. CarouselViewAdapter creates each page
 * through CarouselView_ and calls bind with the adapter position.
 */
package com.callavel.android.carouselcategories;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.maplist.MapListWrapper_;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.utils.ImageService;
import com.callavel.android.utils.ScaleGloballyUtil;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.carousel_view)
public class CarouselView extends LinearLayout {

    @ViewById ImageView image;
    @ViewById TextView title;
    @ViewById MaterialRippleLayout rippleLayout;
    @ViewById FontView icon;

    @Bean ImageService imageService;

    /**
     * The click listener reads the model through this field, so it always acts on the model from
     * the latest bind.
     */
    private CarouselViewModel viewModel;

    public CarouselView(Context context) {
        super(context);
    }

    public void bind(CarouselViewModel viewModel, int position) {
        this.viewModel = viewModel;

        title.setText(viewModel.getFacet().getName());

        imageService.display(viewModel.getFacet().getImg(), image);

        // Picto code becomes a hex character reference, e.g. "F1C2" gives "&#xf1c2".
        icon.setText("" + ScaleGloballyUtil.fromHtml("&#x" + viewModel.getCategory().getPicto().toLowerCase()));

        rippleLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Position 0 is the whole-category entry. bind(model, 0) starts the map list with
                // only the category filter, while bind(model, 2) also passes model.getFacet() as
                // the sub-category filter; both set showLocation false and fitMapToPins true.
                if(position == 0) {
                    MapListWrapper_.createIntentBuilder(getContext())
                            .withCategoryFilter(CarouselView.this.viewModel.getCategory())
                            .withShowLocation(false)
                            .withFitMapToPins(true)
                            .start();
                } else {
                    MapListWrapper_.createIntentBuilder(getContext())
                            .withCategoryFilter(CarouselView.this.viewModel.getCategory())
                            .withSubCategoryFilter(CarouselView.this.viewModel.getFacet())
                            .withShowLocation(false)
                            .withFitMapToPins(true)
                            .start();
                }
            }
        });
    }
}
