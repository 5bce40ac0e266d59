/*
 * RecyclerView that keeps a Bundle of per-row state alongside its own saved state and hands it to
 * RecyclerViewAdapterBase adapters through getItemState. Saving writes the rows still on screen,
 * stores the RecyclerView's own state under superState and returns the whole Bundle. Restoring
 * adopts that Bundle as the row state and passes the inner state back to the superclass.
 */
package com.callavel.android.reusablecomponents.recyclerview;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class StateSavingRecyclerView extends RecyclerView {
    private Bundle state = new Bundle();

    public StateSavingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            this.state = (Bundle) state;
            super.onRestoreInstanceState(this.state.getParcelable("superState"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        int visibleItemCount = getChildCount();
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof RecyclerViewAdapterBase) {
            // Only attached children are written here; rows recycled earlier already wrote theirs
            // in the adapter's onViewRecycled.
            for (int i = 0; i < visibleItemCount; i++) {
                View view = getChildAt(i);
                ViewHolder holder = getChildViewHolder(view);
                if (holder != null && ((RecyclerViewAdapterBase)adapter).shouldSaveState(holder.getAdapterPosition())) {
                    ((RecyclerViewAdapterBase)adapter).saveItemState(getItemState(holder.getItemViewType(), holder.getAdapterPosition()), view, holder.getAdapterPosition());
                }
            }
        }
        Parcelable superState = super.onSaveInstanceState();
        state.putParcelable("superState", superState);
        return state;
    }

    public Bundle getItemState(int viewType, int position) {
        // Keys join view type and position, so type 2 at position 7 uses 2_7, and different row
        // types at one position keep separate state.
        String viewTypeAndPosition = viewType + "_" + position;
        Bundle itemState = state.getBundle(viewTypeAndPosition);
        if (itemState == null) {
            itemState = new Bundle();
            state.putBundle(viewTypeAndPosition, itemState);
        }
        return itemState;
    }
}
