/*
 * The dashboard header card: a greeting line above a horizontal list of category tiles. Once the
 * views are bound, setupRecyclerView configures the list and sets the greeting from the current
 * user. bind then gives the list a fresh adapter holding the header model's categories. While
 * attached to a window the view is registered on the default EventBus. There it answers top-cell
 * position requests with its on-screen y position and story id, and refreshes the greeting on
 * login changes.
 */
package com.callavel.android.stories.card.dashboardheader;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.login.busevents.LoginChangedEvent;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewMarginDecorator;
import com.callavel.android.servicelayer.user.UserService;
import com.callavel.android.stories.card.horstdashboard.HorstDashboardHeaderModel;
import com.callavel.android.stories.model.Story;
import com.callavel.android.stories.toolbareffects.GetTopCellPosition;
import com.callavel.android.stories.toolbareffects.TopCellPosition;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EViewGroup(R.layout.dashboard_header_view)
public class DashboardHeaderView extends LinearLayout {

    @ViewById
    TextView titleView;

    @ViewById
    RecyclerView recyclerView;

    /**
     * Same context as the one passed to the constructor, used to read the greeting strings.
     */
    Context context;

    @Bean
    UserService userService;

    /**
     * Set by bind. receiveTopCellPosition reads its story id, so a position request arriving
     * before bind would throw.
     */
    Story story;

    public DashboardHeaderView(Context context) {
        super(context);
        this.context = context;
        setId(R.id.layoutId);
    }

    @AfterViews
    void setupRecyclerView() {
        // Fixed size lets the RecyclerView skip re-measuring itself when items change. The list is
        // horizontal, with small margins between tiles.
        recyclerView.setHasFixedSize(true);
        RecyclerViewMarginDecorator recyclerViewDecorator = new RecyclerViewMarginDecorator(getContext(), R.dimen.marginVerySmall, R.dimen.marginZero);
        recyclerView.addItemDecoration(recyclerViewDecorator);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The greeting is set once here and again on every login change.
        updateGreeting();
    }

    private void updateGreeting() {
        // getUser must not return null here. A null or empty first name falls back to the welcome
        // text; otherwise the hello text, a space and the first name are shown.
        String firstname = userService.getUser().getFirstName();
        if (!TextUtils.isEmpty(firstname)) {
            titleView.setText(context.getText(R.string.dash_header_hello) + " " + firstname);
        } else {
            titleView.setText(context.getText(R.string.dash_header_welcome));
        }
    }

    public void bind(Story story, HorstDashboardHeaderModel dashboardHeaderModel) {
        this.story = story;
        // A new adapter per bind, starting empty and then given the categories, so a recycled
        // header never shows the previous story's tiles. notifyDataSetChanged is required because
        // setCategories only swaps the reference.
        DashboardHeaderCategoryAdapter adapter = new DashboardHeaderCategoryAdapter(getContext(), new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setCategories(dashboardHeaderModel.getCategories());
        adapter.notifyDataSetChanged();
    }

    /**
     * Scrolls to the index saved under "firstVisiblePosition", or to 0 when the key is absent. The
     * cast relies on the LinearLayoutManager set in setupRecyclerView.
     */
    public void restoreScrollPosition(Bundle instanceState) {
        ((LinearLayoutManager) recyclerView.getLayoutManager())
            .scrollToPosition(instanceState.getInt("firstVisiblePosition", 0));
    }

    public void saveScrollPosition(Bundle bundle) {
        // findFirstVisibleItemPosition gives -1 when no item is laid out, and that value is stored
        // as it is.
        int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        bundle.putInt("firstVisiblePosition", firstVisiblePosition);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps only attached headers
        // subscribed. Because LoginChangedEvent is received as sticky, the last posted one is
        // delivered on registration, so the greeting refreshes each time the view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Subscribe
    public void receiveTopCellPosition(GetTopCellPosition topCellPositionEvent) {
        // getLocationOnScreen fills x and then y, and only y is posted. For example, a header 240
        // px below the top of the screen posts 240 with this story's id.
        final int[] position = {0,0};
        getLocationOnScreen(position);
        EventBus.getDefault().post(new TopCellPosition(position[1], story.getStoryId()));
    }

    @Subscribe(sticky = true)
    public void userLoginChangedReceived(LoginChangedEvent evt) {
        updateGreeting();
    }
}
