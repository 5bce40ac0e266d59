/*
 * Subclass the about fragment is created as. It fills the beans and restores story, model and
 * alpha before the parent's onCreate, inflates the layout, binds the views by id and then calls
 * setupViews, and moves processBitmap onto a background thread and showBackground onto the UI
 * thread. View fields are cleared in onDestroyView and rebound on the next onViewCreated, so
 * setupViews runs again each time the view is recreated.
 */
package com.callavel.android.stories.card.accommodation.about;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.R;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.stories.model.Story;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutAccommodationFragment_
    extends AboutAccommodationFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes the listener registered in init_ belong to this fragment's
        // notifier, which onViewCreated later fires.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageService = ImageService_.getInstance(getActivity());
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        // After recreation the fragment manager builds a fresh instance with none of the
        // activity's fields set, so the saved story, model and alpha are then the only source.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Falls back to inflating about_accommodation_fragment when the parent returns no view, and
     * keeps the root for later lookups.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.about_accommodation_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns null before the view is created or after it is destroyed, since lookups go through
     * the stored root.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void processBitmap(final Bitmap resource) {
        // Runs on the background executor; any throwable is passed to the thread's default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    AboutAccommodationFragment_.super.processBitmap(resource);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Clearing every bound view lets the destroyed hierarchy be collected; code that runs later,
     * such as the scroll listener, must check for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        scrollView = null;
        backgroundImage = null;
        headerImage = null;
        categoryText = null;
        titleText = null;
        cityText = null;
        hostImage = null;
        addressText = null;
        descriptionText = null;
    }

    @Override
    public void showBackground(final Bitmap resource) {
        // Posted to the main thread with no delay; the parent's detach check runs there, after the
        // blur has finished.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AboutAccommodationFragment_.super.showBackground(resource);
            }

        }, 0L);
    }

    /**
     * Keys here must match restoreSavedInstanceState_; a missing latestAlpha reads back as 0.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("story", story);
        outState.putInt("latestAlpha", latestAlpha);
        outState.putParcelable("accAboutModel", aboutModel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        story = ((Story) savedInstanceState.getParcelable("story"));
        latestAlpha = savedInstanceState.getInt("latestAlpha");
        aboutModel = ((AccAboutModel) savedInstanceState.getParcelable("accAboutModel"));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        scrollView = hasViews.internalFindViewById(R.id.scrollView);
        backgroundImage = hasViews.internalFindViewById(R.id.backgroundImageView);
        headerImage = hasViews.internalFindViewById(R.id.headerImageView);
        categoryText = hasViews.internalFindViewById(R.id.hotelCategoryTextView);
        titleText = hasViews.internalFindViewById(R.id.hotelTitleTextView);
        cityText = hasViews.internalFindViewById(R.id.hotelCityTextView);
        hostImage = hasViews.internalFindViewById(R.id.roundedImage);
        addressText = hasViews.internalFindViewById(R.id.hoteladdressTextView);
        descriptionText = hasViews.internalFindViewById(R.id.descriptionTextView);
        setupViews();
    }

    public static AboutAccommodationFragment_.FragmentBuilder_ builder() {
        return new AboutAccommodationFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AboutAccommodationFragment_.FragmentBuilder_, AboutAccommodationFragment >
    {


        @Override
        public AboutAccommodationFragment build() {
            AboutAccommodationFragment_ fragment_ = new AboutAccommodationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
