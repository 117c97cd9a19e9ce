/*
 * Binds the item_accompany_room_all_room_draw_lucky_msg layout to typed fields: a ConstraintLayout
 * root, an inner ConstraintLayout, an avatar view and two TextViews. Both inflate overloads end in
 * bind, which resolves four ids in order and throws, naming the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemAccompanyRoomAllRoomDrawLuckyMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView imgAvatar;

  /**
   * A nested ConstraintLayout found by its own id. It is distinct from the root view returned by
   * getRoot, even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvUserName;

  private ItemAccompanyRoomAllRoomDrawLuckyMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView imgAvatar, @NonNull ConstraintLayout layoutContent,
      @NonNull TextView tvContent, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.layoutContent = layoutContent;
    this.tvContent = tvContent;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccompanyRoomAllRoomDrawLuckyMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccompanyRoomAllRoomDrawLuckyMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so addView below controls attachment; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_accompany_room_all_room_draw_lucky_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccompanyRoomAllRoomDrawLuckyMsgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // These ids are camelCase resource names, and the message uses the same spelling. For example,
    // if tvUserName is missing after three successful lookups, the message reports the tvUserName
    // entry.
    missingId: {
      id = R.id.imgAvatar;
      CircleWebImageProxyView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of any other type throws ClassCastException
      // here.
      return new ItemAccompanyRoomAllRoomDrawLuckyMsgBinding((ConstraintLayout) rootView, imgAvatar,
          layoutContent, tvContent, tvUserName);
    }
    // Only reached through a break, so id always holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
