/*
 * Binds the modify-account-info layout: a LinearLayout root with a text view for the bound mobile
 * number, a button for changing it, and an included common header. bind finds the three views by
 * id in that order and wraps the header view in its own CommonHeaderBinding. It constructs this
 * binding only once all three are found, and the first missing id aborts with a
 * NullPointerException naming it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiModifyAccountInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindMobileNumber;

  @NonNull
  public final Button modifyBindMobile;

  /**
   * Holds a nested binding rather than a view, so the header's root and children are reached
   * through it.
   */
  @NonNull
  public final CommonHeaderBinding v5CommonHeader;

  private UiModifyAccountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bindMobileNumber, @NonNull Button modifyBindMobile,
      @NonNull CommonHeaderBinding v5CommonHeader) {
    this.rootView = rootView;
    this.bindMobileNumber = bindMobileNumber;
    this.modifyBindMobile = modifyBindMobile;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiModifyAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiModifyAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives this layout's root. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.ui_modify_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiModifyAccountInfoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.bind_mobile_number;
      TextView bindMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (bindMobileNumber == null) {
        break missingId;
      }

      id = R.id.modify_bind_mobile;
      Button modifyBindMobile = ViewBindings.findChildViewById(rootView, id);
      if (modifyBindMobile == null) {
        break missingId;
      }

      // The header is found as a plain View because the next step hands it to
      // CommonHeaderBinding.bind. The resulting binding, not the raw view, is what gets stored.
      id = R.id.v5_common_header;
      View v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (v5CommonHeader == null) {
        break missingId;
      }
      CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);

      // The LinearLayout cast comes after every lookup and the header bind, so a wrong root type
      // throws ClassCastException.
      return new UiModifyAccountInfoBinding((LinearLayout) rootView, bindMobileNumber,
          modifyBindMobile, binding_v5CommonHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
