/*
 * Shows one two-sided table row. The left side shows a title, or a glyph when the title is empty,
 * and the right side shows a value, or another glyph when the value is empty. bind does all the
 * work from a StoryTableRowModel. StoryListTableRowView_ sets the four view fields, so bind may
 * only be called after that.
 */
package com.callavel.android.stories.card.storytablerow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.utils.ScaleGloballyUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_table_row)
public class StoryListTableRowView extends LinearLayout {

    @ViewById
    StyledTextView titleView;

    @ViewById
    FontView keyIconView;

    @ViewById
    StyledTextView valueView;

    @ViewById
    FontView iconView;

    public StoryListTableRowView(Context context) {
        super(context);
    }

    /**
     * On each side, text takes priority over the icon. An empty or null string (per
     * TextUtils.isEmpty) falls through to the icon, and if both are empty, both views on that side
     * end up GONE.
     */
    public void bind(StoryTableRowModel tableRowModel){
        if (!TextUtils.isEmpty(tableRowModel.getTitle())) {
            titleView.setText(tableRowModel.getTitle());
            titleView.setVisibility(VISIBLE);
            // Only visibility changes here, so a recycled row keeps the previous glyph text and
            // color in the hidden key icon.
            keyIconView.setVisibility(GONE);
        } else {
            titleView.setVisibility(GONE);
            if (!TextUtils.isEmpty(tableRowModel.getKeyIcon())) {
                keyIconView.setVisibility(VISIBLE);
                // The key icon is a hex code point. "E8B5" becomes the HTML character reference
                // "&#xe8b5" before going through fromHtml.
                keyIconView.setText(ScaleGloballyUtil.fromHtml("&#x" + tableRowModel.getKeyIcon().toLowerCase()));
                // Color.parseColor takes strings such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on one it cannot parse. An empty color falls back to
                // the blackBg resource.
                if (!TextUtils.isEmpty(tableRowModel.getKeyIconColor())) {
                    keyIconView.setTextColor(Color.parseColor(tableRowModel.getKeyIconColor()));
                } else {
                    keyIconView.setTextColor(getResources().getColor(R.color.blackBg));
                }
            } else {
                keyIconView.setVisibility(GONE);
            }
        }

        if (!TextUtils.isEmpty(tableRowModel.getValue())) {
            valueView.setText(tableRowModel.getValue());
            valueView.setVisibility(VISIBLE);
            iconView.setVisibility(GONE);
        } else {
            valueView.setVisibility(GONE);

            if (!TextUtils.isEmpty(tableRowModel.getIcon())) {
                iconView.setVisibility(VISIBLE);
                // Same hex-to-character-reference step as the key icon, so "F101" becomes
                // "&#xf101".
                iconView.setText(ScaleGloballyUtil.fromHtml("&#x" + tableRowModel.getIcon().toLowerCase()));
                if (!TextUtils.isEmpty(tableRowModel.getIconColor())) {
                    iconView.setTextColor(Color.parseColor(tableRowModel.getIconColor()));
                } else {
                    iconView.setTextColor(getResources().getColor(R.color.blackBg));
                }
            } else {
                iconView.setVisibility(GONE);
            }
        }
    }
}
