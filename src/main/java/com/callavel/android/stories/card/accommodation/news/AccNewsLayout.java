/*
 * Card view that lists a story's accommodation news entries in a horizontal RecyclerView. showNews
 * either hides the card by setting its container height to zero or shows it. To show it, it builds
 * item models from the news entries, gives them to the item adapter and sets that adapter on the
 * list. setupLayoutManager runs after the views are bound, so the list already has its horizontal
 * layout manager when showNews is called.
 */
package com.callavel.android.stories.card.accommodation.news;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.servicelayer.accommodation.AccommodationService;
import com.callavel.android.stories.card.accommodation.news.item.AccNewsItemAdapter;
import com.callavel.android.stories.card.accommodation.news.item.AccNewsItemModel;
import com.callavel.android.stories.model.Story;
import com.callavel.android.utils.CardUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections4.CollectionUtils;

@EViewGroup(R.layout.acc_news)
public class AccNewsLayout extends RelativeLayout {

    @Bean
    AccommodationService accommodationService;

    @Bean
    AccNewsItemAdapter itemAdapter;

    @ViewById
    RecyclerView recyclerView;

    @ViewById
    RelativeLayout container;

    Context context;

    ArrayList<AccNewsItemModel> items;

    public AccNewsLayout(Context context) {
        super(context);
        this.context = context;
    }

    public void showNews(Story story, AccNewsModel accNews) {
        // The card is hidden when there is no news model or no accommodation is found for the
        // story; a story whose id matches no accommodation gets height 0 even when news is
        // present.
        if (accNews == null || accommodationService.findAccommodationByStoryId(story.getStoryId()) == null) {
            CardUtil.setHeight(container, 0);
        } else if (!CollectionUtils.isEmpty(accNews.getAccommodationNews())){
            // Non-empty news: the card gets the half-card height unit and a margin the size of
            // lineWidth before its items are built.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.lineWidth);
            CardUtil.setHeightAndMargins(context, container, R.dimen.half_card_height_unit, 0, padding, 0, 0);
            buildItems(accNews);
            itemAdapter.setItems(items);
            recyclerView.setAdapter(itemAdapter);
            itemAdapter.notifyDataSetChanged();
        } else {
            CardUtil.setHeight(container, 0);
        }
    }

    private void buildItems(AccNewsModel accNews) {
        String sourceName = context.getResources().getString(R.string.SGinfo);
        ArrayList<AccNewsItemModel> items = new ArrayList<>();
        if (accNews != null) {
            for (AccNewsEntry entry : accNews.getAccommodationNews()) {
                // The item title joins date and title with one space, so a date "d" and a title
                // "t" give "d t"; every item shares the SGinfo string as its source name.
                String title = entry.getDate() + " " + entry.getTitle();
                AccNewsItemModel accNewsItemModel = new AccNewsItemModel(sourceName, title, entry.getText());
                items.add(accNewsItemModel);
            }
        }
        this.items = items;
    }

    @AfterViews
    void setupLayoutManager() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void saveState(Bundle outState) {

    }

    public void restoreState(Bundle savedInstanceState) {

    }

}
