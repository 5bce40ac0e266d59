/*
 * Subclasses DiaryFragment to do its wiring: injecting the app and services, restoring and saving
 * the mode and selected title, and binding views once the layout exists. onCreate injects and
 * restores state. onViewCreated fires the view notifier, which calls onViewChanged to look up
 * views, attach the helper click and then run setupViews. onDestroyView clears every view
 * reference.
 */
package com.callavel.android.diary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.CallavelApp_;
import com.callavel.android.R;
import com.callavel.android.servicelayer.diary.DiaryService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiaryFragment_ extends DiaryFragment implements HasViews, OnViewChangedListener {

	private View rootView;
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	/**
	 * Registers this fragment on whichever notifier is current, which onCreate has swapped to this
	 * instance's own notifier.
	 */
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = CallavelApp_.getInstance();
		diaryService = DiaryService_.getInstance(getActivity());
		mixPanelService = MixPanelService_.getInstance_(getActivity());
		restoreSavedInstanceState_(savedInstanceState);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		// These keys must match those written in onSaveInstanceState.
		displayingList = savedInstanceState.getBoolean("isDisplayingList");
		currentPagerTitle = savedInstanceState.getString("currentPagerTitleString");
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		View view = rootView;
		// Returns null before onCreateView or after onDestroyView, so view lookups then yield
		// null.
		if (view == null) {
			return null;
		}
		return (T) view.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap makes registration in init_ go to this fragment's notifier; the previous
		// notifier is put back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Falls back to inflating the diary layout, since the base Fragment returns null here when
		// no layout is given to it.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.diary_fragment, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
		// Cleared so that the destroyed view hierarchy is not kept alive by these fields.
		tabLayout = null;
		viewPager = null;
		backgroundImage = null;
		helperFontView = null;
		helperTextView = null;
		helperButton = null;
		helperLayout = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isDisplayingList", displayingList);
		outState.putString("currentPagerTitleString", currentPagerTitle);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		tabLayout = hasViews.internalFindViewById(R.id.diary_fragment_tablayout);
		viewPager = hasViews.internalFindViewById(R.id.diary_fragment_viewpager);
		backgroundImage = hasViews.internalFindViewById(R.id.diary_fragment_background_image_view);
		helperFontView = hasViews.internalFindViewById(R.id.unbox_helper_font_view);
		helperTextView = hasViews.internalFindViewById(R.id.unbox_helper_text_view);
		helperButton = hasViews.internalFindViewById(R.id.unbox_helper_button);
		helperLayout = hasViews.internalFindViewById(R.id.unbox_helper);
		View view_unbox_button = helperButton;
		if(view_unbox_button != null) {
			view_unbox_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onHelperClick();
				}
			});
		}
		// Runs last, after every view field is assigned, since setupViews uses them all.
		setupViews();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This is what calls onViewChanged and so setupViews once the view exists.
		viewChangedNotifier.notifyViewChanged(this);
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DiaryFragment> {

		@Override
		public DiaryFragment build() {
			DiaryFragment_ fragment_ = new DiaryFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}

}
