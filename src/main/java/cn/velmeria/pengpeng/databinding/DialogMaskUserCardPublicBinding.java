/*
 * Maps the dialog_mask_user_card_public layout onto sixteen typed child views under a FrameLayout
 * root. inflate creates the tree and bind resolves each child by id in a fixed sequence. bind
 * stops at the first absent view, whose resource name goes into a NullPointerException. Only after
 * every lookup succeeds is the private constructor called, so all public fields of a returned
 * binding are non-null. Callers read the fields directly, and getRoot gives the view to show.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class DialogMaskUserCardPublicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ConstraintLayout Group helper; it is matched here by id like any other child.
   */
  @NonNull
  public final Group addFriendGroup;

  @NonNull
  public final AppCompatImageView addFriendIv;

  @NonNull
  public final AppCompatTextView addFriendTv;

  @NonNull
  public final CircleWebImageProxyView avatarIv;

  @NonNull
  public final TextView followTv;

  @NonNull
  public final AppCompatTextView genderAndAgeTv;

  @NonNull
  public final Group kickOutGroup;

  @NonNull
  public final AppCompatImageView kickOutIv;

  @NonNull
  public final AppCompatTextView kickOutTv;

  @NonNull
  public final AppCompatTextView publicIDTv;

  @NonNull
  public final AppCompatTextView publicNameTv;

  @NonNull
  public final TextView reportTv;

  @NonNull
  public final Group sendMsgGroup;

  /**
   * Typed as plain View, so bind accepts whatever view class carries the sendMsgLayer id.
   */
  @NonNull
  public final View sendMsgLayer;

  @NonNull
  public final AppCompatTextView sendMsgTv;

  /**
   * Uses the androidx.legacy Space class, so the view with this id must be an instance of that
   * class for the lookup's implicit cast to succeed.
   */
  @NonNull
  public final Space topSpace;

  private DialogMaskUserCardPublicBinding(@NonNull FrameLayout rootView,
      @NonNull Group addFriendGroup, @NonNull AppCompatImageView addFriendIv,
      @NonNull AppCompatTextView addFriendTv, @NonNull CircleWebImageProxyView avatarIv,
      @NonNull TextView followTv, @NonNull AppCompatTextView genderAndAgeTv,
      @NonNull Group kickOutGroup, @NonNull AppCompatImageView kickOutIv,
      @NonNull AppCompatTextView kickOutTv, @NonNull AppCompatTextView publicIDTv,
      @NonNull AppCompatTextView publicNameTv, @NonNull TextView reportTv,
      @NonNull Group sendMsgGroup, @NonNull View sendMsgLayer, @NonNull AppCompatTextView sendMsgTv,
      @NonNull Space topSpace) {
    this.rootView = rootView;
    this.addFriendGroup = addFriendGroup;
    this.addFriendIv = addFriendIv;
    this.addFriendTv = addFriendTv;
    this.avatarIv = avatarIv;
    this.followTv = followTv;
    this.genderAndAgeTv = genderAndAgeTv;
    this.kickOutGroup = kickOutGroup;
    this.kickOutIv = kickOutIv;
    this.kickOutTv = kickOutTv;
    this.publicIDTv = publicIDTv;
    this.publicNameTv = publicNameTv;
    this.reportTv = reportTv;
    this.sendMsgGroup = sendMsgGroup;
    this.sendMsgLayer = sendMsgLayer;
    this.sendMsgTv = sendMsgTv;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaskUserCardPublicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the FrameLayout root has no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMaskUserCardPublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is passed; the parent only supplies layout params.
    // The explicit addView below runs only when attachToParent is true and then requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_mask_user_card_public, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaskUserCardPublicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The checks run in field order from addFriendGroup to topSpace. If both avatarIv and reportTv
    // were absent, the break happens at avatarIv and only that name is reported.
    missingId: {
      id = R.id.addFriendGroup;
      // findChildViewById searches the root's descendants for the id and returns null when no view
      // has it. The result is assigned to the declared type, so a view of a different class with
      // this id throws ClassCastException.
      Group addFriendGroup = ViewBindings.findChildViewById(rootView, id);
      if (addFriendGroup == null) {
        break missingId;
      }

      id = R.id.addFriendIv;
      AppCompatImageView addFriendIv = ViewBindings.findChildViewById(rootView, id);
      if (addFriendIv == null) {
        break missingId;
      }

      id = R.id.addFriendTv;
      AppCompatTextView addFriendTv = ViewBindings.findChildViewById(rootView, id);
      if (addFriendTv == null) {
        break missingId;
      }

      id = R.id.avatarIv;
      CircleWebImageProxyView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.followTv;
      TextView followTv = ViewBindings.findChildViewById(rootView, id);
      if (followTv == null) {
        break missingId;
      }

      id = R.id.genderAndAgeTv;
      AppCompatTextView genderAndAgeTv = ViewBindings.findChildViewById(rootView, id);
      if (genderAndAgeTv == null) {
        break missingId;
      }

      id = R.id.kickOutGroup;
      Group kickOutGroup = ViewBindings.findChildViewById(rootView, id);
      if (kickOutGroup == null) {
        break missingId;
      }

      id = R.id.kickOutIv;
      AppCompatImageView kickOutIv = ViewBindings.findChildViewById(rootView, id);
      if (kickOutIv == null) {
        break missingId;
      }

      id = R.id.kickOutTv;
      AppCompatTextView kickOutTv = ViewBindings.findChildViewById(rootView, id);
      if (kickOutTv == null) {
        break missingId;
      }

      id = R.id.publicIDTv;
      AppCompatTextView publicIDTv = ViewBindings.findChildViewById(rootView, id);
      if (publicIDTv == null) {
        break missingId;
      }

      id = R.id.publicNameTv;
      AppCompatTextView publicNameTv = ViewBindings.findChildViewById(rootView, id);
      if (publicNameTv == null) {
        break missingId;
      }

      id = R.id.reportTv;
      TextView reportTv = ViewBindings.findChildViewById(rootView, id);
      if (reportTv == null) {
        break missingId;
      }

      id = R.id.sendMsgGroup;
      Group sendMsgGroup = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgGroup == null) {
        break missingId;
      }

      id = R.id.sendMsgLayer;
      // Because the declared type is View, this lookup cannot fail on type, only on absence.
      View sendMsgLayer = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgLayer == null) {
        break missingId;
      }

      id = R.id.sendMsgTv;
      AppCompatTextView sendMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgTv == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, only after all sixteen lookups pass. A root of
      // another type therefore fails with ClassCastException rather than the missing-view message.
      // Argument order must match the constructor's parameter list, because several neighbouring
      // parameters share a type and a swap would still compile.
      return new DialogMaskUserCardPublicBinding((FrameLayout) rootView, addFriendGroup, addFriendIv,
          addFriendTv, avatarIv, followTv, genderAndAgeTv, kickOutGroup, kickOutIv, kickOutTv,
          publicIDTv, publicNameTv, reportTv, sendMsgGroup, sendMsgLayer, sendMsgTv, topSpace);
    }
    // id holds the identifier set just before the failed lookup, and getResourceName converts it
    // to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
