package com.callavel.android.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.callavel.android.CallavelApp;
import com.callavel.android.R;
import com.callavel.android.login.busevents.LoginFeedbackDialog;
import com.callavel.android.login.qrcode.SimpleScannerActivity_;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.PhontIconDrawable;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.webview.CallavelWebViewActivity_;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.user.SocialLoginType;
import com.callavel.android.servicelayer.user.UserService;
import com.callavel.android.servicelayer.user.WebTokenSocialPostModelBase;
import com.callavel.android.utils.ScaleGloballyUtil;
import com.callavel.android.utils.StdlibKt;
import com.callavel.android.warmup.Background1Bitmap;

import java.util.Arrays;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.login_dialog_fragment)
public class LoginDialogFragment extends DialogFragment implements View.OnFocusChangeListener {

    /**
     * Decides whether the dialog opens on the question page and whether back from the intro page
     * returns to it; it is saved and restored with the instance state.
     */
    @InstanceState
    boolean showQuestion;

    /**
     * Takes effect only if set before the dialog is first created, because onCreateDialog reads it
     * to pick the starting page only when there is no saved state.
     */
    public void setShowQuestion(final boolean showQuestion) {
        this.showQuestion = showQuestion;
    }

    @App
    CallavelApp app;

    @ViewById
    View facebookCoverView;

    @ViewById
    AppCompatButton yesButton, noButton, notRegisteredOkButton, introButton, qrCodeButton, loginButton, forgotPasswordButton, privacyPolicyButton;

    @ViewById
    LinearLayout questionLayout, notRegisteredLayout, introLayout, loginFormLayout, successLayout;

    @ViewById
    EditText emailEditText, passwordEditText;

    @ViewById
    ProgressBar progressBar;

    @ViewById
    StyledTextView subtitleText, errorText;

    @ViewById
    LoginButton facebookLoginButton;

    @Bean
    UserService userService;

    @Bean
    MixPanelService mixPanelService;

    @Bean
    VolleyRequests volleyRequests;

    @Click
    void privacyPolicyButton() {
        CallavelWebViewActivity_.intent(getContext())
                .url(getString(R.string.privacy_policy_url))
                .title(getString(R.string.privacy_policy_title))
                .start();
    }

    @Click
    void qrCodeButton() {
        // Request code 1 marks the scanner result in onActivityResult; any other code is handed to
        // the Facebook callback manager.
        startActivityForResult(new Intent(getContext(), SimpleScannerActivity_.class), 1);
    }

    /**
     * flag to keep track of the current page on the layout
     */
    @InstanceState
    LoginPageType pageType = LoginPageType.question;

    /**
     * object to configure the validation with the fields
     */
    AwesomeValidation validation = new AwesomeValidation(ValidationStyle.BASIC);

    /**
     * CallbackManger for facebook
     */
    private CallbackManager callbackManager;

    /**
     * the listener
     */
    private LoginDialogCloseListener closeListener;

    /**
     * one element of the enumeration represent on page at a time
     */
    public enum LoginPageType {
        /**
         * The current value is stored in the saved state as a serializable enum, which is restored
         * by constant name, so renaming a constant breaks restoring a page saved under the old
         * name.
         */
        question, intro, notRegistered, loginForm
    }

