/*
 * Hosts the story details screen and hands a purchase result back to whoever started it.
 * onActivityResult records a successful purchase from the shopping request code, and
 * onResumeFragments then marks the story in the ticket repository and posts the stored purchase
 * event on the EventBus, clearing it so it is posted once. The purchased flag survives recreation,
 * so back, home-up and the finish event all end with RESULT_OK after a purchase. On first creation
 * only, the story's diary entry is marked shown and the details fragment is added.
 */
package com.callavel.android.stories.containers.poi;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.callavel.android.CallavelApp;
import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.servicelayer.diary.DiaryService;
import com.callavel.android.wallet.WalletEventHandler;
import com.callavel.android.wallet.model.TicketRepository;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity hosting a {@link StoryDetailsFragment} for a single story.
 */
@EActivity
public class StoryDetailsActivity extends MainActivity {
    /**
     * Read from the launching intent's "storyId" extra, then passed to the fragment and used as
     * the ticket repository key.
     */
    @Extra
    String storyId;
    @Bean
    DiaryService diaryService;

    /**
     * Whether RESULT_OK is set when the activity finishes.
     */
    @InstanceState
    boolean purchased = false;
    /**
     * Held only between onActivityResult and the next onResumeFragments; unlike purchased it is
     * not kept in the saved state.
     */
    private WalletEventHandler.PurchaseEvent purchaseEvent;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFinishActivity(FinishActivityEvent ev) {
        // Only a purchase sets a result; otherwise finish leaves the default cancelled result.
        if (purchased) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == getResources().getInteger(R.integer.ar_buy_stuff)) {
            if (resultCode == RESULT_OK && data != null) {
                // If the extra is absent this is null, so onResumeFragments posts nothing, yet
                // purchased is still set to true.
                purchaseEvent = data.getParcelableExtra("purchaseEvent");
                purchased = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (purchased) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means recreation: the framework restores the fragment, so adding it
        // again would duplicate it, and the diary entry is not touched again.
        if (savedInstanceState == null) {
            // mark the diary entry of this story as shown
            DiaryEntry dEntry = diaryService.findByStoryId(storyId);
            if (dEntry != null) {
                dEntry.setShown(true);
                diaryService.updateLastModified(dEntry);
            }
            StoryDetailsFragment fragment = new StoryDetailsFragment_();
            fragment.setStoryId(storyId);
            showFragment(fragment, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Without a purchase, home falls through to the superclass handling.
            if (purchased) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Runs after onActivityResult, once fragments are resumed, so the fragment gets the event
        // in its resumed state.
        if (purchaseEvent != null) {
            // mark story as bought
            if (storyId != null) {
                TicketRepository kodeinInstance = CallavelApp.getInstance().getKodeinInstance(TicketRepository.class);
                kodeinInstance.markStory(storyId);
            }
            EventBus.getDefault().post(purchaseEvent);
            // Cleared so a later resume neither marks the story nor posts the event again.
            purchaseEvent = null;
        }

    }

}
