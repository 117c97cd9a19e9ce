/*
 * Inflates or wraps the fragment_search_history layout and keeps typed references to its
 * LinearLayout root, a text view and a RecyclerView. Both inflate overloads end in bind, which
 * checks the two children in order and throws on the first missing one. The root is also exposed
 * as searchHistoryRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class FragmentSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchHistoryClear;

  @NonNull
  public final RecyclerView searchHistoryList;

  @NonNull
  public final LinearLayout searchHistoryRoot;

  private FragmentSearchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchHistoryClear, @NonNull RecyclerView searchHistoryList,
      @NonNull LinearLayout searchHistoryRoot) {
    this.rootView = rootView;
    this.searchHistoryClear = searchHistoryClear;
    this.searchHistoryList = searchHistoryList;
    this.searchHistoryRoot = searchHistoryRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching layout params without attaching it, so
    // bind receives the layout root itself. A null parent with attachToParent set to true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.search_history_clear;
      TextView searchHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryClear == null) {
        break missingId;
      }

      id = R.id.search_history_list;
      RecyclerView searchHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryList == null) {
        break missingId;
      }

      // No lookup is made for this view because the root itself serves as searchHistoryRoot, so
      // rootView and searchHistoryRoot hold the same object and this step cannot break out.
      LinearLayout searchHistoryRoot = (LinearLayout) rootView;

      return new FragmentSearchHistoryBinding((LinearLayout) rootView, searchHistoryClear,
          searchHistoryList, searchHistoryRoot);
    }
    // The name is resolved only on failure, so a successful bind never touches the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
