/*
 * Gives typed access to the root and six child views of the ornament panel layout, so callers
 * reach them through final fields instead of repeated lookups. Both inflate overloads build the
 * view tree and hand its root to bind. Bind resolves each child by id and calls the private
 * constructor only when every one is found. Bind can also be used alone on a root inflated
 * elsewhere.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutGalvaDorOrnamentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivHide;

  @NonNull
  public final View previewDivider;

  @NonNull
  public final RecyclerView rvOrnamentList;

  @NonNull
  public final RecyclerView rvOrnamentTypeList;

  @NonNull
  public final ImageView tvPreview;

  private LayoutGalvaDorOrnamentBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView ivHide, @NonNull View previewDivider,
      @NonNull RecyclerView rvOrnamentList, @NonNull RecyclerView rvOrnamentTypeList,
      @NonNull ImageView tvPreview) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivHide = ivHide;
    this.previewDivider = previewDivider;
    this.rvOrnamentList = rvOrnamentList;
    this.rvOrnamentTypeList = rvOrnamentTypeList;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalvaDorOrnamentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached; the
    // caller does that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalvaDorOrnamentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build the root's layout params. Attaching is
    // done below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cp_house_ornament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalvaDorOrnamentBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.divider;
      // Returns null when no view below the root has this id, which sends control past the block
      // to the exception.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivHide;
      AppCompatImageView ivHide = ViewBindings.findChildViewById(rootView, id);
      if (ivHide == null) {
        break missingId;
      }

      id = R.id.previewDivider;
      View previewDivider = ViewBindings.findChildViewById(rootView, id);
      if (previewDivider == null) {
        break missingId;
      }

      id = R.id.rvOrnamentList;
      RecyclerView rvOrnamentList = ViewBindings.findChildViewById(rootView, id);
      if (rvOrnamentList == null) {
        break missingId;
      }

      id = R.id.rvOrnamentTypeList;
      RecyclerView rvOrnamentTypeList = ViewBindings.findChildViewById(rootView, id);
      if (rvOrnamentTypeList == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      ImageView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      return new LayoutGalvaDorOrnamentBinding((ConstraintLayout) rootView, divider, ivHide,
          previewDivider, rvOrnamentList, rvOrnamentTypeList, tvPreview);
    }
    // getResourceName gives the full name, so a missing tvPreview yields a message ending in
    // ":id/tvPreview" rather than a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
