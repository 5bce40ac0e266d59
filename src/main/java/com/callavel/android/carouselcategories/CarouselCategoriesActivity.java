/*
 * Hosts the category carousel inside the app's main activity layout. On a fresh start it hands the
 * displayed-item index and the search category, both received as intent extras, to a new
 * CarouselCategoriesFragment and adds that fragment to the content frame.
 */
package com.callavel.android.carouselcategories;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.categories.CategoryWsModel;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity
public class CarouselCategoriesActivity extends MainActivity {

    @Extra
    int currentDisplayedItem;

    @Extra
    CategoryWsModel searchCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the fragment that was already added, and adding it again here would stack a second copy.
        if (savedInstanceState == null) {

            CarouselCategoriesFragment_.FragmentBuilder_ fragmentBuilder_ = CarouselCategoriesFragment_.builder();
            fragmentBuilder_.withCurrentDisplayedItem(currentDisplayedItem);
            fragmentBuilder_.withSearchCategory(searchCategory);
            CarouselCategoriesFragment fragment = fragmentBuilder_.build();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, fragment, "CarouselCategoriesFragment");
            transaction.commit();
        }

    }

}
