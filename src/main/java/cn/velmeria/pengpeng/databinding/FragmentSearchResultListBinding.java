/*
 * Inflates or wraps the fragment_search_result_list layout, whose FrameLayout root must contain
 * one PtrWithListView. Both inflate overloads go through bind, which throws if that list cannot be
 * found and otherwise returns a binding holding the root and the list.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class FragmentSearchResultListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PtrWithListView searchResultList;

  private FragmentSearchResultListBinding(@NonNull FrameLayout rootView,
      @NonNull PtrWithListView searchResultList) {
    this.rootView = rootView;
    this.searchResultList = searchResultList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is detached and has no parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation so that the returned binding wraps the
    // inflated root; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_search_result_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.search_result_list;
      PtrWithListView searchResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException
      // instead of the missing-view exception.
      return new FragmentSearchResultListBinding((FrameLayout) rootView, searchResultList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
