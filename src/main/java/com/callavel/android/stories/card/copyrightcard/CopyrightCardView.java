package com.callavel.android.stories.card.copyrightcard;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.utils.ImageService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_copyright_view)
public class CopyrightCardView extends FrameLayout {

    @ViewById
    ImageView logoImage;

    @ViewById
    StyledTextView authorNameView;

    @ViewById
    StyledTextView sourceNameView;

    @Bean
    ImageService imageService;

    public CopyrightCardView(Context context) {
        super(context);
    }

    /**
     * Runs once the child views are bound; this card needs no extra setup.
     */
    @AfterViews
    public void onViewsReady() {

    }

    /**
     * Needs a non-null model. The logo string goes straight to imageService.display together with
     * the target ImageView.
     */
    public void bind(CopyrightCardModel copyrightCardModel) {
        authorNameView.setText(copyrightCardModel.getAuthorName());
        sourceNameView.setText(copyrightCardModel.getSourceName());
        imageService.display(copyrightCardModel.getLogoSource(), logoImage);

    }

}
