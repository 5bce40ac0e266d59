/*
 * Snow report dashboard card that opens the snow report screen when tapped. bind only attaches the
 * click handler. openReport records a tap event and then starts the activity. The generated
 * SnowReportCardView_ subclass injects the service and the clickable area.
 */
package com.callavel.android.stories.card.snowreport;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.callavel.android.R;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelViewEnum;
import com.callavel.android.snowreport.SnowReportActivity_;
import com.callavel.android.stories.card.Card;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.snow_report_card_view)
public class SnowReportCardView extends FrameLayout {

    @Bean
    MixPanelService mixPanelService;

    @ViewById
    ViewGroup clickableArea;

    public SnowReportCardView(Context context) {
        super(context);
    }

    /**
     * The event is tracked before the activity starts.
     */
    private void openReport(View v) {
        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.dashboard,
                MixPanelViewEnum.dashSnowReportCard, null);


        // Explicit intent with no extras, so the snow report screen opens with its own defaults.
        Intent intent = new Intent(getContext(), SnowReportActivity_.class);
        getContext().startActivity(intent);

    }


    /**
     * The card and model arguments are not read. Binding only sets the click listener on the
     * view's clickable area.
     */
    public void bind(Card card, SnowReportCardModel snowReportCardModel) {

        clickableArea.setOnClickListener(this::openReport);
    }
}
