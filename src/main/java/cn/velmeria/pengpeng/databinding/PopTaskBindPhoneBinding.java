/*
 * Holds the pop_task_bind_phone layout's LinearLayout root and its single bind-phone TextView. The
 * binding is created either by inflating the layout or by binding a tree inflated elsewhere.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class PopTaskBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so bind throws ClassCastException if the view under btn_bind_phone is of
   * another type.
   */
  @NonNull
  public final TextView btnBindPhone;

  private PopTaskBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBindPhone) {
    this.rootView = rootView;
    this.btnBindPhone = btnBindPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTaskBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTaskBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.pop_task_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTaskBindPhoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // With only one lookup, the error path can only ever report btn_bind_phone.
    missingId: {
      id = R.id.btn_bind_phone;
      TextView btnBindPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBindPhone == null) {
        break missingId;
      }

      // This root cast fails with ClassCastException when rootView is not a LinearLayout, even
      // after the child lookup has succeeded.
      return new PopTaskBindPhoneBinding((LinearLayout) rootView, btnBindPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
