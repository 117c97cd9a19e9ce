/*
 * Binds the ui_unregister_phone_verify layout, holding a RelativeLayout root plus four children:
 * one EditText, two Buttons and one TextView. inflate creates the tree and delegates to bind,
 * which finds each child by id in declaration order. bind builds the object only if none of them
 * is missing, and otherwise throws NullPointerException with the missing id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiUnregisterPhoneVerifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText unregisterInputVerifyCode;

  @NonNull
  public final Button unregisterPhoneVerifyOkBtn;

  @NonNull
  public final TextView unregisterPhoneVerifyTips;

  @NonNull
  public final Button unregisterSendVerifyCode;

  private UiUnregisterPhoneVerifyBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText unregisterInputVerifyCode, @NonNull Button unregisterPhoneVerifyOkBtn,
      @NonNull TextView unregisterPhoneVerifyTips, @NonNull Button unregisterSendVerifyCode) {
    this.rootView = rootView;
    this.unregisterInputVerifyCode = unregisterInputVerifyCode;
    this.unregisterPhoneVerifyOkBtn = unregisterPhoneVerifyOkBtn;
    this.unregisterPhoneVerifyTips = unregisterPhoneVerifyTips;
    this.unregisterSendVerifyCode = unregisterSendVerifyCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiUnregisterPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiUnregisterPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached but measured against parent's layout params, and then it is
    // added manually only when asked.
    View root = inflater.inflate(R.layout.ui_unregister_phone_verify, parent, false);
    // When attachToParent is true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiUnregisterPhoneVerifyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The checks run in a fixed order, so only the first absent view is reported. If both
    // unregister_phone_verify_tips and unregister_send_verify_code are missing, the message names
    // unregister_phone_verify_tips, because the break happens before the last lookup.
    missingId: {
      id = R.id.unregister_input_verify_code;
      EditText unregisterInputVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (unregisterInputVerifyCode == null) {
        break missingId;
      }

      id = R.id.unregister_phone_verify_ok_btn;
      Button unregisterPhoneVerifyOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (unregisterPhoneVerifyOkBtn == null) {
        break missingId;
      }

      id = R.id.unregister_phone_verify_tips;
      TextView unregisterPhoneVerifyTips = ViewBindings.findChildViewById(rootView, id);
      if (unregisterPhoneVerifyTips == null) {
        break missingId;
      }

      id = R.id.unregister_send_verify_code;
      Button unregisterSendVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (unregisterSendVerifyCode == null) {
        break missingId;
      }

      // The cast requires that the view given to bind be a RelativeLayout; any other root fails
      // here with ClassCastException, even if all four children were found.
      return new UiUnregisterPhoneVerifyBinding((RelativeLayout) rootView, unregisterInputVerifyCode,
          unregisterPhoneVerifyOkBtn, unregisterPhoneVerifyTips, unregisterSendVerifyCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
