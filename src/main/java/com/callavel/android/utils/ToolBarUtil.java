package com.callavel.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.mikepenz.actionitembadge.library.utils.BadgeStyle;

public class ToolBarUtil {

    public static BadgeStyle createBadgeStyle(Context context) {
        return new BadgeStyle(BadgeStyle.Style.DEFAULT,
                R.layout.menu_badge,
                context.getResources().getColor(R.color.primaryDark),
                context.getResources().getColor(R.color.primaryDark),
                context.getResources().getColor(R.color.bright));
    }

    public static void setOpaqueToolbar(final MainActivity activity) {
        // 255 is fully opaque for both the status bar and the toolbar.
        applyToolbarColor(activity, 255);
    }

    /**
     * overrideAlpha, from 0 (transparent) to 255 (opaque), replaces the alpha of both the status
     * bar and toolbar colours. Elevation is set to 8 on Lollipop and later whatever the alpha.
     */
    public static void applyToolbarColor(final MainActivity activity, final int overrideAlpha) {
        StatusBarUtil.setStatusBarColor(activity.getWindow(), activity.getResources().getColor(R.color.wlPrimaryDark), overrideAlpha);

        ViewGroup toolbar = activity.toolbar;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            toolbar.setElevation(8.0F);
        int primaryColor = activity.getResources().getColor(R.color.wlPrimary);
        toolbar.setBackgroundColor(Color.argb(overrideAlpha,
                Color.red(primaryColor),
                Color.green(primaryColor),
                Color.blue(primaryColor)));
    }

    public static void makeToolbarTransparent(MainActivity activity) {
        // Alpha 0 hides the status bar colour; toolbar elevation is left as it was.
        StatusBarUtil.setStatusBarColor(activity.getWindow(), activity.getResources().getColor(R.color.wlPrimaryDark), 0);
        ViewGroup toolbar = activity.toolbar;
        toolbar.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
    }

    public static void setupToolbarNavigation(final MainActivity activity) {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        activity.drawerToggle.setDrawerIndicatorEnabled(true);
        activity.drawerToggle.syncState();
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Updates the toolbar if there is an overlapping story header under it.
     * <p>
     * The toolbar slowly becomes opaque and shows the title, as the story header
     * gets scrolled up.
     *
     * @param offset How much the story header is offsetted at the moment.
     * @return The new alpha amount. Can be used to set the alpha level of other views too.
     */
    public static int updateToolbarOnScroll(final int offset, final String storyTitle, final String storyCategory, final MainActivity activity) {
        final Toolbar toolbar = activity.toolbar;

        // 1. Calculate the appropriate alpha value from the given parameters.
        final int absOffset = (int) (-1 * offset);
        final float headerViewHeight = activity.getResources().getDimension(R.dimen.two_card_height_units);
        // Full opacity is reached after scrolling 60% of the header height. With a 300px header
        // the factor is 180, and offset -90 gives 0.5, so alpha is 128.
        final double offsetToPercentageFactor = headerViewHeight * 0.6;

        final float overrideAlphaPercentage = (float) (absOffset / offsetToPercentageFactor);

        // 2. Get the original background of the toolbar and apply the new alpha value.
        toolbar.setBackgroundColor(activity.getResources().getColor(R.color.wlPrimary));
        final Drawable background = toolbar.getBackground();
        int overrideAlpha = Math.round(overrideAlphaPercentage * 255.0F);
        // Only the upper clamp runs before the title check. Negative values already fall below the
        // 200 threshold, so clamping them later does not change the branch.
        if (overrideAlpha > 255) {
            overrideAlpha = 255;
        }

        // 3. if the toolbar is above the threshold, make the title visible.
        if (overrideAlpha > 200) {
            if (storyTitle != null) {
                toolbar.setTitle(storyTitle);
            }
            toolbar.setSubtitle(storyCategory);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                toolbar.setElevation(8.0F);
        }
        // 4. Otherwise, make it invisible again.
        else {
            toolbar.setTitle("");
            toolbar.setSubtitle("");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                toolbar.setElevation(0.0F);
        }

        if (overrideAlpha < 0) {
            overrideAlpha = 0;
        }

        background.setAlpha(overrideAlpha);
        toolbar.setBackground(background);

        // The status bar takes the same alpha so both fade together. The returned value lets
        // callers fade other views in step.
        StatusBarUtil.setStatusBarColor(activity.getWindow(), activity.getResources().getColor(R.color.wlPrimaryDark), overrideAlpha);

        return overrideAlpha;
    }
}
