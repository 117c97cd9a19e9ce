/*
 * Gives typed access to the views of the ui_match_game_enter layout, whose top view is a
 * ConstraintLayout. inflate builds the tree and passes it to bind, which checks each required
 * child by id in a fixed order. bind returns a binding holding all of them or throws for the first
 * one missing. The root and the twelve child fields are final and are set once in the private
 * constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RippleView;

import image.view.CircleWebImageProxyView;

public final class UiMatchGameEnterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Separate from avatar1 to avatar6: it is a CircleWebImageProxyView bound to R.id.avatar, while
   * the six numbered ones are plain ImageViews.
   */
  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final ImageView avatar1;

  @NonNull
  public final ImageView avatar2;

  @NonNull
  public final ImageView avatar3;

  @NonNull
  public final ImageView avatar4;

  @NonNull
  public final ImageView avatar5;

  @NonNull
  public final ImageView avatar6;

  @NonNull
  public final RelativeLayout rlCircle;

  @NonNull
  public final ImageView round;

  @NonNull
  public final RippleView selfVoiceAnimView;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  /**
   * Private; bind calls it only after all twelve lookups succeed.
   */
  private UiMatchGameEnterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull ImageView avatar1, @NonNull ImageView avatar2,
      @NonNull ImageView avatar3, @NonNull ImageView avatar4, @NonNull ImageView avatar5,
      @NonNull ImageView avatar6, @NonNull RelativeLayout rlCircle, @NonNull ImageView round,
      @NonNull RippleView selfVoiceAnimView, @NonNull TextView tips, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatar5 = avatar5;
    this.avatar6 = avatar6;
    this.rlCircle = rlCircle;
    this.round = round;
    this.selfVoiceAnimView = selfVoiceAnimView;
    this.tips = tips;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMatchGameEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMatchGameEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the inflater returns the new view rather than parent;
    // the view is then added by hand, which throws NullPointerException if attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.ui_match_game_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMatchGameEnterBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block with its id for the error below.
    int id;
    missingId: {
      // No root cast happens before the lookups here, so a root of another ViewGroup type is
      // caught only by the cast at the return, after every child was found.
      id = R.id.avatar;
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar1;
      ImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      ImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar4;
      ImageView avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      id = R.id.avatar5;
      ImageView avatar5 = ViewBindings.findChildViewById(rootView, id);
      if (avatar5 == null) {
        break missingId;
      }

      id = R.id.avatar6;
      ImageView avatar6 = ViewBindings.findChildViewById(rootView, id);
      if (avatar6 == null) {
        break missingId;
      }

      id = R.id.rl_circle;
      RelativeLayout rlCircle = ViewBindings.findChildViewById(rootView, id);
      if (rlCircle == null) {
        break missingId;
      }

      id = R.id.round;
      ImageView round = ViewBindings.findChildViewById(rootView, id);
      if (round == null) {
        break missingId;
      }

      id = R.id.self_voice_anim_view;
      RippleView selfVoiceAnimView = ViewBindings.findChildViewById(rootView, id);
      if (selfVoiceAnimView == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new UiMatchGameEnterBinding((ConstraintLayout) rootView, avatar, avatar1, avatar2,
          avatar3, avatar4, avatar5, avatar6, rlCircle, round, selfVoiceAnimView, tips, title);
    }
    // If avatar through avatar3 are found but avatar4 is absent, id is R.id.avatar4 and the
    // message ends with id/avatar4, even when later views such as title are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
