/*
 * Binds a list-item layout whose root is a RelativeLayout to six typed child views: five text
 * views and one web-image view. Both inflate overloads inflate the layout and call bind. bind
 * finds the children by id one at a time and builds the holder only when none is missing;
 * otherwise it throws, naming the missing one. The holder keeps no state beyond these final
 * references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemMomentTopicSearchListNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView topicBrowseNum;

  @NonNull
  public final WebImageProxyView topicIconAvatar;

  @NonNull
  public final TextView topicLabelTip;

  @NonNull
  public final TextView topicMomentNum;

  @NonNull
  public final TextView topicRoomDescription;

  @NonNull
  public final TextView topicRoomName;

  /**
   * Private; bind is the only caller, so each instance has all six views.
   */
  private ItemMomentTopicSearchListNewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView topicBrowseNum, @NonNull WebImageProxyView topicIconAvatar,
      @NonNull TextView topicLabelTip, @NonNull TextView topicMomentNum,
      @NonNull TextView topicRoomDescription, @NonNull TextView topicRoomName) {
    this.rootView = rootView;
    this.topicBrowseNum = topicBrowseNum;
    this.topicIconAvatar = topicIconAvatar;
    this.topicLabelTip = topicLabelTip;
    this.topicMomentNum = topicMomentNum;
    this.topicRoomDescription = topicRoomDescription;
    this.topicRoomName = topicRoomName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentTopicSearchListNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; LayoutInflater then ignores the root's
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentTopicSearchListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching separately keeps root as the returned
    // item view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_moment_topic_search_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentTopicSearchListNewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.topic_browse_num;
      // Lookups skip rootView itself and search its descendants; the first null ends the block.
      TextView topicBrowseNum = ViewBindings.findChildViewById(rootView, id);
      if (topicBrowseNum == null) {
        break missingId;
      }

      id = R.id.topic_icon_avatar;
      WebImageProxyView topicIconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (topicIconAvatar == null) {
        break missingId;
      }

      id = R.id.topic_label_tip;
      TextView topicLabelTip = ViewBindings.findChildViewById(rootView, id);
      if (topicLabelTip == null) {
        break missingId;
      }

      id = R.id.topic_moment_num;
      TextView topicMomentNum = ViewBindings.findChildViewById(rootView, id);
      if (topicMomentNum == null) {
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

      // The cast fails with ClassCastException if the bound root is not a RelativeLayout.
      return new ItemMomentTopicSearchListNewBinding((RelativeLayout) rootView, topicBrowseNum,
          topicIconAvatar, topicLabelTip, topicMomentNum, topicRoomDescription, topicRoomName);
    }
    // With topic_browse_num present and topic_icon_avatar absent, id still holds the avatar id, so
    // the message gives that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
