/*
 * Binds PermissionModel entries to rows inflated from permission_item_view. onCreateViewHolder
 * inflates a row, looks up its icon and text views once and hands them to a PermissionViewHolder;
 * onBindViewHolder then fills those views from the model at the given position.
 */
package com.callavel.android.reusablecomponents.permission.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionViewHolder> {

    private List<PermissionModel> models;
    private Context               context;

    public PermissionAdapter(List<PermissionModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {
        PermissionModel item = models.get(position);
        // A null icon hides the icon view with GONE so the text takes its space. The else branch
        // must set VISIBLE again, because a recycled holder may have been hidden by an earlier
        // row.
        if (item.getIcon() == null) {
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setText(item.getIcon());
        }
        holder.textView.setText(item.getText());
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout rootView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.permission_item_view, parent, false);
        FontView iconView = rootView.findViewById(R.id.permission_item_fontview);
        TextView textView = rootView.findViewById(R.id.permission_item_textview);
        return new PermissionViewHolder(rootView, iconView, textView);
    }

    @Override
    public int getItemCount() {
        return 5;
    }
}
