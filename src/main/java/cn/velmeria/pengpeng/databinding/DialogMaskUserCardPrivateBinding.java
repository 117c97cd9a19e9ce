/*
 * Gives typed access to the seven views of dialog_mask_user_card_private, whose root is a
 * FrameLayout rather than a ConstraintLayout. The children include a CircleWebImageProxyView, a
 * ConstraintLayout Group, an image view and three text views, and an androidx.legacy Space.
 * inflate builds the layout and delegates to bind, which resolves each id in order and throws for
 * the first one absent. The constructor is private and only called after all seven lookups
 * succeed, so every public field is non-null and fixed for the life of the binding.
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

public final class DialogMaskUserCardPrivateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatarIv;

  /**
   * A Group is bound like any other child, so the layout must declare its id; setting the Group's
   * visibility also applies that visibility to the views it references.
   */
  @NonNull
  public final Group kickOutGroup;

  @NonNull
  public final AppCompatImageView kickOutIv;

  @NonNull
  public final AppCompatTextView kickOutTv;

  @NonNull
  public final AppCompatTextView privateNameTv;

  @NonNull
  public final TextView reportTv;

  /**
   * This Space comes from androidx.legacy.widget, so the view declared with this id in the layout
   * must be that class for the lookup below to assign without ClassCastException.
   */
  @NonNull
  public final Space topSpace;

  private DialogMaskUserCardPrivateBinding(@NonNull FrameLayout rootView,
      @NonNull CircleWebImageProxyView avatarIv, @NonNull Group kickOutGroup,
      @NonNull AppCompatImageView kickOutIv, @NonNull AppCompatTextView kickOutTv,
      @NonNull AppCompatTextView privateNameTv, @NonNull TextView reportTv, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.kickOutGroup = kickOutGroup;
    this.kickOutIv = kickOutIv;
    this.kickOutTv = kickOutTv;
    this.privateNameTv = privateNameTv;
    this.reportTv = reportTv;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaskUserCardPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMaskUserCardPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; with attachToParent true and a parent given, the root is added to
    // it before binding.
    View root = inflater.inflate(R.layout.dialog_mask_user_card_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaskUserCardPrivateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.avatarIv;
      CircleWebImageProxyView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      // The Group is looked up second, so a layout lacking both kickOutGroup and reportTv reports
      // kickOutGroup.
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

      id = R.id.privateNameTv;
      AppCompatTextView privateNameTv = ViewBindings.findChildViewById(rootView, id);
      if (privateNameTv == null) {
        break missingId;
      }

      id = R.id.reportTv;
      TextView reportTv = ViewBindings.findChildViewById(rootView, id);
      if (reportTv == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // Unlike the other dialogs, this root must be a FrameLayout; the cast throws
      // ClassCastException for any other root type even when all seven children are present.
      return new DialogMaskUserCardPrivateBinding((FrameLayout) rootView, avatarIv, kickOutGroup,
          kickOutIv, kickOutTv, privateNameTv, reportTv, topSpace);
    }
    // Converts the id left by the last lookup into its resource name, so the message points at the
    // exact view, from avatarIv through topSpace, that the inflated layout does not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
