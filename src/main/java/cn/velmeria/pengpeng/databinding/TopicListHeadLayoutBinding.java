/*
 * Gives typed access to the sixteen child views of the topic_list_head_layout tree and to its
 * LinearLayout root. Either inflate overload builds the tree from the layout resource and passes
 * it to bind. bind resolves each child id in a fixed order and hands all the results to the
 * private constructor, which is reached only from bind. If the tree lacks any of the ids, no
 * instance is made and bind throws instead. All fields are final, so each keeps pointing at the
 * view found during bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import moment.widget.TopicGridView;

public final class TopicListHeadLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this typed as LinearLayout, which holds because bind casts the root to
   * LinearLayout before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnTiopicCheck;

  @NonNull
  public final FrameLayout flNullErrorLayout;

  @NonNull
  public final FrameLayout flTopicSearch;

  @NonNull
  public final LinearLayout latestContainer;

  @NonNull
  public final WrapHeightGridView latestGridView;

  @NonNull
  public final TextView latestMore;

  @NonNull
  public final LinearLayout llHotMoment;

  @NonNull
  public final LinearLayout llHotTopic;

  @NonNull
  public final LinearLayout llTopicFollowNull;

  @NonNull
  public final View momentUploadView;

  @NonNull
  public final View recordPlayerView;

  @NonNull
  public final RecyclerView rvHotTopic;

  @NonNull
  public final View tabView;

  @NonNull
  public final TopicGridView topic;

  @NonNull
  public final LinearLayout topicContainer;

  @NonNull
  public final LinearLayout topicTitleLl;

  /**
   * Stores the references without checks; the non-null guarantee comes from bind, which calls this
   * only after all sixteen lookups succeed.
   */
  private TopicListHeadLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnTiopicCheck, @NonNull FrameLayout flNullErrorLayout,
      @NonNull FrameLayout flTopicSearch, @NonNull LinearLayout latestContainer,
      @NonNull WrapHeightGridView latestGridView, @NonNull TextView latestMore,
      @NonNull LinearLayout llHotMoment, @NonNull LinearLayout llHotTopic,
      @NonNull LinearLayout llTopicFollowNull, @NonNull View momentUploadView,
      @NonNull View recordPlayerView, @NonNull RecyclerView rvHotTopic, @NonNull View tabView,
      @NonNull TopicGridView topic, @NonNull LinearLayout topicContainer,
      @NonNull LinearLayout topicTitleLl) {
    this.rootView = rootView;
    this.btnTiopicCheck = btnTiopicCheck;
    this.flNullErrorLayout = flNullErrorLayout;
    this.flTopicSearch = flTopicSearch;
    this.latestContainer = latestContainer;
    this.latestGridView = latestGridView;
    this.latestMore = latestMore;
    this.llHotMoment = llHotMoment;
    this.llHotTopic = llHotTopic;
    this.llTopicFollowNull = llTopicFollowNull;
    this.momentUploadView = momentUploadView;
    this.recordPlayerView = recordPlayerView;
    this.rvHotTopic = rvHotTopic;
    this.tabView = tabView;
    this.topic = topic;
    this.topicContainer = topicContainer;
    this.topicTitleLl = topicTitleLl;
  }

  /**
   * Meets the ViewBinding contract with a narrowed return type, so callers get the LinearLayout
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes cannot become layout params, so the caller gets
   * a detached root that takes its params from whatever container it is later added to.
   */
  @NonNull
  public static TopicListHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicListHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root get layout params made for that
    // parent, while the inflater still returns the layout root itself; with attach set true here,
    // the inflater would return parent instead and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.topic_list_head_layout, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException; the
    // view is added before bind runs, so a missing id still throws after the view is already in
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicListHeadLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block is a single exit for every failed lookup: break skips the return and lands
    // on the throw below, with id still holding the id that was not found.
    missingId: {
      id = R.id.btn_tiopic_check;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches; its generic result is cast to the declared type, so a view of another
      // class under this id fails with ClassCastException, not null.
      TextView btnTiopicCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnTiopicCheck == null) {
        break missingId;
      }

      id = R.id.fl_null_error_layout;
      FrameLayout flNullErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (flNullErrorLayout == null) {
        break missingId;
      }

      // Lookups stop at the first gap: if fl_topic_search were absent, the two lookups before it
      // succeed, id keeps its value, and nothing after it is checked.
      id = R.id.fl_topic_search;
      FrameLayout flTopicSearch = ViewBindings.findChildViewById(rootView, id);
      if (flTopicSearch == null) {
        break missingId;
      }

      id = R.id.latest_container;
      LinearLayout latestContainer = ViewBindings.findChildViewById(rootView, id);
      if (latestContainer == null) {
        break missingId;
      }

      id = R.id.latest_grid_view;
      WrapHeightGridView latestGridView = ViewBindings.findChildViewById(rootView, id);
      if (latestGridView == null) {
        break missingId;
      }

      id = R.id.latest_more;
      TextView latestMore = ViewBindings.findChildViewById(rootView, id);
      if (latestMore == null) {
        break missingId;
      }

      id = R.id.ll_hot_moment;
      LinearLayout llHotMoment = ViewBindings.findChildViewById(rootView, id);
      if (llHotMoment == null) {
        break missingId;
      }

      id = R.id.ll_hot_topic;
      LinearLayout llHotTopic = ViewBindings.findChildViewById(rootView, id);
      if (llHotTopic == null) {
        break missingId;
      }

      id = R.id.ll_topic_follow_null;
      LinearLayout llTopicFollowNull = ViewBindings.findChildViewById(rootView, id);
      if (llTopicFollowNull == null) {
        break missingId;
      }

      id = R.id.moment_upload_view;
      View momentUploadView = ViewBindings.findChildViewById(rootView, id);
      if (momentUploadView == null) {
        break missingId;
      }

      id = R.id.record_player_view;
      View recordPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (recordPlayerView == null) {
        break missingId;
      }

      id = R.id.rv_hot_topic;
      RecyclerView rvHotTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvHotTopic == null) {
        break missingId;
      }

      id = R.id.tab_view;
      View tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.topic;
      TopicGridView topic = ViewBindings.findChildViewById(rootView, id);
      if (topic == null) {
        break missingId;
      }

      id = R.id.topic_container;
      LinearLayout topicContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicContainer == null) {
        break missingId;
      }

      id = R.id.topic_title_ll;
      LinearLayout topicTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (topicTitleLl == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TopicListHeadLayoutBinding((LinearLayout) rootView, btnTiopicCheck,
          flNullErrorLayout, flTopicSearch, latestContainer, latestGridView, latestMore, llHotMoment,
          llHotTopic, llTopicFollowNull, momentUploadView, recordPlayerView, rvHotTopic, tabView,
          topic, topicContainer, topicTitleLl);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view; the local String may share the label's name because Java keeps labels in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
