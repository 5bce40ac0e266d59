/*
 * Shows a horizontal row of action buttons for an accommodation story and reacts to taps on them.
 * bindModel builds the item list once from the AccActionModel flags, hands it to the item adapter
 * and refreshes the recycler. The list can be saved to a Bundle under "items" and restored, and a
 * restored list is reused instead of rebuilt. Taps arrive through the default EventBus, which the
 * layout joins only while attached to a window; a phone tap opens the dialer with the number from
 * the story's contact card.
 */
package com.callavel.android.stories.card.accommodation.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.card.CardTypeEnum;
import com.callavel.android.stories.card.accommodation.action.events.AccActionChooseItemEvent;
import com.callavel.android.stories.card.accommodation.action.item.AccActionItemAdapter;
import com.callavel.android.stories.card.accommodation.action.item.AccActionItemModel;
import com.callavel.android.stories.card.storycontact.StoryContactModel;
import com.callavel.android.stories.model.Story;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EViewGroup(R.layout.acc_action)
public class AccActionLayout extends RelativeLayout {

    @ViewById(R.id.acc_action_recycler_view)
    RecyclerView recyclerView;

    @Bean
    AccActionItemAdapter itemAdapter;

    Story story;

    /**
     * Built by buildActionItems or restored from a Bundle; null or empty means not built yet. The
     * subscriber also uses it to tell this layout's items from those of other layouts.
     */
    ArrayList<AccActionItemModel> actionItems;

    Context context;

    public AccActionLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Yields at most one item, and phone wins over address. For example, phone=true and
     * address=true gives only the phone item, and neither set gives an empty list. The message,
     * table, wellness and improve flags add nothing here.
     */
    private void buildActionItems(AccActionModel accActionModel) {

        ArrayList<AccActionItemModel> actionItems = new ArrayList<>();

        if (accActionModel.isPhone()) {
            // The icon is a string resource, shown later as text in the item's FontView.
            actionItems.add(new AccActionItemModel(context.getResources().getString(R.string.SGphone), context.getResources().getString(R.string.acc_action_phone), AccActionItemModel.AccActionTypeEnum.phone));
        } else if (accActionModel.isAddress()) {
            actionItems.add(new AccActionItemModel(context.getResources().getString(R.string.SGcar), context.getResources().getString(R.string.acc_action_address), AccActionItemModel.AccActionTypeEnum.address));
        }

        this.actionItems = actionItems;
    }

    public void bindModel(Story story, AccActionModel accActionModel) {

        this.story = story;

        // A non-empty list, whether built earlier or restored by restoreState, is kept as is; only
        // a null or empty list is built from accActionModel.
        if (CollectionUtils.isEmpty(actionItems)) {
            buildActionItems(accActionModel);
        }

        itemAdapter.setItems(actionItems);
        // The adapter is set again on each bind and then told its whole data set changed, so the
        // row always shows the current list.
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.notifyDataSetChanged();

    }

    /**
     * Every attached AccActionLayout receives every posted event, and acts only on a tap on one of
     * its own items.
     */
    @Subscribe
    public void actionItemClicked(AccActionChooseItemEvent event) {
        // AccActionItemModel does not override equals, so contains matches only the very instances
        // in this list. Events from other layouts' items are ignored here.
        if (actionItems == null || !actionItems.contains(event.getItem())) {
            return;
        }

        switch (event.getActionType()) {
            case phone: {

                // Dial the phone number of the story's contact card, if one is set
                String phone = "";

                // Every card is scanned; with several contact cards that have a model, the last
                // one's phone is used.
                for (Card card : story.getCards()) {
                    if (card.getType() == CardTypeEnum.storyContact) {
                        StoryContactModel storyContactModel = card.getcJson().getStoryContact();
                        if (storyContactModel != null) {
                            phone = storyContactModel.getPhone();
                        }
                    }
                }

                // A null or empty phone means nothing happens.
                if (!TextUtils.isEmpty(phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    intent.setData(Uri.parse("tel:" + phone));
                    getContext().startActivity(intent);
                }
            }
            break;
            // An address tap does nothing.
            case address:
                break;
        }
    }

    /**
     * The key must match saveState. If "items" is absent this sets the list to null, and the next
     * bindModel then rebuilds it.
     */
    public void restoreState(Bundle outState) {
        actionItems = outState.getParcelableArrayList("items");
    }

    /**
     * Written under "items", the key restoreState reads.
     */
    public void saveState(Bundle savedInstanceState) {
        savedInstanceState.putParcelableArrayList("items", actionItems);
    }

    /**
     * Runs once the recycler view is bound, before any bindModel call can set an adapter.
     */
    @AfterViews
    void initRecyclerView() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only while attached, and unregistering on detach, keeps detached layouts
        // from receiving tap events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
