/*
 * Inflates or wraps the dialog_invitation_login layout and keeps typed references to its four
 * id-tagged views under a FrameLayout root. Both inflate overloads end in bind, which looks each
 * required id up in a fixed order and builds the binding through the private constructor only
 * after all four are found. Because the constructor is private, every public field of any returned
 * instance is non-null. The first missing view stops the lookups and raises a NullPointerException
 * that names that id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogInvitationLoginBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind casts the root to FrameLayout after its lookups
   * succeed, so a layout whose top element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dialogInvitationLoginBg;

  @NonNull
  public final RelativeLayout dialogInvitationLoginGo;

  @NonNull
  public final RelativeLayout dialogInvitationLoginSure;

  @NonNull
  public final TextView dialogInvitationLoginTxt;

  /**
   * Private, so bind is the sole way to obtain an instance, and bind passes only views it has
   * checked for null.
   */
  private DialogInvitationLoginBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView dialogInvitationLoginBg, @NonNull RelativeLayout dialogInvitationLoginGo,
      @NonNull RelativeLayout dialogInvitationLoginSure, @NonNull TextView dialogInvitationLoginTxt) {
    this.rootView = rootView;
    this.dialogInvitationLoginBg = dialogInvitationLoginBg;
    this.dialogInvitationLoginGo = dialogInvitationLoginGo;
    this.dialogInvitationLoginSure = dialogInvitationLoginSure;
    this.dialogInvitationLoginTxt = dialogInvitationLoginTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvitationLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvitationLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout's own root and not parent.
    // A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.dialog_invitation_login, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvitationLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Breaking out of this block skips the return, and id still holds the lookup that failed. For
    // example, if the bg view is found but the go view is not, id is
    // R.id.dialog_invitation_login_go, the txt lookup never runs, and the exception names the go
    // id.
    missingId: {
      id = R.id.dialog_invitation_login_bg;
      ImageView dialogInvitationLoginBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogInvitationLoginBg == null) {
        break missingId;
      }

      id = R.id.dialog_invitation_login_go;
      RelativeLayout dialogInvitationLoginGo = ViewBindings.findChildViewById(rootView, id);
      if (dialogInvitationLoginGo == null) {
        break missingId;
      }

      id = R.id.dialog_invitation_login_sure;
      RelativeLayout dialogInvitationLoginSure = ViewBindings.findChildViewById(rootView, id);
      if (dialogInvitationLoginSure == null) {
        break missingId;
      }

      id = R.id.dialog_invitation_login_txt;
      TextView dialogInvitationLoginTxt = ViewBindings.findChildViewById(rootView, id);
      if (dialogInvitationLoginTxt == null) {
        break missingId;
      }

      return new DialogInvitationLoginBinding((FrameLayout) rootView, dialogInvitationLoginBg,
          dialogInvitationLoginGo, dialogInvitationLoginSure, dialogInvitationLoginTxt);
    }
    // getResourceName turns the numeric id back into its resource name, so the error reads as a
    // name and not as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
