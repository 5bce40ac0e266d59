/*
 * Shows a story as a single-column list of cards and ties its scroll position to the toolbar and
 * status bar. After the view is built, the story is parsed from a JSON asset when setAssetPath was
 * called; otherwise any story restored from saved state is kept, and subclasses are told the
 * outcome through onStoryLoaded or onStoryMissing. While started, the fragment listens on the
 * default EventBus: scrolling posts a top-cell query whose TopCellPosition answers drive the
 * toolbar, and a hiking map request captures the window before opening the full-screen map, which
 * can ask for that capture back. Fields marked @InstanceState survive recreation; assetPath does
 * not.
 */
package com.callavel.android.stories.containers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.rest.volley.DateDeserializer;
import com.callavel.android.rest.volley.StringDeserializer;
import com.callavel.android.rest.volley.VolleyConfig;
import com.callavel.android.reusablecomponents.maps.FullScreenMapActivity_;
import com.callavel.android.stories.card.accommodation.news.AccNewsDialogFragment_;
import com.callavel.android.stories.card.accommodation.news.event.AccNewsChooseEvent;
import com.callavel.android.stories.card.storytourandpoimap.OpenHikingMapDetail;
import com.callavel.android.stories.card.storytourandpoimap.RetrieveScreenShot;
import com.callavel.android.stories.card.storytourandpoimap.ScreenShot;
import com.callavel.android.stories.card.storytourandpoimap.TakeScreenShot;
import com.callavel.android.stories.model.Story;
import com.callavel.android.stories.model.WSStoryResponseModel;
import com.callavel.android.stories.service.StoryCardCleaner;
import com.callavel.android.stories.toolbareffects.GetTopCellPosition;
import com.callavel.android.stories.toolbareffects.TopCellPosition;
import com.callavel.android.utils.ToolBarUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.io.IOUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.story_abstract_fragment)
public class AbstractStoryFragment extends Fragment {
    /**
     * Created in onCreate and set on the RecyclerView in setupRecyclerView, so it exists before
     * the view is built.
     */
    public AbstractStoryAdapter adapter;

    @Bean
    public StoryCardCleaner storyCardCleaner;

    @Bean
    public GetTopCellPosition topCellPosition;

    /**
     * Last top-cell position reported for this story, handed to ToolBarUtil for the toolbar
     * update.
     */
    @InstanceState
    public int latestHeaderPosition;

    @InstanceState
    public String storyId;

    @InstanceState
    public String toolBarSubtitle;

    @InstanceState
    public String toolBarTitle;

    /**
     * Either restored from saved state or replaced by the asset story in loadStoryFromAssets.
     */
    @InstanceState
    public Story story;

    @ViewById(R.id.recycler_view)
    public RecyclerView recyclerView;

    @ViewById
    public ImageView backgroundImageView;

    private String assetPath;

    /**
     * Must be called before the view is built, because loadStoryFromAssets reads it once at that
     * point; it is not part of the saved instance state.
     */
    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    /**
     * Alpha returned by the last toolbar update; passed to the full-screen map and attached to
     * screenshot replies.
     */
    @InstanceState
    public int statusBarAlpha;

    // Gson for assets
    private Gson gson;

    @AfterViews
    public void loadStoryFromAssets() {
        // Loads the story from a json asset, if one is set
        InputStream is = null;
        // Stays null when there is no asset path or reading fails, which leaves the current story
        // as it was.
        String assetBodyString = null;

        if(assetPath != null) {
            try {
                is = getView().getContext().getAssets().open(assetPath);
                assetBodyString = IOUtils.toString(new InputStreamReader(is, "UTF-8"));
            }
            catch(IOException e){}
            finally { IOUtils.closeQuietly(is); }
        }

        // Numbers, dates and strings are parsed by the app's own deserializers from the Volley
        // setup instead of Gson's defaults.
        if(assetBodyString != null) {
            VolleyConfig.CallavelNumberDeserializer numberDeserializer = new VolleyConfig.CallavelNumberDeserializer();

            com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
            builder.registerTypeAdapter(Date.class, new DateDeserializer());
            builder.registerTypeAdapter(double.class, numberDeserializer);
            builder.registerTypeAdapter(int.class, numberDeserializer);
            builder.registerTypeAdapter(long.class, numberDeserializer);
            builder.registerTypeAdapter(float.class, numberDeserializer);
            builder.registerTypeAdapter(String.class, new StringDeserializer());
            gson = builder.create();

            // A story read from the asset replaces any story restored from saved state.
            this.story = gson.fromJson(assetBodyString, WSStoryResponseModel.class).getStory();
        }

        if (this.story != null)
        {
            // The hook runs before toolBarTitle is updated, so an override still sees the earlier
            // title.
            onStoryLoaded(story);

            toolBarTitle = this.story.getTitle();
        } else {
            onStoryMissing();
        }
    }

