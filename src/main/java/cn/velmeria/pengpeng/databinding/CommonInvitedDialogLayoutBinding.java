/*
 * Binds the common_invited_dialog_layout views to typed fields, including the circular avatar
 * view, name and id texts, the two button texts and an image. inflate creates the view tree and
 * passes its root to bind. bind resolves nine children one after another and then calls the
 * private constructor; the root itself must be a RelativeLayout. A layout missing any of the nine
 * makes bind throw, so a returned binding never carries a null view.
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

import image.view.CircleWebImageProxyView;

public final class CommonInvitedDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnLayout1;

  @NonNull
  public final View dividingLine;

  /**
   * The lookup's result is cast to CircleWebImageProxyView on assignment, so a different view
   * class under invite_avatar fails with ClassCastException rather than a null.
   */
  @NonNull
  public final CircleWebImageProxyView inviteAvatar;

  @NonNull
  public final TextView inviteUserTypeName;

  @NonNull
  public final TextView invitedId;

  @NonNull
  public final TextView invitedUserName;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final ImageView torvedorCodeImg;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null.
   */
  private CommonInvitedDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnLayout1, @NonNull View dividingLine,
      @NonNull CircleWebImageProxyView inviteAvatar, @NonNull TextView inviteUserTypeName,
      @NonNull TextView invitedId, @NonNull TextView invitedUserName,
      @NonNull TextView negativeButton, @NonNull TextView positiveButton,
      @NonNull ImageView torvedorCodeImg) {
    this.rootView = rootView;
    this.btnLayout1 = btnLayout1;
    this.dividingLine = dividingLine;
    this.inviteAvatar = inviteAvatar;
    this.inviteUserTypeName = inviteUserTypeName;
    this.invitedId = invitedId;
    this.invitedUserName = invitedUserName;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.torvedorCodeImg = torvedorCodeImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonInvitedDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonInvitedDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps the inflater from adding the root; parent still shapes its layout
    // params, and addView below attaches only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_invited_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonInvitedDialogLayoutBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Ids are looked up in field order, and the first one missing ends the search. For example, if
    // both invited_id and torvedor_code_img are absent, only invited_id is named.
    missingId: {
      // Lookups start with the button row, so a layout missing only that row reports btn_layout1
      // without checking the other eight.
      id = R.id.btn_layout1;
      LinearLayout btnLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout1 == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      View dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.invite_avatar;
      CircleWebImageProxyView inviteAvatar = ViewBindings.findChildViewById(rootView, id);
      if (inviteAvatar == null) {
        break missingId;
      }

      id = R.id.invite_user_type_name;
      TextView inviteUserTypeName = ViewBindings.findChildViewById(rootView, id);
      if (inviteUserTypeName == null) {
        break missingId;
      }

      id = R.id.invited_id;
      TextView invitedId = ViewBindings.findChildViewById(rootView, id);
      if (invitedId == null) {
        break missingId;
      }

      id = R.id.invited_user_name;
      TextView invitedUserName = ViewBindings.findChildViewById(rootView, id);
      if (invitedUserName == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.torvedor_code_img;
      ImageView torvedorCodeImg = ViewBindings.findChildViewById(rootView, id);
      if (torvedorCodeImg == null) {
        break missingId;
      }

      // The RelativeLayout cast is applied only after all nine lookups succeed, so a wrong root
      // type surfaces as ClassCastException, not as the missing-id exception.
      return new CommonInvitedDialogLayoutBinding((RelativeLayout) rootView, btnLayout1,
          dividingLine, inviteAvatar, inviteUserTypeName, invitedId, invitedUserName,
          negativeButton, positiveButton, torvedorCodeImg);
    }
    // id still holds the lookup that broke out; getResourceName turns it into its full
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
