/*
 * Shows the search page: a two-column grid of category cells over a background image, plus a
 * toolbar text field that opens the type-ahead screen when tapped. Categories come from the saved
 * instance state or, failing that, from a request started in onCreate, and later from sticky
 * EventBus events that update the adapter. SearchCategoriesFragment_ assigns the injected fields
 * before onCreate and calls setupViews once the layout exists, so the adapter is ready before
 * onStart registers for events. Event delivery and the toolbar search field are tied to the
 * onStart/onStop pair.
 */
package com.callavel.android.searchcategories;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.categories.CategoryWsResponseModel;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.PhontIconDrawable;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.typeahead.TypeAheadActivity_;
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

@EFragment(R.layout.search_categories_fragment)
public class SearchCategoriesFragment extends Fragment {

    @Bean
    VolleyRequests volleyRequests;

    @Bean
    MixPanelService mixPanelService;

    @ViewById
    RecyclerView recyclerView;

    @ViewById
    ImageView backgroundImageView;

    private SearchCategoriesAdapter adapter;

    private ArrayList<CategoryWsModel> categories;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation there is no bundle, so categories stays null and the request below
        // runs.
        if (savedInstanceState != null) {
            categories = savedInstanceState.getParcelableArrayList("categories");
        }

        // A restored but empty list is treated like no list and triggers a fresh request.
        if(categories == null || categories.isEmpty()){
            volleyRequests.getCategories();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @AfterViews
    public void setupViews(){
        // categories may still be null here; the adapter then reports zero rows until
        // receiveCategories supplies a list.
        adapter = new SearchCategoriesAdapter(getActivity(), categories);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.search, null, null);
        // Casts the host to MainActivity, as the toolbar helpers below also do, so this fragment
        // only works inside that activity.
        ToolBarUtil.setupToolbarNavigation((MainActivity) getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering makes EventBus deliver any sticky CategoryWsResponseModel or
        // Background1Bitmap at once, on the main thread.
        EventBus.getDefault().register(this);
        showToolbarSearch();
    }

    private void hideToolbarSearch(){
        //search toolbar
        EditText editText = ((MainActivity) getActivity()).toolbar.findViewById(R.id.toolbarEditText);
        editText.setVisibility(View.GONE);
    }

    private void showToolbarSearch(){
        //search toolbar
        EditText editText = ((MainActivity) getActivity()).toolbar.findViewById(R.id.toolbarEditText);
        editText.setVisibility(View.VISIBLE);
        editText.setHintTextColor(getResources().getColor(R.color.bright));
        editText.setKeyListener(null); // to disable keyboard
        editText.setFocusable(false); // the edittext acts only as a button

        //set drawable phonticon
        Drawable phonticonDrawable = PhontIconDrawable.inflate(getContext(), R.xml.edittext_search_icon);
        editText.setCompoundDrawablesWithIntrinsicBounds(phonticonDrawable, null, null, null);

        //open the type-ahead search
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TypeAheadActivity_.class);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering pairs with onStart so no event reaches the fragment while it is stopped;
        // sticky events are delivered again on the next onStart.
        EventBus.getDefault().unregister(this);
        hideToolbarSearch();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveCategories(CategoryWsResponseModel response) {
        // Null or empty responses are ignored, so an existing list is never cleared by one.
        if(response != null && response.getCategories() != null && !response.getCategories().isEmpty()) {

            // A redelivered sticky event with an equal list, for example after every onStart,
            // skips the rebind.
            if(response.getCategories().equals(adapter.getCategories())){
                return;
            }
            this.categories = response.getCategories();
            adapter.setCategories(response.getCategories());
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky=true,threadMode = ThreadMode.MAIN)
    public void showBackground(Background1Bitmap backgroundBitmap){
        backgroundImageView.setImageBitmap(backgroundBitmap.getBitmap());
    }
}
