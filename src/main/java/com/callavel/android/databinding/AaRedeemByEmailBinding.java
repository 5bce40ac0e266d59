/*
 * Base binding for the redeem-by-email screen. It exposes the message text, progress bar, submit
 * button and input layout as fixed public views. It also holds the RedeemEmailModel that
 * AaRedeemByEmailBindingImpl reads when it refreshes those views.
 */
package com.callavel.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.callavel.android.wallet.RedeemEmailModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AaRedeemByEmailBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextInputLayout inputLayout;

  @Bindable
  protected RedeemEmailModel mModel;

  /**
   * The four views arrive already resolved from the layout. _localFieldCount tells ViewDataBinding
   * how many observable slots the subclass keeps; the Impl passes 4.
   */
  protected AaRedeemByEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageText, ProgressBar progressBar, MaterialButton submitButton,
      TextInputLayout inputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
    this.inputLayout = inputLayout;
  }

  @Nullable
  public RedeemEmailModel getModel() {
    return mModel;
  }

  /**
   * AaRedeemByEmailBindingImpl implements this by storing the model, marking it dirty and
   * scheduling a rebind.
   */
  public abstract void setModel(@Nullable RedeemEmailModel model);
}
