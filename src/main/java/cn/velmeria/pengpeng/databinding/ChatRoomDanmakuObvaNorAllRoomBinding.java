/*
 * Wraps the chat_room_danmaku_family_war_all_room layout, whose RelativeLayout root must contain a
 * TextView with id tvBarrageContent. inflate builds the tree and defers to bind, which looks for
 * that single view. bind throws a NullPointerException naming the id when the view is absent, and
 * otherwise returns a holder for the root and the text view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ChatRoomDanmakuObvaNorAllRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final RelativeLayout animationRoot;

  @NonNull
  public final TextView tvBarrageContent;

  private ChatRoomDanmakuObvaNorAllRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout animationRoot, @NonNull TextView tvBarrageContent) {
    this.rootView = rootView;
    this.animationRoot = animationRoot;
    this.tvBarrageContent = tvBarrageContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomDanmakuObvaNorAllRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomDanmakuObvaNorAllRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching happens below, so a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.chat_room_danmaku_family_war_all_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomDanmakuObvaNorAllRoomBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view is reported below.
    int id;
    missingId: {
      // The root itself serves as animationRoot, so this line needs no id or null check. A root
      // that is not a RelativeLayout fails here, before any lookup runs.
      RelativeLayout animationRoot = (RelativeLayout) rootView;

      id = R.id.tvBarrageContent;
      TextView tvBarrageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBarrageContent == null) {
        break missingId;
      }

      return new ChatRoomDanmakuObvaNorAllRoomBinding((RelativeLayout) rootView, animationRoot,
          tvBarrageContent);
    }
    // With a single lookup, reaching this line always means tvBarrageContent was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
