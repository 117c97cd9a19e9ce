/*
 * Binds the ui_picture_moment_edit_new layout, a LinearLayout root with a single GridView, so
 * callers get the grid as a typed field. inflate passes the inflated root to bind, which throws
 * and names the id if the grid is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiPictureMomentEditNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView momentEditPictureContainer;

  private UiPictureMomentEditNewBinding(@NonNull LinearLayout rootView,
      @NonNull GridView momentEditPictureContainer) {
    this.rootView = rootView;
    this.momentEditPictureContainer = momentEditPictureContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPictureMomentEditNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPictureMomentEditNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent, when given, only shapes layout params. Attaching
    // happens through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ui_picture_moment_edit_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPictureMomentEditNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup. A null result breaks to the throw, and a view of another type fails the
      // GridView assignment with ClassCastException.
      id = R.id.moment_edit_picture_container;
      GridView momentEditPictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (momentEditPictureContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new UiPictureMomentEditNewBinding((LinearLayout) rootView, momentEditPictureContainer);
    }
    // With a single lookup, id here is always moment_edit_picture_container, and getResourceName
    // turns it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
