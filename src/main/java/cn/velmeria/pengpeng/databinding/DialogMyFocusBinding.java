/*
 * Binds the dialog_my_focus layout, a RelativeLayout root with three TextView children. inflate
 * builds the tree and passes the root to bind. bind resolves cancel, cancel_focus and
 * close_focus_remind in that order. It builds the binding once all three are found, or throws a
 * NullPointerException naming the first absent one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogMyFocusBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout dialogs, the root is not exposed as a public field; callers reach it
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView cancelFocus;

  @NonNull
  public final TextView closeFocusRemind;

  private DialogMyFocusBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull TextView cancelFocus, @NonNull TextView closeFocusRemind) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelFocus = cancelFocus;
    this.closeFocusRemind = closeFocusRemind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyFocusBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view tree, which the caller must add to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params. Attaching happens in the next step
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_my_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyFocusBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so on a break the variable names exactly the view
      // that came back null.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_focus;
      TextView cancelFocus = ViewBindings.findChildViewById(rootView, id);
      if (cancelFocus == null) {
        break missingId;
      }

      id = R.id.close_focus_remind;
      TextView closeFocusRemind = ViewBindings.findChildViewById(rootView, id);
      if (closeFocusRemind == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, so a root of the wrong type fails after the id
      // checks, with ClassCastException.
      return new DialogMyFocusBinding((RelativeLayout) rootView, cancel, cancelFocus,
          closeFocusRemind);
    }
    // Converts the stored id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
