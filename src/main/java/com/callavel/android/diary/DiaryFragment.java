/*
 * Shows the diary as a tabbed ViewPager: a favourites page holding every entry, then one page per
 * relative-date label. Each page is either a list fragment or a hybrid map fragment, depending on
 * displayingList. refreshPages reloads entries from DiaryService, groups them by label and
 * rebuilds the pager; it runs on setup, on entry-change and plan-finish events, and when the menu
 * switches modes. Page fragments are cached per title and reused across rebuilds, and
 * currentPagerTitle carries the selected tab across rebuilds and saved state. With no active
 * entries, the pager is hidden and a helper that opens search is shown instead.
 */
package com.callavel.android.diary;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callavel.android.CallavelApp;
import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.diary.hybrid.DiaryHybridMapFragment;
import com.callavel.android.diary.hybrid.DiaryHybridMapFragment_;
import com.callavel.android.diary.plan.events.DiaryPlanFinishEvent;
import com.callavel.android.reusablecomponents.PhontIconDrawable;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.servicelayer.diary.DiaryService;
import com.callavel.android.servicelayer.diary.events.DiaryEntryChangeEvent;
import com.callavel.android.servicelayer.diary.events.DiarySyncEvent;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.utils.TimeUtil;
import com.callavel.android.utils.ToolBarUtil;
import com.callavel.android.warmup.Background1Bitmap;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.diary_fragment)
public class DiaryFragment extends Fragment{

    @App
    CallavelApp app;

    @ViewById(R.id.diary_fragment_background_image_view)
    ImageView backgroundImage;

    @ViewById
    AppCompatButton helperButton;

    @ViewById
    FontView helperFontView;

    @ViewById
    StyledTextView helperTextView;

    @ViewById
    LinearLayout helperLayout;

    @Bean
    DiaryService diaryService;

    @Bean
    MixPanelService mixPanelService;

    @ViewById(R.id.diary_fragment_viewpager)
    ViewPager viewPager;

    @ViewById(R.id.diary_fragment_tablayout)
    TabLayout tabLayout;

    /**
     * Title of the selected tab; used to select the same tab again after each rebuild.
     */
    @InstanceState
    String currentPagerTitle;

    /**
     * True shows list pages, false shows hybrid map pages; restored from saved state.
     */
    @InstanceState
    boolean displayingList = true;

    /**
     * Every entry returned by the service, including those without a date; it backs the favourites
     * page.
     */
    ArrayList<DiaryEntry> allEntries = new ArrayList<>();

    /**
     * Page fragments cached by tab title so that a rebuild reuses the same instance for a title.
     * Entries for titles that no longer appear are kept.
     */
    Map<String,DiaryHybridMapFragment> hybridFragments= new HashMap<>();
    Map<String,DiaryListFragment> listFragments= new HashMap<>();

    /**
     * A LinkedHashMap so that tabs follow the order in which each date label is first met while
     * grouping.
     */
    LinkedHashMap<String,ArrayList<DiaryEntry>> entriesByDate=new LinkedHashMap<>();

    private void hideViews(){
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
    }

