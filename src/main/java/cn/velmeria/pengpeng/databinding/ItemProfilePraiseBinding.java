/*
 * Holds one inflated item_profile_praise view tree together with direct references to its five
 * named children. Both inflate overloads build the tree from the layout resource and pass it to
 * bind. A caller that already has the tree calls bind directly. bind resolves each child by id
 * before it calls the private constructor, so a returned instance has every field filled; a failed
 * lookup throws instead of returning.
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

public final class ItemProfilePraiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView profilePraiseAvatar;

  @NonNull
  public final TextView profilePraiseDate;

  @NonNull
  public final ImageView profilePraiseGender;

  @NonNull
  public final RelativeLayout profilePraiseUserInfoLayout;

  @NonNull
  public final TextView profilePraiseUserName;

  private ItemProfilePraiseBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView profilePraiseAvatar, @NonNull TextView profilePraiseDate,
      @NonNull ImageView profilePraiseGender, @NonNull RelativeLayout profilePraiseUserInfoLayout,
      @NonNull TextView profilePraiseUserName) {
    this.rootView = rootView;
    this.profilePraiseAvatar = profilePraiseAvatar;
    this.profilePraiseDate = profilePraiseDate;
    this.profilePraiseGender = profilePraiseGender;
    this.profilePraiseUserInfoLayout = profilePraiseUserInfoLayout;
    this.profilePraiseUserName = profilePraiseUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfilePraiseBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfilePraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the view. The addView below
    // does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_profile_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfilePraiseBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in this order and stop at the first miss, so with both date and gender absent
    // the reported id is profile_praise_date.
    missingId: {
      id = R.id.profile_praise_avatar;
      CircleWebImageProxyView profilePraiseAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profilePraiseAvatar == null) {
        break missingId;
      }

      id = R.id.profile_praise_date;
      TextView profilePraiseDate = ViewBindings.findChildViewById(rootView, id);
      if (profilePraiseDate == null) {
        break missingId;
      }

      id = R.id.profile_praise_gender;
      ImageView profilePraiseGender = ViewBindings.findChildViewById(rootView, id);
      if (profilePraiseGender == null) {
        break missingId;
      }

      id = R.id.profile_praise_user_info_layout;
      RelativeLayout profilePraiseUserInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePraiseUserInfoLayout == null) {
        break missingId;
      }

      id = R.id.profile_praise_user_name;
      TextView profilePraiseUserName = ViewBindings.findChildViewById(rootView, id);
      if (profilePraiseUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemProfilePraiseBinding((LinearLayout) rootView, profilePraiseAvatar,
          profilePraiseDate, profilePraiseGender, profilePraiseUserInfoLayout,
          profilePraiseUserName);
    }
    // getResourceName yields the full package:type/entry form, such as
    // cn.velmeria.pengpeng:id/profile_praise_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
