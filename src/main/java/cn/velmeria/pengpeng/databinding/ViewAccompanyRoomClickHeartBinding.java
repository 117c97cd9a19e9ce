/*
 * Holds references to the views of the view_accompany_room_click_heart layout, whose root is a
 * RelativeLayout. The views are a wave progress view, a fly animation view, tip and heart images,
 * a value text, a content layout and a timer text. Callers get a binding from inflate, with or
 * without a parent, or from bind on a root inflated elsewhere, and both inflate paths end in bind.
 * bind resolves all seven children before constructing anything, so a missing view shows up as an
 * exception at bind time rather than as a null at first use.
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

import chatroom.accompanyroom.widget.AccompanyFlyView;

import cn.velmeria.pengpeng.R;

import common.widget.TimerText;
import common.widget.WaveProgressView;

public final class ViewAccompanyRoomClickHeartBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WaveProgressView accompanyClickHeart;

  @NonNull
  public final AccompanyFlyView accompanyFlyAnimHeart;

  @NonNull
  public final ImageView accompanyTips;

  @NonNull
  public final TextView accompanyValue;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView heartImg;

  @NonNull
  public final TimerText progressTimer;

  private ViewAccompanyRoomClickHeartBinding(@NonNull RelativeLayout rootView,
      @NonNull WaveProgressView accompanyClickHeart,
      @NonNull AccompanyFlyView accompanyFlyAnimHeart, @NonNull ImageView accompanyTips,
      @NonNull TextView accompanyValue, @NonNull RelativeLayout contentLayout,
      @NonNull ImageView heartImg, @NonNull TimerText progressTimer) {
    this.rootView = rootView;
    this.accompanyClickHeart = accompanyClickHeart;
    this.accompanyFlyAnimHeart = accompanyFlyAnimHeart;
    this.accompanyTips = accompanyTips;
    this.accompanyValue = accompanyValue;
    this.contentLayout = contentLayout;
    this.heartImg = heartImg;
    this.progressTimer = progressTimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccompanyRoomClickHeartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccompanyRoomClickHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root is returned while parent still shapes its
    // layout params. The root is attached by hand just below.
    View root = inflater.inflate(R.layout.view_accompany_room_click_heart, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccompanyRoomClickHeartBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and is left at the failing ID when a null result breaks out.
    // For example, if progress_timer alone is missing, the six earlier lookups pass and the
    // exception names progress_timer. Views after the first missing one are never checked.
    missingId: {
      id = R.id.accompany_click_heart;
      WaveProgressView accompanyClickHeart = ViewBindings.findChildViewById(rootView, id);
      if (accompanyClickHeart == null) {
        break missingId;
      }

      id = R.id.accompany_fly_anim_heart;
      AccompanyFlyView accompanyFlyAnimHeart = ViewBindings.findChildViewById(rootView, id);
      if (accompanyFlyAnimHeart == null) {
        break missingId;
      }

      id = R.id.accompany_tips;
      ImageView accompanyTips = ViewBindings.findChildViewById(rootView, id);
      if (accompanyTips == null) {
        break missingId;
      }

      id = R.id.accompany_value;
      TextView accompanyValue = ViewBindings.findChildViewById(rootView, id);
      if (accompanyValue == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.heart_img;
      ImageView heartImg = ViewBindings.findChildViewById(rootView, id);
      if (heartImg == null) {
        break missingId;
      }

      id = R.id.progress_timer;
      TimerText progressTimer = ViewBindings.findChildViewById(rootView, id);
      if (progressTimer == null) {
        break missingId;
      }

      return new ViewAccompanyRoomClickHeartBinding((RelativeLayout) rootView, accompanyClickHeart,
          accompanyFlyAnimHeart, accompanyTips, accompanyValue, contentLayout, heartImg,
          progressTimer);
    }
    // Reached only through a break above. getResourceName turns the stored ID into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
