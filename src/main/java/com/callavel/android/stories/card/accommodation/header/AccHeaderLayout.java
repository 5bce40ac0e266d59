/*
 * Shows an accommodation header cell: story image, name, city, classification, an optional logo
 * and an identity badge. bind fills the views from the story and the header model and keeps the
 * story. While the cell is attached to a window, it is registered on the default EventBus and
 * answers each GetTopCellPosition request by posting its on-screen y coordinate together with the
 * story id. Views and ImageService are assigned by AccHeaderLayout_, so instances come from its
 * build method.
 */
package com.callavel.android.stories.card.accommodation.header;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.stories.model.Story;
import com.callavel.android.stories.toolbareffects.GetTopCellPosition;
import com.callavel.android.stories.toolbareffects.TopCellPosition;
import com.callavel.android.utils.ImageService;
import com.callavel.android.utils.TextUtil;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EViewGroup(R.layout.acc_header)
public class AccHeaderLayout extends RelativeLayout {

    /**
     * Set in the constructor and passed to TextUtil when the classification is displayed.
     */
    Context context;

    @ViewById(R.id.acc_header_imageview)
    ImageView imageView;

    @ViewById(R.id.acc_header_title_textview)
    StyledTextView titleTextView;
    @ViewById(R.id.acc_header_city_textview)
    StyledTextView cityTextView;
    @ViewById(R.id.acc_header_classification_textview)
    StyledTextView classificationTextView;
    @ViewById(R.id.acc_header_logo_imageview)
    ImageView logoImageView;

    @ViewById(R.id.acc_header_identity_imageview)
    ImageView identityImageView;

    /**
     * Stored by bind and read by receiveTopCellPosition, so a request needs a prior bind.
     */
    private Story story;

    @Bean
    ImageService imageService;

    public AccHeaderLayout(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(Story story, AccHeaderModel accHeaderModel) {
        imageService.display(story.getImgUrl(), imageView);

        this.story = story;
        titleTextView.setText(accHeaderModel.getName());
        cityTextView.setText(accHeaderModel.getCity());
        // The classification goes through TextUtil.replaceNotClassified with this context before
        // it is displayed.
        classificationTextView.setText(TextUtil.replaceNotClassified(context, accHeaderModel.getClassification()));

        // Only a null logo hides the view, with GONE, which also removes its space. An empty
        // string still counts as a logo.
        if (accHeaderModel.getLogo() != null) {
            logoImageView.setVisibility(View.VISIBLE);
            imageService.display(accHeaderModel.getLogo(), logoImageView);
        } else {
            logoImageView.setVisibility(View.GONE);
        }
        if (story.isIdentityParticipant()) {
            identityImageView.setVisibility(View.VISIBLE);

        } else {
            identityImageView.setVisibility(View.GONE);

        }


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment and paired with unregister on detach.
        // Off-screen recycled cells therefore stop answering position requests.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    // Answers the request with this cell's vertical position on screen
    @Subscribe()
    public void receiveTopCellPosition(GetTopCellPosition getTopCellPosition) {
        int[] location = new int[2];
        // getLocationOnScreen fills location[0] with x and location[1] with y for the view's
        // top-left corner. Only y is posted.
        getLocationOnScreen(location);
        EventBus.getDefault().post(new TopCellPosition(location[1], story.getStoryId()));
    }
}
