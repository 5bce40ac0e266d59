/*
 * Binds a simple action row. The icon and title come from the item data Triple, and the icon's
 * gone state comes from whether the ViewHolder is selected. Neither variable is observable, so
 * only setItem, setItemData and invalidateAll mark bits in mDirtyFlags and request a rebind;
 * executeBindings then updates only the views those bits cover.
 */
package com.callavel.android.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callavel.android.uis.SimpleActionsRecyclerAdapter;

import kotlin.Triple;

public class AaSimpleActionItemBindingImpl extends AaSimpleActionItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AaSimpleActionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped by binding tag: 0 root, 1 icon, 2 title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AaSimpleActionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, since nothing is registered for field changes.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.icon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        // setRootTag links the root view to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is in the 0x5 and 0x6 masks, so it alone refreshes both the icon state and
            // the title.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 and 3 are the ids setItemData and setItem notify.
        if (1 == variableId) {
            setItemData((Triple<Drawable, String, SimpleActionsRecyclerAdapter.Listener>) variable);
        }
        else if (3 == variableId) {
            setItem((SimpleActionsRecyclerAdapter.ViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots, no field change can ever require a rebind.
        return false;
    }

    @Override
    public void setItemData(@Nullable Triple<Drawable, String, SimpleActionsRecyclerAdapter.Listener> ItemData) {
        // Sets bit 0x2, so the next pass re-reads the drawable and the title.
        this.mItemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable SimpleActionsRecyclerAdapter.ViewHolder Item) {
        // Sets bit 0x1, so the next pass re-checks the selection state.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock lets a setter that runs during the pass set bits for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDataTitle = null;
        boolean notItemSelected = false;
        kotlin.Triple<android.graphics.drawable.Drawable, java.lang.String, com.callavel.android.uis.SimpleActionsRecyclerAdapter.Listener> ItemData = mItemData;
        com.callavel.android.uis.SimpleActionsRecyclerAdapter.ViewHolder Item = mItem;
        android.graphics.drawable.Drawable itemDataDrawable = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Worked case: a null item counts as not selected, so notItemSelected is true. A
            // selected item gives false.
            if ((dirtyFlags & 0x5L) != 0) {

                    // read !(Item.isSelected())
                    notItemSelected = !(Item != null ? Item.isSelected() : false);
                if((dirtyFlags & 0x5L) != 0) {
                    if(notItemSelected) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            }

            if ((dirtyFlags & 0x6L) != 0) {

                // A null Triple leaves both values null, which clears the icon and the title.
                if (ItemData != null) {
                    // read ItemData.component1()
                    itemDataDrawable = ItemData.component1();
                    // read ItemData.component2()
                    itemDataTitle = ItemData.component2();
                }
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, itemDataDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemDataTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Receives true when the item is absent or not selected. What setGone does with that
            // value is decided in BindingLibKt.
            com.callavel.android.uis.BindingLibKt.setGone(this.icon, notItemSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): ItemData
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): !(Item.isSelected()) is false
        flag 4 (0x10L): !(Item.isSelected()) is true
    flag mapping end*/
}
