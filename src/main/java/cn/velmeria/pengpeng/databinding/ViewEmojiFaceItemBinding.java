package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

/**
 * A view binding for the associated layout resource, providing direct access
 * to the views with a known ID.
 */
public final class ViewEmojiFaceItemBinding implements ViewBinding {
  /**
   * After inflate() this is the parent that was passed in, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final WrapHeightGridView grid;

  private ViewEmojiFaceItemBinding(@NonNull View rootView, @NonNull WrapHeightGridView grid) {
    this.rootView = rootView;
    this.grid = grid;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmojiFaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time. This check fails early with the message "parent"
    // instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater attaches the layout's views to parent. Binding parent then also searches any
    // views it already held.
    inflater.inflate(R.layout.view_emoji_face_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEmojiFaceItemBinding bind(@NonNull View rootView) {
    // id holds the first view that was not found, for the error message.
    int id;
    // id is set first, so a missing grid is named in the error message.
    missingId: {
      id = R.id.grid;
      WrapHeightGridView grid = ViewBindings.findChildViewById(rootView, R.id.grid);
      if (grid == null) {
        break missingId;
      }

      return new ViewEmojiFaceItemBinding(rootView, grid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
