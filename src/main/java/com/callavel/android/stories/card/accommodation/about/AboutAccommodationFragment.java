/*
 * Shows the about page of an accommodation: the header and host images, category, title, city,
 * address and description come from the story and the about model, and a blurred copy of the
 * header image becomes the background. Blurring runs off the main thread in processBitmap, which
 * hands the result to showBackground on the UI thread. Scrolling fades the toolbar in and shows
 * the title once it is opaque enough; the last alpha is kept as instance state so setupViews and
 * onResume can restore it.
 */
package com.callavel.android.stories.card.accommodation.about;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelTrackingProperties;
import com.callavel.android.stories.model.Story;
import com.callavel.android.utils.ContextIsNullException;
import com.callavel.android.utils.ImageService;
import com.callavel.android.utils.PixelToDpUtil;
import com.callavel.android.utils.ToolBarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.about_accommodation_fragment)
public class AboutAccommodationFragment extends Fragment{

    /**
     * Last toolbar alpha, 0 to 255, as set by the scroll listener.
     */
    @InstanceState
    int latestAlpha = 0;

    @InstanceState
    Story story;

    @InstanceState
    AccAboutModel aboutModel;

    @Bean
    ImageService imageService;

    @Bean
    MixPanelService mixPanelService;

    @ViewById
    ScrollView scrollView;

    @ViewById
    ImageView backgroundImage;

    @ViewById
    ImageView headerImage;

    @ViewById
    StyledTextView categoryText;

    @ViewById
    StyledTextView titleText;

    @ViewById
    StyledTextView cityText;

    @ViewById
    CircleImageView hostImage;

    @ViewById
    StyledTextView addressText;

    @ViewById
    StyledTextView descriptionText;

    /**
     * Checks isAdded first because blurring needs getActivity, and the fragment may have left its
     * activity while the image loaded. A ContextIsNullException is only printed, leaving the
     * background empty.
     */
    @Background
    public void processBitmap(Bitmap resource) {
        if (AboutAccommodationFragment.this.isAdded()) {
            try {
                Bitmap blurredImg = ImageService.blurBitmap(resource, getActivity());
                showBackground(blurredImg);
            } catch (ContextIsNullException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops the bitmap if the fragment is detached or being removed, since its view may be gone by
     * then.
     */
    @UiThread
    public void showBackground(Bitmap resource){
        if (AboutAccommodationFragment.this.isDetached() || AboutAccommodationFragment.this.isRemoving()) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
        backgroundImage.setImageDrawable(drawable);
    }

    /**
     * Expects story and aboutModel to be set before the views exist, either by the hosting
     * activity or from saved state. The host image falls back to the story image when the model
     * has none; TextUtils.isEmpty treats null as empty too. Paragraphs are joined with a blank
     * line between them, so a list of A and B shows A, an empty line, then B.
     */
    @AfterViews
    public void setupViews(){
        imageService.display(story.getImgUrl(), headerImage);
        if(!TextUtils.isEmpty(aboutModel.getHostImage()))
            imageService.display(aboutModel.getHostImage(), hostImage);
        else
            imageService.display(story.getImgUrl(), hostImage);
        categoryText.setText(story.getClassification());
        titleText.setText(story.getTitle());
        cityText.setText(story.getCity());
        String description= TextUtils.join("\n\n", aboutModel.getText());
        descriptionText.setText(description);
        addressText.setText(story.getAddress());

        loadHeaderImage(story.getImgUrl());
        ToolBarUtil.applyToolbarColor((MainActivity) getActivity(), latestAlpha);
        // The scroll listener is not registered here; the touch listener attaches it to the view
        // tree observer on the first touch.
        ViewTreeObserver.OnScrollChangedListener onScrollListener =this.new OnScrollChangedListener();

        scrollView.setOnTouchListener(this.new toolbarOnTouchListener(onScrollListener));
    }

    /**
     * Loads the full bitmap apart from the displayed header; only a completed load leads to the
     * blurred background, while a failure or cancel leaves it as it is.
     */
    public void loadHeaderImage(String url){
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                processBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public void onResume() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mainActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        Toolbar toolbar = mainActivity.toolbar;
        // Restores the title when the saved alpha already passed the threshold the scroll listener
        // uses.
        if(latestAlpha > 130 ) toolbar.setTitle(story.getTitle());
        // Up navigation finishes the hosting activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        super.onResume();
        // A start event with the story id is tracked on every resume, not only the first.
        HashMap<String, String> props= new HashMap<>();
        props.put(MixPanelTrackingProperties.PARAM_STORY_ID, story.getStoryId());
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.accAbout, null, props);
    }

    /**
     * Maps scroll offset to toolbar alpha: pixels are turned into dp and scaled so 220 dp gives
     * 255. Example: 110 dp gives 127.5, below 130, so the title stays blank; 120 dp gives about
     * 139, so the title shows. The null check covers scroll events arriving after onDestroyView
     * cleared the views.
     */
    private class OnScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener{


        @Override
        public void onScrollChanged() {
            if (scrollView == null) return;
            int y = scrollView.getScrollY();
            float dp = PixelToDpUtil.pxToDp(getActivity(), y);
            // Toolbar becomes fully opaque after 220dp of scrolling
            double alpha = (float) 1 / 220 * dp * 255;
            if (alpha < 0) alpha = 0;
            if (alpha > 255) alpha = 255;

            Toolbar toobar = ((MainActivity) getActivity()).toolbar;

            if (alpha > 130) {
                toobar.setTitle(story.getTitle());
            } else {
                toobar.setTitle("");
            }
            latestAlpha = (int) Math.round(alpha);
            ToolBarUtil.applyToolbarColor(((MainActivity) getActivity()), (int)Math.round(alpha));
        }
    }

    /**
     * Registers the scroll listener lazily on the first touch. If its held observer is no longer
     * alive, it fetches the current one and removes before adding so the listener is not
     * registered twice. Returning false lets the scroll view still handle the touch.
     */
    private class toolbarOnTouchListener implements View.OnTouchListener{

        ViewTreeObserver viewTreeObserver = null;
        ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;

        public toolbarOnTouchListener(ViewTreeObserver.OnScrollChangedListener onScrollChangedListener){
            this.onScrollChangedListener= onScrollChangedListener;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(viewTreeObserver == null){
                viewTreeObserver= scrollView.getViewTreeObserver();
                viewTreeObserver.addOnScrollChangedListener(onScrollChangedListener);
            }else{
                if(!viewTreeObserver.isAlive()){
                    viewTreeObserver= scrollView.getViewTreeObserver();
                    viewTreeObserver.removeOnScrollChangedListener(onScrollChangedListener);
                    viewTreeObserver.addOnScrollChangedListener(onScrollChangedListener);
                }
            }
            return false;
        }
    }
}
