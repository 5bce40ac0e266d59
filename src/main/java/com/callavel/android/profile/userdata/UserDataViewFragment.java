/*
 * Shows the signed-in user's data as a single-column list over a background image. setupViews runs
 * once the views exist and sets up the list and the title. Each onResume rebuilds the rows from
 * the user service and hands them to the adapter. Between onStart and onStop the fragment listens
 * on the event bus for a sticky background bitmap.
 */
package com.callavel.android.profile.userdata;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.reusablecomponents.recyclerview.AutofitRecyclerView;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewMarginDecorator;
import com.callavel.android.servicelayer.dao.User;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.user.UserService;
import com.callavel.android.utils.ToolBarUtil;
import com.callavel.android.warmup.Background1Bitmap;

import java.util.ArrayList;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.profile_fragment)
public class UserDataViewFragment extends Fragment
{

    @ViewById
    AutofitRecyclerView recyclerView;
    @ViewById
    ImageView backgroundImageView;
    @Bean
    UserDataViewAdapter adapter;
    @Bean
    MixPanelService mixPanelService;
    @Bean
    UserService userService;
    ArrayList<UserDataFragmentItemModel> items;

    /**
     * Builds the row list for the current user, label from string resources and value from the
     * user; salutation and country rows are left out when that field is null.
     */
    private void loadItems()
    {

        // The user is dereferenced without a check, so getUser must return a user here.
        User u = userService.getUser();

        ArrayList<UserDataFragmentItemModel> tempItems = new ArrayList<UserDataFragmentItemModel>();
        if(u.getSalutation()!=null)
        {
            String gender = getResources().getString(R.string.profile_user_salutation_m);
            // The match ignores case, so "MS" or "Ms" gives the female label; any other non-null
            // value, such as "mr" or "dr", gives the male label.
            if(u.getSalutation().equalsIgnoreCase("ms"))
                gender = getResources().getString(R.string.profile_user_salutation_f);

            tempItems.add(new UserDataFragmentItemModel(getResources().getString(R.string
                    .profile_user_salutation), gender));
        }
        tempItems.add(new UserDataFragmentItemModel(getResources().getString(R.string.profile_user_prename), u
                .getFirstName()));
        tempItems.add(new UserDataFragmentItemModel(getResources().getString(R.string.profile_user_lastname), u
                .getLastName()));
        tempItems.add(new UserDataFragmentItemModel(getResources().getString(R.string.profile_user_mail), u
                .getEmail()));
        tempItems.add(new UserDataFragmentItemModel(getResources().getString(R.string.profile_user_street), u
                .getStreet()));
        tempItems.add(new UserDataFragmentItemModel(getResources().getString(R.string.profile_user_zip), u
        .getZipCode()));
        tempItems.add(new UserDataFragmentItemModel(getResources().getString(R.string.profile_user_city), u
                .getCity()));
        if(u.getCountry()!=null) {
            // A Locale with an empty language and the country code turns, for example, "DE" into
            // "Germany" under an English default locale; an unknown code comes back as the code
            // itself.
            Locale locIndia = new Locale("", u.getCountry());
            tempItems.add(new UserDataFragmentItemModel(getResources().getString(R.string.profile_user_country), locIndia.getDisplayCountry()));
        }

        // The list is replaced as a whole instead of changed in place, so the adapter gets a fresh
        // list on each call.
        items = tempItems;
    }

    @AfterViews
    public void setupViews()
    {
        // One span makes the grid a plain one-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(
                new RecyclerViewMarginDecorator(
                        getActivity(),
                        R.dimen.marginZero,
                        R.dimen.marginVeryVerySmall));

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.profile_user_headline));
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // tracking
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.profile, null, null);
        // Casts to MainActivity, so this fragment works only inside that activity.
        ToolBarUtil.setupToolbarNavigation(((MainActivity) getActivity()));

        // Reloading on each resume means changes made on another screen show up when the user
        // returns.
        loadItems();

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Being sticky means the last posted background is delivered at once on register, even if it
     * was posted before this fragment started; MAIN keeps the view update on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showBackground(Background1Bitmap image)
    {
        backgroundImageView.setImageBitmap(image.getBitmap());
    }


    @Override
    public void onStart()
    {
        super.onStart();
        // Registration is tied to onStart and onStop, so events are never delivered to a stopped
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
