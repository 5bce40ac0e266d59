/*
 * Builds a DiaryAdapter from a Context, copying it into the Activity field only when it is an
 * Activity, and then registers the delegates. With any other Context the Activity stays null.
 */
package com.callavel.android.diary;

import android.app.Activity;
import android.content.Context;

public final class DiaryAdapter_ extends DiaryAdapter {
	private Context context_;

	private DiaryAdapter_(Context context) {
		context_ = context;
		init_();
	}

	public static DiaryAdapter_ create(Context context) {
		return new DiaryAdapter_(context);
	}

	private void init_() {
		if (context_ instanceof Activity) {
			super.activity = ((Activity) context_);
		} else {
			String message = "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated";
		}
		// Called last so that the delegate is created with whatever Activity was assigned just
		// above.
		setupDelegates();
	}

}
