package com.callavel.android.reusablecomponents.recyclerview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/**
 * Routes RecyclerView callbacks to the AdapterDelegate for a view type, and uses fallbackDelegate
 * when none is found.
 */
public class AdapterDelegatesManager <T, V extends View> {

    SparseArrayCompat<AdapterDelegate<T, V>> delegates = new SparseArrayCompat<>();
    private AdapterDelegate<T,V> fallbackDelegate;

    /**
     * Adds an {@link AdapterDelegate} with a unique view type integer.
     * If you are already using {@link AdapterDelegate}s with an int view type,
     * then you can just use {@link #addDelegate(AdapterDelegate, boolean)} to
     * disable the integer unique functionality and just enjoy being able to
     * put each view type logic into its own {@link AdapterDelegate}.
     *
     * @see #addDelegate(AdapterDelegate, boolean)
     */
    public AdapterDelegatesManager<T,V> addDelegate(@NonNull AdapterDelegate<T,V> delegate) {
        return addDelegate(delegate, false);
    }

    /**
     * Adds an AdapterDelegate and enables you to chose if the int viewType should be enforced to
     * be unique or not.
     *
     * @param delegate the {@link AdapterDelegate} for handling specific view types in a {@link RecyclerView}
     * @param allowReplacingDelegate pass true if we allow to replace an existing {@link AdapterDelegate} for this
     *                               ViewType, otherwise throws a {@link IllegalArgumentException}
     *                               indicating the wrong {@link AdapterDelegate} registered for a specific viewType.
     */
    public AdapterDelegatesManager<T,V> addDelegate(@NonNull AdapterDelegate<T,V> delegate, boolean allowReplacingDelegate) {
        // Fails fast with a named message instead of a later NullPointerException from
        // getViewType.
        Objects.requireNonNull(delegate, "AdapterDelegate is null!");

        int viewType = delegate.getViewType();
        // The fallback must keep a view type of its own, so no registered delegate may share it.
        if (fallbackDelegate != null && fallbackDelegate.getViewType() == viewType)
            throw new IllegalArgumentException("Conflict: the passed AdapterDelegate has the same ViewType integer (value = " + viewType +") as the fallback AdapterDelegate");

        // With allowReplacingDelegate false, a second delegate for the same view type is rejected.
        // With true, this check is skipped.
        if (!allowReplacingDelegate && delegates.get(viewType) != null) {
            throw new IllegalArgumentException("An AdapterDelegate is already registered for the viewType = "
                    + viewType
                    + ". Already registered AdapterDelegate is "
                    + delegates.get(viewType));
        }

        delegates.put(viewType, delegate);

        // Returns this so registrations can be chained.
        return this;
    }


    /**
     * items is the whole data source and position indexes into it. Delegates are asked in loop
     * order and the first whose matchesItem is true wins, so overlapping matchers depend on that
     * order. If none match, the fallback's type is used; without a fallback this throws.
     */
    public int getItemViewType(@NonNull T items, int position) {
        Objects.requireNonNull(items, "Items datasource is null!");

        int delegatesCount = delegates.size();
        for (int i = 0; i < delegatesCount; i++) {
            AdapterDelegate<T, V> delegate = delegates.valueAt(i);
            if (delegate.matchesItem(items, position)) {
                return delegate.getViewType();
            }
        }

        if (fallbackDelegate != null) {
            return fallbackDelegate.getViewType();
        }

        throw new IllegalArgumentException("No AdapterDelegate added that matches position=" + position + " in data source");
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        for (int i = 0; i < delegates.size(); i++) {
            int viewType = delegates.keyAt(i);
            delegates.get(viewType).onAttachedToRecyclerView(recyclerView);
        }
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        for (int i = 0; i < delegates.size(); i++) {
            int viewType = delegates.keyAt(i);
            delegates.get(viewType).onDetachedFromRecyclerView(recyclerView);
        }
    }

    public void onBindViewHolder(@NonNull T items, int position, int viewType, @NonNull V viewHolder) {
        AdapterDelegate<T, V> delegate = delegates.get(viewType);
        delegate.onBindViewHolder(items, position, viewHolder);
    }

    /**
     * An unknown view type falls back to fallbackDelegate. With neither, or when the delegate
     * returns a null view, this throws NullPointerException naming the type.
     */
    @NonNull
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterDelegate<T, V> delegate = delegates.get(viewType);
        if (delegate == null) {
            if (fallbackDelegate != null) {
                delegate = fallbackDelegate;
            } else {
                throw new NullPointerException("No AdapterDelegate added for ViewType " + viewType);
            }
        }

        V viewHolder = delegate.createViewHolder(parent);
        if (viewHolder == null) {
            throw new NullPointerException("ViewHolder returned from AdapterDelegate "
                    + delegate
                    + " for ViewType ="
                    + viewType
                    + " is null!");
        }

        return viewHolder;
    }

    /**
     * The cast to V is unchecked. With no delegate and no fallback, the save is skipped without
     * error.
     */
    public void saveViewState(Bundle instanceState, View view, int position, int viewType) {
        AdapterDelegate<T, V> delegate = delegates.get(viewType);
        if (delegate == null) {
            delegate = fallbackDelegate;
        }
        if (delegate == null) {
            return;
        }
        delegate.saveViewState(instanceState, (V)view, position);
    }

    public void restoreViewState(Bundle instanceState, View view, int position, int viewType) {
        AdapterDelegate<T, V> delegate = delegates.get(viewType);
        if (delegate == null) {
            delegate = fallbackDelegate;
        }
        if (delegate == null) {
            return;
        }
        // Because the cast is unchecked, a view of the wrong class only fails inside the delegate
        // as ClassCastException. Catching it leaves the view with its bound values instead of
        // crashing the restore.
        try {
            delegate.restoreViewState(instanceState, (V) view, position);
        } catch (ClassCastException e) {
            // just ignore it
        }
    }

    /**
     * False when there is neither a delegate nor a fallback for the type. Otherwise the delegate
     * decides by position alone.
     */
    public boolean isForViewType(int itemViewType, int position) {
        AdapterDelegate<T, V> delegate = delegates.get(itemViewType);
        if (delegate == null) {
            delegate = fallbackDelegate;
        }
        if (delegate == null) {
            return false;
        }
        return delegate.isForPosition(position);
    }
}
