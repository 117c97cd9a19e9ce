/*
 * Binds the dialog_message_normal_bottom_base layout, whose LinearLayout root holds a cancel and a
 * copy TextView. inflate builds the tree and defers to bind. bind resolves both children by id,
 * then constructs the binding, exposing the root a second time as llBg. A missing child aborts
 * with a NullPointerException naming its resource.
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

public final class DialogMessageNormalBottomBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken from the cast root rather than from an id lookup.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCopy;

  private DialogMessageNormalBottomBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBg, @NonNull TextView tvCancel, @NonNull TextView tvCopy) {
    this.rootView = rootView;
    this.llBg = llBg;
    this.tvCancel = tvCancel;
    this.tvCopy = tvCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageNormalBottomBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the result is detached and carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageNormalBottomBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params fit parent. attachToParent true
    // with a null parent would make the next call fail.
    View root = inflater.inflate(R.layout.dialog_message_normal_bottom_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageNormalBottomBaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root must be a LinearLayout or this cast throws before either child is looked up.
      LinearLayout llBg = (LinearLayout) rootView;

      // tv_cancel is checked before tv_copy, so when both are absent the error names tv_cancel.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      return new DialogMessageNormalBottomBaseBinding((LinearLayout) rootView, llBg, tvCancel,
          tvCopy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
