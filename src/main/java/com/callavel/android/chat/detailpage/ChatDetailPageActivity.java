/*
 * Activity that hosts the chat detail fragment for one external user, whose id and name come from
 * the "ChatDetailActivityExtra" Intent extra. The app is marked active while the activity exists.
 */
package com.callavel.android.chat.detailpage;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.callavel.android.CallavelApp;
import com.callavel.android.MainActivity;
import com.callavel.android.R;

import org.androidannotations.annotations.EActivity;

@EActivity
public class ChatDetailPageActivity extends MainActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so adding it again would stack a duplicate.
        if (savedInstanceState == null)
        {
            final ChatDetailPageFragment chatDetailPageFragment = new ChatDetailPageFragment_();
            // This assumes the Intent carries the extra; if the extras bundle or the entry is
            // missing, the calls below throw a NullPointerException.
            final ChatDetailActivityExtra chatDetailActivityExtra = (ChatDetailActivityExtra) getIntent().getExtras().getParcelable(
                    "ChatDetailActivityExtra");
            chatDetailPageFragment.setExternId(chatDetailActivityExtra.getExternUserId());
            chatDetailPageFragment.setExternUserName(chatDetailActivityExtra.getExternUserName());

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, chatDetailPageFragment, "ChatDetailPageFragment");
            transaction.commit();
        }

        // The flag is set on every creation and cleared in onDestroy before super runs.
        CallavelApp.getInstance().setActive(true);
    }

    @Override
    protected void onDestroy()
    {
        CallavelApp.getInstance().setActive(false);
        super.onDestroy();
    }
}
