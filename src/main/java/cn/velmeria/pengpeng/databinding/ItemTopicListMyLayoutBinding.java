/*
 * Gives typed access to the item_topic_list_my_layout layout: two WebImageProxyView images and two
 * TextViews under a RelativeLayout root. inflate creates the tree from the layout resource and
 * passes it to bind. bind looks up the four children in order and stops at the first absent one.
 * The private constructor stores them in final fields, so a returned binding holds all four.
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

public final class ItemTopicListMyLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView topicBrowseNum;

  @NonNull
  public final WebImageProxyView topicDengjiIcon;

  @NonNull
  public final WebImageProxyView topicIconAvatar;

  @NonNull
  public final TextView topicRoomName;

  /**
   * Private, so the only way to get an instance is bind, which checks every argument for null
   * first.
   */
  private ItemTopicListMyLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView topicBrowseNum, @NonNull WebImageProxyView topicDengjiIcon,
      @NonNull WebImageProxyView topicIconAvatar, @NonNull TextView topicRoomName) {
    this.rootView = rootView;
    this.topicBrowseNum = topicBrowseNum;
    this.topicDengjiIcon = topicDengjiIcon;
    this.topicIconAvatar = topicIconAvatar;
    this.topicRoomName = topicRoomName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicListMyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicListMyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only. Attaching is done below when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_topic_list_my_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicListMyLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      // Order of checks: topic_browse_num, topic_dengji_icon, topic_icon_avatar, topic_room_name.
      // When several are missing, the first in this order is the one reported.
      id = R.id.topic_browse_num;
      TextView topicBrowseNum = ViewBindings.findChildViewById(rootView, id);
      if (topicBrowseNum == null) {
        break missingId;
      }

      id = R.id.topic_dengji_icon;
      // Both image fields are WebImageProxyView under different ids, so each id must resolve to
      // its own view. The generic lookup casts at this assignment, and a view of another class
      // throws ClassCastException.
      WebImageProxyView topicDengjiIcon = ViewBindings.findChildViewById(rootView, id);
      if (topicDengjiIcon == null) {
        break missingId;
      }

      id = R.id.topic_icon_avatar;
      WebImageProxyView topicIconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (topicIconAvatar == null) {
        break missingId;
      }

      id = R.id.topic_room_name;
      TextView topicRoomName = ViewBindings.findChildViewById(rootView, id);
      if (topicRoomName == null) {
        break missingId;
      }

      // The root is cast rather than searched. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ItemTopicListMyLayoutBinding((RelativeLayout) rootView, topicBrowseNum,
          topicDengjiIcon, topicIconAvatar, topicRoomName);
    }
    // id holds the value set just before the lookup that failed. Its resource name becomes part of
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
