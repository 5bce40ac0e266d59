/*
 * Shows one accommodation news item, its title and message, in a dialog without a title bar. The
 * caller passes the item in with setItemModel before showing, the model is kept as instance state
 * across recreation, and populateViews fills the two text views once they are bound.
 */
package com.callavel.android.stories.card.accommodation.news;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.stories.card.accommodation.news.item.AccNewsItemModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.acc_news_dialog)
public class AccNewsDialogFragment extends DialogFragment {

    @ViewById
    StyledTextView titleView;

    @ViewById
    StyledTextView messageView;

    @InstanceState
    AccNewsItemModel itemModel;

    @AfterViews
    void populateViews() {
        // itemModel must be set or restored before the views are bound, or these calls fail on
        // null.
        titleView.setText(itemModel.getTitle());
        messageView.setText(itemModel.getMessage());
    }

    public void setItemModel(AccNewsItemModel itemModel) {
        this.itemModel = itemModel;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog's content is added, which is why the default
        // title bar is removed here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


}
