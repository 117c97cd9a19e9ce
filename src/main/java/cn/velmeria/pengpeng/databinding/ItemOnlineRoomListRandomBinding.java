/*
 * Connects the item_online_room_list_random layout to typed references for its root RelativeLayout
 * and three child views: a GradientTextView, an ImageView and a TextView. inflate inflates the
 * layout, optionally adds it to a parent and passes the root to bind. bind looks up the three ids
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

import common.widget.GradientTextView;

import cn.velmeria.pengpeng.R;

public final class ItemOnlineRoomListRandomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a GradientTextView or a subclass under gradinte_text; any other class there makes bind
   * throw ClassCastException at the lookup.
   */
  @NonNull
  public final GradientTextView gradinteText;

  @NonNull
  public final ImageView randomAvatar;

  @NonNull
  public final TextView tvGradinetDesc;

  private ItemOnlineRoomListRandomBinding(@NonNull RelativeLayout rootView,
      @NonNull GradientTextView gradinteText, @NonNull ImageView randomAvatar,
      @NonNull TextView tvGradinetDesc) {
    this.rootView = rootView;
    this.gradinteText = gradinteText;
    this.randomAvatar = randomAvatar;
    this.tvGradinetDesc = tvGradinetDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlineRoomListRandomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlineRoomListRandomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the item root and not parent. addView
    // below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_online_room_list_random, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlineRoomListRandomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id is set before each lookup, so after a break it holds the first missing id in the order
    // gradinte_text, random_avatar, tv_gradinet_desc.
    missingId: {
      id = R.id.gradinte_text;
      GradientTextView gradinteText = ViewBindings.findChildViewById(rootView, id);
      if (gradinteText == null) {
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

      // The RelativeLayout cast runs only after all three lookups succeed.
      return new ItemOnlineRoomListRandomBinding((RelativeLayout) rootView, gradinteText,
          randomAvatar, tvGradinetDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
