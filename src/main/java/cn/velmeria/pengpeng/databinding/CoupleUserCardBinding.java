/*
 * Binds the couple_user_card layout, whose root is a LinearLayout. It holds two avatar views, two
 * border views and two FrameLayout containers, arranged as first and second pairs. inflate creates
 * the tree and calls bind. bind looks up the six child ids in order and throws, naming the first
 * one missing. The root is exposed twice: once through getRoot and once as llCpBg.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class CoupleUserCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatarFirst;

  @NonNull
  public final CircleWebImageProxyView avatarSecond;

  @NonNull
  public final View borderFirst;

  @NonNull
  public final View borderSecond;

  @NonNull
  public final FrameLayout flFirst;

  @NonNull
  public final FrameLayout flSecond;

  /**
   * This field refers to the same LinearLayout that getRoot returns. bind assigns it from the root
   * itself, not from a lookup.
   */
  @NonNull
  public final LinearLayout llCpBg;

  /**
   * The constructor receives rootView and llCpBg as two parameters. bind passes the same object
   * for both.
   */
  private CoupleUserCardBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView avatarFirst,
      @NonNull CircleWebImageProxyView avatarSecond, @NonNull View borderFirst,
      @NonNull View borderSecond, @NonNull FrameLayout flFirst, @NonNull FrameLayout flSecond,
      @NonNull LinearLayout llCpBg) {
    this.rootView = rootView;
    this.avatarFirst = avatarFirst;
    this.avatarSecond = avatarSecond;
    this.borderFirst = borderFirst;
    this.borderSecond = borderSecond;
    this.flFirst = flFirst;
    this.flSecond = flSecond;
    this.llCpBg = llCpBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoupleUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoupleUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. Attaching happens in the next step, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.couple_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoupleUserCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The six lookups all search below rootView. Which id gets reported depends on their order:
      // avatar_first, avatar_second, border_first, border_second, fl_first, fl_second.
      id = R.id.avatar_first;
      CircleWebImageProxyView avatarFirst = ViewBindings.findChildViewById(rootView, id);
      if (avatarFirst == null) {
        break missingId;
      }

      id = R.id.avatar_second;
      CircleWebImageProxyView avatarSecond = ViewBindings.findChildViewById(rootView, id);
      if (avatarSecond == null) {
        break missingId;
      }

      id = R.id.border_first;
      View borderFirst = ViewBindings.findChildViewById(rootView, id);
      if (borderFirst == null) {
        break missingId;
      }

      id = R.id.border_second;
      View borderSecond = ViewBindings.findChildViewById(rootView, id);
      if (borderSecond == null) {
        break missingId;
      }

      id = R.id.fl_first;
      FrameLayout flFirst = ViewBindings.findChildViewById(rootView, id);
      if (flFirst == null) {
        break missingId;
      }

      id = R.id.fl_second;
      FrameLayout flSecond = ViewBindings.findChildViewById(rootView, id);
      if (flSecond == null) {
        break missingId;
      }

      // There is no lookup for llCpBg. findChildViewById does not match the root itself, so the
      // root is taken directly. This cast fails with a ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout llCpBg = (LinearLayout) rootView;

      return new CoupleUserCardBinding((LinearLayout) rootView, avatarFirst, avatarSecond,
          borderFirst, borderSecond, flFirst, flSecond, llCpBg);
    }
    // This line is reached only when one of the six child lookups returns null. id names the view
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