    /**
     * method used to setup the Views
     */
    @AfterViews
    public void setupViews() {
        // create the icon from the file and set on the edit text
        PhontIconDrawable emailIcon = PhontIconDrawable.inflate(getContext(), R.xml.edittext_email_icon);
        // Only the left drawable slot is set, so the icon sits at the start of the field.
        emailEditText.setCompoundDrawablesWithIntrinsicBounds(emailIcon, null, null, null);
        PhontIconDrawable passwordIcon = PhontIconDrawable.inflate(getContext(), R.xml.edittext_password_icon);
        passwordEditText.setCompoundDrawablesWithIntrinsicBounds(passwordIcon, null, null, null);
        // validation blank spaces
        validation.addValidation(emailEditText, "(?m)^\\s*\\S+[\\s\\S]*$", getResources().getString(R.string.login_email_invalid));
        validation.addValidation(passwordEditText, "(?m)^\\s*\\S+[\\s\\S]*$", getResources().getString(R.string.login_password_invalid));
        // we need to know if it is focused or not
        emailEditText.setOnFocusChangeListener(this);
        // an editor action on the password field attempts the login
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                attemptLogin();
                return true;
            }
        });
        // pageType was already chosen in onCreateDialog or restored from the saved state, so this
        // brings back the page that was visible before recreation.
        switch (pageType) {
            case question:
                showQuestionPage();
                break;
            case intro:
                showIntro();
                break;
            case notRegistered:
                showNotRegistered();
                break;
            case loginForm:
                showLoginForm();
                break;
        }
        // set the permission of the facebook login button
        facebookLoginButton.setReadPermissions(Arrays.asList("email", "public_profile"));
        // register callback on facebook
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A success without an access token is ignored, so no social login request is
                // sent.
                if (loginResult.getAccessToken() != null) {
                    // pass the token to the method which creates the event
                    loginWithSocial(SocialLoginType.FACEBOOK, loginResult.getAccessToken().getToken());
                }

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getContext(), getString(R.string.login_with_facebook_error), Toast.LENGTH_SHORT).show();
            }
        });
        // bitmap icons, drawn from the glyphs of the icon font
        final BitmapDrawable emailIntroIcon = createTextIcon(R.string.SGmail, 50);
        emailIntroIcon.setBounds(-10, 0, 40, 50);
        introButton.setCompoundDrawables(emailIntroIcon, null, null, null);
        final BitmapDrawable QRCodeIntroIcon = createTextIcon(R.string.SGaim, 50);
        QRCodeIntroIcon.setBounds(-10, 0, 40, 50);
        qrCodeButton.setCompoundDrawables(QRCodeIntroIcon, null, null, null);
    }

    /**
     * onClick method for forgot password button
     * opens a browser to the forgot password page on the guest web
     */
    @Click
    void forgotPasswordButton() {
        String forgotPasswordUrl = app.getResources().getString(R.string.connect_guest_url);
        // The path "/forgotpw" is appended as is, so the base URL resource must not end with a
        // slash.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(forgotPasswordUrl + "/forgotpw")));
    }

    /**
     * onClick method for facebook cover view
     * it prevents the user from touch the facebook button
     */
    @Click
    void facebookCoverView() {
        /**
         * We have to check if there is a current access token and profile
         */
        if (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null) {
            // Logout from facebook
            LoginManager.getInstance().logOut();
        } else {
            // perform click on the facebook button
            facebookLoginButton.performClick();
        }
    }

    @Click
    void loginButton() {
        attemptLogin();
    }

    /**
     * onClick method for not registered page ok button
     */
    @Click
    void notRegisteredOkButton() {
        // Closing this way still runs onDismiss, which records a cancel event when the user is not
        // logged in.
        super.dismiss();
    }

    @Click
    void introButton() {
        hideIntroAndSuccess();
        showLoginForm();
    }

    @Click
    void noButton() {
        pageType = LoginPageType.notRegistered;
        // The target page is shown first and the question layout hidden afterwards.
        showNotRegistered();
        hideQuestionLayout();
    }

    @Click
    void yesButton() {
        pageType = LoginPageType.intro;
        showIntro();
        hideQuestionLayout();
    }

    /**
     * the method to build the icons from the letters
     *
     * @param resourceId of the character
     * @param size       of it
     * @return the icon, result of the drawing
     */
    BitmapDrawable createTextIcon(final int resourceId, final int size) {
        // Converts the dp size to pixels, so size 50 at density 2 gives a 100 x 100 px bitmap;
        // both sides use the same formula, so the bitmap is square.
        final int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
        final int pixel2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
        // load the proper typeface
        final Typeface MyTypeface = ScaleGloballyUtil.getTypeface();
        final float densityInPixel = getResources().getDisplayMetrics().density;
        Bitmap bitmap = Bitmap.createBitmap(pixel, pixel2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.bright));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The text size equals the bitmap side, so one glyph fills the square.
        paint.setTextSize((int) (size * densityInPixel));
        paint.setTypeface(MyTypeface);
        paint.setTextAlign(Paint.Align.CENTER);
        int xPos = (canvas.getWidth() / 2);
        // Moves the baseline down by half of (ascent + descent), which centres the glyph
        // vertically; with ascent -80 and descent 20 on a 100 px canvas this gives 50 + 30 = 80.
        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));
        // Lifts the glyph 2 dp higher, so the baseline of 80 becomes 76 at density 2.
        yPos = (int) (yPos - 2 * densityInPixel);
        canvas.drawText(getString(resourceId), xPos, yPos, paint);
        canvas.save();
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * shows the layout for the login with email
     */
    private void showLoginForm() {
        // A start event is tracked every time this page is shown, including restore after
        // recreation and back navigation from another page.
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.login_email, null, null);
        pageType = LoginPageType.loginForm;
        hideQuestionLayout();
        hideNotRegisteredLayout();
        hideIntroAndSuccess();
        loginFormLayout.setVisibility(View.VISIBLE);
        // Focusing the email field triggers onFocusChange, which opens the keyboard.
        emailEditText.requestFocus();
    }

    /**
     * shows the introductory page
     */
    private void showIntro() {
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.login_select_method, null, null);
        pageType = LoginPageType.intro;
        hideQuestionLayout();
        hideNotRegisteredLayout();
        hideFormAndSuccess();
        introLayout.setVisibility(View.VISIBLE);
    }

    /**
     * shows the not registered error
     */
    private void showNotRegistered() {
        pageType = LoginPageType.notRegistered;
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.login_not_registered, null, null);
        hideIntroAndSuccess();
        hideFormAndSuccess();
        hideQuestionLayout();
        notRegisteredLayout.setVisibility(View.VISIBLE);
    }

    /**
     * shows the question page of the login
     */
    private void showQuestionPage() {
        pageType = LoginPageType.question;
        hideNotRegisteredLayout();
        hideFormAndSuccess();
        hideIntroAndSuccess();
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.login_question, null, null);
        questionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * login with the social login type, called from facebook or QR code
     *
     * @param type  the social login type
     * @param token the token from third party (login, QR code)
     */
    private void loginWithSocial(final SocialLoginType type, final String token) {
        // hides the intro layout, shows the progress bar and animate it
        introLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.animate();
        // set resource to the waiting message based on the type of login
        switch (type) {
            case QRCODE:
                Toast.makeText(getContext(), getString(R.string.login_with_qr_code_found), Toast.LENGTH_SHORT).show();
                break;
            case FACEBOOK:
                Toast.makeText(getContext(), getString(R.string.login_with_facebook_success), Toast.LENGTH_SHORT).show();
                break;
        }
        WebTokenSocialPostModelBase input = new WebTokenSocialPostModelBase();
        // sets the social login type from the call method
        input.setLoginType(type);
        // sets webtoken from the call method
        input.setToken(token);
        volleyRequests.loginGuestUserSocial(input);
    }

    /**
     * this method hides the form and success layouts
     */
    private void hideFormAndSuccess() {
        loginFormLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    /**
     * this method hides the intro and success layouts
     */
    private void hideIntroAndSuccess() {
        introLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    /**
     * hides the keyboard
     */
    private void hideKeyboard() {
        StdlibKt.hideKeyboard(getActivity());
    }

    /**
     * accepts activity result in field for QR code scan purposes
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful scan returns its token in the "result" extra; everything else, including a
        // cancelled scan with code 1, is passed to the Facebook callback manager.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) { // result of the QR scanner
            loginWithSocial(SocialLoginType.QRCODE, data.getStringExtra("result")); // authorize with QR code token call the login with social
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * hides the not registered layout
     */
    private void hideNotRegisteredLayout() {
        notRegisteredLayout.setVisibility(View.GONE);
    }

    /**
     * hides the question layout
     */
    private void hideQuestionLayout() {
        questionLayout.setVisibility(View.GONE);
    }

    /**
     * creates the dialog with the back navigation between the pages
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle instanceState) {
        // Back navigation follows the pages: login form goes to intro, not-registered goes to
        // question, question closes, and intro goes to question only when showQuestion is set,
        // otherwise it closes.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // the action depends on the view/layout of the dialog
                switch (pageType) {
                    case intro:
                        if (showQuestion) {
                            showQuestionPage();
                        } else {
                            super.onBackPressed();
                        }
                        break;
                    case notRegistered:
                        showQuestionPage();
                        break;
                    case question:
                        super.onBackPressed();
                        break;
                    case loginForm:
                        showIntro();
                        break;
                }
            }
        };
        // Only on first creation; after recreation pageType is already restored from the saved
        // state and must not be overwritten.
        if (instanceState == null) {
            if (showQuestion) {
                pageType = LoginPageType.question;
            } else {
                pageType = LoginPageType.intro;
            }
        }
        // animations of the dialog
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFragmentAnimation_Window;
        // requestFeature must be called before the dialog receives its content, or the window
        // rejects it, so it stays here rather than in a later lifecycle step.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // create the facebook callbackManager
        callbackManager = CallbackManager.Factory.create();
        return dialog;
    }

    /**
     * sets the listener notified when the dialog is closed
     */
    public void setCloseListener(final LoginDialogCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Event bus registration for the event result and background
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Registered only between onStart and onStop, so login results and background bitmaps are
        // handled only while the dialog is started; the sticky background event is delivered right
        // away on registration.
        EventBus.getDefault().register(this);
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Stretches the dialog window to fill the whole screen.
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * unregister from the eventbus
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * setups the background
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showBackground(Background1Bitmap bitmapHolder) {
        // Sticky, so the most recently posted background is applied as soon as the fragment
        // registers, even if it was posted earlier.
        getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), bitmapHolder.getBitmap()));
    }

    /**
     * shows the keyboard when the email edit text has the focus
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        // Checks the email field's focus directly rather than the arguments; only the email field
        // has this listener attached.
        if (emailEditText.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(emailEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * on success this method hides the form, shows the success layout and closes the dialog.
     * In case of a bad result it shows the matching error
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventLoginResult(LoginFeedbackDialog loginFeedbackDialog) {
        //handle success
        if (loginFeedbackDialog.isSuccess()) {
            loginFormLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            // a simple delay, the dialog is closed after 1.5 seconds
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The dialog closes 1.5 s after success through a Handler on the main thread,
                    // leaving the success layout on screen meanwhile.
                    Dialog dialog = getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }, 1500);
        } else { // handle error
            // handle response with feedback, shows the no internet message
            if (loginFeedbackDialog.isFeedbackGiven()) {
                // handle error on social login call
                if (SocialLoginType.FACEBOOK.equals(loginFeedbackDialog.getSocialLoginType()) || SocialLoginType.QRCODE.equals(loginFeedbackDialog.getSocialLoginType())) {
                    showIntro();
                    subtitleText.setText(getString(R.string.no_internet_detail_text));
                    subtitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.cancel));
                    progressBar.setVisibility(View.GONE);
                } else {
                    // initialize elements of the login form before take input for other cases of error
                    loginButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    forgotPasswordButton.setVisibility(View.VISIBLE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getResources().getString(R.string.no_internet_detail_text));
                }
                // handle facebook
            } else if (SocialLoginType.FACEBOOK.equals(loginFeedbackDialog.getSocialLoginType())) {
                showIntro();
                // Logging out of Facebook here means the next tap on the cover starts a fresh
                // login instead of a logout.
                LoginManager.getInstance().logOut();
                subtitleText.setText(getString(R.string.login_with_social_error));
                subtitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.cancel));
                progressBar.setVisibility(View.GONE);
                // handle QR code
            } else if (SocialLoginType.QRCODE.equals(loginFeedbackDialog.getSocialLoginType())) {
                showIntro();
                subtitleText.setText(getString(R.string.login_with_qr_code_error));
                subtitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.cancel));
                progressBar.setVisibility(View.GONE);
            } else {
                // handle login general error
                // initialize elements of the login form after handle the response
                loginButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                forgotPasswordButton.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(getResources().getString(R.string.login_error));
            }
        }
    }

    /**
     * the method handles the validation for fields before to login,
     * and hides keyboard after the login button is clicked
     */
    public void attemptLogin() {
        // hiding the keyboard
        hideKeyboard();
        // remove the previous errors
        validation.clear();
        // initialize the error text field
        errorText.setVisibility(View.GONE);
        // validate input
        if (validation.validate()) {
            // initialize the form before the login
            progressBar.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            forgotPasswordButton.setVisibility(View.GONE);
            // in case input is validated proceed with the login
            userService.login(emailEditText.getText().toString(), passwordEditText.getText().toString());
        }
    }

    /**
     * the interface for the listener
     */
    public interface LoginDialogCloseListener {
        void onDialogClosed(final DialogInterface dialogInterface);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // A cancel event is tracked on every dismissal without a logged-in user, whether through
        // back, the not-registered OK button or any other close.
        if (!userService.isLoggedIn()) {
            /**
             * we have to notify mix panel about this
             * this is the case when the user starts to login and interrupts it...
             * This kind of event doesnt happen in case of success
             */
            mixPanelService.trackEvent(MixPanelEventEnum.cancel, MixPanelSourceTypeEnum.login, null, null);
        }
        // The listener is optional and is called after the cancel tracking, on every dismissal.
        if (closeListener != null) {
            closeListener.onDialogClosed(dialogInterface);
        }
    }
}
