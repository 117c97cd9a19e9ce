/*
 * Binds the ui_discover_moment_topic_search_new layout to an object exposing six descendant views
 * of its RelativeLayout root. The lookup order, ids and view types match
 * UiDiscoverMomentTopicSearchBinding, so the two classes differ only in the layout they inflate.
 * Because R.id constants are shared across layouts, renaming one of these ids in either layout
 * breaks this binding or the other one. bind throws a NullPointerException naming the first id it
 * cannot find, and otherwise builds a binding with all fields set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiDiscoverMomentTopicSearchNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutSearchTopicNew;

  @NonNull
  public final LinearLayout topicRootViewNew;

  @NonNull
  public final ClearableEditText topicSearchEditText;

  @NonNull
  public final PtrWithListView topicSearchListNew;

  @NonNull
  public final TextView topicSearchNew;

  @NonNull
  public final FrameLayout v5CommonHeader;

  /**
   * Called only from bind once every view is known to exist; layoutSearchTopicNew and
   * topicRootViewNew are both LinearLayout, so their argument order matters even though the
   * compiler cannot check it.
   */
  private UiDiscoverMomentTopicSearchNewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutSearchTopicNew, @NonNull LinearLayout topicRootViewNew,
      @NonNull ClearableEditText topicSearchEditText,
      @NonNull PtrWithListView topicSearchListNew, @NonNull TextView topicSearchNew,
      @NonNull FrameLayout v5CommonHeader) {
    this.rootView = rootView;
    this.layoutSearchTopicNew = layoutSearchTopicNew;
    this.topicRootViewNew = topicRootViewNew;
    this.topicSearchEditText = topicSearchEditText;
    this.topicSearchListNew = topicSearchListNew;
    this.topicSearchNew = topicSearchNew;
    this.v5CommonHeader = v5CommonHeader;
  }

  /**
   * Returns the root already typed as RelativeLayout, so no cast is needed at the call site.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDiscoverMomentTopicSearchNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the inflated view is returned rather than parent, and adds it
   * by hand only when attachToParent is true. That case needs a non-null parent, or addView
   * throws.
   */
  @NonNull
  public static UiDiscoverMomentTopicSearchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_discover_moment_topic_search_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDiscoverMomentTopicSearchNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each failed check breaks past the return to the throw, and id keeps the id of that lookup;
    // for example, a missing v5_common_header is reported only after the other five views were
    // found.
    missingId: {
      id = R.id.layout_search_topic_new;
      LinearLayout layoutSearchTopicNew = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchTopicNew == null) {
        break missingId;
      }

      id = R.id.topic_root_view_new;
      LinearLayout topicRootViewNew = ViewBindings.findChildViewById(rootView, id);
      if (topicRootViewNew == null) {
        break missingId;
      }

      id = R.id.topic_search_editText;
      ClearableEditText topicSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (topicSearchEditText == null) {
        break missingId;
      }

      id = R.id.topic_search_list_new;
      PtrWithListView topicSearchListNew = ViewBindings.findChildViewById(rootView, id);
      if (topicSearchListNew == null) {
        break missingId;
      }

      id = R.id.topic_search_new;
      TextView topicSearchNew = ViewBindings.findChildViewById(rootView, id);
      if (topicSearchNew == null) {
        break missingId;
      }

      id = R.id.v5_common_header;
      FrameLayout v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (v5CommonHeader == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null; a root that is not a RelativeLayout
      // fails on this cast with ClassCastException.
      return new UiDiscoverMomentTopicSearchNewBinding((RelativeLayout) rootView,
          layoutSearchTopicNew, topicRootViewNew, topicSearchEditText, topicSearchListNew,
          topicSearchNew, v5CommonHeader);
    }
    // Resolves the failed id to its full resource name so the message points at the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
