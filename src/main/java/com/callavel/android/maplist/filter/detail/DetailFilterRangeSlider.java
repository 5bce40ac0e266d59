/*
 * Shows a numeric filter as a seek bar whose maximum is the filter's last item and whose steps are
 * the filter's range gap. Moving the bar snaps the shown value down to a multiple of the gap,
 * marks the filter item whose text equals that value, and posts a FilterDetailEventBusObject on
 * the default EventBus.
 */
package com.callavel.android.maplist.filter.detail;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.callavel.android.R;
import com.callavel.android.maplist.filter.detail.events.FilterDetailEventBusObject;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.stories.model.DynamicFilter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.filter_fragment_rangeslider_item)
public class DetailFilterRangeSlider extends RelativeLayout {

    @ViewById
    SeekBar seekBar;

    @ViewById
    StyledTextView titleView;

    @ViewById
    StyledTextView valueView;

    public DetailFilterRangeSlider(Context context) {
        super(context);
    }

    public void bindRangeFilter(final DynamicFilter filter) {
        // The gap is truncated to an int and later used as a divisor, so it must be at least 1.
        final int rangeGap = Double.valueOf(filter.getRangeGap()).intValue();

        titleView.setText("max. " + filter.getName());
        // Every item is parsed with Integer.parseInt, so a non-integer last item throws
        // NumberFormatException here.
        seekBar.setMax(Integer.parseInt(filter.getItems()[filter.getItems().length-1]));

        // get current value
        int value = Integer.parseInt(filter.getItems()[filter.getItems().length-1]);
        // something has been marked
        if (filter.getMarkedItem() > -1) {
            // A marked item is turned back into a value as (index + 1) times the gap: with gap 5
            // and marked index 2 the bar starts at 15.
            value = (filter.getMarkedItem()+1) * rangeGap;
        }

        // The listener is attached only after this call, so the starting value does not post an
        // event through it.
        seekBar.setProgress(value);
        valueView.setText(value + " " + filter.getUnit());
        seekBar.setKeyProgressIncrement(rangeGap);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Integer division snaps down to a multiple of the gap: progress 17 with gap 5
                // gives 15.
                int value = progress / rangeGap * rangeGap;
                valueView.setText(String.valueOf(value) + " " + filter.getUnit());

                // check which value is new
                int i=0;
                // If several items match, the last one wins; if none matches, the previous marked
                // item is kept.
                for (String compareValue : filter.getItems()) {
                    if (compareValue.equalsIgnoreCase(String.valueOf(value))) {
                        filter.setMarkedItem(i);
                    }
                    i++;
                }

                // The third argument is true only while the bar sits at its maximum.
                EventBus.getDefault().post(new FilterDetailEventBusObject(filter, false, DetailFilterRangeSlider.this.seekBar.getMax() == DetailFilterRangeSlider.this.seekBar.getProgress(), true));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }
}
