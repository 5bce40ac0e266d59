/*
 * Row view that shows one DynamicFilter as a titled spinner whose first entry is the "all" option.
 * bind fills the spinner and restores the marked item. onItemSelected writes the choice back to
 * the same filter object and posts it on the default EventBus.
 */
package com.callavel.android.maplist.filter.detail;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.callavel.android.R;
import com.callavel.android.maplist.filter.detail.events.FilterDetailEventBusObject;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.stories.model.DynamicFilter;

import java.util.ArrayList;
import java.util.Arrays;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.filter_fragment_dropdown_item)
public class DetailFilterDropDownItem extends RelativeLayout implements AdapterView.OnItemSelectedListener {

    @ViewById
    Spinner spinner;

    @ViewById
    StyledTextView titleView;

    DynamicFilter filter;
    ArrayList<String> items;

    public DetailFilterDropDownItem(Context context) {
        super(context);
    }

    public void bind(DynamicFilter filter)
    {
        this.filter = filter;
        spinner.setOnItemSelectedListener(this);
        titleView.setText(filter.getName());
        // Spinner positions are offset by one from the filter's items: with items [A, B] the list
        // is [all, A, B], so marked item 1 (B) is position 2.
        items = new ArrayList<>(Arrays.asList(filter.getItems()));
        items.add(0, getResources().getString(R.string.filter_all));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // A marked item of -1 leaves the spinner on the "all" entry at position 0.
        if(filter.getMarkedItem() > -1)
        {
            spinner.setSelection(filter.getMarkedItem() + 1);
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 stores -1, meaning no item is marked, and the event carries a flag recording
        // whether that entry was chosen.
        filter.setMarkedItem(position-1);
        EventBus.getDefault().post(new FilterDetailEventBusObject(filter, false, position == 0, false));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
