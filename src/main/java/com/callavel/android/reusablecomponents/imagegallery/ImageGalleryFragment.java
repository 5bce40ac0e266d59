package com.callavel.android.reusablecomponents.imagegallery;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.callavel.android.R;
import com.callavel.android.stories.card.gallery.StoryImage;
import com.callavel.android.utils.ImageService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.image_gallery_fragment)
public class ImageGalleryFragment extends Fragment {
    private StoryImage storyImage;
    @ViewById
    ImageView imageView;
    @ViewById
    TextView copyrightText;
    @Bean ImageService imageService;

    @AfterViews
    public void populateViews(){
        imageService.displayDefault(imageView, storyImage.getUrl(), ImageService.IMAGE_SUFFIX.s);
        if (TextUtils.isEmpty(storyImage.getCopyright())) {
            copyrightText.setText("");
        } else {
            copyrightText.setText(getResources().getString(R.string.copyright, storyImage.getCopyright()));
        }
    }
    public void setStoryImage(StoryImage storyImage) {
        this.storyImage = storyImage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the image only on recreation; a fresh fragment keeps what the setter stored.
        if (savedInstanceState != null) {
            storyImage = savedInstanceState.getParcelable("image");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads.
        outState.putParcelable("image", storyImage);
    }

}