    @AfterViews
    public void setupRecyclerView() {
        // initialize RecyclerView
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // A GridLayoutManager with one span lays the cards out as a single column.
        recyclerView.setAdapter(adapter);

        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Keeps the adapter's delegates informed whenever this RecyclerView is attached to
                // or detached from a window.
                adapter.attachDelegates((RecyclerView)v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                adapter.detachDelegates((RecyclerView)v);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posts the injected GetTopCellPosition bean itself on every scroll step;
                // TopCellPosition events arriving on the bus are handled in
                // receiveTopCellPosition.
                EventBus.getDefault().post(topCellPosition);
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Built before super.onCreate; in AbstractStoryFragment_, beans and saved fields are
        // already set by the time this runs.
        adapter = new AbstractStoryAdapter(getActivity());

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscriptions are active only between onStart and onStop, so events posted while the
        // fragment is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();

        // Requires the host activity to be MainActivity; the toolbar is reset to transparent
        // whenever the fragment stops.
        ToolBarUtil.makeToolbarTransparent((MainActivity)getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openHikingMapDetail(OpenHikingMapDetail openHikingMapDetail){
        // This handler runs on the main thread, and EventBus delivers a MAIN-mode event posted
        // from the main thread immediately, so takeScreenShot captures the current screen before
        // the map activity starts.
        EventBus.getDefault().post(new TakeScreenShot());
        final Intent i = new Intent(getContext(), FullScreenMapActivity_.class);
        i.putExtra("storyHikingModel", openHikingMapDetail.getHikingModel());
        i.putExtra("topMapMargin", openHikingMapDetail.getTopOffset());
        i.putExtra("bottomMapMargin", openHikingMapDetail.getBottomSpace());
        i.putExtra("statusBarAlpha", statusBarAlpha);
        i.putExtra("centerCenter", openHikingMapDetail.getCenter());
        i.putExtra("zoomLevel", openHikingMapDetail.getZoom());
        i.putExtra("fromStoryDetail", openHikingMapDetail.isLaunchMap());
        getContext().startActivity(i);
    }

    /**
     * The screen as it was when the full-screen map was opened; the map activity asks for it with
     * RetrieveScreenShot to slide it apart.
     */
    private Bitmap screenShot;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takeScreenShot(TakeScreenShot event) {
        View root = getActivity().getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so capture is skipped in that case
        // and any earlier screenshot is kept.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            screenShot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screenShot));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void retrieveScreenShot(RetrieveScreenShot event) {
        // Nothing is posted until a screenshot exists; the reply also carries the current
        // statusBarAlpha.
        if (screenShot != null) {
            ScreenShot shot = new ScreenShot();
            shot.setBitmap(screenShot);
            shot.setStatusBarAlpha(statusBarAlpha);
            EventBus.getDefault().post(shot);
        }
    }

    /**
     * Subscribed with EventBus's default posting thread mode, so it runs on whichever thread posts
     * the event.
     */
    @Subscribe
    public void openNewsEntry(AccNewsChooseEvent event)
    {
        AccNewsDialogFragment_ accNewsDialogFragment_ = new AccNewsDialogFragment_();
        accNewsDialogFragment_.setItemModel(event.getItem());
        accNewsDialogFragment_.show(getChildFragmentManager(), "AccNewsDialog");
    }

    @Subscribe
    public void receiveTopCellPosition(TopCellPosition t) {
        // Several story fragments can share the bus, so only events labelled with this story's id
        // update this fragment's toolbar state.
        if (story == null) return;
        if(story.getStoryId().equals(t.label)) {
            latestHeaderPosition = t.position;
            statusBarAlpha = ToolBarUtil.updateToolbarOnScroll(latestHeaderPosition, toolBarTitle, toolBarSubtitle, (MainActivity) getActivity());

        }
    }

    /**
     * Called from loadStoryFromAssets with the non-null story; does nothing in this class.
     */
    protected void onStoryLoaded(Story story)
    {

    }

    /**
     * Called when neither the asset nor saved state supplied a story; does nothing in this class.
     */
    protected void onStoryMissing()
    {

    }
}
