/*
 * Binds a list-item layout rooted in a LinearLayout to typed references: one web-image view and
 * five text views. The one-argument inflate passes no parent, while the three-argument one
 * inflates against the given parent and can attach to it; both then call bind. bind resolves the
 * six children by id, in the order the fields are declared, and returns a holder only once all six
 * are found; otherwise it throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemMomentTopicMyFocusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebImageProxyView topicIconAvatar;

  @NonNull
  public final TextView topicLabelTip;

  @NonNull
  public final TextView topicRoomDescription;

  @NonNull
  public final TextView topicRoomName;

  @NonNull
  public final TextView tvTopicDetailCommentNum;

  @NonNull
  public final TextView tvTopicWatchNum;

  /**
   * Private, so every instance comes from bind and all six fields are non-null once constructed.
   */
  private ItemMomentTopicMyFocusBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageProxyView topicIconAvatar, @NonNull TextView topicLabelTip,
      @NonNull TextView topicRoomDescription, @NonNull TextView topicRoomName,
      @NonNull TextView tvTopicDetailCommentNum, @NonNull TextView tvTopicWatchNum) {
    this.rootView = rootView;
    this.topicIconAvatar = topicIconAvatar;
    this.topicLabelTip = topicLabelTip;
    this.topicRoomDescription = topicRoomDescription;
    this.topicRoomName = topicRoomName;
    this.tvTopicDetailCommentNum = tvTopicDetailCommentNum;
    this.tvTopicWatchNum = tvTopicWatchNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentTopicMyFocusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes, since there is no
    // container to build layout params from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentTopicMyFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_moment_topic_my_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentTopicMyFocusBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.topic_icon_avatar;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when rootView is not a ViewGroup.
      WebImageProxyView topicIconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (topicIconAvatar == null) {
        break missingId;
      }

      id = R.id.topic_label_tip;
      TextView topicLabelTip = ViewBindings.findChildViewById(rootView, id);
      if (topicLabelTip == null) {
        break missingId;
      }

      id = R.id.topic_room_description;
      TextView topicRoomDescription = ViewBindings.findChildViewById(rootView, id);
      if (topicRoomDescription == null) {
        break missingId;
      }

      id = R.id.topic_room_name;
      TextView topicRoomName = ViewBindings.findChildViewById(rootView, id);
      if (topicRoomName == null) {
        break missingId;
      }

      id = R.id.tv_topic_detail_comment_num;
      TextView tvTopicDetailCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicDetailCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_topic_watch_num;
      TextView tvTopicWatchNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicWatchNum == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a LinearLayout.
      return new ItemMomentTopicMyFocusBinding((LinearLayout) rootView, topicIconAvatar,
          topicLabelTip, topicRoomDescription, topicRoomName, tvTopicDetailCommentNum,
          tvTopicWatchNum);
    }
    // id still holds the failing lookup: if the first four views exist but
    // tv_topic_detail_comment_num does not, the watch-number lookup is never tried and the message
    // names the comment-number id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