    private void hideHelper(){
        helperLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the pager with hybrid pages. The favourites page comes first at index 0, then one
     * page per date label from index 1. The tab whose title matches currentPagerTitle is selected,
     * or index 0 if none matches; for example, labels "Today","Tomorrow" with the title "Tomorrow"
     * select index 2.
     */
    private void populateHybridPages(ArrayList<DiaryEntry> allEntries,LinkedHashMap<String,ArrayList<DiaryEntry>> entriesByDate){

        ViewPagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();

        // Pages are cleared before anything is added so that the fragment and title lists stay the
        // same length and in step.
        adapter.clearPages();

        //Make favourites diaryHybridMapFragment

        DiaryHybridMapFragment diaryHybridMapFragment;
        if (hybridFragments.containsKey(getString(R.string.diary_favored))){

            diaryHybridMapFragment=hybridFragments.get(getString(R.string.diary_favored));
        }else {

            diaryHybridMapFragment = new DiaryHybridMapFragment_();
            hybridFragments.put(getString(R.string.diary_favored), diaryHybridMapFragment);
        }

        diaryHybridMapFragment.setEntries(allEntries);
        hybridFragments.put(getString(R.string.diary_favored),diaryHybridMapFragment);

        adapter.addPage(diaryHybridMapFragment, getString(R.string.diary_favored));

        int i=1;
        int selection=0;

        for (String key:entriesByDate.keySet()){

            if (key.equals(currentPagerTitle)) selection=i;

            DiaryHybridMapFragment hybridFragment;
            if (hybridFragments.containsKey(key)){

                hybridFragment=hybridFragments.get(key);
            }else{

                hybridFragment=new DiaryHybridMapFragment_();
                hybridFragments.put(key,hybridFragment);
            }

            // Hybrid pages receive the group list itself, while list pages below receive a copy.
            hybridFragment.setEntries(entriesByDate.get(key));
            hybridFragments.put(key,hybridFragment);

            //Make hybridFragment with key as title
            adapter.addPage(hybridFragment, key);

            i++;
        }

        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(selection);
    }

    /**
     * Same layout and selection rule as populateHybridPages, but with list fragments from the list
     * cache.
     */
    private void populateListPages(ArrayList<DiaryEntry> allEntries,LinkedHashMap<String,ArrayList<DiaryEntry>> entriesByDate){

        ViewPagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();

        adapter.clearPages();

        //Make favourites diaryListFragment

        DiaryListFragment diaryListFragment;
        if (listFragments.containsKey(getString(R.string.diary_favored))){

            diaryListFragment=listFragments.get(getString(R.string.diary_favored));
        }else {

            diaryListFragment = new DiaryListFragment_();
            listFragments.put(getString(R.string.diary_favored), diaryListFragment);
        }

        diaryListFragment.setEntries(allEntries);
        adapter.addPage(diaryListFragment, getString(R.string.diary_favored));

        String message = "ADDED LIST FRAGMENT N:"+diaryListFragment+" title: "+getString(R.string.diary_favored)+ " with "+allEntries.size()+" entries";

        int i=1;
        int selection=0;
        for(String key:entriesByDate.keySet()){

            DiaryListFragment listFragment;
            if (key.equals(currentPagerTitle)) selection=i;

            if (listFragments.containsKey(key)){

                listFragment=listFragments.get(key);
            }else {

                listFragment=new DiaryListFragment_();
                listFragments.put(key,listFragment);
            }

            // A copy, so the fragment's list does not change when entriesByDate is rebuilt on the
            // next refresh.
            listFragment.setEntries(new ArrayList<DiaryEntry>(entriesByDate.get(key)));

            String pageMessage = "ADDED LIST FRAGMENT N:"+listFragment+" title: "+key+ " with "+entriesByDate.get(key).size()+" entries";

            adapter.addPage(listFragment, key);
            i++;
        }

        adapter.notifyDataSetChanged();
        // Called after notifyDataSetChanged so that the selected index refers to the new page set.
        viewPager.setCurrentItem(selection);
    }

    private void showViews() {
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
    }

    private  void showHelper(){
        helperLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the main thread because it changes view visibility and rebuilds the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void diaryEntriesChanged (DiaryEntryChangeEvent event) {

        // Makes onPrepareOptionsMenu run again, so the mode toggles hide or show with the new
        // entry count.
        getActivity().invalidateOptionsMenu();

        if (diaryService.countActiveEntries() == 0) {

            showHelper();
            hideViews();

        }else{

            hideHelper();
            showViews();
            refreshPages();
        }
    }

    /**
     * Builds a fresh grouping on each call. Entries with a date go under the label TimeUtil gives
     * for that date, and entries without one appear only on the favourites page. Each group and
     * the full list are then sorted by DiaryEntry's own ordering. The pages are rebuilt in the
     * current mode, and UpdateChildFragment makes each list page refresh its adapter. This
     * requires the pager adapter to be set, as setupViews does.
     */
    public void refreshPages(){

        entriesByDate = new LinkedHashMap<>();

        ViewPagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();

        allEntries = diaryService.getEntryDates(false);

        // Make date Maps
        for (DiaryEntry entry: allEntries){

            if (entry.getDate() != null) {

                String dateName = TimeUtil.getRelativeTimeSpan(getContext(), entry.getDate());

                if (entriesByDate.containsKey(dateName)) {
                    entriesByDate.get(dateName).add(entry);
                } else {

                    ArrayList<DiaryEntry> entryList = new ArrayList<>();
                    entryList.add(entry);

                    entriesByDate.put(dateName, entryList);
                }
            }
        }

        //Sort
        for (ArrayList<DiaryEntry> entryList:entriesByDate.values()){

             Collections.sort(entryList);
        }

        Collections.sort(allEntries);

        if (displayingList) {
            populateListPages(allEntries,entriesByDate);
        }else{
            populateHybridPages(allEntries,entriesByDate);
        }

        adapter.notifyDataSetChanged();

        // DiaryListFragment instances registered between onStart and onStop receive this and call
        // notifyDataSetChanged.
        EventBus.getDefault().post(new UpdateChildFragment());
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Set before super.onCreate so the host asks this fragment for menu items.
        setHasOptionsMenu(true);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Cleared before inflating so that items added earlier by other menu owners don't remain
        // beside the diary items.
        menu.clear();
        inflater.inflate(R.menu.diary_menu, menu);
    }

    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Each menu item sets the mode, rebuilds the pages in that mode and refreshes the menu so the
     * other toggle is shown; the switch is also tracked.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.diaryHybridMenuItem:

                    displayingList = true;
                    mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.diarySwitchList, null, null );
                    refreshPages();
                    getActivity().supportInvalidateOptionsMenu();

                return true;

            case R.id.diaryListMenuItem:

                displayingList = false;
                mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.diarySwitchMap, null, null );
                refreshPages();
                getActivity().supportInvalidateOptionsMenu();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets icons on both toggles. With no active entries, both are hidden; otherwise only the one
     * that matches displayingList is shown: the list item while showing lists, the hybrid item
     * while showing maps.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem listItem = menu.findItem(R.id.diaryListMenuItem);

