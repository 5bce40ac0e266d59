/*
 * Shows the profile screen as a one-column list of rows, each with a title, a subtitle and an icon
 * string. onResume rebuilds the rows from three things: the login state, whether a current
 * accommodation exists, and the chat flag. It then hands the rows to the adapter, and a touch
 * listener maps each row's position to an action. The fragment is on the default EventBus only
 * between onStart and onStop, so login changes and the sticky background bitmap reach it only
 * while it is started. A login change detaches and reattaches the fragment so that the rows are
 * built again.
 */
package com.callavel.android.profile;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.chat.mainpage.ChatMainPageFragment_;
import com.callavel.android.login.busevents.LoginChangedEvent;
import com.callavel.android.login.busevents.ShowLoginPageEvent;
import com.callavel.android.profile.userdata.UserDataViewFragment_;
import com.callavel.android.reusablecomponents.recyclerview.AutofitRecyclerView;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerItemClickListener;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewMarginDecorator;
import com.callavel.android.servicelayer.accommodation.AccommodationService;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.user.UserService;
import com.callavel.android.utils.ToolBarUtil;
import com.callavel.android.warmup.Background1Bitmap;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The profile_fragment layout supplies backgroundImage and recyclerView, which are bound by id
 * before initViews runs.
 */
@EFragment(R.layout.profile_fragment)
public class ProfileFragment extends Fragment {

    /**
     * Set on the list once in initViews; onResume swaps in a fresh row list on every resume.
     */
    @Bean
    ProfileFragmentAdapter adapter;

    /**
     * Rows last built by buildItems; their order fixes the positions that the click listener in
     * initViews switches on.
     */
    ArrayList<ProfileFragmentItemModel> items;

    @ViewById
    ImageView backgroundImage;

    @ViewById
    AutofitRecyclerView recyclerView;

    /**
     * Queried in buildItems on every resume; userService is asked again on each tap of the first
     * row.
     */
    @Bean
    AccommodationService accommodationService;
    @Bean
    MixPanelService mixPanelService;
    @Bean
    UserService userService;

    /**
     * Builds the rows in a fixed order: user data, accommodation, location permission, then a
     * fourth row only when MainActivity.chatEnabled is true. The first two rows change their texts
     * by state but keep the same icon. The list is replaced rather than appended to, so a call
     * after a state change leaves three or four rows and no stale ones.
     */
    private void buildItems() {

        ArrayList<ProfileFragmentItemModel> models = new ArrayList<ProfileFragmentItemModel>();

        if (userService.isLoggedIn()) {
            ProfileFragmentItemModel userData = new ProfileFragmentItemModel(this.getResources().getString(R.string.profile_data),
                    this.getResources().getString(R.string.profile_data_info),
                    this.getResources().getString(R.string.SGprofil));
            models.add(userData);
        } else {
            ProfileFragmentItemModel userData = new ProfileFragmentItemModel(this.getResources().getString(R.string.profile_data_unbox),
                    this.getResources().getString(R.string.profile_data_info_unbox),
                    this.getResources().getString(R.string.SGprofil));
            models.add(userData);
        }

        // A null current accommodation selects the _unbox title and info texts.
        if (accommodationService.findCurrentAccommodation() != null) {
            ProfileFragmentItemModel myAccommodation = new ProfileFragmentItemModel(this.getResources().getString(R.string.profile_accommodation),
                    this.getResources().getString(R.string.profile_accommodation_info),
                    this.getResources().getString(R.string.SGhome));
            models.add(myAccommodation);
        } else {
            ProfileFragmentItemModel myAccommodation = new ProfileFragmentItemModel(this.getResources().getString(R.string.profile_accommodation_unbox),
                    this.getResources().getString(R.string.profile_accommodation_info_unbox),
                    this.getResources().getString(R.string.SGhome));
            models.add(myAccommodation);
        }
        ProfileFragmentItemModel permissions = new ProfileFragmentItemModel(this.getResources().getString(R.string.profile_localeperm),
                this.getResources().getString(R.string.profile_localeperm_info),
                this.getResources().getString(R.string.SGmapFullPin));


        models.add(permissions);

        MainActivity activity = (MainActivity) getActivity();
        // With the flag false the list has three rows, so position 3 in the click listener is
        // never reached.
        if (MainActivity.chatEnabled) {

            ProfileFragmentItemModel ask = new ProfileFragmentItemModel(this.getResources().getString(R.string.profile_ask),
                    this.getResources().getString(R.string.profile_ask_info),
                    this.getResources().getString(R.string.SGinspiration));

            models.add(ask);

        }

        items = models;
    }

    /**
     * Runs once the views are bound, so recyclerView and backgroundImage are non-null here. No
     * rows are set here; onResume fills the adapter each time the fragment resumes.
     */
    @AfterViews
    public void initViews() {
        // A GridLayoutManager with one span lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerViewMarginDecorator(getActivity(),
                R.dimen.marginZero, R.dimen.marginVeryVerySmall));

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Positions follow the order in buildItems: 0 user data, 1 accommodation,
                        // 2 location settings, 3 chat. Reordering the rows there must be mirrored
                        // here.
                        switch (position) {
                            case 0:
                                // Checked again on tap rather than read from the row text, so a
                                // logged-out user gets the login page.
                                if (userService.isLoggedIn()) {
                                    UserDataViewFragment_ fragment = new UserDataViewFragment_();

                                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.content_frame, fragment);
                                    // Adding the transaction to the back stack lets back return to
                                    // this profile list.
                                    fragmentTransaction.addToBackStack("");
                                    fragmentTransaction.commit();
                                } else {
                                    // The login page is requested through the default bus instead
                                    // of being opened here.
                                    EventBus.getDefault().post(new ShowLoginPageEvent(true));
                                }
                                break;
                            case 1:
                                ((MainActivity) getActivity()).openAccommodationOrLogin();
                                break;
                            case 2:
                                // Sends the user to the system location source settings screen.
                                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                                break;
                            case 3:
                                ChatMainPageFragment_ fragment = new ChatMainPageFragment_();

                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.content_frame, fragment);
                                fragmentTransaction.addToBackStack("");
                                fragmentTransaction.commit();
                                break;
                            default:
                                break;
                        }
                    }
                })
        );

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(this.getResources().getString(R.string.menu_profile));
    }

    /**
     * No thread mode is given, so the event is delivered on the posting thread, and only while the
     * fragment is registered between onStart and onStop.
     */
    @Subscribe
    public void loginStateChanged(LoginChangedEvent event) {
        // Two transactions: detach and attach in one are merged by the fragment manager, so the
        // rows would not be rebuilt.
        getFragmentManager().beginTransaction().detach(this).commitNow();
        getFragmentManager().beginTransaction().attach(this).commitNow();
    }

    /**
     * Runs on every return to the screen. It logs a start event with profile as source, sets the
     * toolbar navigation, then rebuilds the rows. The whole list is refreshed because the adapter
     * gets a new list each time.
     */
    @Override
    public void onResume() {
        super.onResume();

        mixPanelService.trackEvent(MixPanelEventEnum.start,
                MixPanelSourceTypeEnum.profile, null, null);

        ToolBarUtil.setupToolbarNavigation((MainActivity) getActivity());
        buildItems();

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps both subscribers off the bus while
        // the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Being sticky, the latest Background1Bitmap posted before registration is delivered as soon
     * as register runs; MAIN mode keeps the ImageView update on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showBackground(Background1Bitmap event) {
        backgroundImage.setImageBitmap(event.getBitmap());
    }
}
