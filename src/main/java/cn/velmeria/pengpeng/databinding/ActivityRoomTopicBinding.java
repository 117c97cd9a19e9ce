/*
 * Binds activity_room_topic's LinearLayout root and its eight child views to final fields. These
 * are three WrapHeightRecyclerViews, a ClearableEditText, a ScrollView and three TextViews.
 * inflate produces the tree, and bind fetches each child by id in a fixed order. A single missing
 * id aborts the whole bind with a NullPointerException that carries that id's resource name. The
 * constructor is private and only bind calls it, so holding a binding means all eight views were
 * found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

import ui.recyclerview.custom.WrapHeightRecyclerView;

public final class ActivityRoomTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * customLabelRecyclerView, officialLabelRecyclerView and systemLabelRecyclerView share one type,
   * so swapping them still compiles. Each one is tied to its view only by the id used in bind.
   */
  @NonNull
  public final WrapHeightRecyclerView customLabelRecyclerView;

  @NonNull
  public final TextView customLabelTitle;

  @NonNull
  public final WrapHeightRecyclerView officialLabelRecyclerView;

  @NonNull
  public final TextView officialLabelTitle;

  @NonNull
  public final WrapHeightRecyclerView systemLabelRecyclerView;

  @NonNull
  public final ClearableEditText topicEditText;

  @NonNull
  public final ScrollView topicScrollView;

  @NonNull
  public final TextView topicTextNum;

  /**
   * Stores the references without checking them; bind has already rejected nulls before this runs.
   */
  private ActivityRoomTopicBinding(@NonNull LinearLayout rootView,
      @NonNull WrapHeightRecyclerView customLabelRecyclerView, @NonNull TextView customLabelTitle,
      @NonNull WrapHeightRecyclerView officialLabelRecyclerView,
      @NonNull TextView officialLabelTitle,
      @NonNull WrapHeightRecyclerView systemLabelRecyclerView,
      @NonNull ClearableEditText topicEditText, @NonNull ScrollView topicScrollView,
      @NonNull TextView topicTextNum) {
    this.rootView = rootView;
    this.customLabelRecyclerView = customLabelRecyclerView;
    this.customLabelTitle = customLabelTitle;
    this.officialLabelRecyclerView = officialLabelRecyclerView;
    this.officialLabelTitle = officialLabelTitle;
    this.systemLabelRecyclerView = systemLabelRecyclerView;
    this.topicEditText = topicEditText;
    this.topicScrollView = topicScrollView;
    this.topicTextNum = topicTextNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither given parent layout params nor
   * attached.
   */
  @NonNull
  public static ActivityRoomTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added to parent only on request; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_room_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomTopicBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it holds the id of the first view that was not
    // found.
    int id;
    missingId: {
      id = R.id.customLabelRecyclerView;
      // findChildViewById searches the descendants of rootView and returns null on no match, which
      // the next check turns into a break.
      WrapHeightRecyclerView customLabelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customLabelRecyclerView == null) {
        break missingId;
      }

      id = R.id.customLabelTitle;
      TextView customLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (customLabelTitle == null) {
        break missingId;
      }

      id = R.id.officialLabelRecyclerView;
      WrapHeightRecyclerView officialLabelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (officialLabelRecyclerView == null) {
        break missingId;
      }

      id = R.id.officialLabelTitle;
      TextView officialLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (officialLabelTitle == null) {
        break missingId;
      }

      id = R.id.systemLabelRecyclerView;
      WrapHeightRecyclerView systemLabelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (systemLabelRecyclerView == null) {
        break missingId;
      }

      id = R.id.topicEditText;
      ClearableEditText topicEditText = ViewBindings.findChildViewById(rootView, id);
      if (topicEditText == null) {
        break missingId;
      }

      id = R.id.topicScrollView;
      ScrollView topicScrollView = ViewBindings.findChildViewById(rootView, id);
      if (topicScrollView == null) {
        break missingId;
      }

      id = R.id.topicTextNum;
      TextView topicTextNum = ViewBindings.findChildViewById(rootView, id);
      if (topicTextNum == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast needs the layout's root element to
      // be a LinearLayout, or it throws ClassCastException.
      return new ActivityRoomTopicBinding((LinearLayout) rootView, customLabelRecyclerView,
          customLabelTitle, officialLabelRecyclerView, officialLabelTitle, systemLabelRecyclerView,
          topicEditText, topicScrollView, topicTextNum);
    }
    // The id is turned into its full resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
