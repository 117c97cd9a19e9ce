/*
 * Binds one message row layout, layout_cp_house_leave_msg_item_view, to typed fields. inflate
 * builds the tree and passes it to bind, which resolves eight child views under the
 * ConstraintLayout root and keeps them in final fields. These include an avatar image, two image
 * views, four text views and a ConstraintLayout Group. A binding is either complete or not
 * created, because the first absent id ends the lookup with an exception naming it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class LayoutGalvaDorLeaveMsgItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView ivAvatar;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivTopLeaveMsgIcon;

  @NonNull
  public final Group topGroup;

  @NonNull
  public final AppCompatTextView tvLeaveMsgContent;

  @NonNull
  public final AppCompatTextView tvLeaveMsgDate;

  @NonNull
  public final AppCompatTextView tvTopTip;

  @NonNull
  public final AppCompatTextView tvUserName;

  private LayoutGalvaDorLeaveMsgItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView ivAvatar, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivTopLeaveMsgIcon, @NonNull Group topGroup,
      @NonNull AppCompatTextView tvLeaveMsgContent, @NonNull AppCompatTextView tvLeaveMsgDate,
      @NonNull AppCompatTextView tvTopTip, @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivMore = ivMore;
    this.ivTopLeaveMsgIcon = ivTopLeaveMsgIcon;
    this.topGroup = topGroup;
    this.tvLeaveMsgContent = tvLeaveMsgContent;
    this.tvLeaveMsgDate = tvLeaveMsgDate;
    this.tvTopTip = tvTopTip;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalvaDorLeaveMsgItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the inflater builds no layout params for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalvaDorLeaveMsgItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the new row rather than the parent. addView below
    // does the attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_cp_house_leave_msg_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalvaDorLeaveMsgItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      CircleWebImageProxyView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivTopLeaveMsgIcon;
      AppCompatImageView ivTopLeaveMsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeaveMsgIcon == null) {
        break missingId;
      }

      id = R.id.topGroup;
      // The Group is fetched by id like the other children, so a layout without it makes bind fail
      // even when the other seven views exist.
      Group topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      id = R.id.tvLeaveMsgContent;
      AppCompatTextView tvLeaveMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveMsgContent == null) {
        break missingId;
      }

      id = R.id.tvLeaveMsgDate;
      AppCompatTextView tvLeaveMsgDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveMsgDate == null) {
        break missingId;
      }

      id = R.id.tvTopTip;
      AppCompatTextView tvTopTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTip == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs only after all eight lookups succeed,
      // so a missing child is reported before a wrong root type.
      return new LayoutGalvaDorLeaveMsgItemViewBinding((ConstraintLayout) rootView, ivAvatar, ivMore,
          ivTopLeaveMsgIcon, topGroup, tvLeaveMsgContent, tvLeaveMsgDate, tvTopTip, tvUserName);
    }
    // Example: a layout lacking tvTopTip leaves id at R.id.tvTopTip, and getResourceName turns it
    // into its package:id/tvTopTip form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
