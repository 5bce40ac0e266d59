/*
 * Binds a RedeemEmailModel to the redeem-by-email layout in both directions. Each of its four
 * observable fields (errorMessage, hasError, email, loading) and the model itself owns one bit in
 * mDirtyFlags. Setters and field listeners set those bits and request a rebind; executeBindings
 * later consumes the bits and refreshes only the views they cover. Text typed into the email box
 * flows back through editTextListener into model.email. A tap on the submit button reaches
 * handleClick, which calls submitEmail on the model.
 */
package com.callavel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.callavel.android.wallet.RedeemEmailModel;

public class AaRedeemByEmailBindingImpl extends AaRedeemByEmailBinding implements com.callavel.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Installed once as the email box's text watcher, in the 0x20 branch of executeBindings. Each
     * edit is copied into model.email. The edit is dropped when either the model or its email
     * field is null.
     */
    private InverseBindingListener editTextListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            // writes the edited text back into model.email
            String inputText = TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // model.email != null
            boolean modelEmailJavaLangObjectNull = false;
            // model
            RedeemEmailModel model = mModel;
            // model.email
            ObservableField<String> modelEmail = null;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelEmail = model.getEmail();

                modelEmailJavaLangObjectNull = (modelEmail) != (null);
                if (modelEmailJavaLangObjectNull) {




                    // Setting the field fires onChangeEmail, so the same text is bound back to the
                    // box on the next pass. TextViewBindingAdapter.setText leaves the view alone
                    // when the text is unchanged, so this does not loop.
                    modelEmail.set(((java.lang.String) (inputText)));
                }
            }
        }
    };


    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Kept private: the email box is reached only through the text binding and the watcher, not
     * through the public base fields.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText emailInput;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public AaRedeemByEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns six views indexed by their binding tags.
        // The private constructor relies on this order: 0 root, 1 input layout, 2 email box, 3
        // progress bar, 4 submit button, 5 message text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AaRedeemByEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, matching localFieldId 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            );
        // Tags are cleared once mapping is done, and setRootTag then links the root view to this
        // binding.
        this.messageText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emailInput = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.emailInput.setTag(null);
        this.progressBar.setTag(null);
        this.submitButton.setTag(null);
        this.inputLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.callavel.android.generated.callback.OnClickListener(this, 1);
        // Runs after clickListener exists. The first pass then sees bit 0x20 and installs the
        // watcher and the click listener along with every value.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means the views are stale, including a bit set by a change that arrived
        // after the last pass.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x20 alone is enough, because every update mask in
            // executeBindings (0x31, 0x32, 0x34, 0x38) contains it.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id setModel notifies for model.
        if (2 == variableId) {
            setModel((RedeemEmailModel) variable);
        }
        else {
            // An id that is not a variable of this layout changes nothing, and the false result
            // tells the caller so.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 errorMessage, 1 hasError, 2
        // email, 3 loading. Despite their names, onChangeVisible handles hasError and
        // onChangeEnabled handles loading. A true result makes ViewDataBinding request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeError((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is requested.
        return false;
    }
    // field id 0 means every property of the observable changed
    private boolean onChangeError(androidx.databinding.ObservableField<java.lang.String> ModelErrorMessage, int fieldId) {
        // Only a whole-value change sets bit 0x1. Any other fieldId returns false and leaves the
        // views as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 for model.hasError, which controls the message text's visibility.
     */
    private boolean onChangeVisible(androidx.databinding.ObservableField<java.lang.Boolean> ModelHasError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4 for model.email, which re-sets the email box's text.
     */
    private boolean onChangeEmail(androidx.databinding.ObservableField<java.lang.String> ModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8 for model.loading, which controls the progress bar and the enabled state of the
     * input and the button.
     */
    private boolean onChangeEnabled(androidx.databinding.ObservableField<java.lang.Boolean> ModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable RedeemEmailModel Model) {
        // Bit 0x10 is part of all four update masks. The next pass therefore re-reads every field
        // from the new model and moves every registration onto it.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners that variable 2 changed, then schedules executeBindings rather than
        // running it now.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while the views are
            // being updated sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidDatabindingViewDataBindingSafeUnboxModelHasErrorGet = false;
        java.lang.String modelErrorMessageGet = null;
        com.callavel.android.wallet.RedeemEmailModel model = mModel;
        androidx.databinding.ObservableField<java.lang.Boolean> modelLoading = null;
        androidx.databinding.ObservableField<java.lang.Boolean> modelHasError = null;
        java.lang.String modelEmailGet = null;
        androidx.databinding.ObservableField<java.lang.String> modelEmail = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelHasErrorMessageText = 0;
        int androidxDatabindingViewDataBindingSafeUnboxModelLoadingProgressBar = 0;
        java.lang.Boolean modelLoadingGet = null;
        androidx.databinding.ObservableField<java.lang.String> modelErrorMessage = null;
        boolean androidDatabindingViewDataBindingSafeUnboxModelLoadingGet = false;
        boolean androidDatabindingViewDataBindingSafeUnboxNotModelLoading = false;
        java.lang.Boolean androidxDatabindingViewDataBindingBoxModelHasErrorGet = null;

        // 0x3f covers bits 0 to 5. The model and its fields are read only when one of them is set.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (model != null) {
                        // read model.errorMessage
                        modelErrorMessage = model.getErrorMessage();
                    }
                    // Swaps the slot 0 listener onto the current errorMessage field, or
                    // unregisters it when the model or the field is null; in that case the text
                    // stays null.
                    updateRegistration(0, modelErrorMessage);


                    if (modelErrorMessage != null) {
                        // read model.errorMessage.get()
                        modelErrorMessageGet = modelErrorMessage.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (model != null) {
                        // read model.hasError
                        modelHasError = model.getHasError();
                    }
                    updateRegistration(1, modelHasError);


                    if (modelHasError != null) {
                        // read model.hasError.get()
                        androidxDatabindingViewDataBindingBoxModelHasErrorGet = modelHasError.get();
                    }


                    // safeUnbox turns a null Boolean into false, so a missing model or hasError
                    // value hides the message. true gives 0 (View.VISIBLE); false or null gives 8
                    // (View.GONE).
                    androidDatabindingViewDataBindingSafeUnboxModelHasErrorGet = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingBoxModelHasErrorGet);
                if((dirtyFlags & 0x32L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxModelHasErrorGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read (model.hasError) ? (0) : (8)
                    androidxDatabindingViewDataBindingSafeUnboxModelHasErrorMessageText = ((androidDatabindingViewDataBindingSafeUnboxModelHasErrorGet) ? (0) : (8));
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (model != null) {
                        // read model.email
                        modelEmail = model.getEmail();
                    }
                    // Slot 2 listens to email, so changes made elsewhere reach the box. With a
                    // null model the box receives null text.
                    updateRegistration(2, modelEmail);


                    if (modelEmail != null) {
                        // read model.email.get()
                        modelEmailGet = modelEmail.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (model != null) {
                        // read model.loading
                        modelLoading = model.getLoading();
                    }
                    updateRegistration(3, modelLoading);


                    if (modelLoading != null) {
                        // read model.loading.get()
                        modelLoadingGet = modelLoading.get();
                    }


                    // Worked case: loading holding true gives 0 (View.VISIBLE) for the progress
                    // bar and false for enabled, so the input and the button lock. false or null
                    // gives 4 (View.INVISIBLE), and both stay enabled.
                    androidDatabindingViewDataBindingSafeUnboxModelLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(modelLoadingGet);
                if((dirtyFlags & 0x38L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxModelLoadingGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read (model.loading) ? (0) : (4)
                    androidxDatabindingViewDataBindingSafeUnboxModelLoadingProgressBar = ((androidDatabindingViewDataBindingSafeUnboxModelLoadingGet) ? (0) : (4));
                    // read !(model.loading)
                    androidDatabindingViewDataBindingSafeUnboxNotModelLoading = androidx.databinding.ViewDataBinding.safeUnbox(!androidDatabindingViewDataBindingSafeUnboxModelLoadingGet);
            }
        }
        // Views are written only for dirty bits. A change to errorMessage alone never touches the
        // progress bar or the email text.
        if ((dirtyFlags & 0x32L) != 0) {

            this.messageText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelHasErrorMessageText);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.emailInput.setEnabled(androidDatabindingViewDataBindingSafeUnboxNotModelLoading);
            this.progressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelLoadingProgressBar);
            this.submitButton.setEnabled(androidDatabindingViewDataBindingSafeUnboxNotModelLoading);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, modelEmailGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Only bit 0x20 leads here, so the watcher and the click listener are set on a full
            // invalidation, not on every field change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextListener);
            this.submitButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // modelErrorMessageGet is null when the model, its errorMessage field or the field's
            // value is null. It is passed on as is.
            com.callavel.android.uis.BindingLibKt.setErrorText(this.inputLayout, modelErrorMessageGet);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int callbackId, android.view.View view) {
        // localize variables for thread safety
        // model
        RedeemEmailModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        // callbackId is not checked, since the submit button's listener, created with id 1, is the
        // only callback. With no model a tap does nothing.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




            model.submitEmail();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.errorMessage
        flag 1 (0x2L): model.hasError
        flag 2 (0x4L): model.email
        flag 3 (0x8L): model.loading
        flag 4 (0x10L): model
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): model.hasError is false
        flag 7 (0x80L): model.hasError is true
        flag 8 (0x100L): model.loading is false
        flag 9 (0x200L): model.loading is true
    flag mapping end*/
}
