/*
 * Wraps the item_cp_room_preview_style layout: a ConstraintLayout root with a selection border
 * image, a style icon image, a nested ConstraintLayout and a text view. inflate inflates the
 * layout and passes the root to bind, which resolves the four children by id in field order. A
 * successful bind yields a binding with every field set, while the first failed lookup ends it
 * with an exception naming that id.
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

public final class ItemCpRoomPreviewStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSelectedBorder;

  @NonNull
  public final ImageView imgStyleIcon;

  /**
   * noneLayout is a separate ConstraintLayout found under the root, distinct from rootView. Like
   * every other field, tvNone is resolved from rootView, not from noneLayout.
   */
  @NonNull
  public final ConstraintLayout noneLayout;

  @NonNull
  public final TextView tvNone;

  private ItemCpRoomPreviewStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgSelectedBorder, @NonNull ImageView imgStyleIcon,
      @NonNull ConstraintLayout noneLayout, @NonNull TextView tvNone) {
    this.rootView = rootView;
    this.imgSelectedBorder = imgSelectedBorder;
    this.imgStyleIcon = imgStyleIcon;
    this.noneLayout = noneLayout;
    this.tvNone = tvNone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCpRoomPreviewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCpRoomPreviewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only informs layout params here; whether the root joins parent is decided
    // by attachToParent on the next lines.
    View root = inflater.inflate(R.layout.item_cp_room_preview_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCpRoomPreviewStyleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if the border and icon resolve but noneLayout is absent, id is R.id.noneLayout when
    // the break fires, and tvNone is never looked up.
    missingId: {
      id = R.id.imgSelectedBorder;
      ImageView imgSelectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedBorder == null) {
        break missingId;
      }

      id = R.id.imgStyleIcon;
      ImageView imgStyleIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgStyleIcon == null) {
        break missingId;
      }

      id = R.id.noneLayout;
      ConstraintLayout noneLayout = ViewBindings.findChildViewById(rootView, id);
      if (noneLayout == null) {
        break missingId;
      }

      id = R.id.tvNone;
      TextView tvNone = ViewBindings.findChildViewById(rootView, id);
      if (tvNone == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise ClassCastException
      // is thrown instead of the missing-view error.
      return new ItemCpRoomPreviewStyleBinding((ConstraintLayout) rootView, imgSelectedBorder,
          imgStyleIcon, noneLayout, tvNone);
    }
    // Converts the failing id to its resource name so the exception identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
