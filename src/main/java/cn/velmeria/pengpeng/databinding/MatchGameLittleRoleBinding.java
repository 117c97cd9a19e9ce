/*
 * Binds the five views of match_game_little_role, whose content is inflated straight into a
 * caller-supplied parent rather than under a root of its own. inflate adds the layout's content to
 * the parent and then binds that parent. The binding's root is therefore the parent itself, and
 * bind looks up every required id beneath it. A missing view stops binding with an exception
 * naming its id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RippleView;

public final class MatchGameLittleRoleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView dislike;

  @NonNull
  public final ImageView roleImage;

  @NonNull
  public final TextView selectTimer;

  @NonNull
  public final ImageView voiceAnimBubble;

  @NonNull
  public final RippleView voiceAnimView;

  private MatchGameLittleRoleBinding(@NonNull View rootView, @NonNull ImageView dislike,
      @NonNull ImageView roleImage, @NonNull TextView selectTimer,
      @NonNull ImageView voiceAnimBubble, @NonNull RippleView voiceAnimView) {
    this.rootView = rootView;
    this.dislike = dislike;
    this.roleImage = roleImage;
    this.selectTimer = selectTimer;
    this.voiceAnimBubble = voiceAnimBubble;
    this.voiceAnimView = voiceAnimView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, so this layout can only be built inside an existing
   * ViewGroup.
   */
  @NonNull
  public static MatchGameLittleRoleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone enforces nothing at runtime. A null parent fails here with the message
    // "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent at once; its return value is not
    // needed because binding starts from parent.
    inflater.inflate(R.layout.match_game_little_role, parent);
    return bind(parent);
  }

  @NonNull
  public static MatchGameLittleRoleBinding bind(@NonNull View rootView) {
    // As in the other bindings, id records the lookup most recently tried, so the exception below
    // names the first missing view.
    int id;
    missingId: {
      id = R.id.dislike;
      ImageView dislike = ViewBindings.findChildViewById(rootView, id);
      if (dislike == null) {
        break missingId;
      }

      id = R.id.role_image;
      ImageView roleImage = ViewBindings.findChildViewById(rootView, id);
      if (roleImage == null) {
        break missingId;
      }

      id = R.id.select_timer;
      TextView selectTimer = ViewBindings.findChildViewById(rootView, id);
      if (selectTimer == null) {
        break missingId;
      }

      id = R.id.voice_anim_bubble;
      ImageView voiceAnimBubble = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnimBubble == null) {
        break missingId;
      }

      id = R.id.voice_anim_view;
      RippleView voiceAnimView = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnimView == null) {
        break missingId;
      }

      // No cast is made here, so any View can be passed to bind as long as all five ids are found
      // beneath it.
      return new MatchGameLittleRoleBinding(rootView, dislike, roleImage, selectTimer,
          voiceAnimBubble, voiceAnimView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
