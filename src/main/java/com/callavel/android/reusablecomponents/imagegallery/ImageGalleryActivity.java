/*
 * A full-screen activity that pages through a list of story images, one fragment per image, with a
 * counter such as 3/7. onCreate reads the list and the start index from saved state or from the
 * launching intent before the layout is set. initViews then builds the adapter and jumps to that
 * index. Each resume reports a start event for the image gallery to the tracking service.
 */
package com.callavel.android.reusablecomponents.imagegallery;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.callavel.android.R;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.stories.card.gallery.StoryImage;
import com.callavel.android.utils.StatusBarUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.image_gallery_activity)
public class ImageGalleryActivity extends AppCompatActivity {
    @ViewById
    ViewPager viewPager;
    ImageGalleryViewPagerAdapter pagerAdapter;
    @Bean
    MixPanelService mixPanelService;
    /**
     * Never null after onCreate; an absent extra becomes an empty list.
     */
    ArrayList<StoryImage> images;
    /**
     * The zero-based index shown first, read from the startIndex extra or from saved state; paging
     * does not change it.
     */
    int currentIndex = 0;
    @ViewById
    TextView pageCounter;

    @AfterViews
    public void initViews() {
        // The counter is one-based: index 2 of 5 images shows 3/5, and an empty list shows 1/0.
        pageCounter.setText(String.valueOf(currentIndex+1)+"/"+String.valueOf(images.size()));
        pagerAdapter = new ImageGalleryViewPagerAdapter(getSupportFragmentManager(), images);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the counter follows the selected page.
                pageCounter.setText(String.valueOf(position+1)+"/"+String.valueOf(images.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { //set fullscreen for android sdk versions < 16
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);

        } else {
            // Newer platforms also get a black status bar before the same full-screen flags are
            // applied.
            StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(R.color.black), 255);
            View decorView = getWindow().getDecorView();

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        // Saved state wins over the intent, so a recreated activity restores its list; the two
        // sources use different index keys, currentIndex and startIndex.
        if (bundle != null) {
            images = bundle.getParcelableArrayList("images");
            currentIndex = bundle.getInt("currentIndex", 0);
        } else {
            currentIndex = getIntent().getIntExtra("startIndex", 0);
            images = getIntent().getParcelableArrayListExtra("images");
        }
        if (images == null) {
            images = new ArrayList<>();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, including a return from another app, with both trailing arguments
        // null.
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.imageGallery, null, null);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These key names must match the ones read in onCreate.
        outState.putParcelableArrayList("images", images);
        outState.putInt("currentIndex", currentIndex);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
