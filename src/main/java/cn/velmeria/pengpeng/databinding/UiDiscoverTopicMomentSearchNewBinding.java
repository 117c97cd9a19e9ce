/*
 * Binds the ui_discover_topic_moment_search_new layout to typed fields. inflate builds the view
 * tree from that layout and passes the root to bind, which looks up nine child views by id and
 * gives them, with the root, to the private constructor. A tree that has already been inflated can
 * also be passed straight to bind. The resulting object only holds view references and does
 * nothing after it is built.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class UiDiscoverTopicMomentSearchNewBinding implements ViewBinding {
  /**
   * Holds the same object that bind received, cast to RelativeLayout. The cast runs only after all
   * nine lookups succeed, so a root of another type throws ClassCastException at that point.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutSearchTopicNew;

  @NonNull
  public final ImageView ptrWithListViewEmptyIcon;

  @NonNull
  public final TextView ptrWithListViewEmptyText;

  /**
   * Looked up on its own, apart from the icon and text fields above, so bind does not check that
   * those two views sit inside this one.
   */
  @NonNull
  public final LinearLayout ptrWithListViewEmptyView;

  @NonNull
  public final RecyclerView topicListNew;

  @NonNull
  public final LinearLayout topicRootViewNew;

  @NonNull
  public final ClearableEditText topicSearchEditText;

  @NonNull
  public final TextView topicSearchNew;

  @NonNull
  public final FrameLayout v5CommonHeader;

  /**
   * Private, so instances come only from bind, which supplies a non-null value for every argument.
   */
  private UiDiscoverTopicMomentSearchNewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutSearchTopicNew, @NonNull ImageView ptrWithListViewEmptyIcon,
      @NonNull TextView ptrWithListViewEmptyText, @NonNull LinearLayout ptrWithListViewEmptyView,
      @NonNull RecyclerView topicListNew, @NonNull LinearLayout topicRootViewNew,
      @NonNull ClearableEditText topicSearchEditText, @NonNull TextView topicSearchNew,
      @NonNull FrameLayout v5CommonHeader) {
    this.rootView = rootView;
    this.layoutSearchTopicNew = layoutSearchTopicNew;
    this.ptrWithListViewEmptyIcon = ptrWithListViewEmptyIcon;
    this.ptrWithListViewEmptyText = ptrWithListViewEmptyText;
    this.ptrWithListViewEmptyView = ptrWithListViewEmptyView;
    this.topicListNew = topicListNew;
    this.topicRootViewNew = topicRootViewNew;
    this.topicSearchEditText = topicSearchEditText;
    this.topicSearchNew = topicSearchNew;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDiscoverTopicMomentSearchNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDiscoverTopicMomentSearchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container. Passing false keeps
    // the inflater from attaching the root, so it is added at most once, below.
    View root = inflater.inflate(R.layout.ui_discover_topic_moment_search_new, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. parent must then be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Both inflate overloads and callers holding an existing tree go through the same lookups
    // here.
    return bind(root);
  }

  @NonNull
  public static UiDiscoverTopicMomentSearchNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    // break missingId skips the return and lands on the throw below. The throw is reached only
    // when a lookup fails, and success leaves the method from inside the block.
    missingId: {
      id = R.id.layout_search_topic_new;
      // Lookups run in this fixed order. If both topic_list_new and v5_common_header are absent,
      // the break at topic_list_new leaves id set to it, so only that name is reported.
      LinearLayout layoutSearchTopicNew = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchTopicNew == null) {
        break missingId;
      }

      id = R.id.ptr_with_list_view_empty_icon;
      ImageView ptrWithListViewEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ptrWithListViewEmptyIcon == null) {
        break missingId;
      }

      id = R.id.ptr_with_list_view_empty_text;
      TextView ptrWithListViewEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (ptrWithListViewEmptyText == null) {
        break missingId;
      }

      id = R.id.ptr_with_list_view_empty_view;
      LinearLayout ptrWithListViewEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (ptrWithListViewEmptyView == null) {
        break missingId;
      }

      id = R.id.topic_list_new;
      RecyclerView topicListNew = ViewBindings.findChildViewById(rootView, id);
      if (topicListNew == null) {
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

      // The root is cast rather than looked up by id, because the lookups above search the root's
      // descendants.
      return new UiDiscoverTopicMomentSearchNewBinding((RelativeLayout) rootView,
          layoutSearchTopicNew, ptrWithListViewEmptyIcon, ptrWithListViewEmptyText,
          ptrWithListViewEmptyView, topicListNew, topicRootViewNew, topicSearchEditText,
          topicSearchNew, v5CommonHeader);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in this class catches this exception, so a layout without a required view fails the
    // caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
