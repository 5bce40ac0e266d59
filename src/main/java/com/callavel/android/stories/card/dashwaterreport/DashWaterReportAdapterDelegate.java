package com.callavel.android.stories.card.dashwaterreport;

import android.content.Context;

import com.callavel.android.stories.card.dashteasersmall.DashTeaserSmallAdapterDelegate;

/**
 * Shows the water report card of the dashboard as the card's image. Its payload carries no
 * fields, so it is drawn as the small teaser is.
 */
public class DashWaterReportAdapterDelegate extends DashTeaserSmallAdapterDelegate {

    public DashWaterReportAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }
}
