/*
 * Gives typed access to six children of the item_group_alt_friend layout, whose root must be a
 * ConstraintLayout: an avatar image, a LinearLayout container and four text views. The inflate
 * overloads build the tree and pass it to bind. bind checks the children one by one in field order
 * and stops at the first one missing. Only when all six are found does it call the private
 * constructor, which stores each reference.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemGroupAltFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatar;

  /**
   * Declared as a LinearLayout. The layout element with this ID must be assignable to that type,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout textView24;

  @NonNull
  public final TextView tvGenderAge;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRole;

  private ItemGroupAltFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull LinearLayout textView24,
      @NonNull TextView tvGenderAge, @NonNull TextView tvLocation, @NonNull TextView tvName,
      @NonNull TextView tvRole) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.textView24 = textView24;
    this.tvGenderAge = tvGenderAge;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupAltFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupAltFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added to parent afterwards; with
    // attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.item_group_alt_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupAltFriendBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so a break reports the first absent child. If avatar and
    // textView24 exist but tvGenderAge does not, the message names tvGenderAge and the last three
    // IDs are not checked.
    int id;
    missingId: {
      id = R.id.avatar;
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.textView24;
      LinearLayout textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.tvGenderAge;
      TextView tvGenderAge = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderAge == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This lookup uses the snake_case resource tv_role, while tvName uses camelCase, so the
      // field name does not match the ID here. Renaming the ID in the layout means changing this
      // constant.
      id = R.id.tv_role;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root type throws ClassCastException before
      // the constructor runs.
      return new ItemGroupAltFriendBinding((ConstraintLayout) rootView, avatar, textView24,
          tvGenderAge, tvLocation, tvName, tvRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
