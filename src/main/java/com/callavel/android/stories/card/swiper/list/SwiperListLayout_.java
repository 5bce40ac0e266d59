/*
 * Builds a SwiperListLayout in code and supplies what its annotations ask for. The constructor
 * injects the user, tracking, diary and Volley services. create calls onFinishInflate, which
 * inflates swiper_layout once and fires the notifier so onViewChanged can look up the pager and
 * hook up the helper button. Swipe actions rely on these services and on viewPager, so instances
 * should come from create.
 */
package com.callavel.android.stories.card.swiper.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.servicelayer.diary.DiaryService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.servicelayer.user.UserService_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SwiperListLayout_ extends SwiperListLayout
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private boolean inflated = false;

    public SwiperListLayout_(Context context) {
        super(context);
        init();
    }

    public static SwiperListLayout create(Context context) {
        SwiperListLayout_ instance = new SwiperListLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // Makes this instance's notifier current while injecting, so the listener registration
        // lands on it, then puts back the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        injectDependencies();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Without these assignments, sendSwipeAction would have no user, diary or request service to
     * call.
     */
    private void injectDependencies() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.userService = UserService_.getInstance_(this.getContext());
        this.mixPanelService = MixPanelService_.getInstance_(getContext());
        this.diaryService = DiaryService_.getInstance(getContext());
        this.volleyRequests = VolleyRequests_.getInstance(getContext());
        ImageService_.getInstance(getContext());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Guarded by the inflated flag so a second call does not add the layout's children again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.swiper_layout, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

        FontView helperFontView = hasViews.internalFindViewById(R.id.unbox_helper_font_view);
        ImageView swiperImageView = hasViews.internalFindViewById(R.id.swiper_imageView);
        viewPager = hasViews.internalFindViewById(R.id.swiper_viewpager);

        View helper_button = hasViews.internalFindViewById(R.id.unbox_helper_button);
        // The button may be absent from the layout, so the click hook is added only when the
        // button is found. A tap opens the map list through openMapList.
        if (helper_button != null) {
            helper_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SwiperListLayout_.this.openMapList();
                }
            });
        }
    }
}
