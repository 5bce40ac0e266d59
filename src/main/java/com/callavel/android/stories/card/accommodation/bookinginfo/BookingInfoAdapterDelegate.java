/*
 * Supplies the booking-info card of a story to a recycler view adapter. When position i is bound,
 * it reads that card's booking info from the story and passes both to the layout, which then fills
 * or collapses itself. No view state is saved or restored.
 */
package com.callavel.android.stories.card.accommodation.bookinginfo;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.model.Story;

public class BookingInfoAdapterDelegate extends BasicAdapterDelegate<Story, BookingInfoLayout> {

	public BookingInfoAdapterDelegate(int layoutRes, Context context) {
		super(layoutRes, context);
	}

	@Override
	public void onBindViewHolder(@NonNull Story story, int i, @NonNull BookingInfoLayout adapterLayout) {
		// Index i must be a valid card index in the story. A null model is passed on, and it makes
		// the layout collapse to zero height.
		BookingInfoModel bookingInfoModel = story.getCards().get(i).getcJson().getBookingInfo();
		adapterLayout.bind(story, bookingInfoModel);
	}

	@NonNull
	@Override
	public BookingInfoLayout createViewHolder(ViewGroup viewGroup) {
		return BookingInfoLayout_.create(context);
	}

	@Override
	public boolean isForPosition(int i) {
		return true;
	}

	@Override
	public void saveViewState(Bundle bundle, BookingInfoLayout bookingInfoLayout, int i) {
		// Do nothing
	}

	@Override
	public void restoreViewState(Bundle bundle, BookingInfoLayout bookingInfoLayout, int i) {
		// Do nothing
	}

}