        if(listItem != null) {
            listItem.setIcon(PhontIconDrawable.inflate(app, R.xml.menu_diary_list_icon));
        }

        MenuItem mapItem = menu.findItem(R.id.diaryHybridMenuItem);

        if(mapItem != null) {
            mapItem.setIcon(PhontIconDrawable.inflate(app, R.xml.menu_diary_hybrid_icon));
        }

        if (listItem != null && mapItem != null) {

            if (diaryService.countActiveEntries() == 0) {

                listItem.setVisible(false);
                mapItem.setVisible(false);

            } else {

                if (displayingList) {

                    mapItem.setVisible(false);
                    listItem.setVisible(true);

                } else {

                    mapItem.setVisible(true);
                    listItem.setVisible(false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.diary, null, null );

        ToolBarUtil.makeToolbarTransparent((MainActivity)getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration lasts until onDestroyView, while onStart can run many times before that.
        // EventBus throws if a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Click
    void onHelperClick(){
        ((MainActivity)getActivity()).openSearch();
    }

    @AfterViews
    public void setupViews() {
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.menu_diary);

        helperButton.setText(R.string.diary_button_unbox);
        helperTextView.setText(R.string.diary_fav_text_unbox);
        helperFontView.setText(R.string.SGdiary);

        if(diaryService.countActiveEntries() > 0) {

            hideHelper();
            showViews();

        } else {

            showHelper();
            hideViews();
        }

        // The adapter must be set before refreshPages, because the populate methods cast
        // viewPager.getAdapter() and call methods on it.
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Stores the page title so that rebuilds and saved state keep this tab. It then gives
            // the page's fragment its entries again from the current grouping: the full list at
            // index 0, the group for the page's title otherwise.
            @Override
            public void onPageSelected(final int position) {

                currentPagerTitle = String.valueOf(((ViewPagerAdapter)viewPager.getAdapter()).getPageTitle(position));

                if (displayingList) {

                    DiaryListFragment tabFragment = listFragments.get(currentPagerTitle);

                    if (position > 0) {
                        tabFragment.setEntries(entriesByDate.get(((ViewPagerAdapter) viewPager.getAdapter()).getPageTitle(position)));

                    } else {

                        tabFragment.setEntries(allEntries);
                    }

                    String message = "SELECTED LIST FRAGMENT N:"+tabFragment+" title: "+viewPager.getAdapter().getPageTitle(position)+ " with "+tabFragment.entries.size()+" entries";
                }else{

                    DiaryHybridMapFragment tabFragment = hybridFragments.get(currentPagerTitle);

                    if (position > 0) {
                        tabFragment.setEntries(entriesByDate.get(viewPager.getAdapter().getPageTitle(position)));
                    } else {

                        tabFragment.setEntries(allEntries);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Tabs take their labels from getPageTitle, so they follow the titles added in the
        // populate methods.
        tabLayout.setupWithViewPager(viewPager);

        refreshPages();

        // Posted after the pages are built; any handler's result arrives back here through the
        // entry-change event.
        EventBus.getDefault().post(new DiarySyncEvent());
    }

    /**
     * A planned entry: the pages are rebuilt with its date tab selected (the favourites tab when
     * the plan was removed).
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void entryPlanned(DiaryPlanFinishEvent event) {
        // Removed at once so that this sticky event is not delivered again when the fragment next
        // registers.
        EventBus.getDefault().removeStickyEvent(event);
        DiaryEntry entry = event.getChangedEntry();
        // Uses the same TimeUtil label as the grouping in refreshPages, so it matches a tab key
        // whenever the entry has a date.
        currentPagerTitle = entry.getDate() != null ? TimeUtil.getRelativeTimeSpan(getContext(), entry.getDate()) : getString(R.string.diary_favored);
        refreshPages();
    }

    /**
     * Sticky, so a bitmap posted before registration is still applied when the fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showBackground(Background1Bitmap bitmap) {
        backgroundImage.setImageBitmap(bitmap.getBitmap());
    }


    /**
     * Keeps two parallel lists in which index i holds a page fragment and its tab title; addPage
     * and clearPages keep them the same length.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addPage(Fragment diaryListFragment, String title) {
            fragments.add(diaryListFragment);
            titles.add(title);
        }

        public void clearPages(){
            fragments.clear();
            titles.clear();

        }
        /**
         * POSITION_NONE makes ViewPager drop and re-fetch every page on notifyDataSetChanged, so a
         * rebuilt page list replaces the old one even when fragments are reused.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }
}
