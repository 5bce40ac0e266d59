package com.callavel.android.reusablecomponents.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.callavel.android.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Static helpers that open at most one dialog per fixed tag. Each dialog posts an
 * AlertDialogCloseEvent carrying the caller's classTag.
 */
public class AlertDialogs {

    public static void showNoInternet(FragmentManager fragmentManager, String classTag) {
        fragmentManager.executePendingTransactions();

        Fragment popup = fragmentManager.findFragmentByTag("noInternetDialog");
        // A fragment with this tag is already opened.
        if (popup != null) return;


        // Creates and displays dialog.
        NoInternetDialogFragment noInternetDialog = new NoInternetDialogFragment();
        noInternetDialog.setClassTag(classTag);
        // This tag must match the one looked up above, or a second dialog of the same kind can be
        // opened on top of the first.
        noInternetDialog.show(fragmentManager, "noInternetDialog");
    }

    public static void showNotFound(FragmentManager fragmentManager, String classTag) {
        fragmentManager.executePendingTransactions();

        Fragment popup = fragmentManager.findFragmentByTag("notFoundDialog");
        // A fragment with this tag is already opened.
        if (popup != null) return;


        // Creates and displays dialog.
        NotFoundDialogFragment notFoundDialog = new NotFoundDialogFragment();
        notFoundDialog.setClassTag(classTag);
        notFoundDialog.show(fragmentManager, "notFoundDialog");
    }

    public static void showInternalError(FragmentManager fragmentManager, String classTag) {
        fragmentManager.executePendingTransactions();

        Fragment popup = fragmentManager.findFragmentByTag("internalErrorDialog");
        // A fragment with this tag is already opened.
        if (popup != null) return;


        // Creates and displays dialog.
        InternalErrorDialogFragment internalErrorError = new InternalErrorDialogFragment();
        internalErrorError.setClassTag(classTag);
        internalErrorError.show(fragmentManager, "internalErrorDialog");
    }

    /**
     * The no-internet dialog's button posts an event with retry set to true.
     */
    public static class NoInternetDialogFragment extends DialogFragment {

        private String classTag;

        /**
         * classTag is kept in this field and carried through the fragment's saved state, so a
         * recreated fragment posts events with the same tag.
         */
        public void setClassTag(String classTag) {
            this.classTag = classTag;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) classTag = savedInstanceState.getString("classTag");
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString("classTag", classTag);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            Context context = getActivity();

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CallavelAlertDialogStyle);

            // Gets all texts (title and message).
            String title = context.getResources().getString(R.string.no_internet_title);
            String message = context.getResources().getString(R.string.no_internet_detail_text);

            // Attaches both.
            builder.setTitle(title);
            builder.setMessage(message);

            // Sets texts for retry button.
            builder.setPositiveButton(R.string.no_internet_retry, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Notifies listeners through the event bus.
                    AlertDialogCloseEvent activityEvent = new AlertDialogCloseEvent();
                    // Subscribers compare this tag with their own to tell whether the event
                    // answers their request.
                    activityEvent.setClassTag(classTag);
                    activityEvent.setRetry(true);

                    EventBus.getDefault().post(activityEvent);
                }
            });
            builder.setCancelable(true);

            // Load the icon from theme default.
            int[] attrs = new int[]{android.R.attr.alertDialogIcon};
            builder.setIconAttribute(attrs[0]);

            // Builds all into dialog and then attach as Fragment.
            return builder.create();
        }
    }

    /**
     * The not-found dialog's button posts an event with retry left false, so subscribers can treat
     * it as a plain close.
     */
    public static class NotFoundDialogFragment extends DialogFragment {

        private String classTag;

        public void setClassTag(String classTag) {
            this.classTag = classTag;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) classTag = savedInstanceState.getString("classTag");
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString("classTag", classTag);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            Context context = getActivity();

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CallavelAlertDialogStyle);

            // Gets all texts (title and message).
            String title = context.getResources().getString(R.string.popup_content_not_found_title);
            String message = context.getResources().getString(R.string.popup_content_not_found_text);

            // Attaches both.
            builder.setTitle(title);
            builder.setMessage(message);

            builder.setPositiveButton(R.string.popup_content_not_found_button_title, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Notifies listeners through the event bus.
                    AlertDialogCloseEvent activityEvent = new AlertDialogCloseEvent();
                    // retry is not set here and stays false.
                    activityEvent.setClassTag(classTag);

                    EventBus.getDefault().post(activityEvent);
                }
            });

            // Load the icon from theme default.
            int[] attrs = new int[]{android.R.attr.alertDialogIcon};
            builder.setIconAttribute(attrs[0]);

            // Builds all into dialog and then attach as Fragment.
            return builder.create();
        }
    }

    /**
     * The internal-error dialog reuses the no-internet retry label, and its button also posts
     * retry as true.
     */
    public static class InternalErrorDialogFragment extends DialogFragment {

        private String classTag;

        public void setClassTag(String classTag) {
            this.classTag = classTag;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) classTag = savedInstanceState.getString("classTag");
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString("classTag", classTag);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            Context context = getActivity();

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CallavelAlertDialogStyle);

            // Gets all texts (title and message).
            String title = context.getResources().getString(R.string.popup_internal_error_title);
            String message = context.getResources().getString(R.string.popup_internal_error_text);

            // Attaches both.
            builder.setTitle(title);
            builder.setMessage(message);

            // Sets texts for retry button.
            builder.setPositiveButton(R.string.no_internet_retry, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Notifies listeners through the event bus.
                    AlertDialogCloseEvent activityEvent = new AlertDialogCloseEvent();
                    activityEvent.setClassTag(classTag);
                    activityEvent.setRetry(true);

                    EventBus.getDefault().post(activityEvent);
                }
            });

            // Load the icon from theme default.
            int[] attrs = new int[]{android.R.attr.alertDialogIcon};
            builder.setIconAttribute(attrs[0]);

            // Builds all into dialog and then attach as Fragment.
            return builder.create();
        }
    }

    /**
     * This dialog has no show helper and no classTag. Its button listener does nothing, so it
     * never posts an AlertDialogCloseEvent.
     */
    public static class LegalErrorDialogFragment extends DialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            Context context = getActivity();

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CallavelAlertDialogStyle);

            // Gets all texts (title and message).
            String title = context.getResources().getString(R.string.legal_error_title);
            String message = context.getResources().getString(R.string.legal_error_text);

            // Attaches both.
            builder.setTitle(title);
            builder.setMessage(message);

            builder.setPositiveButton(R.string.popup_content_not_found_button_title, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });

            // Load the icon from theme default.
            int[] attrs = new int[]{android.R.attr.alertDialogIcon};
            builder.setIconAttribute(attrs[0]);

            // Builds all into dialog and then attach as Fragment.
            return builder.create();
        }
    }
}
