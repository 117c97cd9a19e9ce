/*
 * Binds a search result section layout made of a title, a WrapHeightListView of entries and a
 * see-more row with its own text. inflate creates the tree from R.layout.view_search_all_item and
 * calls bind. bind searches below the root for the four IDs in the order list, see_more,
 * see_more_text, title. It builds the binding only if all four are present; otherwise it throws
 * NullPointerException naming the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightListView;

public final class ViewSearchAllItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WrapHeightListView list;

  @NonNull
  public final LinearLayout seeMore;

  @NonNull
  public final TextView seeMoreText;

  @NonNull
  public final TextView title;

  private ViewSearchAllItemBinding(@NonNull LinearLayout rootView, @NonNull WrapHeightListView list,
      @NonNull LinearLayout seeMore, @NonNull TextView seeMoreText, @NonNull TextView title) {
    this.rootView = rootView;
    this.list = list;
    this.seeMore = seeMore;
    this.seeMoreText = seeMoreText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchAllItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchAllItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take LayoutParams from the
    // parent; attaching, when requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_search_all_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchAllItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      // findChildViewById infers its target type from the variable, so a view with this ID that is
      // not a WrapHeightListView fails with ClassCastException rather than being treated as
      // missing.
      WrapHeightListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.see_more;
      LinearLayout seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.see_more_text;
      TextView seeMoreText = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached after all four lookups succeed; the root is cast to LinearLayout, matching
      // the type getRoot returns.
      return new ViewSearchAllItemBinding((LinearLayout) rootView, list, seeMore, seeMoreText,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
