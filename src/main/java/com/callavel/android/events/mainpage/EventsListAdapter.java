/*
 * Shows a list of stories in a RecyclerView by routing every row through one EventsAdapterDelegate
 * held in an AdapterDelegatesManager. Each position reports view type 6, and setUpDelegates
 * registers the delegate under that same type, so creating, binding, saving and restoring a row
 * all resolve to that delegate with the stories list and the position. setUpDelegates must run
 * before setDate, because setDate dereferences the delegate. The date is kept here and also pushed
 * into the delegate.
 */
package com.callavel.android.events.mainpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.AdapterDelegatesManager;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewAdapterBase;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewWrapper;
import com.callavel.android.stories.model.Story;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class EventsListAdapter extends RecyclerViewAdapterBase<Object, View> {
	/**
	 * Stays null until setStories is called, and getBodyItemCount then reports zero rows.
	 */
	private List<Story> stories;
	@RootContext
	Activity activity;
	EventsAdapterDelegate delegate;
	/**
	 * The manager is raw-typed, so every call on it is unchecked.
	 */
	private AdapterDelegatesManager delegatesManager = new AdapterDelegatesManager<>();
	/**
	 * When setUpDelegates runs straight after construction this field is still null, so the
	 * delegate gets its real date only through setDate.
	 */
	private Date date;

	// every row is rendered by the single events delegate
	@Override
	public int getBodyItemViewType(int position) {
		// RecyclerView passes this value to onCreateItemView, so it must equal the view type the
		// delegate is registered with in setUpDelegates.
		return 6;
	}

	@Override
	public int getBodyItemCount() {
		return stories != null ? stories.size() : 0;
	}

	/**
	 * Looks up the view type for the position, which is always 6 here, and binds that story into
	 * the holder's view.
	 */
	@Override
	protected void bindItem(RecyclerViewWrapper<View> holder, int position) {
		//noinspection unchecked
		delegatesManager.onBindViewHolder(stories, position, delegatesManager.getItemViewType(stories, position), holder.getView());
	}

	@Override
	protected View onCreateItemView(ViewGroup parent, int viewType) {
		// The raw manager returns Object, so the delegate's row view is cast back to View.
		return (View) delegatesManager.onCreateViewHolder(parent, viewType);
	}

	@Override
	protected void restoreItemState(Bundle savedInstanceState, View item, int position) {
		int viewType = delegatesManager.getItemViewType(stories, position);

		//noinspection unchecked
		delegatesManager.restoreViewState(savedInstanceState, item, position, viewType);
	}

	@Override
	protected void saveItemState(Bundle outState, View item, int position) {
		int viewType = delegatesManager.getItemViewType(stories, position);

		//noinspection unchecked
		delegatesManager.saveViewState(outState, item, position, viewType);
	}

	/**
	 * State is saved and restored for a position only when a registered delegate claims that
	 * position's view type.
	 */
	@Override
	protected boolean shouldSaveState(int position) {
		int viewType = delegatesManager.getItemViewType(stories, position);
		return delegatesManager.isForViewType(viewType, position);
	}

	@AfterInject
	public void setUpDelegates() {
		// The type passed here must match the one getBodyItemViewType returns, or rows would find
		// no delegate.
		delegate = new EventsAdapterDelegate(6, activity, date);
		delegatesManager.addDelegate(delegate);
	}

	public void setDate(Date date) {
		this.date = date;
		// Throws if setUpDelegates has not yet created the delegate.
		delegate.setDate(date);
	}

	public void setStories(List<Story> stories) {
		// The list is kept by reference. Callers call notifyDataSetChanged afterwards to redraw.
		this.stories = stories;
	}
}
