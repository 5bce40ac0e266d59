/*
 * One tappable action item. bind shows the item's icon text and title, and a tap on the icon, the
 * title or the whole item posts an AccActionChooseItemEvent with the bound item to the default
 * EventBus. The action itself is handled by the AccActionLayout instances subscribed to the bus.
 */
package com.callavel.android.stories.card.accommodation.action.item;

import android.content.Context;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.recyclerview.SimpleRelativeLayoutRecyclerViewItem;
import com.callavel.android.stories.card.accommodation.action.events.AccActionChooseItemEvent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.acc_action_item)
public class AccActionItemLayout extends SimpleRelativeLayoutRecyclerViewItem<AccActionItemModel> {

    @ViewById(R.id.acc_action_item_fontview)
    FontView iconView;

    @ViewById(R.id.acc_action_item_textview)
    StyledTextView titleView;

    AccActionItemModel item;

    public AccActionItemLayout(Context context) {
        super(context);
    }

    @Override
    public void bind(AccActionItemModel accActionItemModel) {

        // Kept so a later tap knows which item, and so which action type, to post.
        this.item = accActionItemModel;

        // The icon string is shown as text by the FontView.
        iconView.setText(accActionItemModel.getIcon());
        titleView.setText(accActionItemModel.getTitle());
    }

    @Click({R.id.acc_action_item_fontview, R.id.acc_action_item_layout, R.id.acc_action_item_textview})
    void onItemClicked() {
        // If tapped before any bind, item is null and the event constructor throws
        // NullPointerException.
        EventBus.getDefault().post(new AccActionChooseItemEvent(item));
    }
}
