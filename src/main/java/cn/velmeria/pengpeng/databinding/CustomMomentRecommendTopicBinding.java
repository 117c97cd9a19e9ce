/*
 * Binds the custom_moment_recommend_topic layout, a LinearLayout header with topic search, topic
 * grids, latest and hot sections, a banner ad and several placeholder views, to seventeen typed
 * fields. Either inflate overload produces a root that bind scans for every required id in
 * declaration order, stopping at the first absent one. Several field types are widgets from other
 * packages of the app. A mismatch between the layout and these declared types shows up only at
 * runtime, when bind assigns each lookup.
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

import chatroom.roomlist.widget.BannerAdLayout;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import moment.widget.TopicGridView;

public final class CustomMomentRecommendTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnTiopicCheck;

  @NonNull
  public final FrameLayout flTopicSearch;

  @NonNull
  public final LinearLayout latestContainer;

  @NonNull
  public final WrapHeightGridView latestGridView;

  @NonNull
  public final TextView latestMore;

  @NonNull
  public final TextView latestTopicMore;

  @NonNull
  public final LinearLayout llHotMoment;

  @NonNull
  public final LinearLayout llHotTopic;

  @NonNull
  public final LinearLayout llRecommendRoomMoment;

  /**
   * momentUploadView, recordPlayerView and tabView are typed as plain View, so bind accepts any
   * view class at those ids, and callers must cast to use anything more specific.
   */
  @NonNull
  public final View momentUploadView;

  @NonNull
  public final View recordPlayerView;

  @NonNull
  public final BannerAdLayout roomListHeaderBannerAd;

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

  private CustomMomentRecommendTopicBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnTiopicCheck, @NonNull FrameLayout flTopicSearch,
      @NonNull LinearLayout latestContainer, @NonNull WrapHeightGridView latestGridView,
      @NonNull TextView latestMore, @NonNull TextView latestTopicMore,
      @NonNull LinearLayout llHotMoment, @NonNull LinearLayout llHotTopic,
      @NonNull LinearLayout llRecommendRoomMoment, @NonNull View momentUploadView,
      @NonNull View recordPlayerView, @NonNull BannerAdLayout roomListHeaderBannerAd,
      @NonNull RecyclerView rvHotTopic, @NonNull View tabView, @NonNull TopicGridView topic,
      @NonNull LinearLayout topicContainer, @NonNull LinearLayout topicTitleLl) {
    this.rootView = rootView;
    this.btnTiopicCheck = btnTiopicCheck;
    this.flTopicSearch = flTopicSearch;
    this.latestContainer = latestContainer;
    this.latestGridView = latestGridView;
    this.latestMore = latestMore;
    this.latestTopicMore = latestTopicMore;
    this.llHotMoment = llHotMoment;
    this.llHotTopic = llHotTopic;
    this.llRecommendRoomMoment = llRecommendRoomMoment;
    this.momentUploadView = momentUploadView;
    this.recordPlayerView = recordPlayerView;
    this.roomListHeaderBannerAd = roomListHeaderBannerAd;
    this.rvHotTopic = rvHotTopic;
    this.tabView = tabView;
    this.topic = topic;
    this.topicContainer = topicContainer;
    this.topicTitleLl = topicTitleLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMomentRecommendTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that add the root to a container themselves; no parent layout
    // parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMomentRecommendTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters. The view is added to it solely when
    // attachToParent is true, and a null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.custom_moment_recommend_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMomentRecommendTopicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_tiopic_check;
      // findChildViewById is generic, so assigning its result to a TextView checks the found
      // view's class. A view with this id but another type throws ClassCastException here instead
      // of taking the break.
      TextView btnTiopicCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnTiopicCheck == null) {
        break missingId;
      }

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

      id = R.id.latest_topic_more;
      TextView latestTopicMore = ViewBindings.findChildViewById(rootView, id);
      if (latestTopicMore == null) {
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

      id = R.id.ll_recommend_room_moment;
      LinearLayout llRecommendRoomMoment = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendRoomMoment == null) {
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

      id = R.id.room_list_header_banner_ad;
      // As with latestGridView and topic, the view at this id must be a BannerAdLayout or a
      // subclass for the implicit cast to pass.
      BannerAdLayout roomListHeaderBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (roomListHeaderBannerAd == null) {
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

      // Every reference passed here is non-null because each lookup above breaks out on null. The
      // root itself must be a LinearLayout for the cast to succeed.
      return new CustomMomentRecommendTopicBinding((LinearLayout) rootView, btnTiopicCheck,
          flTopicSearch, latestContainer, latestGridView, latestMore, latestTopicMore,
          llHotMoment, llHotTopic, llRecommendRoomMoment, momentUploadView, recordPlayerView,
          roomListHeaderBannerAd, rvHotTopic, tabView, topic, topicContainer, topicTitleLl);
    }
    // Only the first missing id is reported. If both rv_hot_topic and topic are absent, the
    // message names rv_hot_topic because it is looked up earlier, and the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
