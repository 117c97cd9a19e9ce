/*
 * Binds the ui_unregister_account_verify layout, a RelativeLayout root holding one required
 * Button. The inflate overloads build the tree and call bind, which either finds accredit_btn or
 * throws with its resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiUnregisterAccountVerifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button accreditBtn;

  private UiUnregisterAccountVerifyBinding(@NonNull RelativeLayout rootView,
      @NonNull Button accreditBtn) {
    this.rootView = rootView;
    this.accreditBtn = accreditBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiUnregisterAccountVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiUnregisterAccountVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root rather than parent. A
    // true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.ui_unregister_account_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiUnregisterAccountVerifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labeled block's only break comes from the accredit_btn lookup, so reaching the code
    // after it means that button is missing.
    missingId: {
      id = R.id.accredit_btn;
      Button accreditBtn = ViewBindings.findChildViewById(rootView, id);
      if (accreditBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise it raises
      // ClassCastException.
      return new UiUnregisterAccountVerifyBinding((RelativeLayout) rootView, accreditBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
