/*
 * Binds the topic_list_mine_activity layout: a LinearLayout root holding a VstSmartRefreshLayout,
 * a YWRecyclerView and an included empty view. The inflate overloads build the tree and pass it to
 * bind. bind resolves the three ids in order and wraps the empty view in its own binding before it
 * builds the instance.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.YWRecyclerView;
import cn.velmeria.pengpeng.R;

import ui.refresh.VstSmartRefreshLayout;

public final class TopicListMineActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding built from the view found under the emptyView id, not that view itself.
   */
  @NonNull
  public final CustomEmptyViewImageBinding emptyView;

  @NonNull
  public final YWRecyclerView recyclerMyTopic;

  @NonNull
  public final VstSmartRefreshLayout smartRefreshLayout;

  private TopicListMineActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEmptyViewImageBinding emptyView, @NonNull YWRecyclerView recyclerMyTopic,
      @NonNull VstSmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerMyTopic = recyclerMyTopic;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicListMineActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicListMineActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here too parent only shapes the root's layout params, attaching is done by hand, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.topic_list_mine_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicListMineActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The included view is bound right after it is found and before the remaining lookups, so
      // the raw View never reaches the constructor.
      CustomEmptyViewImageBinding binding_emptyView = CustomEmptyViewImageBinding.bind(emptyView);

      id = R.id.recyclerMyTopic;
      YWRecyclerView recyclerMyTopic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMyTopic == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      VstSmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast.
      return new TopicListMineActivityBinding((LinearLayout) rootView, binding_emptyView,
          recyclerMyTopic, smartRefreshLayout);
    }
    // id still holds whichever of the three lookups failed, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
