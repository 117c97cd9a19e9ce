/*
 * Gives typed access to a layout whose RelativeLayout root contains a single RecyclerView. Either
 * inflate overload creates the tree and passes it to bind. bind checks that the list is present
 * before building the holder, and raises a NullPointerException carrying the resource name when it
 * is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiFragmentMomentTopicsHotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView momentTopicListRecyclerview;

  private UiFragmentMomentTopicsHotBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView momentTopicListRecyclerview) {
    this.rootView = rootView;
    this.momentTopicListRecyclerview = momentTopicListRecyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFragmentMomentTopicsHotBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the search so the shared failure path below can report which view was
    // missing.
    missingId: {
      id = R.id.moment_topic_list_recyclerview;
      RecyclerView momentTopicListRecyclerview = ViewBindings.findChildViewById(rootView, R.id.moment_topic_list_recyclerview);
      if (momentTopicListRecyclerview == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException when bind is handed a view that is not a
      // RelativeLayout.
      return new UiFragmentMomentTopicsHotBinding((RelativeLayout) rootView,
          momentTopicListRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UiFragmentMomentTopicsHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFragmentMomentTopicsHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater compute layout params from it.
    // Attaching, if asked, is done by addView afterwards.
    View root = inflater.inflate(R.layout.ui_fragment_moment_topics_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
