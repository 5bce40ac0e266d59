package com.callavel.android;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.callavel.android.diary.DiaryFragment_;
import com.callavel.android.login.LoginDialogFragment_;
import com.callavel.android.login.busevents.ShowLoginPageEvent;
import com.callavel.android.profile.ProfileFragment_;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.webview.CallavelWebViewActivity_;
import com.callavel.android.servicelayer.accommodation.AccommodationService;
import com.callavel.android.servicelayer.dao.Accommodation;
import com.callavel.android.servicelayer.location.LocationService;
import com.callavel.android.servicelayer.remoteconfig.RemoteConfigService;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelViewEnum;
import com.callavel.android.servicelayer.user.UserService;
import com.callavel.android.stories.card.nextdiary.entry.NextDiaryEntryOpenEvent;
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_;
import com.callavel.android.searchcategories.SearchCategoriesFragment_;
import com.callavel.android.typeahead.TypeAheadActivity_;
import com.facebook.FacebookSdk;
import com.google.android.material.navigation.NavigationView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens: a toolbar over content_frame, inside a drawer whose footer has the
 * imprint and privacy policy buttons and the app version. Subclasses put their fragment into
 * content_frame with showFragment. The `_` subclasses assign the services and the drawer views
 * before and during onCreate.
 */
@EActivity
public class MainActivity extends AppCompatActivity {

    /**
     * Whether the profile offers the chat; read from the remote config key "chat" in onCreate.
     */
    public static boolean chatEnabled;

    @Bean
    protected MixPanelService mixPanelService;
    @Bean
    protected LocationService locationService;
    @Bean
    protected UserService userService;
    @Bean
    protected AccommodationService accommodationService;
    @Bean
    protected RemoteConfigService remoteConfigService;

    @ViewById(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @ViewById(R.id.nav_view)
    public NavigationView navigationView;
    @ViewById(R.id.nav_imprint_button)
    public AppCompatButton primaryButton;
    @ViewById(R.id.nav_privacy_policy_button)
    public AppCompatButton secondaryButton;
    /**
     * The same two buttons under the names some `_` subclasses bind them to.
     */
    public AppCompatButton imprintButton;
    public AppCompatButton privacyPolicyButton;
    @ViewById(R.id.nav_version_text)
    public StyledTextView versionText;

    public Toolbar toolbar;
    public ActionBarDrawerToggle drawerToggle;

    /**
     * When false, the drawer toggle is not synced after creation or a configuration change, so a
     * navigation icon set by the screen stays.
     */
    private boolean navSyncEnabled = true;

    /**
     * Posted to close the current screen (e.g. by StoryDetailsFragment's toolbar navigation).
     */
    public static class FinishActivityEvent {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The `_` subclass binds drawerLayout and the footer views when the content is set.
        setContentView(R.layout.main_activity);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Set through the action bar, the label counts as a title of the screen's own, so the
        // activity's title passed on after onCreate no longer overwrites the one a screen sets.
        getSupportActionBar().setTitle(getTitle());

        // The drawer indicator is off by default: screens show the up arrow and set their own
        // navigation listener. The dashboard turns the indicator on (ToolBarUtil).
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        navigationView.setNavigationItemSelectedListener(item -> {
            drawerLayout.closeDrawers();
            if (item.getItemId() == R.id.nav_profile) {
                showFragment(new ProfileFragment_(), true);
            } else if (item.getItemId() == R.id.nav_diary) {
                showFragment(new DiaryFragment_(), true);
            } else if (item.getItemId() == R.id.nav_search_categories) {
                showFragment(new SearchCategoriesFragment_(), true);
            }
            return true;
        });

        chatEnabled = remoteConfigService.getRemoteConfig().getBoolean("chat");

        locationService.setupLocationServices();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (navSyncEnabled) {
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (navSyncEnabled) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so a FinishActivityEvent closes the visible screen only.
        EventBus.getDefault().register(this);
        locationService.startClient();
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationService.resumeLocationUpdates();
    }

    @Override
    protected void onPause() {
        locationService.stopUpdatesIfConnected();
        super.onPause();
    }

    @Override
    protected void onStop() {
        locationService.stopClient();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        locationService.onActivityResult(requestCode, resultCode, data);
        // The login dialog's Facebook button starts the Facebook login from this activity, so its
        // result is handed on to the dialog, whose callback manager takes it.
        Fragment login = getSupportFragmentManager().findFragmentByTag("LoginDialogFragment");
        if (FacebookSdk.isFacebookRequestCode(requestCode) && login != null) {
            login.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        locationService.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setNavSyncEnabled(boolean navSyncEnabled) {
        this.navSyncEnabled = navSyncEnabled;
    }

    /**
     * Puts the fragment into content_frame, tagged with its class name (screens look their
     * fragment up by it).
     */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFinishActivity(FinishActivityEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLoginPage(ShowLoginPageEvent event) {
        new LoginDialogFragment_().show(getSupportFragmentManager(), "LoginDialogFragment");
    }

    /**
     * The next-diary card: an entry opens its story, the card itself the diary.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openNextDiaryEntry(NextDiaryEntryOpenEvent event) {
        if (event.getDiaryEntry() != null) {
            StoryDetailsActivity_.intent(this).storyId(event.getDiaryEntry().getStoryId()).start();
        } else {
            showFragment(new DiaryFragment_(), true);
        }
    }

    /**
     * Opens the story of the current accommodation, or the login when there is none.
     */
    public void openAccommodationOrLogin() {
        Accommodation accommodation = accommodationService.findCurrentAccommodation();
        if (accommodation != null) {
            StoryDetailsActivity_.intent(this).storyId(accommodation.getStoryId()).start();
        } else {
            EventBus.getDefault().post(new ShowLoginPageEvent());
        }
    }

    public void openSearch() {
        startActivity(new Intent(this, TypeAheadActivity_.class));
    }

    @Click(R.id.nav_imprint_button)
    protected void onImprintClicked() {
        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.hamburger, MixPanelViewEnum.imprintBtn, null);
        CallavelWebViewActivity_.intent(this)
                .url(getString(R.string.imprint_url))
                .title(getString(R.string.imprint_title))
                .start();
    }

    @Click(R.id.nav_privacy_policy_button)
    protected void onPrivacyPolicyClicked() {
        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.hamburger, MixPanelViewEnum.privacyPolicyBtn, null);
        CallavelWebViewActivity_.intent(this)
                .url(getString(R.string.privacy_policy_url))
                .title(getString(R.string.privacy_policy_title))
                .start();
    }

    /**
     * Shows the installed version in the drawer footer, when the layout has one.
     */
    protected void showAppVersion() {
        if (versionText == null) {
            return;
        }
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionText.setText(getString(R.string.nav_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            versionText.setText("");
        }
    }
}
