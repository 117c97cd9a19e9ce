/*
 * Binds the custom_debug_item layout's arrow image and two text views under a RelativeLayout root.
 * Either inflate overload leads into bind, which checks the arrow, content and title ids in that
 * order. It builds the binding only when all three exist.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomDebugItemBinding implements ViewBinding {
  /**
   * Root of the item and the value of getRoot; bind casts the passed view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView debugItemArrow;

  @NonNull
  public final TextView debugItemContent;

  @NonNull
  public final TextView debugItemTitle;

  private CustomDebugItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView debugItemArrow, @NonNull TextView debugItemContent,
      @NonNull TextView debugItemTitle) {
    this.rootView = rootView;
    this.debugItemArrow = debugItemArrow;
    this.debugItemContent = debugItemContent;
    this.debugItemTitle = debugItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDebugItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the item detached with its root layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDebugItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the item's root for bind; a true flag needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.custom_debug_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDebugItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.debug_item_arrow;
      // findChildViewById searches only the children of rootView, so an id placed on the root
      // itself would not be found.
      ImageView debugItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (debugItemArrow == null) {
        break missingId;
      }

      id = R.id.debug_item_content;
      TextView debugItemContent = ViewBindings.findChildViewById(rootView, id);
      if (debugItemContent == null) {
        break missingId;
      }

      id = R.id.debug_item_title;
      TextView debugItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (debugItemTitle == null) {
        break missingId;
      }

      // Reached only if all three lookups return non-null. For example, a tree missing both
      // content and title reports only debug_item_content.
      return new CustomDebugItemBinding((RelativeLayout) rootView, debugItemArrow,
          debugItemContent, debugItemTitle);
    }
    // id still holds the failing lookup, which getResourceName turns into the package:type/entry
    // form appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
