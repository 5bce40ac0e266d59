/*
 * Subclass that injects services and wires views for MapCardView. The constructor swaps in its own
 * notifier, registers itself, and creates LocationService and MixPanelService. build then calls
 * onFinishInflate, which inflates map_card_view once and fires the notifier. onViewChanged then
 * assigns the map, click and font views, attaches the click listener, and finally calls initViews.
 */
package com.callavel.android.stories.card.map;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.servicelayer.location.LocationService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.google.android.gms.maps.MapView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapCardView_
    extends MapCardView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to a single pass even if onFinishInflate is called again.
     */
    private boolean mapCardInflated = false;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public MapCardView_(Context context) {
        super(context);
        initBeans_();
    }

    public static MapCardView build(Context context) {
        MapCardView_ instance = new MapCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void initBeans_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Services are set in the constructor, before any inflation, so locationService is ready
        // when onViewChanged calls initViews.
        super.locationService = LocationService_.create(getContext());
        mixPanelService = MixPanelService_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!mapCardInflated) {
            mapCardInflated = true;
            RelativeLayout.inflate(getContext(), R.layout.map_card_view, this);
            viewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        super.mapView = ((MapView) hasViews.internalFindViewById(R.id.map_card_map_view));
        CardView cardView = ((CardView) hasViews.internalFindViewById(R.id.map_card_view_layout));
        super.clickView = ((ImageView) hasViews.internalFindViewById(R.id.map_card_click_view));
        FontView fontView = ((FontView) hasViews.internalFindViewById(R.id.map_card_font_view));
        super.fontView2 = fontView;
        // Attaches the click listener only when the layout contains map_card_font_view.
        if (fontView!= null) {
            fontView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    // Forwards to MapCardView.onClick, which tracks the tap and starts the map
                    // list screen.
                    MapCardView_.this.onClick(view);
                }

            }
            );
        }
        // Called last so that fontView2 and the inherited view fields are assigned before
        // initViews uses fontView2.
        initViews();
    }
}
