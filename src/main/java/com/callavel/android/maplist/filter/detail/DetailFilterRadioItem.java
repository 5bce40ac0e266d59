/*
 * Fills a radio group with one button per filter item, plus a leading "all" button, and keeps the
 * filter's marked item in step with the user's choice. Button ids are list positions, so id 0
 * means "all" and id k means filter item k-1. Each change updates the filter and posts a
 * FilterDetailEventBusObject on the default EventBus, and focus changes post a
 * FilterDetailRadioGroupFocusEvent.
 */
package com.callavel.android.maplist.filter.detail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.callavel.android.R;
import com.callavel.android.maplist.filter.detail.events.FilterDetailEventBusObject;
import com.callavel.android.maplist.filter.detail.events.FilterDetailRadioGroupFocusEvent;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.stories.model.DynamicFilter;

import java.util.ArrayList;
import java.util.Arrays;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.filter_fragment_radio_item)
public class DetailFilterRadioItem extends RelativeLayout {

    @ViewById
    RadioGroup radioGroup;

    @ViewById
    StyledTextView titleView;

    public DetailFilterRadioItem(Context context) {
        super(context);
    }

    public void bindRadioFilter(final DynamicFilter filter) {
        titleView.setText(filter.getName());

        int width = Resources.getSystem().getDisplayMetrics().widthPixels / filter.getItems().length;

        ArrayList<String> items = new ArrayList<String>(Arrays.asList(filter.getItems()));
        // The "all" entry is put in front, which shifts every filter item one position: for items
        // A and B the buttons are All, A, B with ids 0, 1, 2.
        items.add(0,getResources().getString(R.string.filter_all));

        // reset radio group
        final RadioGroup group = radioGroup;
        // Old buttons are removed first, so binding the same view again replaces the buttons
        // instead of appending to them.
        group.removeAllViews();

        // create radio buttons
        int index = 0;
        for (String currentItem : items) {
            // Zero width with weight 1 makes all buttons share the group's width equally.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setLayoutParams(layoutParams);
            radioButton.setGravity(Gravity.CENTER_HORIZONTAL);
            radioButton.setId(index);
            radioButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_btn_radio));
            // An empty StateListDrawable hides the default radio circle, so the custom_btn_radio
            // background is what shows the selection.
            radioButton.setButtonDrawable(new StateListDrawable());
            // The Context overload of setTextAppearance is used below API 23 because the
            // single-argument overload only exists from API 23.
            if (Build.VERSION.SDK_INT < 23) {
                radioButton.setTextAppearance(getContext(), R.style.Appearance_Normal_WithShadow);
            } else {
                radioButton.setTextAppearance(R.style.Appearance_Normal_WithShadow);
            }
            radioButton.setText(currentItem);

            index++;
            group.addView(radioButton);
        }

        // set callback
        RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Subtracting one undoes the "all" shift: choosing id 0 stores -1, meaning nothing
                // marked, and choosing id 2 stores item 1. The third event argument is true only
                // for the "all" button.
                filter.setMarkedItem(checkedId-1);
                EventBus.getDefault().post(new FilterDetailEventBusObject(filter, false, checkedId == 0, false));
            }
        };
        group.setOnCheckedChangeListener(checkedChangeListener);

        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Posts on both gaining and losing focus, since hasFocus is not checked.
                EventBus.getDefault().post(new FilterDetailRadioGroupFocusEvent());
            }
        };
        group.setOnFocusChangeListener(focusChangeListener);


        // set current value
        if (filter.getMarkedItem() > -1) {
            // The checked-change listener is already attached here, so the check can post an
            // event. A marked item of 1 checks button id 2, and -1 or lower checks "all".
            group.check(filter.getMarkedItem()+1);
        } else {
            group.check(0);
        }
    }
}
