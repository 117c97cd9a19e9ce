/*
 * Wraps the inflated dialog_pet_cp_head layout and exposes eight required child views as final
 * fields alongside the RelativeLayout root. Among them are two CircleWebImageProxyView avatars,
 * two FrameLayouts and an ImageView. inflate builds the tree and hands it to bind. bind looks up
 * the ids in order and either returns a complete binding or throws with the name of the first
 * missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class DialogPetCpHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatarFirst;

  @NonNull
  public final CircleWebImageProxyView avatarSecond;

  /**
   * borderFirst, borderSecond and cpHeadBg are typed as plain View, so any view class under these
   * ids is accepted, and only the View API is available on them without a cast.
   */
  @NonNull
  public final View borderFirst;

  @NonNull
  public final View borderSecond;

  @NonNull
  public final View cpHeadBg;

  @NonNull
  public final FrameLayout flFirst;

  @NonNull
  public final FrameLayout flSecond;

  @NonNull
  public final ImageView wingLeft;

  private DialogPetCpHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleWebImageProxyView avatarFirst,
      @NonNull CircleWebImageProxyView avatarSecond, @NonNull View borderFirst,
      @NonNull View borderSecond, @NonNull View cpHeadBg, @NonNull FrameLayout flFirst,
      @NonNull FrameLayout flSecond, @NonNull ImageView wingLeft) {
    this.rootView = rootView;
    this.avatarFirst = avatarFirst;
    this.avatarSecond = avatarSecond;
    this.borderFirst = borderFirst;
    this.borderSecond = borderSecond;
    this.cpHeadBg = cpHeadBg;
    this.flFirst = flFirst;
    this.flSecond = flSecond;
    this.wingLeft = wingLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPetCpHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPetCpHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; bind receives the inflated root whether or not it is
    // attached below.
    View root = inflater.inflate(R.layout.dialog_pet_cp_head, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPetCpHeadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from avatar_first to wing_left, each setting id first, so a break leaves id
    // holding the first id with no matching view and later ids go unchecked.
    missingId: {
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

      id = R.id.cp_head_bg;
      View cpHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (cpHeadBg == null) {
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

      id = R.id.wing_left;
      ImageView wingLeft = ViewBindings.findChildViewById(rootView, id);
      if (wingLeft == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; otherwise ClassCastException is thrown
      // here even though all eight children were found.
      return new DialogPetCpHeadBinding((RelativeLayout) rootView, avatarFirst, avatarSecond,
          borderFirst, borderSecond, cpHeadBg, flFirst, flSecond, wingLeft);
    }
    // getResourceName turns the failing id into its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
