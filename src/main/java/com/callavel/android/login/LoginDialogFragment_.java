/*
 * Completes the login dialog fragment by doing the wiring its annotations ask for. onCreate
 * injects the app and service instances and restores the saved page state before the superclass
 * runs. onCreateView supplies the login layout. After the view exists, onViewCreated triggers
 * onViewChanged, which binds every view field by id, routes clicks to the superclass click methods
 * and finally calls setupViews. showQuestion and pageType go into the saved bundle and come back
 * in the next onCreate. onDestroyView drops every view reference, and FragmentBuilder_ creates
 * this subclass with its arguments.
 */
package com.callavel.android.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;

import com.facebook.login.widget.LoginButton;
import com.callavel.android.CallavelApp_;
import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.servicelayer.user.UserService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginDialogFragment_
    extends LoginDialogFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during this fragment's onCreate, which is only this fragment
     * itself, and is fired once from onViewCreated.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private View rootView;

    /**
     * Returns null before onCreateView has run and after onDestroyView, so lookups made at those
     * times yield null fields rather than failing.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is process-wide static state, so this one is swapped in just long enough
        // for the registration in init_ to land here. The previous one is put back afterwards so
        // other components keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass is given no layout, so it is expected to return null and the fragment's
        // layout is inflated here without attaching it to the container, which the fragment
        // manager does itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.login_dialog_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root view and every bound view so a fragment that outlives its view, for
        // example on the back stack, holds no destroyed views; onViewChanged binds them again on
        // the next view creation.
        rootView = null;
        yesButton = null;
        noButton = null;
        questionLayout = null;
        notRegisteredOkButton = null;
        notRegisteredLayout = null;
        facebookCoverView = null;
        introButton = null;
        qrCodeButton = null;
        introLayout = null;
        errorText = null;
        emailEditText = null;
        passwordEditText = null;
        loginButton = null;
        progressBar = null;
        forgotPasswordButton = null;
        loginFormLayout = null;
        successLayout = null;
        privacyPolicyButton = null;
        subtitleText = null;
        facebookLoginButton = null;
    }

    /**
     * Runs before super.onCreate, so the services and the restored showQuestion and pageType are
     * already in place when the superclass and onCreateDialog read them. The services come from
     * the activity, which is attached by the time onCreate is called.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = CallavelApp_.getInstance();
        userService = UserService_.getInstance_(getActivity());
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        volleyRequests = VolleyRequests_.getInstance(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The keys "showQuestion" and "page" must match the ones read in
        // restoreSavedInstanceState_; pageType is stored as a Serializable enum value.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("showQuestion", showQuestion);
        savedInstanceState.putSerializable("page", pageType);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first creation there is no bundle, so the fields keep what they already hold:
        // pageType its question default and showQuestion whatever setShowQuestion set, or false.
        if (savedInstanceState == null) {
            return ;
        }
        // A restored bundle overrides any value set through setShowQuestion before the fragment
        // was recreated.
        showQuestion = savedInstanceState.getBoolean("showQuestion");
        pageType = ((LoginPageType) savedInstanceState.getSerializable("page"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after the superclass has seen the view, so internalFindViewById now resolves
        // against rootView and onViewChanged below can bind the fields.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names do not always match their ids: for example progressBar is bound to
        // login_form_doodle, and subtitleText to the intro subtitle text. A missing id leaves its
        // field null.
        yesButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.login_yes_button));
        noButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.login_no_button));
        questionLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.login_question_linear_layout));
        notRegisteredOkButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.login_notregistered_ok_button));
        notRegisteredLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.login_notregistered_linear_layout));
        facebookCoverView = ((View) hasViews.internalFindViewById(R.id.login_form_facebook_cover_view));
        ImageView emailImageView = ((ImageView) hasViews.internalFindViewById(R.id.login_intro_image_view));
        StyledTextView emailTitleTextView = ((StyledTextView) hasViews.internalFindViewById(R.id.login_intro_title_text));
        introButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.login_intro_button));
        qrCodeButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.login_qr_code_button));
        introLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.login_intro_linear_layout));
        errorText = ((StyledTextView) hasViews.internalFindViewById(R.id.login_form_error_text));
        emailEditText = ((EditText) hasViews.internalFindViewById(R.id.login_form_email_edit_text));
        passwordEditText = ((EditText) hasViews.internalFindViewById(R.id.login_form_password_edit_text));
        loginButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.login_form_login_button));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.login_form_doodle));
        forgotPasswordButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.login_form_forgot_password_button));
        loginFormLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.login_form_linear_layout));
        successLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.login_success_linear_layout));
        privacyPolicyButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.login_privacy_policy_button));
        subtitleText = ((StyledTextView) hasViews.internalFindViewById(R.id.login_intro_subtitle_text));
        facebookLoginButton = ((LoginButton) hasViews.internalFindViewById(R.id.login_form_facebook_login_button));
        {
            // Each click block checks for null so a layout without that view is skipped. Each
            // listener calls the matching superclass method, which is how the @Click methods such
            // as facebookCoverView get invoked.
            View view = facebookCoverView;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginDialogFragment_.this.facebookCoverView();
                    }

                }
                );
            }
        }
        {
            View view = notRegisteredOkButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginDialogFragment_.this.notRegisteredOkButton();
                    }

                }
                );
            }
        }
        {
            View view = noButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginDialogFragment_.this.noButton();
                    }

                }
                );
            }
        }
        {
            View view = yesButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginDialogFragment_.this.yesButton();
                    }

                }
                );
            }
        }
        {
            View view = forgotPasswordButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginDialogFragment_.this.forgotPasswordButton();
                    }

                }
                );
            }
        }
        {
            View view = loginButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginDialogFragment_.this.loginButton();
                    }

                }
                );
            }
        }
        {
            View view = introButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginDialogFragment_.this.introButton();
                    }

                }
                );
            }
        }
        {
            View view = qrCodeButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginDialogFragment_.this.qrCodeButton();
                    }

                }
                );
            }
        }
        {
            View view = privacyPolicyButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginDialogFragment_.this.privacyPolicyButton();
                    }

                }
                );
            }
        }
        // Called last so that every field it touches, including emailEditText, the buttons and
        // facebookLoginButton, is already bound, and so that pageType holds its restored value
        // when it chooses which page to show.
        setupViews();
    }

    /**
     * Builds fragments through this subclass, because a plain LoginDialogFragment would never get
     * its injection, view binding or click wiring.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<LoginDialogFragment_.FragmentBuilder_, LoginDialogFragment>
    {


        @Override
        public LoginDialogFragment build() {
            LoginDialogFragment_ fragment_ = new LoginDialogFragment_();
            // Hands over the arguments collected by the builder; the instance is returned through
            // the base type so callers can use setShowQuestion and setCloseListener before showing
            // it.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
