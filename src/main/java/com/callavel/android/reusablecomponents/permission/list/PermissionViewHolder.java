/*
 * Holds a permission row's icon and text views, found once when the row is created, so binding a
 * recycled row only sets their content.
 */
package com.callavel.android.reusablecomponents.permission.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.reusablecomponents.font.FontView;

public class PermissionViewHolder extends RecyclerView.ViewHolder {
    public FontView iconView;
    public TextView textView;

    public PermissionViewHolder(View view, FontView iconView, TextView textView) {
        super(view);
        this.iconView = iconView;
        this.textView = textView;
    }
}
