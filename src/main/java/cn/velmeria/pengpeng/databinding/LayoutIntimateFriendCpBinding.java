/*
 * Wraps the layout_intimate_friend_cp tree, exposing its root ConstraintLayout and nine children
 * as typed fields: three WebImageProxyView images, four TextViews, one ImageView and one plain
 * View. Calls flow from either inflate overload into bind, which looks up all nine ids in a fixed
 * order and builds the instance only after the last lookup succeeds. A missing view aborts the
 * whole bind, so no partly filled binding is ever returned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Views of the layout_intimate_friend_cp layout that callers reach by field. bind either finds all 9 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class LayoutIntimateFriendCpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView cpAvatar;

  @NonNull
  public final WebImageProxyView cpBg;

  /**
   * Typed only as View, so any widget class at cp_day_tips_tv is accepted, and callers get just
   * the View API unless they cast.
   */
  @NonNull
  public final View cpDayTipsTv;

  @NonNull
  public final TextView cpDayTv;

  @NonNull
  public final TextView cpLevelTv;

  @NonNull
  public final TextView cpNicknameTv;

  @NonNull
  public final ImageView intimateCpHeartIv;

  @NonNull
  public final WebImageProxyView meAvatar;

  @NonNull
  public final TextView meNicknameTv;

  /**
   * Reached only from bind, after all nine lookups have returned non-null views.
   */
  private LayoutIntimateFriendCpBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView cpAvatar,
      @NonNull WebImageProxyView cpBg,
      @NonNull View cpDayTipsTv,
      @NonNull TextView cpDayTv,
      @NonNull TextView cpLevelTv,
      @NonNull TextView cpNicknameTv,
      @NonNull ImageView intimateCpHeartIv,
      @NonNull WebImageProxyView meAvatar,
      @NonNull TextView meNicknameTv) {
    this.rootView = rootView;
    this.cpAvatar = cpAvatar;
    this.cpBg = cpBg;
    this.cpDayTipsTv = cpDayTipsTv;
    this.cpDayTv = cpDayTv;
    this.cpLevelTv = cpLevelTv;
    this.cpNicknameTv = cpNicknameTv;
    this.intimateCpHeartIv = intimateCpHeartIv;
    this.meAvatar = meAvatar;
    this.meNicknameTv = meNicknameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntimateFriendCpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntimateFriendCpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.layout_intimate_friend_cp, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntimateFriendCpBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.cp_avatar;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view of another class under this id throws ClassCastException instead of returning null.
      WebImageProxyView cpAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cpAvatar == null) {
        break missingId;
      }

      id = R.id.cp_bg;
      WebImageProxyView cpBg = ViewBindings.findChildViewById(rootView, id);
      if (cpBg == null) {
        break missingId;
      }

      id = R.id.cp_day_tips_tv;
      // This lookup checks only that the view exists, since any View subclass satisfies the
      // declared type.
      View cpDayTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (cpDayTipsTv == null) {
        break missingId;
      }

      id = R.id.cp_day_tv;
      TextView cpDayTv = ViewBindings.findChildViewById(rootView, id);
      if (cpDayTv == null) {
        break missingId;
      }

      id = R.id.cp_level_tv;
      TextView cpLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (cpLevelTv == null) {
        break missingId;
      }

      id = R.id.cp_nickname_tv;
      TextView cpNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (cpNicknameTv == null) {
        break missingId;
      }

      id = R.id.intimate_cp_heart_iv;
      ImageView intimateCpHeartIv = ViewBindings.findChildViewById(rootView, id);
      if (intimateCpHeartIv == null) {
        break missingId;
      }

      id = R.id.me_avatar;
      WebImageProxyView meAvatar = ViewBindings.findChildViewById(rootView, id);
      if (meAvatar == null) {
        break missingId;
      }

      id = R.id.me_nickname_tv;
      TextView meNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (meNicknameTv == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new LayoutIntimateFriendCpBinding((ConstraintLayout) rootView,
          cpAvatar,
          cpBg,
          cpDayTipsTv,
          cpDayTv,
          cpLevelTv,
          cpNicknameTv,
          intimateCpHeartIv,
          meAvatar,
          meNicknameTv);
    }
    // Example: with both cp_avatar and me_avatar absent, the first lookup already breaks out, so
    // only cp_avatar is named; the me_avatar failure shows up only once cp_avatar is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
