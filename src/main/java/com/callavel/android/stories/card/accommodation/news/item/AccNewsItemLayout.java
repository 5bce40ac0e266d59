/*
 * Shows one news row. bind keeps the model and copies its icon, title and message into three
 * views. A click on the row posts that kept model on the default EventBus as a choose event. The
 * generated subclass fills the view fields after inflation, so rows must be built through it
 * before bind is called.
 */
package com.callavel.android.stories.card.accommodation.news.item;

import android.content.Context;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.recyclerview.SimpleRelativeLayoutRecyclerViewItem;
import com.callavel.android.stories.card.accommodation.news.event.AccNewsChooseEvent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.acc_news_item)
public class AccNewsItemLayout extends SimpleRelativeLayoutRecyclerViewItem<AccNewsItemModel> {

    @ViewById
    FontView iconView;

    @ViewById
    StyledTextView titleView;

    @ViewById
    StyledTextView messageView;

    /**
     * Holds the last model bound. It stays null until bind runs, so a click before binding posts
     * an event holding null.
     */
    AccNewsItemModel model;

    public AccNewsItemLayout(Context context) {
        super(context);
    }

    @Click
    void onLayoutClicked() {
        EventBus.getDefault().post(new AccNewsChooseEvent(model));
    }

    @Override
    public void bind(AccNewsItemModel item) {
        this.model = item;
        iconView.setText(item.getIcon());
        titleView.setText(item.getTitle());
        messageView.setText(item.getMessage());
    }

}
