/*
 * Supplies a RecyclerView adapter for a list of diary entries. Every body row has the entry view
 * type, and creating, binding, saving and restoring each row are all passed to an
 * AdapterDelegatesManager. setupDelegates registers the single entry delegate with the injected
 * Activity, so it must run after that Activity is set and before any row is created. setEntries
 * only swaps the list reference, so callers must notify the adapter themselves.
 */
package com.callavel.android.diary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.diary.delegate.DiaryEntryAdapterDelegate;
import com.callavel.android.diary.model.DiaryModel;
import com.callavel.android.reusablecomponents.recyclerview.AdapterDelegatesManager;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewAdapterBase;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewWrapper;
import com.callavel.android.servicelayer.dao.DiaryEntry;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class DiaryAdapter extends RecyclerViewAdapterBase<Object, View> {

	@RootContext
	Activity activity;

	private AdapterDelegatesManager delegatesManager = new AdapterDelegatesManager();
	/**
	 * Held by reference and not copied; a null list counts as zero rows.
	 */
	private List<DiaryEntry> entries;

	@Override
	public int getBodyItemCount() {
		return entries != null ? entries.size() : 0;
	}

	@Override
	public int getBodyItemViewType(int position) {
		return DiaryModel.DiaryViewType.entry.getValue();
	}

	@Override
	protected void bindItem(RecyclerViewWrapper<View> holder, int position) {
		// The view type comes from the manager for this entry and position, not from
		// getBodyItemViewType, so the manager alone decides which delegate binds the row.
		delegatesManager.onBindViewHolder(entries, position, delegatesManager.getItemViewType(entries, position), holder.getView());
	}

	@Override
	protected View onCreateItemView(ViewGroup parent, int viewType) {
		return  delegatesManager.onCreateViewHolder(parent, viewType);
	}

	@Override
	protected void restoreItemState(Bundle state, View item, int position) {
		int itemViewType = delegatesManager.getItemViewType(entries, position);
		delegatesManager.restoreViewState(state, item, position, itemViewType);
	}

	@Override
	protected void saveItemState(Bundle outState, View item, int position) {
		int itemViewType = delegatesManager.getItemViewType(entries, position);
		delegatesManager.saveViewState(outState, item, position, itemViewType);
	}

	/**
	 * Only rows whose type the manager claims for this position take part in state saving and
	 * restoring.
	 */
	@Override
	protected boolean shouldSaveState(int position) {
		int viewType = delegatesManager.getItemViewType(entries, position);
		return delegatesManager.isForViewType(viewType, position);
	}

	/**
	 * Runs after injection, so the delegate receives the Activity field as it stands then, which
	 * may be null.
	 */
	@AfterInject
	public void setupDelegates() {
		delegatesManager.addDelegate(new DiaryEntryAdapterDelegate(DiaryModel.DiaryViewType.entry.getValue(), activity));
	}

	/**
	 * No notify call happens here; DiaryListFragment calls notifyDataSetChanged after each change.
	 */
	public void setEntries(List<DiaryEntry> entries) {
		this.entries = entries;
	}

}
