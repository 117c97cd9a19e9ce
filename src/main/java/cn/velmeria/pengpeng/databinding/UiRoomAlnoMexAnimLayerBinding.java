/*
 * Keeps typed references to the five child views of a RelativeLayout root: a
 * CircleWebImageProxyView, two WebImageProxyViews, a FrameLayout and a ControllableMarquee. Both
 * inflate overloads end in bind, which can also be called on a view inflated elsewhere; bind
 * either returns a binding whose fields are all non-null or throws naming the first absent view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ControllableMarquee;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class UiRoomAlnoMexAnimLayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleWebImageProxyView ivCommentAvatar;

  @NonNull
  public final WebImageProxyView ivAlnoMexAnim;

  @NonNull
  public final WebImageProxyView ivAlnoMexBg;

  @NonNull
  public final FrameLayout ivAlnoMexFl;

  @NonNull
  public final ControllableMarquee tvAlnoMexRoom;

  /**
   * Only bind calls this, and only after all five lookups have succeeded, so no argument arrives
   * null.
   */
  private UiRoomAlnoMexAnimLayerBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleWebImageProxyView ivCommentAvatar,
      @NonNull WebImageProxyView ivAlnoMexAnim, @NonNull WebImageProxyView ivAlnoMexBg,
      @NonNull FrameLayout ivAlnoMexFl, @NonNull ControllableMarquee tvAlnoMexRoom) {
    this.rootView = rootView;
    this.ivCommentAvatar = ivCommentAvatar;
    this.ivAlnoMexAnim = ivAlnoMexAnim;
    this.ivAlnoMexBg = ivAlnoMexBg;
    this.ivAlnoMexFl = ivAlnoMexFl;
    this.tvAlnoMexRoom = tvAlnoMexRoom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRoomAlnoMexAnimLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRoomAlnoMexAnimLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand so bind always receives the layout root, not the parent. If attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ui_room_music_comment_anim_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRoomAlnoMexAnimLayerBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the return, while id still holds
    // the failing id; e.g. with iv_music_comment_anim absent, the avatar check has passed and the
    // error names iv_music_comment_anim.
    missingId: {
      id = R.id.iv_comment_avatar;
      CircleWebImageProxyView ivCommentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentAvatar == null) {
        break missingId;
      }

      id = R.id.iv_music_comment_anim;
      WebImageProxyView ivAlnoMexAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAlnoMexAnim == null) {
        break missingId;
      }

      id = R.id.iv_music_comment_bg;
      WebImageProxyView ivAlnoMexBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAlnoMexBg == null) {
        break missingId;
      }

      id = R.id.iv_music_comment_fl;
      FrameLayout ivAlnoMexFl = ViewBindings.findChildViewById(rootView, id);
      if (ivAlnoMexFl == null) {
        break missingId;
      }

      id = R.id.tv_music_comment_room;
      ControllableMarquee tvAlnoMexRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvAlnoMexRoom == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new UiRoomAlnoMexAnimLayerBinding((RelativeLayout) rootView, ivCommentAvatar,
          ivAlnoMexAnim, ivAlnoMexBg, ivAlnoMexFl, tvAlnoMexRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
