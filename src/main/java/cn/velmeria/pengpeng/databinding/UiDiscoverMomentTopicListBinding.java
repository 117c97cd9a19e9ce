/*
 * Binds the ui_discover_moment_topic_list layout, whose root is a RelativeLayout, to an object
 * exposing five of its descendant views. Both inflate overloads end in bind, which looks each id
 * up beneath the root in order and throws a NullPointerException naming the first one absent. Only
 * when all five are found does the private constructor build the binding, so none of its fields is
 * null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiDiscoverMomentTopicListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton commonHeaderLeftIconBtn;

  @NonNull
  public final TextView commonHeaderTextTitle;

  @NonNull
  public final FrameLayout flTopicRoot;

  @NonNull
  public final ImageView searchTopic;

  @NonNull
  public final RelativeLayout tabLayoutRoot;

  private UiDiscoverMomentTopicListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton commonHeaderLeftIconBtn, @NonNull TextView commonHeaderTextTitle,
      @NonNull FrameLayout flTopicRoot, @NonNull ImageView searchTopic,
      @NonNull RelativeLayout tabLayoutRoot) {
    this.rootView = rootView;
    this.commonHeaderLeftIconBtn = commonHeaderLeftIconBtn;
    this.commonHeaderTextTitle = commonHeaderTextTitle;
    this.flTopicRoot = flTopicRoot;
    this.searchTopic = searchTopic;
    this.tabLayoutRoot = tabLayoutRoot;
  }

  /**
   * Returns the RelativeLayout root itself, already typed, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDiscoverMomentTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated detached so that the inflated root, not parent, comes back from inflate;
   * it is added to parent by hand only when asked. Passing true with a null parent fails in
   * addView.
   */
  @NonNull
  public static UiDiscoverMomentTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_discover_moment_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDiscoverMomentTopicListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break here skips the return and reaches the throw with id still set to the failed lookup.
    // For example, a layout lacking search_topic breaks with id equal to R.id.search_topic after
    // the first three views were found.
    missingId: {
      id = R.id.common_header_left_icon_btn;
      ImageButton commonHeaderLeftIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderLeftIconBtn == null) {
        break missingId;
      }

      id = R.id.common_header_text_title;
      TextView commonHeaderTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderTextTitle == null) {
        break missingId;
      }

      id = R.id.fl_topic_root;
      FrameLayout flTopicRoot = ViewBindings.findChildViewById(rootView, id);
      if (flTopicRoot == null) {
        break missingId;
      }

      id = R.id.search_topic;
      ImageView searchTopic = ViewBindings.findChildViewById(rootView, id);
      if (searchTopic == null) {
        break missingId;
      }

      id = R.id.tab_layout_root;
      RelativeLayout tabLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutRoot == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all five lookups, so a root of another
      // type throws ClassCastException rather than the missing-view error.
      return new UiDiscoverMomentTopicListBinding((RelativeLayout) rootView,
          commonHeaderLeftIconBtn, commonHeaderTextTitle, flTopicRoot, searchTopic, tabLayoutRoot);
    }
    // Converts the failed int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
