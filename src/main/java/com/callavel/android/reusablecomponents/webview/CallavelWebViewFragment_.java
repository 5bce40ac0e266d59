/*
 * A generated subclass that fills the web view fragment's url, title and scroll fields from its
 * arguments and saved state before the base onCreate runs. It keeps the inflated root view for id
 * lookups between onCreateView and onDestroyView, and provides a builder that packs the url and
 * title into the arguments bundle. Saved state is written under the same keys that the arguments
 * use.
 */
package com.callavel.android.reusablecomponents.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CallavelWebViewFragment_ extends CallavelWebViewFragment implements HasViews {

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier only while onCreate runs, then puts the previous one
        // back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Runs before super.onCreate so that urlLink and title are set before onCreateView uses
        // them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        injectFragmentArguments_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Keeps the root view so internalFindViewById can search it.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the view exists, so registered lookups can find their views.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference so lookups after the view is gone return null.
        rootView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same names that the arguments use, so restoreSavedInstanceState_ can
        // read them back.
        outState.putInt("scrollPosition", super.scrollPosition);
        outState.putString("urlLink", urlLink);
        outState.putString("title", title);
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // When a key is missing, the field keeps its default; for example, a fragment built
        // without setTitle has a null title.
        if (args_ != null) {
            if (args_.containsKey("urlLink")) {
                this.urlLink = args_.getString("urlLink");
            }
            if (args_.containsKey("title")) {
                this.title = args_.getString("title");
            }
        }
    }


    public static CallavelWebViewFragment_.FragmentBuilder_ builder() {
        return new CallavelWebViewFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation only the arguments apply.
        if (null == savedInstanceState) return;

        super.scrollPosition = savedInstanceState.getInt("scrollPosition");
        // Runs after the argument injection, so saved values replace the arguments on recreation.
        this.urlLink = savedInstanceState.getString("urlLink");
        this.title = savedInstanceState.getString("title");
    }

    public static class FragmentBuilder_ extends FragmentBuilder<CallavelWebViewFragment_.FragmentBuilder_, CallavelWebViewFragment> {

        @Override
        public CallavelWebViewFragment build() {
            CallavelWebViewFragment_ fragment_ = new CallavelWebViewFragment_();
            // Hands over the bundle that the setters filled; these become the arguments read in
            // injectFragmentArguments_.
            fragment_.setArguments(args);
            return fragment_;
        }

        public CallavelWebViewFragment_.FragmentBuilder_ setTitle(String title) {
            // Returns the builder so calls can be chained, as in
            // builder().setUrlLink(u).setTitle(t).build().
            args.putString("title", title);
            return this;
        }

        public CallavelWebViewFragment_.FragmentBuilder_ setUrlLink(String urlLink) {
            args.putString("urlLink", urlLink);
            return this;
        }
    }
}
