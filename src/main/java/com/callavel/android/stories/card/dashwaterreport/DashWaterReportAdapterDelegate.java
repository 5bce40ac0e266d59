package com.callavel.android.stories.card.dashwaterreport;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;
import com.callavel.android.utils.ImageService_;

/**
 * Binds dashWaterReport cards of the dashboard. Their payload (DashWaterReportCardModel)
 * carries no fields, so the card shows the card image alone, half a card high.
 */
public class DashWaterReportAdapterDelegate extends BasicAdapterDelegate<Story, ImageView> {

    public DashWaterReportAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @NonNull
    @Override
    public ImageView createViewHolder(ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.half_card_height_unit)));
        return imageView;
    }

    @Override
    public void onBindViewHolder(@NonNull Story story, int position, @NonNull ImageView view) {
        // The position must index story.getCards().
        Card card = story.getCards().get(position);
        ImageService_.getInstance(context).display(card.getcJson().getImage(), view);
    }

    @Override
    public void saveViewState(Bundle outState, ImageView view, int position) {

    }

    @Override
    public void restoreViewState(Bundle savedInstanceState, ImageView view, int position) {

    }
}
