/*
 * Binds the same three image-view ids as the tips view binding, but from the
 * custom_daodao_tips_view_for_music layout, whose root is a LinearLayout. The views are inflated
 * detached and optionally added to a parent. bind then resolves the three children and casts the
 * root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomDaodaoTipsViewForMusicBinding implements ViewBinding {
  /**
   * Root created by inflation and returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView daodaoTipsViewGrabFlower;

  @NonNull
  public final ImageView daodaoTipsViewLike;

  @NonNull
  public final ImageView daodaoTipsViewNewSms;

  private CustomDaodaoTipsViewForMusicBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView daodaoTipsViewGrabFlower, @NonNull ImageView daodaoTipsViewLike,
      @NonNull ImageView daodaoTipsViewNewSms) {
    this.rootView = rootView;
    this.daodaoTipsViewGrabFlower = daodaoTipsViewGrabFlower;
    this.daodaoTipsViewLike = daodaoTipsViewLike;
    this.daodaoTipsViewNewSms = daodaoTipsViewNewSms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDaodaoTipsViewForMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree stays detached and the root's layout params are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDaodaoTipsViewForMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs; a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.custom_daodao_tips_view_for_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDaodaoTipsViewForMusicBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.daodao_tips_view_grab_flower;
      ImageView daodaoTipsViewGrabFlower = ViewBindings.findChildViewById(rootView, id);
      if (daodaoTipsViewGrabFlower == null) {
        break missingId;
      }

      id = R.id.daodao_tips_view_like;
      ImageView daodaoTipsViewLike = ViewBindings.findChildViewById(rootView, id);
      if (daodaoTipsViewLike == null) {
        break missingId;
      }

      id = R.id.daodao_tips_view_new_sms;
      ImageView daodaoTipsViewNewSms = ViewBindings.findChildViewById(rootView, id);
      if (daodaoTipsViewNewSms == null) {
        break missingId;
      }

      // The three ids match the tips view binding's, so any tree holding those ImageViews passes
      // the lookups; only this cast checks the root and throws ClassCastException for a
      // non-LinearLayout.
      return new CustomDaodaoTipsViewForMusicBinding((LinearLayout) rootView,
          daodaoTipsViewGrabFlower, daodaoTipsViewLike, daodaoTipsViewNewSms);
    }
    // id holds the failing lookup, which getResourceName turns into a package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
