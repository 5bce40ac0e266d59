/*
 * Shows ListDialogItemModel rows in a title-less dialog and reports the user's pick through the
 * default EventBus. Once views are bound, setupViews gives the recycler view a vertical layout
 * manager, passes listItems to the adapter and adds a touch listener that maps a tapped position
 * back to its model. A tap posts a sticky ListDialogChooseItemEvent with that model's refPosition
 * and dismisses the dialog, while the close button only dismisses it. Between onStart and onStop
 * the fragment is registered on the bus and shows any Background1Bitmap it receives in its image
 * view.
 */
package com.callavel.android.reusablecomponents.listdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.listdialog.events.ListDialogChooseItemEvent;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerItemClickListener;
import com.callavel.android.warmup.Background1Bitmap;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.listdialog_fragment)
public class ListDialogFragment extends DialogFragment {

    @ViewById(R.id.listdialog_fragment_recyclerview)
    RecyclerView recyclerView;
    @ViewById(R.id.listdialog_fragment_imageview)
    ImageView imageView;

    @Bean
    ListDialogAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * Restored from the saved state on recreation, and the click handler indexes it by adapter
     * position, so it must be the same list, in the same order, that the adapter holds.
     */
    @InstanceState
    ArrayList<ListDialogItemModel> listItems;

    private void dismissDialog() {
        ListDialogFragment.this.dismiss();
    }

    @Click(R.id.listdialog_fragment_close_fontview)
    void onCloseClicked() {
        dismissDialog();
    }

    @AfterViews
    void setupViews() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        adapter.setItems(listItems);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ListDialogItemModel model = ListDialogFragment.this.listItems.get(position);
                int refPosition = model.getRefPosition();
                // Sticky, so a subscriber that registers after the dialog has closed still gets
                // the choice.
                EventBus.getDefault().postSticky(new ListDialogChooseItemEvent(refPosition));
                dismissDialog();
            }
        }));
        adapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Being sticky, the last posted bitmap arrives as soon as onStart registers, and MAIN keeps
     * the image view update on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showBackground(Background1Bitmap image) {
        imageView.setImageBitmap(image.getBitmap());
    }

}
