/*
 * Binds the red_envelopes_dialog layout: a ConstraintLayout root with a close image, a withdraw
 * text view and the envelope image. inflate builds the view tree, optionally attaches it by hand,
 * then calls bind. bind resolves each child by ID and aborts with a NullPointerException naming
 * the first absent one. Click handling and content are left to whoever holds the binding, which
 * only stores the references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * 红包领取Dialog
 */
public final class RedEnvelopesDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * btnWithdraw is a TextView, so callers get TextView methods on it, not Button ones.
   */
  @NonNull
  public final TextView btnWithdraw;

  @NonNull
  public final ImageView imgRedEnvelopes;

  private RedEnvelopesDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView btnWithdraw,
      @NonNull ImageView imgRedEnvelopes) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnWithdraw = btnWithdraw;
    this.imgRedEnvelopes = imgRedEnvelopes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedEnvelopesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedEnvelopesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the ConstraintLayout root. A true attachToParent
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.red_envelopes_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedEnvelopesDialogBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required child view is missing.
    int id;
    missingId: {
      // These IDs are camelCase, unlike the snake_case IDs elsewhere in this package. Each
      // constant must match the layout's ID, or the lookup fails when bind runs.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnWithdraw;
      TextView btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.imgRedEnvelopes;
      ImageView imgRedEnvelopes = ViewBindings.findChildViewById(rootView, id);
      if (imgRedEnvelopes == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws a
      // ClassCastException.
      return new RedEnvelopesDialogBinding((ConstraintLayout) rootView, btnClose, btnWithdraw,
          imgRedEnvelopes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
