/*
 * Holds the views of a header layout rooted at a ConstraintLayout: a background image, an avatar,
 * member-count and name texts, a Space, and one more image. inflate produces the tree and passes
 * it to bind, which looks up the six children by id in order and throws with the name of the first
 * id it cannot find. One field does not share its id's name, so the field-to-id mapping in bind is
 * the reference to use when editing the layout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class LayoutFamilyHeaderInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView background;

  @NonNull
  public final WebImageProxyView familyAvatarIv;

  @NonNull
  public final AppCompatTextView familyMemberCntTv;

  @NonNull
  public final Space familyNameSpace;

  @NonNull
  public final AppCompatTextView familyNameTv;

  @NonNull
  public final ImageView ivObvaNorHead;

  private LayoutFamilyHeaderInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView background, @NonNull WebImageProxyView familyAvatarIv,
      @NonNull AppCompatTextView familyMemberCntTv, @NonNull Space familyNameSpace,
      @NonNull AppCompatTextView familyNameTv, @NonNull ImageView ivObvaNorHead) {
    this.rootView = rootView;
    this.background = background;
    this.familyAvatarIv = familyAvatarIv;
    this.familyMemberCntTv = familyMemberCntTv;
    this.familyNameSpace = familyNameSpace;
    this.familyNameTv = familyNameTv;
    this.ivObvaNorHead = ivObvaNorHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyHeaderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent or attaching, the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyHeaderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToParent set to true needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_family_header_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyHeaderInfoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the exception can name the missing view.
    int id;
    missingId: {
      // The lookup order is background, familyAvatarIv, familyMemberCntTv, familyNameSpace,
      // familyNameTv, iv_family_war_head. The first absent id in this sequence is the one
      // reported.
      id = R.id.background;
      WebImageProxyView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.familyAvatarIv;
      WebImageProxyView familyAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (familyAvatarIv == null) {
        break missingId;
      }

      id = R.id.familyMemberCntTv;
      AppCompatTextView familyMemberCntTv = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberCntTv == null) {
        break missingId;
      }

      id = R.id.familyNameSpace;
      Space familyNameSpace = ViewBindings.findChildViewById(rootView, id);
      if (familyNameSpace == null) {
        break missingId;
      }

      id = R.id.familyNameTv;
      AppCompatTextView familyNameTv = ViewBindings.findChildViewById(rootView, id);
      if (familyNameTv == null) {
        break missingId;
      }

      // The field ivObvaNorHead is filled from iv_family_war_head, not from an id spelled like the
      // field. Renaming or removing that id in the layout makes bind throw with the name
      // iv_family_war_head.
      id = R.id.iv_family_war_head;
      ImageView ivObvaNorHead = ViewBindings.findChildViewById(rootView, id);
      if (ivObvaNorHead == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. Any other root type throws ClassCastException,
      // but only after all six lookups succeed.
      return new LayoutFamilyHeaderInfoBinding((ConstraintLayout) rootView, background,
          familyAvatarIv, familyMemberCntTv, familyNameSpace, familyNameTv, ivObvaNorHead);
    }
    // For example, if only the background image is absent, id still holds background and the
    // message ends in id/background.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
