/*
 * Inflates or wraps the fragment_select_topic_list layout and keeps typed references to a loading
 * layout, a refresh layout and a RecyclerView under a ConstraintLayout root. Both inflate
 * overloads end in bind, which looks up the three children in order and throws on the first that
 * is absent. A binding is therefore only created when every field can be non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import ui.loading.VstLoadingLayout;
import ui.refresh.VstSmartRefreshLayout;

public final class FragmentSelectTopicListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VstLoadingLayout loading;

  @NonNull
  public final VstSmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final RecyclerView topicListNew;

  private FragmentSelectTopicListBinding(@NonNull ConstraintLayout rootView,
      @NonNull VstLoadingLayout loading, @NonNull VstSmartRefreshLayout smartRefreshLayout,
      @NonNull RecyclerView topicListNew) {
    this.rootView = rootView;
    this.loading = loading;
    this.smartRefreshLayout = smartRefreshLayout;
    this.topicListNew = topicListNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, while attaching is left to the explicit
    // addView so that bind always receives the inflated root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectTopicListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // If several children are missing, only the first one in this sequence is reported; for
      // example, a layout lacking both loading and topic_list_new produces a message naming
      // loading.
      id = R.id.loading;
      VstLoadingLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.smart_refreshLayout;
      VstSmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.topic_list_new;
      RecyclerView topicListNew = ViewBindings.findChildViewById(rootView, id);
      if (topicListNew == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other root
      // type.
      return new FragmentSelectTopicListBinding((ConstraintLayout) rootView, loading,
          smartRefreshLayout, topicListNew);
    }
    // getResourceName gives the fully qualified entry name, which is appended to the fixed message
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
