/*
 * Binds the right-side invite row layout and exposes its eight named child views, two of them
 * Space views, as final fields. The inflate overloads inflate that layout, optionally add it to a
 * parent, and pass the root to bind. bind checks each required id in turn. A missing view stops
 * the checks and ends in a NullPointerException carrying that view's resource name, so no partly
 * filled binding is ever returned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.MessageRightInviteView;

/**
 * Fields are set once in the private constructor, which only bind calls after every lookup has
 * succeeded.
 */
public final class ItemMessageInviteRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MessageRightInviteView itemInviteView;

  @NonNull
  public final CircleWebImageProxyView leftIconAvatar;

  @NonNull
  public final ImageView leftLayoutSuperAccountIcon;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final Space nobleIconSpace;

  @NonNull
  public final ConstraintLayout relativeLayoutAvatar;

  @NonNull
  public final Space saSpace;

  @NonNull
  public final TextView textDate;

  private ItemMessageInviteRightBinding(@NonNull LinearLayout rootView,
      @NonNull MessageRightInviteView itemInviteView,
      @NonNull CircleWebImageProxyView leftIconAvatar,
      @NonNull ImageView leftLayoutSuperAccountIcon, @NonNull WebImageProxyView nobleIcon,
      @NonNull Space nobleIconSpace, @NonNull ConstraintLayout relativeLayoutAvatar,
      @NonNull Space saSpace, @NonNull TextView textDate) {
    this.rootView = rootView;
    this.itemInviteView = itemInviteView;
    this.leftIconAvatar = leftIconAvatar;
    this.leftLayoutSuperAccountIcon = leftLayoutSuperAccountIcon;
    this.nobleIcon = nobleIcon;
    this.nobleIconSpace = nobleIconSpace;
    this.relativeLayoutAvatar = relativeLayoutAvatar;
    this.saSpace = saSpace;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageInviteRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating into a null parent without attaching, so the root keeps no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageInviteRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps inflate returning the layout root; attaching happens below only on
    // request, and it needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_message_invite_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageInviteRightBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported
    int id;
    // Lookups run in the order shown and the first null ends them; e.g. a layout lacking saSpace
    // passes six checks, and the error then reports saSpace rather than text_date.
    missingId: {
      id = R.id.item_invite_view;
      MessageRightInviteView itemInviteView = ViewBindings.findChildViewById(rootView, id);
      if (itemInviteView == null) {
        break missingId;
      }

      id = R.id.left_icon_avatar;
      CircleWebImageProxyView leftIconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftIconAvatar == null) {
        break missingId;
      }

      id = R.id.left_layout_super_account_icon;
      ImageView leftLayoutSuperAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftLayoutSuperAccountIcon == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.nobleIconSpace;
      Space nobleIconSpace = ViewBindings.findChildViewById(rootView, id);
      if (nobleIconSpace == null) {
        break missingId;
      }

      id = R.id.relativeLayout_avatar;
      ConstraintLayout relativeLayoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutAvatar == null) {
        break missingId;
      }

      id = R.id.saSpace;
      Space saSpace = ViewBindings.findChildViewById(rootView, id);
      if (saSpace == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ItemMessageInviteRightBinding((LinearLayout) rootView, itemInviteView,
          leftIconAvatar, leftLayoutSuperAccountIcon, nobleIcon, nobleIconSpace,
          relativeLayoutAvatar, saSpace, textDate);
    }
    // id still holds the constant assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
