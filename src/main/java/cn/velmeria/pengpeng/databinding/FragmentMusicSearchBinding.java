/*
 * Binds a search screen layout whose root is a ConstraintLayout holding a text view, a
 * RecyclerView and a VPSwipeRefreshLayout. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each child by id and creates the holder only when all three are
 * found, so callers can read the public fields without null checks.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.VPSwipeRefreshLayout;
import cn.velmeria.pengpeng.R;

public final class FragmentMusicSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView empty;

  @NonNull
  public final RecyclerView musicRecyclerView;

  @NonNull
  public final VPSwipeRefreshLayout swipeRefreshLayout;

  private FragmentMusicSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView empty, @NonNull RecyclerView musicRecyclerView,
      @NonNull VPSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.empty = empty;
    this.musicRecyclerView = musicRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply that container's layout params, while attachment is
    // left to the next lines. If attachToParent is true, parent must be non-null or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_music_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports its id below.
    int id;
    // id always holds the last id looked up. For example, if empty and musicRecyclerView are found
    // but swipeRefreshLayout is not, the break leaves id at R.id.swipeRefreshLayout and that name
    // is reported.
    missingId: {
      id = R.id.empty;
      AppCompatTextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.musicRecyclerView;
      RecyclerView musicRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (musicRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      VPSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, so bind
      // must be called on this layout's own root.
      return new FragmentMusicSearchBinding((ConstraintLayout) rootView, empty, musicRecyclerView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
