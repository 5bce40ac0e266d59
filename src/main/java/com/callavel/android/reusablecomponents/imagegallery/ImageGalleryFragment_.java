package com.callavel.android.reusablecomponents.imagegallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageGalleryFragment_ extends ImageGalleryFragment implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ImageGalleryFragment_() {
    }

    public static FragmentBuilder_ createBuilder() {
        return new FragmentBuilder_();
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the content view exists or after it has been destroyed.
        return this.contentView_ == null?null:(T) this.contentView_.findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is looked up with the host activity, which is attached by the time onCreate
        // runs.
        this.imageService = ImageService_.getInstance(this.getActivity());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout when the base class supplies no view; attachToRoot is false because
        // the container attaches the returned view itself.
        if(this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.image_gallery_fragment, container, false);
        }
        return this.contentView_;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so lookups go through the stored content view.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view hierarchy is not held while the fragment lives on, for
        // example off-screen in the pager.
        this.contentView_ = null;
        this.imageView = null;
        this.copyrightText = null;
    }

    public void onViewChanged(HasViews hasViews) {
        this.imageView = (ImageView)hasViews.internalFindViewById(R.id.imageView);
        this.copyrightText = (TextView)hasViews.internalFindViewById(R.id.copyrightText);
        this.populateViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<ImageGalleryFragment_.FragmentBuilder_, ImageGalleryFragment> {
        public FragmentBuilder_() {
        }

        public ImageGalleryFragment build() {
            ImageGalleryFragment_ fragment_ = new ImageGalleryFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
