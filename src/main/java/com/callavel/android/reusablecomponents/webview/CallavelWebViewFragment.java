/*
 * Shows one URL in a JavaScript-enabled web view inside a MainActivity, and sets the host
 * toolbar's title and up arrow. onCreateView inflates the layout and wires the clients. It then
 * either loads the URL with the progress bar visible or restores the web view's saved state.
 * onSaveInstanceState writes that state into the same bundle. Finishing a page hides the progress
 * bar. Tapping the navigation icon finishes the activity. Each hook casts getActivity() to
 * MainActivity, so the fragment must be hosted there.
 */
package com.callavel.android.reusablecomponents.webview;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.utils.ToolBarUtil;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;

@EFragment
public class CallavelWebViewFragment extends  Fragment {

    // variables
    ObservableWebView webView;

    ProgressBar progressBar;

    @InstanceState
    int scrollPosition;

    @FragmentArg
    @InstanceState
    String urlLink;

    @FragmentArg
    @InstanceState
    String title;

    // initializing
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.web_view_fragment, container, false);

        // configure parent
        Toolbar toolbar = ((MainActivity) getActivity()).toolbar;
        // Uses the title argument injected by the generated subclass before onCreateView runs.
        toolbar.setTitle(title);
        toolbar.setSubtitle(null);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        // progressbar
        progressBar = (ProgressBar) view.findViewById(R.id.doodle);

        // webview
        webView = (ObservableWebView) view.findViewById(R.id.webView);
        // A plain WebChromeClient lets the page's browser-side features, such as dialogs, reach
        // the default handlers.
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        ToolBarUtil.applyToolbarColor(
                (MainActivity) getActivity(),
                255);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the bar each time a page finishes, including later navigations inside the
                // view.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedHttpError(
                    WebView view,
                    WebResourceRequest request,
                    WebResourceResponse errorResponse
            ) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // A true result stops the web view from loading the URL itself; otherwise the
                // default client decides.
                if (handleUrl(uri)) return true;
                return super.shouldOverrideUrlLoading(view, url);
            }

            // The request-based overload is the one called on Android N and later, and the string
            // overload before that. Both share handleUrl so behaviour matches across versions.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(
                    WebView view,
                    WebResourceRequest request
            ) {
                Uri uri = request.getUrl();
                if (handleUrl(uri)) return true;
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        // loading
        if (savedInstanceState == null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate();
            webView.loadUrl(urlLink);
        } else {
            webView.restoreState(savedInstanceState);
        }

        webView.setBackgroundColor(Color.TRANSPARENT);
        // Renders the web view in software; together with the transparent background, whatever is
        // behind it shows through.
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // configure parent
        MainActivity activity = (MainActivity) getActivity();
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Set on each resume so the navigation icon finishes this activity, even if another screen
        // set a different listener before.
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { getActivity().finish();}
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the web view state into the bundle that onCreateView passes to restoreState.
        webView.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // functionality
    private boolean handleUrl(Uri uri) {
        return false;
    }
}
