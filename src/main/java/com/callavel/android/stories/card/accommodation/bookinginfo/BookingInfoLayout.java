/*
 * Fills one booking card from two sources: the dates and guest counts come from the accommodation
 * record the service finds for the story, while the meal and check-in/out texts come from the
 * booking info model. bind stores the story and model, then populateViews either writes the views
 * or collapses the card when either source is missing. Views and the service are injected by the
 * generated subclass, so instances must come from its create factory.
 */
package com.callavel.android.stories.card.accommodation.bookinginfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.accommodation.AccommodationService;
import com.callavel.android.servicelayer.dao.Accommodation;
import com.callavel.android.stories.model.Story;
import com.callavel.android.utils.CardUtil;
import com.callavel.android.utils.TextUtil;
import com.callavel.android.utils.TimeUtil;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.booking_info)
public class BookingInfoLayout extends LinearLayout {

	/**
	 * View fields stay null until the generated subclass has inflated the layout and looked them
	 * up by id.
	 */
	@ViewById LinearLayout cardContainer;
	@ViewById StyledTextView nightsTextView;
	@ViewById StyledTextView fromDayTextView;
	@ViewById StyledTextView fromMonthTextView;
	@ViewById StyledTextView toDayTextView;
	@ViewById StyledTextView toMonthTextView;
	@ViewById StyledTextView breakfastTextView;
	@ViewById StyledTextView restaurantTextView;
	@ViewById StyledTextView peopleTextView;
	@ViewById FontView peopleFontView;
	@ViewById StyledTextView checkinTextView;
	@ViewById StyledTextView checkoutTextView;

	/**
	 * Assigned in the generated subclass constructor, before any bind call can happen.
	 */
	@Bean AccommodationService accommodationService;

	Context context;
	/**
	 * Set by bind and read only by populateViews.
	 */
	Story story;
	BookingInfoModel bookingInfoModel;

	public BookingInfoLayout(Context context) {
		super(context);
		this.context = context;
	}

	private void populateViews() {
		// story must be non-null here, since getStoryId is called on it before any check.
		Accommodation accommodation = accommodationService.findAccommodationByStoryId(story.getStoryId());
		if (accommodation != null && story != null) {
			if (bookingInfoModel != null) {
				CardUtil.setHeightFromResource(context, cardContainer, R.dimen.one_card_height_unit);
				cardContainer.setPadding
					((int) context.getResources().getDimension(R.dimen.padding),
					(int) context.getResources().getDimension(R.dimen.paddingSmall),
					(int) context.getResources().getDimension(R.dimen.padding), 0);

				fromDayTextView.setText(TimeUtil.getDayOfMonth(accommodation.getArrival()));
				fromMonthTextView.setText(TimeUtil.getMonthName(accommodation.getArrival()));
				toDayTextView.setText(TimeUtil.getDayOfMonth(accommodation.getDeparture()));
				toMonthTextView.setText(TimeUtil.getMonthName(accommodation.getDeparture()));

				// The night count is the days between arrival and departure. More than one uses
				// the plural string, while one and zero use the singular, so 3 gives "3 " plus the
				// nights text and 1 gives "1 " plus the night text.
				int daysBetween = TimeUtil.daysBetween(accommodation.getArrival(), accommodation.getDeparture());

				if (daysBetween > 1) {
					nightsTextView.setText(daysBetween + " " + context.getResources().getString(R.string.booking_nights));
				} else {
					nightsTextView.setText(daysBetween + " " + context.getResources().getString(R.string.booking_night));
				}

				// Guests are adults plus the size of the children list. At six or more the summary
				// font drops from 60sp to 30sp, for example 2 adults and 4 children give 6 and
				// 30sp.
				int totalPeople = accommodation.getAdults() + accommodation.getChildrenList().size();
				if (totalPeople >= 6) {
					peopleFontView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
				} else {
					peopleFontView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
				}

				peopleTextView.setText(TextUtil.formatPersonCount(context, accommodation.getAdults(), accommodation.getChildrenList()));
				peopleFontView.setText(TextUtil.buildGuestSummary(context, accommodation.getAdults(), accommodation.getChildrenList()));

				// Each optional line shows its label, a space and the value. It is hidden with
				// GONE when the value is null or empty, so no blank row remains and a rebind does
				// not keep an earlier line.
				if (!TextUtils.isEmpty(bookingInfoModel.getAccbreakfast())) {
					breakfastTextView.setText(context.getString(R.string.booking_breakfast) + " " + bookingInfoModel.getAccbreakfast());
					breakfastTextView.setVisibility(VISIBLE);
				} else {
					breakfastTextView.setVisibility(GONE);
				}

				if (!TextUtils.isEmpty(bookingInfoModel.getAccdinner())) {
					restaurantTextView.setText(context.getString(R.string.booking_dinner) + " " + bookingInfoModel.getAccdinner());
					restaurantTextView.setVisibility(VISIBLE);
				} else {
					restaurantTextView.setVisibility(GONE);
				}

				if (!TextUtils.isEmpty(bookingInfoModel.getAcccheckin())) {
					checkinTextView.setText(context.getString(R.string.booking_checkin) + " " + bookingInfoModel.getAcccheckin());
					checkinTextView.setVisibility(VISIBLE);
				} else {
					checkinTextView.setVisibility(GONE);
				}

				if (!TextUtils.isEmpty(bookingInfoModel.getAcccheckout())) {
					checkoutTextView.setText(context.getString(R.string.booking_checkout) + " " + bookingInfoModel.getAcccheckout());
					checkoutTextView.setVisibility(VISIBLE);
				} else {
					checkoutTextView.setVisibility(GONE);
				}
			} else {
				// There is no booking info model for this card, so the card collapses to zero
				// height.
				CardUtil.setFullWidthHeight(cardContainer, 0);
			}
		} else {
			// No accommodation record was found for the story, so the card collapses as well.
			CardUtil.setFullWidthHeight(cardContainer, 0);
		}
	}

	public void bind(Story story, BookingInfoModel bookingInfoModel) {
		this.story = story;
		this.bookingInfoModel = bookingInfoModel;

		populateViews();
	}

}
