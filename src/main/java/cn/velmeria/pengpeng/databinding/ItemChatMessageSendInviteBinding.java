/*
 * Resolves and holds the views of the invite-sending chat item layout, including a failed-send
 * container with a resend button. Both inflate overloads end in bind, and bind can also be given a
 * root inflated by other code. bind searches for eight child views by ID and creates the binding
 * only if every one exists. The first absent view stops it with an exception that carries that
 * view's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RLinearLayout;

import image.view.WebImageProxyView;

/**
 * Fields are final and filled once by the private constructor, so each instance stays tied to the
 * single root it was bound from.
 */
public final class ItemChatMessageSendInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RLinearLayout bgView;

  @NonNull
  public final FrameLayout btnBestInviteResend;

  @NonNull
  public final ConstraintLayout clBestInviteSendFailedRoot;

  @NonNull
  public final WebImageProxyView ivOrnament;

  @NonNull
  public final ImageView ivSendFailed;

  @NonNull
  public final TextView leftTextDate;

  @NonNull
  public final LinearLayout llType1;

  @NonNull
  public final TextView messageLayoutText;

  /**
   * Called only from bind, once every lookup has succeeded.
   */
  private ItemChatMessageSendInviteBinding(@NonNull LinearLayout rootView,
      @NonNull RLinearLayout bgView, @NonNull FrameLayout btnBestInviteResend,
      @NonNull ConstraintLayout clBestInviteSendFailedRoot, @NonNull WebImageProxyView ivOrnament,
      @NonNull ImageView ivSendFailed, @NonNull TextView leftTextDate, @NonNull LinearLayout llType1,
      @NonNull TextView messageLayoutText) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.btnBestInviteResend = btnBestInviteResend;
    this.clBestInviteSendFailedRoot = clBestInviteSendFailedRoot;
    this.ivOrnament = ivOrnament;
    this.ivSendFailed = ivSendFailed;
    this.leftTextDate = leftTextDate;
    this.llType1 = llType1;
    this.messageLayoutText = messageLayoutText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageSendInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout params; the
    // caller supplies params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageSendInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after an unattached inflate, because an attached inflate
    // returns the parent instead of the item root, and bind must receive the item root.
    View root = inflater.inflate(R.layout.item_chat_message_send_invite, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent is not allowed, because addView runs on
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageSendInviteBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the view that failed. For
    // example, if bgView is present but btn_best_invite_resend is absent, the message names the
    // resend button.
    missingId: {
      id = R.id.bgView;
      RLinearLayout bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.btn_best_invite_resend;
      FrameLayout btnBestInviteResend = ViewBindings.findChildViewById(rootView, id);
      if (btnBestInviteResend == null) {
        break missingId;
      }

      id = R.id.cl_best_invite_send_failed_root;
      ConstraintLayout clBestInviteSendFailedRoot = ViewBindings.findChildViewById(rootView, id);
      if (clBestInviteSendFailedRoot == null) {
        break missingId;
      }

      id = R.id.iv_ornament;
      WebImageProxyView ivOrnament = ViewBindings.findChildViewById(rootView, id);
      if (ivOrnament == null) {
        break missingId;
      }

      id = R.id.iv_send_failed;
      ImageView ivSendFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivSendFailed == null) {
        break missingId;
      }

      id = R.id.left_text_date;
      TextView leftTextDate = ViewBindings.findChildViewById(rootView, id);
      if (leftTextDate == null) {
        break missingId;
      }

      id = R.id.llType1;
      LinearLayout llType1 = ViewBindings.findChildViewById(rootView, id);
      if (llType1 == null) {
        break missingId;
      }

      id = R.id.message_layout_text;
      TextView messageLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; any other root type throws
      // ClassCastException.
      return new ItemChatMessageSendInviteBinding((LinearLayout) rootView, bgView,
          btnBestInviteResend, clBestInviteSendFailedRoot, ivOrnament, ivSendFailed, leftTextDate,
          llType1, messageLayoutText);
    }
    // Only a break out of the block reaches this point; the ID becomes its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
