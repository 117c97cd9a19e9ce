/*
 * Holds typed references to the avatar ImageView and the text TextView of the
 * item_match_game_danmaku layout, rooted at a LinearLayout. inflate creates the layout detached
 * and, when asked, adds it to the parent itself before handing the root to bind. bind resolves
 * both children and throws if either is missing, so a returned binding always has non-null fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemMatchGameDanmakuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView danmakuAvatar;

  @NonNull
  public final TextView text;

  private ItemMatchGameDanmakuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView danmakuAvatar, @NonNull TextView text) {
    this.rootView = rootView;
    this.danmakuAvatar = danmakuAvatar;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchGameDanmakuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchGameDanmakuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the item root; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_match_game_danmaku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchGameDanmakuBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, avatar first and then text, so the error after the block
    // names whichever one failed.
    missingId: {
      id = R.id.danmaku_avatar;
      ImageView danmakuAvatar = ViewBindings.findChildViewById(rootView, R.id.danmaku_avatar);
      if (danmakuAvatar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ItemMatchGameDanmakuBinding((LinearLayout) rootView, danmakuAvatar, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
