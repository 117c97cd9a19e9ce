/*
 * Binds the view_moment_record_player layout, a LinearLayout root, to a CircleWebImageProxyView
 * avatar, start and pause ImageViews, a SeekBar, and time and user-name TextViews.
 * momentRecordPlayRoot is not searched for: bind takes the root view itself, so it and rootView
 * are the same object. The inflate methods inflate without attaching, attach to the parent if
 * asked, and then call bind, which stops at the first child ID it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ViewMomentRecordPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView momentRecordPlayAvatar;

  @NonNull
  public final ImageView momentRecordPlayBtnPause;

  @NonNull
  public final ImageView momentRecordPlayBtnStart;

  /**
   * Same object as rootView, because bind assigns the root directly instead of looking it up.
   */
  @NonNull
  public final LinearLayout momentRecordPlayRoot;

  @NonNull
  public final SeekBar momentRecordPlaySeekBar;

  @NonNull
  public final TextView momentRecordPlayTime;

  @NonNull
  public final TextView momentRecordPlayUserName;

  private ViewMomentRecordPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView momentRecordPlayAvatar,
      @NonNull ImageView momentRecordPlayBtnPause, @NonNull ImageView momentRecordPlayBtnStart,
      @NonNull LinearLayout momentRecordPlayRoot, @NonNull SeekBar momentRecordPlaySeekBar,
      @NonNull TextView momentRecordPlayTime, @NonNull TextView momentRecordPlayUserName) {
    this.rootView = rootView;
    this.momentRecordPlayAvatar = momentRecordPlayAvatar;
    this.momentRecordPlayBtnPause = momentRecordPlayBtnPause;
    this.momentRecordPlayBtnStart = momentRecordPlayBtnStart;
    this.momentRecordPlayRoot = momentRecordPlayRoot;
    this.momentRecordPlaySeekBar = momentRecordPlaySeekBar;
    this.momentRecordPlayTime = momentRecordPlayTime;
    this.momentRecordPlayUserName = momentRecordPlayUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMomentRecordPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMomentRecordPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root; addView then attaches it when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_moment_record_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMomentRecordPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching, so a break leaves id on the first missing view.
    // Example: if the seek bar is absent, the avatar and both buttons succeed, the root assignment
    // cannot fail, and id is R.id.moment_record_play_seek_bar at the break.
    missingId: {
      id = R.id.moment_record_play_avatar;
      CircleWebImageProxyView momentRecordPlayAvatar = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordPlayAvatar == null) {
        break missingId;
      }

      id = R.id.moment_record_play_btn_pause;
      ImageView momentRecordPlayBtnPause = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordPlayBtnPause == null) {
        break missingId;
      }

      id = R.id.moment_record_play_btn_start;
      ImageView momentRecordPlayBtnStart = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordPlayBtnStart == null) {
        break missingId;
      }

      // The play root is the layout's own root view.
      LinearLayout momentRecordPlayRoot = (LinearLayout) rootView;

      // The root step above sets no ID because it has no failure path; id is set next here, for
      // the seek bar.
      id = R.id.moment_record_play_seek_bar;
      SeekBar momentRecordPlaySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordPlaySeekBar == null) {
        break missingId;
      }

      id = R.id.moment_record_play_time;
      TextView momentRecordPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordPlayTime == null) {
        break missingId;
      }

      id = R.id.moment_record_play_user_name;
      TextView momentRecordPlayUserName = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordPlayUserName == null) {
        break missingId;
      }

      // The first and fifth arguments are both the root view cast to LinearLayout; a root of
      // another type has already failed the earlier cast with ClassCastException.
      return new ViewMomentRecordPlayerBinding((LinearLayout) rootView, momentRecordPlayAvatar,
          momentRecordPlayBtnPause, momentRecordPlayBtnStart, momentRecordPlayRoot,
          momentRecordPlaySeekBar, momentRecordPlayTime, momentRecordPlayUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
