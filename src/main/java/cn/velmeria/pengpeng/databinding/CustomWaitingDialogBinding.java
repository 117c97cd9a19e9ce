/*
 * Binds the custom_waiting_dialog layout, exposing its close image, help and message texts, and
 * inner linear layout as final fields. The inflate overloads create the layout from resources and
 * pass the new root to bind, which resolves all four children once. The one-argument form inflates
 * with no parent. The binding never changes after construction, so its fields stay the same views
 * once bind returns.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomWaitingDialogBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, and getRoot returns it with that narrower type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView waitingDialogClose;

  @NonNull
  public final TextView waitingDialogHelp;

  @NonNull
  public final LinearLayout waitingDialogLayout;

  @NonNull
  public final TextView waitingDialogMessage;

  private CustomWaitingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView waitingDialogClose, @NonNull TextView waitingDialogHelp,
      @NonNull LinearLayout waitingDialogLayout, @NonNull TextView waitingDialogMessage) {
    this.rootView = rootView;
    this.waitingDialogClose = waitingDialogClose;
    this.waitingDialogHelp = waitingDialogHelp;
    this.waitingDialogLayout = waitingDialogLayout;
    this.waitingDialogMessage = waitingDialogMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomWaitingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root are not applied from a container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomWaitingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater. So parent is only needed for layout
    // params unless attachToParent is true.
    View root = inflater.inflate(R.layout.custom_waiting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomWaitingDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Each lookup sets id before searching, and each miss breaks out of this block, so exactly one
    // id reaches the error message.
    missingId: {
      id = R.id.waiting_dialog_close;
      ImageView waitingDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (waitingDialogClose == null) {
        break missingId;
      }

      id = R.id.waiting_dialog_help;
      TextView waitingDialogHelp = ViewBindings.findChildViewById(rootView, id);
      if (waitingDialogHelp == null) {
        break missingId;
      }

      id = R.id.waiting_dialog_layout;
      LinearLayout waitingDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitingDialogLayout == null) {
        break missingId;
      }

      id = R.id.waiting_dialog_message;
      TextView waitingDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (waitingDialogMessage == null) {
        break missingId;
      }

      // The cast runs only after all four lookups pass. It throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new CustomWaitingDialogBinding((RelativeLayout) rootView, waitingDialogClose,
          waitingDialogHelp, waitingDialogLayout, waitingDialogMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
