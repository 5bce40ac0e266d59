/*
 * Concrete AccActionItemLayout that inflates R.layout.acc_action_item into itself, finds its icon
 * and title views, and routes clicks on three views to onItemClicked. The constructor registers
 * this object with its own notifier. create then calls onFinishInflate, which inflates once and
 * fires the notifier, so onViewChanged runs with the inflated views. Order matters: run before
 * inflation, every lookup would return null.
 */
package com.callavel.android.stories.card.accommodation.action.item;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccActionItemLayout_
    extends AccActionItemLayout
    implements HasViews, OnViewChangedListener
{

    private boolean viewsInflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public AccActionItemLayout_(final Context context) {
        super(context);
        registerNotifier();
    }

    public static AccActionItemLayout create(Context context) {
        AccActionItemLayout_ instance = (new AccActionItemLayout_(context));
        instance.onFinishInflate();
        return instance;
    }

    private void registerNotifier() {
        // This object's notifier is installed only for the registration, then the previous one is
        // restored so other objects being built are unaffected.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View>
    T internalFindViewById(int id) {
        // Unchecked cast; a caller expecting the wrong view type gets ClassCastException.
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a repeated onFinishInflate from inflating the layout a second time.
        if (!viewsInflated) {
            viewsInflated = true;
            inflate(getContext(), R.layout.acc_action_item, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        // super runs after this object's own inflation and wiring.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iconView = ((FontView) hasViews.internalFindViewById(R.id.acc_action_item_fontview));
        titleView = ((StyledTextView) hasViews.internalFindViewById(R.id.acc_action_item_textview));
        // Kept local because it is needed only for its click listener.
        View acc_action_item_layout = hasViews.internalFindViewById(R.id.acc_action_item_layout);
        // Each listener is set only if its view exists, so a layout missing an id just has fewer
        // tap targets. All three call the same onItemClicked, so one tap posts one event.
        if (iconView!= null) {
            iconView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccActionItemLayout_.this.onItemClicked();
                }

            }
            );
        }
        if (acc_action_item_layout!= null) {
            acc_action_item_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccActionItemLayout_.this.onItemClicked();
                }

            }
            );
        }
        if (titleView!= null) {
            titleView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccActionItemLayout_.this.onItemClicked();
                }

            }
            );
        }
    }

}
