/*
 * Binds the ui_search_result_list layout to typed fields: a LinearLayout root with a FrameLayout
 * container, a search header, a title TextView and the LinearLayout around that title. Inflating
 * and binding follow the same order as the other bindings. The tree is built, optionally attached,
 * and then each child is looked up by id, with a throw on the first one that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import search.widget.SearchHeaderView;

public final class UiSearchResultListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SearchHeaderView searchHeader;

  @NonNull
  public final TextView searchTypeTitle;

  /**
   * A LinearLayout inside the root, separate from the root LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout searchTypeTitleRoot;

  private UiSearchResultListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull SearchHeaderView searchHeader,
      @NonNull TextView searchTypeTitle, @NonNull LinearLayout searchTypeTitleRoot) {
    this.rootView = rootView;
    this.container = container;
    this.searchHeader = searchHeader;
    this.searchTypeTitle = searchTypeTitle;
    this.searchTypeTitleRoot = searchTypeTitleRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSearchResultListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSearchResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_search_result_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static UiSearchResultListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception
    int id;
    missingId: {
      id = R.id.container;
      // The ui_search binding uses the same container and search_header ids. Each lookup searches
      // only under the rootView passed in, so the two layouts do not interfere.
      FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.search_header;
      SearchHeaderView searchHeader = ViewBindings.findChildViewById(rootView, R.id.search_header);
      if (searchHeader == null) {
        break missingId;
      }

      id = R.id.search_type_title;
      TextView searchTypeTitle = ViewBindings.findChildViewById(rootView, R.id.search_type_title);
      if (searchTypeTitle == null) {
        break missingId;
      }

      id = R.id.search_type_title_root;
      LinearLayout searchTypeTitleRoot = ViewBindings.findChildViewById(rootView, R.id.search_type_title_root);
      if (searchTypeTitleRoot == null) {
        break missingId;
      }

      return new UiSearchResultListBinding((LinearLayout) rootView, container, searchHeader,
          searchTypeTitle, searchTypeTitleRoot);
    }
    // If search_type_title is missing, the break leaves id at R.id.search_type_title, so the
    // message names that entry and search_type_title_root is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
