/*
 * Binds the item layout used for a seat entry to typed references for its root and five child
 * views. The inflate overloads delegate to bind, which checks each id in turn and either calls the
 * private constructor or throws with the name of the first missing id. The frame id and the
 * container id are the same names used by the other-friend item binding, but here the frame is
 * looked up as a plain ImageView.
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

public final class LayoutItemIntimateFriendSeatBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The layout root must be a ConstraintLayout for bind to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout intimateFriendOtherCl;

  @NonNull
  public final ImageView intimateFriendOtherFrameIv;

  @NonNull
  public final ImageView ivIntimateLockTop;

  @NonNull
  public final ImageView noSeatTypeIv;

  @NonNull
  public final TextView noSeatTypeTv;

  /**
   * Only bind calls this, after confirming each of the five child views is non-null.
   */
  private LayoutItemIntimateFriendSeatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout intimateFriendOtherCl,
      @NonNull ImageView intimateFriendOtherFrameIv, @NonNull ImageView ivIntimateLockTop,
      @NonNull ImageView noSeatTypeIv, @NonNull TextView noSeatTypeTv) {
    this.rootView = rootView;
    this.intimateFriendOtherCl = intimateFriendOtherCl;
    this.intimateFriendOtherFrameIv = intimateFriendOtherFrameIv;
    this.ivIntimateLockTop = ivIntimateLockTop;
    this.noSeatTypeIv = noSeatTypeIv;
    this.noSeatTypeTv = noSeatTypeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemIntimateFriendSeatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no parent-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemIntimateFriendSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The explicit addView below does that, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_intimate_friend_seat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any attach, so a failed lookup leaves the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutItemIntimateFriendSeatBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // The break leaves id at the failing lookup. For example, if the container, the frame and
    // iv_intimate_lock_top resolve but no_seat_type_iv does not, id is R.id.no_seat_type_iv and
    // no_seat_type_tv is never checked.
    missingId: {
      id = R.id.intimate_friend_other_cl;
      ConstraintLayout intimateFriendOtherCl = ViewBindings.findChildViewById(rootView, id);
      if (intimateFriendOtherCl == null) {
        break missingId;
      }

      id = R.id.intimate_friend_other_frame_iv;
      ImageView intimateFriendOtherFrameIv = ViewBindings.findChildViewById(rootView, id);
      if (intimateFriendOtherFrameIv == null) {
        break missingId;
      }

      id = R.id.iv_intimate_lock_top;
      ImageView ivIntimateLockTop = ViewBindings.findChildViewById(rootView, id);
      if (ivIntimateLockTop == null) {
        break missingId;
      }

      id = R.id.no_seat_type_iv;
      ImageView noSeatTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (noSeatTypeIv == null) {
        break missingId;
      }

      id = R.id.no_seat_type_tv;
      TextView noSeatTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (noSeatTypeTv == null) {
        break missingId;
      }

      // The root is cast only on this success path, so a non-ConstraintLayout root fails with
      // ClassCastException only when all five children exist.
      return new LayoutItemIntimateFriendSeatBinding((ConstraintLayout) rootView, intimateFriendOtherCl,
          intimateFriendOtherFrameIv, ivIntimateLockTop, noSeatTypeIv, noSeatTypeTv);
    }
    // Converts the numeric id into its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
