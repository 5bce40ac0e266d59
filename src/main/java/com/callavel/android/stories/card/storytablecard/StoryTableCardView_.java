/*
 * Concrete table card view built by the adapter delegate: createView constructs it and calls
 * onFinishInflate by hand, which inflates the table card layout into this view once and fires the
 * notifier so onViewChanged can bind headerText, showAllText and mainLayout by id. Those fields
 * are null until then, so bindTables only works on instances made through createView.
 */
package com.callavel.android.stories.card.storytablecard;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryTableCardView_
    extends StoryTableCardView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public StoryTableCardView_(Context context) {
        super(context);
        init_();
    }

    public static StoryTableCardView createView(Context context) {
        StoryTableCardView_ instance =  new StoryTableCardView_(context);
        instance.onFinishInflate();
        return instance;
    }


    private void init_() {
        // Registration goes to the current static notifier, so this instance's notifier is made
        // current only for that call and the earlier one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeated onFinishInflate from adding the layout's children a second
        // time.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.story_table_card_view, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        headerText = ((StyledTextView) hasViews.internalFindViewById(R.id.headerText));
        showAllText = ((StyledTextView) hasViews.internalFindViewById(R.id.text));
        FontView fontView = ((FontView) hasViews.internalFindViewById(R.id.fontView));
        mainLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mainLinearLayout));
    }

}
