/*
 * Opens the ask-question screen. On first creation it builds the question fragment, copies the
 * four intent extras into the fragment's fields and adds the fragment to the content frame.
 */
package com.callavel.android.chat.askquestion;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callavel.android.MainActivity;
import com.callavel.android.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity
public class AskQuestionActivity extends MainActivity {

    @Extra
    String storyName;

    @Extra
    String storyImageLink;

    @Extra
    String externRecipientId;

    @Extra
    String externRecipientName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment that was already added, so
        // adding another one here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }

        // The generated subclass is instantiated so that its injected beans and views are set up.
        AskQuestionFragment askQuestionFragment = new AskQuestionFragment_();
        askQuestionFragment.title = storyName;
        askQuestionFragment.imageLink = storyImageLink;
        askQuestionFragment.recipientId = externRecipientId;
        askQuestionFragment.recipientName = externRecipientName;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.add(R.id.content_frame, askQuestionFragment, "AskQuestionFragment");
        fragmentTransaction.commit();
    }

}
