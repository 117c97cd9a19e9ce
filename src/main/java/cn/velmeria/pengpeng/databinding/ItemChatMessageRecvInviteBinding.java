/*
 * Binds the views of the item_chat_message_recv_invite layout, whose root is a LinearLayout, to
 * fourteen typed final child-view fields. inflate always inflates detached, optionally attaches
 * the root to the parent, and then hands it to bind. bind looks up each child by id in a fixed
 * order and builds the binding only when all fourteen are found; otherwise it throws with the
 * resource name of the first missing one.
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

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class ItemChatMessageRecvInviteBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; every other view field is a public descendant found by
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bgView;

  @NonNull
  public final WebImageProxyView ivOrnament;

  @NonNull
  public final CircleWebImageProxyView leftIconAvatar;

  @NonNull
  public final WebImageProxyView leftLayoutSuperAccountIcon;

  @NonNull
  public final TextView leftTextDate;

  @NonNull
  public final LinearLayout llImageParent;

  @NonNull
  public final LinearLayout llType1;

  @NonNull
  public final TextView messageLayoutText;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final View orientationDivideLine;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvType2;

  @NonNull
  public final TextView tvUse;

  @NonNull
  public final TextView tvView;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ItemChatMessageRecvInviteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bgView, @NonNull WebImageProxyView ivOrnament,
      @NonNull CircleWebImageProxyView leftIconAvatar,
      @NonNull WebImageProxyView leftLayoutSuperAccountIcon, @NonNull TextView leftTextDate,
      @NonNull LinearLayout llImageParent, @NonNull LinearLayout llType1,
      @NonNull TextView messageLayoutText, @NonNull WebImageProxyView nobleIcon,
      @NonNull View orientationDivideLine, @NonNull TextView tvCount, @NonNull TextView tvType2,
      @NonNull TextView tvUse, @NonNull TextView tvView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivOrnament = ivOrnament;
    this.leftIconAvatar = leftIconAvatar;
    this.leftLayoutSuperAccountIcon = leftLayoutSuperAccountIcon;
    this.leftTextDate = leftTextDate;
    this.llImageParent = llImageParent;
    this.llType1 = llType1;
    this.messageLayoutText = messageLayoutText;
    this.nobleIcon = nobleIcon;
    this.orientationDivideLine = orientationDivideLine;
    this.tvCount = tvCount;
    this.tvType2 = tvType2;
    this.tvUse = tvUse;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageRecvInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent with false keeps the root unattached, and its layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageRecvInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added with addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_message_recv_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required view fails at inflation time
    // rather than on first use.
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageRecvInviteBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.bgView;
      // findChildViewById searches the descendants of rootView for the id. The result is cast to
      // the field's type, so a view of another class under this id throws ClassCastException.
      LinearLayout bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.iv_ornament;
      WebImageProxyView ivOrnament = ViewBindings.findChildViewById(rootView, id);
      if (ivOrnament == null) {
        break missingId;
      }

      id = R.id.left_icon_avatar;
      CircleWebImageProxyView leftIconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftIconAvatar == null) {
        break missingId;
      }

      id = R.id.left_layout_super_account_icon;
      WebImageProxyView leftLayoutSuperAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftLayoutSuperAccountIcon == null) {
        break missingId;
      }

      id = R.id.left_text_date;
      TextView leftTextDate = ViewBindings.findChildViewById(rootView, id);
      if (leftTextDate == null) {
        break missingId;
      }

      // Order matters only for the error message: if both llImageParent and tvView were absent,
      // the exception would name llImageParent because its check comes first.
      id = R.id.llImageParent;
      LinearLayout llImageParent = ViewBindings.findChildViewById(rootView, id);
      if (llImageParent == null) {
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

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.orientation_divide_line;
      View orientationDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (orientationDivideLine == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvType2;
      TextView tvType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvType2 == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast requires the layout's root
      // to be a LinearLayout.
      return new ItemChatMessageRecvInviteBinding((LinearLayout) rootView, bgView, ivOrnament,
          leftIconAvatar, leftLayoutSuperAccountIcon, leftTextDate, llImageParent, llType1,
          messageLayoutText, nobleIcon, orientationDivideLine, tvCount, tvType2, tvUse, tvView);
    }
    // id still holds the value set just before the failing lookup, which getResourceName turns
    // into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
