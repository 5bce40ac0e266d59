/*
 * An activity that shows a web page. On first creation it builds a web view fragment from its url
 * and title and adds it to the content frame. The generated subclass fills both fields before this
 * onCreate runs.
 */
package com.callavel.android.reusablecomponents.webview;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.callavel.android.MainActivity;
import com.callavel.android.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;

@EActivity
public class CallavelWebViewActivity extends MainActivity {

    // variables
    @Extra
    @InstanceState
    String title;
    /**
     * Read from the intent extra "url" and saved across recreation by the generated subclass.
     */
    @Extra
    @InstanceState
    String url;

    // initializing
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(savedInstanceState);
    }


    // functionality
    private void replaceFragment(Bundle savedInstanceState) {
        // On recreation the fragment manager brings back the earlier fragment itself, so adding it
        // again would stack a second copy.
        if (null == savedInstanceState) {
            CallavelWebViewFragment fragment =
                    CallavelWebViewFragment_.builder().setUrlLink(url).setTitle(title).build();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.content_frame, fragment,
                    "CallavelWebViewFragment");
            ft.commit();
        }
    }
}
