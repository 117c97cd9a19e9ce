/*
 * Binds a RelativeLayout topic item made of a background WebImageProxyView, a reward ImageView and
 * two text views. inflate produces the tree and hands it to bind. bind resolves topic_bg,
 * topic_reward_img, topic_text and topic_two_text in that order and returns a binding only once
 * all four exist. The first absent ID is turned into a resource name and thrown as a
 * NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Every view reference is final and set once in the private constructor, so a binding always
 * points at the same views.
 */
public final class ItemMomentRecommendTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebImageProxyView topicBg;

  @NonNull
  public final ImageView topicRewardImg;

  @NonNull
  public final TextView topicText;

  @NonNull
  public final TextView topicTwoText;

  private ItemMomentRecommendTopicBinding(@NonNull RelativeLayout rootView,
      @NonNull WebImageProxyView topicBg, @NonNull ImageView topicRewardImg,
      @NonNull TextView topicText, @NonNull TextView topicTwoText) {
    this.rootView = rootView;
    this.topicBg = topicBg;
    this.topicRewardImg = topicRewardImg;
    this.topicText = topicText;
    this.topicTwoText = topicTwoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentRecommendTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentRecommendTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_moment_recommend_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentRecommendTopicBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one error path; the code after the block is
    // reached only by a break.
    missingId: {
      id = R.id.topic_bg;
      WebImageProxyView topicBg = ViewBindings.findChildViewById(rootView, id);
      if (topicBg == null) {
        break missingId;
      }

      id = R.id.topic_reward_img;
      ImageView topicRewardImg = ViewBindings.findChildViewById(rootView, id);
      if (topicRewardImg == null) {
        break missingId;
      }

      id = R.id.topic_text;
      TextView topicText = ViewBindings.findChildViewById(rootView, id);
      if (topicText == null) {
        break missingId;
      }

      id = R.id.topic_two_text;
      TextView topicTwoText = ViewBindings.findChildViewById(rootView, id);
      if (topicTwoText == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout.
      return new ItemMomentRecommendTopicBinding((RelativeLayout) rootView, topicBg,
          topicRewardImg, topicText, topicTwoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
