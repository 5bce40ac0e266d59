/*
 * Displays a story's gallery card in one of two modes, chosen on each bind. With exactly one
 * image, it shows singleImage, hides the list, and a tap opens the image gallery at index 0.
 * Otherwise it shows a horizontal RecyclerView backed by a new StoryGalleryAdapter and hides the
 * single image. afterViews runs once after inflation and sets the fixed size and spacing
 * decoration that every bind reuses.
 */
package com.callavel.android.stories.card.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.imagegallery.ImageGalleryActivity_;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewMarginDecorator;
import com.callavel.android.stories.model.Story;
import com.callavel.android.utils.ImageService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_gallery_view)
public class StoryGalleryView extends LinearLayout {

    @Bean
    ImageService imageService;

    @ViewById
    RecyclerView recyclerView;

    @ViewById
    ImageView singleImage;

    public StoryGalleryView(Context context) {
        super(context);
    }

    @AfterViews
    void afterViews() {
        recyclerView.setHasFixedSize(true);
        RecyclerViewMarginDecorator itemDecoration = new RecyclerViewMarginDecorator(getContext(), R.dimen.marginZero, R.dimen.marginZero, R.dimen.margin, R.dimen.marginZero);
        // The decoration is added once here rather than in bind, because each addItemDecoration
        // call stacks another decoration and widens the gaps.
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public void bind(Story story, final StoryGalleryModel model) {

        // The model, its images and the image list must be non-null, or this throws
        // NullPointerException. An empty list takes the RecyclerView branch, where the adapter
        // reports zero items.
        if (model.getImages().getImage().size() == 1) {
            singleImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            imageService.display(model.getImages().getImage().get(0).getUrl(), singleImage);
            singleImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ImageGalleryActivity_.class);
                    intent.putExtra("images", model.getImages().getImage());
                    intent.putExtra("startIndex", 0);
                    getContext().startActivity(intent);
                }
            });
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            singleImage.setVisibility(View.GONE);
            // A new adapter and a new layout manager are created on every bind, replacing whatever
            // the RecyclerView held before.
            StoryGalleryAdapter adapter = new StoryGalleryAdapter(getContext(), model);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
