/*
 * Base binding for one row of the simple actions list. It holds the row's icon and title views,
 * plus two bindable variables: the row's SimpleActionsRecyclerAdapter.ViewHolder and a Triple of
 * drawable, title and listener. The static inflate methods build the row from
 * R.layout.aa_simple_action_item.
 */
package com.callavel.android.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callavel.android.R;
import com.callavel.android.uis.SimpleActionsRecyclerAdapter;

import kotlin.Triple;

public abstract class AaSimpleActionItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Read through isSelected to decide whether the icon is shown.
   */
  @Bindable
  protected SimpleActionsRecyclerAdapter.ViewHolder mItem;

  /**
   * The first component supplies the icon drawable and the second the title text.
   */
  @Bindable
  protected Triple<Drawable, String, SimpleActionsRecyclerAdapter.Listener> mItemData;

  protected AaSimpleActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  @Nullable
  public SimpleActionsRecyclerAdapter.ViewHolder getItem() {
    return mItem;
  }

  @Nullable
  public Triple<Drawable, String, SimpleActionsRecyclerAdapter.Listener> getItemData() {
    return mItemData;
  }

  public abstract void setItemData(
      @Nullable Triple<Drawable, String, SimpleActionsRecyclerAdapter.Listener> itemData);

  public abstract void setItem(@Nullable SimpleActionsRecyclerAdapter.ViewHolder item);

  /**
   * Uses the app-wide default binding component from DataBindingUtil.
   */
  @NonNull
  public static AaSimpleActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AaSimpleActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and returns the binding built for it. attachToRoot
    // decides whether the row is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.aa_simple_action_item, root, attachToRoot, bindingComponent);
  }
}
