/*
 * Binds a layout made of a RelativeLayout root and one RecyclerView found by ID. The one-argument
 * inflate delegates with no parent and no attach. The three-argument form inflates, optionally
 * adds the root to the parent, then calls bind, which builds the holder or throws naming the
 * missing ID.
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

public final class UiFragmentMomentTopicsNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView momentTopicListRecyclerview;

  /**
   * Reachable only through bind, so both fields are known to be non-null once an instance exists.
   */
  private UiFragmentMomentTopicsNewBinding(@NonNull RelativeLayout rootView,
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
  public static UiFragmentMomentTopicsNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.moment_topic_list_recyclerview;
      RecyclerView momentTopicListRecyclerview = ViewBindings.findChildViewById(rootView, R.id.moment_topic_list_recyclerview);
      if (momentTopicListRecyclerview == null) {
        break missingId;
      }

      return new UiFragmentMomentTopicsNewBinding((RelativeLayout) rootView,
          momentTopicListRecyclerview);
    }
    // Reached only by breaking out of the block above. getResourceName turns the numeric id into
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UiFragmentMomentTopicsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFragmentMomentTopicsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_fragment_moment_topics_new, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
