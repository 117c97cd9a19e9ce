/*
 * Inflates or wraps the fragment_search_room layout, whose NestedScrollView root must hold a
 * WrapHeightRecyclerView. Both inflate overloads go through bind, which either returns a binding
 * with both views or throws a NullPointerException naming the missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import ui.recyclerview.custom.WrapHeightRecyclerView;

public final class FragmentSearchRoomBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final WrapHeightRecyclerView recyclerView;

  private FragmentSearchRoomBinding(@NonNull NestedScrollView rootView,
      @NonNull WrapHeightRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is detached and has no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens after inflation when
    // asked, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_search_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchRoomBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The lookup is confined to this root's subtree, so other layouts reusing the recyclerView
      // ID do not interfere.
      id = R.id.recyclerView;
      WrapHeightRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; any other root throws
      // ClassCastException.
      return new FragmentSearchRoomBinding((NestedScrollView) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
