/*
 * Binds fragment_family_group, whose root is a NestedScrollView, to five typed children: an image
 * view, a ConstraintLayout, two text views and a Space. Callers either inflate through the static
 * overloads or pass an existing root to bind. Both paths share bind's ordered lookup, which throws
 * a NullPointerException naming the first absent id and otherwise returns a binding with every
 * field set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class FragmentFamilyGroupBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final WebImageProxyView avatarIv;

  /**
   * A ConstraintLayout found by id inside the tree, separate from the NestedScrollView root.
   */
  @NonNull
  public final ConstraintLayout groupLayout;

  @NonNull
  public final AppCompatTextView memberCntTv;

  /**
   * The view at this id must be an androidx.legacy Space; a view of another class causes a
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final Space nameSpace;

  @NonNull
  public final AppCompatTextView nameTv;

  private FragmentFamilyGroupBinding(@NonNull NestedScrollView rootView,
      @NonNull WebImageProxyView avatarIv, @NonNull ConstraintLayout groupLayout,
      @NonNull AppCompatTextView memberCntTv, @NonNull Space nameSpace,
      @NonNull AppCompatTextView nameTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.groupLayout = groupLayout;
    this.memberCntTv = memberCntTv;
    this.nameSpace = nameSpace;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the result is always the layout root, and parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_family_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyGroupBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Lookups go avatarIv, groupLayout, memberCntTv, nameSpace, nameTv. If only nameTv is missing,
    // all four earlier views are found before the break reports nameTv.
    missingId: {
      id = R.id.avatarIv;
      WebImageProxyView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.groupLayout;
      ConstraintLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.memberCntTv;
      AppCompatTextView memberCntTv = ViewBindings.findChildViewById(rootView, id);
      if (memberCntTv == null) {
        break missingId;
      }

      id = R.id.nameSpace;
      Space nameSpace = ViewBindings.findChildViewById(rootView, id);
      if (nameSpace == null) {
        break missingId;
      }

      id = R.id.nameTv;
      AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView root; binding a view with another root type throws
      // ClassCastException here.
      return new FragmentFamilyGroupBinding((NestedScrollView) rootView, avatarIv, groupLayout,
          memberCntTv, nameSpace, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
