/*
 * Generated subclass that completes the layout. The constructor installs the service while its own
 * notifier is the active one and registers itself as listener. onFinishInflate then inflates the
 * card layout once and asks the notifier to assign each view field by id. create runs both steps,
 * so a layout made by it is ready for bind.
 */
package com.callavel.android.stories.card.accommodation.bookinginfo;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;
import com.callavel.android.servicelayer.accommodation.AccommodationService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookingInfoLayout_ extends BookingInfoLayout
		implements HasViews, OnViewChangedListener {

	/**
	 * Guards against inflating twice if onFinishInflate is called again.
	 */
	private boolean injected = false;
	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	public BookingInfoLayout_(Context context) {
		super(context);
		init_();
	}

	public static BookingInfoLayout create(Context context) {
		BookingInfoLayout_ instance = new BookingInfoLayout_(context);
		instance.onFinishInflate();
		return instance;
	}

	private void init_() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.
				replaceNotifier(notifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		accommodationService = AccommodationService_.getInstance(getContext());
		OnViewChangedNotifier.
				replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	@Override
	public void onFinishInflate() {
		if (!injected) {
			injected = true;
			// Inflates into this LinearLayout as parent, then notifies, which runs onViewChanged
			// on this instance.
			inflate(getContext(), R.layout.booking_info, this);
			notifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each field gets the view with the matching id in the inflated layout. An id absent from
		// that layout leaves its field null.
		cardContainer = hasViews.internalFindViewById(R.id.booking_info_linear_layout);
		nightsTextView = hasViews.internalFindViewById(R.id.booking_info_nights_textview);
		fromDayTextView = hasViews.internalFindViewById(R.id.booking_info_from_day_textview);
		fromMonthTextView = hasViews.internalFindViewById(R.id.booking_info_from_month_textview);
		toDayTextView = hasViews.internalFindViewById(R.id.booking_info_to_day_textview);
		toMonthTextView = hasViews.internalFindViewById(R.id.booking_info_to_month_textview);
		breakfastTextView = hasViews.internalFindViewById(R.id.booking_info_breakfast_textview);
		restaurantTextView = hasViews.internalFindViewById(R.id.booking_info_restaurant_textview);
		peopleTextView = hasViews.internalFindViewById(R.id.booking_info_people_textview);
		peopleFontView = hasViews.internalFindViewById(R.id.booking_info_people_fontview);
		checkinTextView = hasViews.internalFindViewById(R.id.booking_info_checkin_textview);
		checkoutTextView = hasViews.internalFindViewById(R.id.booking_info_checkout_textview);
	}

}
