/*
 * Connects the item_online_room_list_random_v2 layout to typed references for its root
 * RelativeLayout and four child views: two TextViews and two ImageViews. inflate inflates the
 * layout, optionally adds it to a parent and passes the root to bind. bind looks up the four ids
 * in order and either builds the instance or throws a NullPointerException naming the first
 * missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemOnlineRoomListRandomV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so any TextView or subclass under gradinte_text binds here, unlike the
   * GradientTextView field of the same name in ItemOnlineRoomListRandomBinding.
   */
  @NonNull
  public final TextView gradinteText;

  @NonNull
  public final ImageView ivHomeRoomListRandomGender;

  @NonNull
  public final ImageView randomAvatar;

  @NonNull
  public final TextView tvGradinetDesc;

  private ItemOnlineRoomListRandomV2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView gradinteText, @NonNull ImageView ivHomeRoomListRandomGender,
      @NonNull ImageView randomAvatar, @NonNull TextView tvGradinetDesc) {
    this.rootView = rootView;
    this.gradinteText = gradinteText;
    this.ivHomeRoomListRandomGender = ivHomeRoomListRandomGender;
    this.randomAvatar = randomAvatar;
    this.tvGradinetDesc = tvGradinetDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlineRoomListRandomV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlineRoomListRandomV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the item root. The addView below attaches it
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_online_room_list_random_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlineRoomListRandomV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id is set before each lookup, so after a break it holds the first missing id in the order
    // gradinte_text, iv_home_room_list_random_gender, random_avatar, tv_gradinet_desc. For
    // example, a layout lacking only the gender view fails here even though the other three views
    // exist.
    missingId: {
      id = R.id.gradinte_text;
      TextView gradinteText = ViewBindings.findChildViewById(rootView, id);
      if (gradinteText == null) {
        break missingId;
      }

      id = R.id.iv_home_room_list_random_gender;
      ImageView ivHomeRoomListRandomGender = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeRoomListRandomGender == null) {
        break missingId;
      }

      id = R.id.random_avatar;
      ImageView randomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (randomAvatar == null) {
        break missingId;
      }

      id = R.id.tv_gradinet_desc;
      TextView tvGradinetDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGradinetDesc == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ItemOnlineRoomListRandomV2Binding((RelativeLayout) rootView, gradinteText,
          ivHomeRoomListRandomGender, randomAvatar, tvGradinetDesc);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
