/*
 * Binds the ui_search_result layout, whose root is a RelativeLayout, to four typed children: an
 * empty-and-error view, a search header, the result list and a ScrollView. inflate builds the tree
 * and passes its root to bind. bind finds the four children in that order and stops at the first
 * absent id with a NullPointerException that names it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import search.widget.SearchAllLayout;
import search.widget.SearchEmptyAndErrorView;
import search.widget.SearchHeaderView;

public final class UiSearchResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SearchEmptyAndErrorView searchEmptyView;

  @NonNull
  public final SearchHeaderView searchHeader;

  @NonNull
  public final SearchAllLayout searchResultList;

  /**
   * Not the binding's root: this is a ScrollView found under the root by id, while getRoot returns
   * the RelativeLayout.
   */
  @NonNull
  public final ScrollView searchResultRoot;

  private UiSearchResultBinding(@NonNull RelativeLayout rootView,
      @NonNull SearchEmptyAndErrorView searchEmptyView, @NonNull SearchHeaderView searchHeader,
      @NonNull SearchAllLayout searchResultList, @NonNull ScrollView searchResultRoot) {
    this.rootView = rootView;
    this.searchEmptyView = searchEmptyView;
    this.searchHeader = searchHeader;
    this.searchResultList = searchResultList;
    this.searchResultRoot = searchResultRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, leaving placement of getRoot to the caller.
   */
  @NonNull
  public static UiSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; when attachToParent is true the root is added on the next line,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSearchResultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception
    int id;
    missingId: {
      id = R.id.search_empty_view;
      SearchEmptyAndErrorView searchEmptyView = ViewBindings.findChildViewById(rootView, R.id.search_empty_view);
      if (searchEmptyView == null) {
        break missingId;
      }

      id = R.id.search_header;
      SearchHeaderView searchHeader = ViewBindings.findChildViewById(rootView, R.id.search_header);
      if (searchHeader == null) {
        break missingId;
      }

      id = R.id.search_result_list;
      SearchAllLayout searchResultList = ViewBindings.findChildViewById(rootView, R.id.search_result_list);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.search_result_root;
      ScrollView searchResultRoot = ViewBindings.findChildViewById(rootView, R.id.search_result_root);
      if (searchResultRoot == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a RelativeLayout for the
      // cast to hold.
      return new UiSearchResultBinding((RelativeLayout) rootView, searchEmptyView, searchHeader,
          searchResultList, searchResultRoot);
    }
    // For example, when search_empty_view and search_header exist but search_result_list does not,
    // id is R.id.search_result_list here, and search_result_root is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
