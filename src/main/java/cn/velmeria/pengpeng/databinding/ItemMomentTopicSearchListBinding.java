/*
 * Binds a list-item layout rooted in a LinearLayout to seven typed child views: six text views and
 * one web-image view, looked up by id in the order the fields are declared. inflate builds the
 * view tree, optionally attaches it to a parent, and passes it to bind; bind can also be called on
 * a view inflated elsewhere. It returns a holder only when every child is present and otherwise
 * throws with the missing id's resource name.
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

public final class ItemMomentTopicSearchListBinding implements ViewBinding {
  /**
   * Same object that was passed to bind; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView topicContentNum;

  @NonNull
  public final WebImageProxyView topicIconAvatar;

  @NonNull
  public final TextView topicLabelTip;

  @NonNull
  public final TextView topicPartakeNum;

  @NonNull
  public final TextView topicRoomDescription;

  @NonNull
  public final TextView topicRoomName;

  @NonNull
  public final TextView topicVisitNum;

  /**
   * Only bind calls this, after checking all seven views, so the non-null fields hold.
   */
  private ItemMomentTopicSearchListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView topicContentNum, @NonNull WebImageProxyView topicIconAvatar,
      @NonNull TextView topicLabelTip, @NonNull TextView topicPartakeNum,
      @NonNull TextView topicRoomDescription, @NonNull TextView topicRoomName,
      @NonNull TextView topicVisitNum) {
    this.rootView = rootView;
    this.topicContentNum = topicContentNum;
    this.topicIconAvatar = topicIconAvatar;
    this.topicLabelTip = topicLabelTip;
    this.topicPartakeNum = topicPartakeNum;
    this.topicRoomDescription = topicRoomDescription;
    this.topicRoomName = topicRoomName;
    this.topicVisitNum = topicVisitNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentTopicSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentTopicSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater returning the item root instead of parent, while parent still
    // supplies layout params for the root's layout attributes; attaching happens next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_moment_topic_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentTopicSearchListBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.topic_content_num;
      // Each lookup searches below rootView, and a null result jumps straight past the return to
      // the exception, skipping later lookups.
      TextView topicContentNum = ViewBindings.findChildViewById(rootView, id);
      if (topicContentNum == null) {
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

      id = R.id.topic_partake_num;
      TextView topicPartakeNum = ViewBindings.findChildViewById(rootView, id);
      if (topicPartakeNum == null) {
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

      id = R.id.topic_visit_num;
      TextView topicVisitNum = ViewBindings.findChildViewById(rootView, id);
      if (topicVisitNum == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root view is not a LinearLayout.
      return new ItemMomentTopicSearchListBinding((LinearLayout) rootView, topicContentNum,
          topicIconAvatar, topicLabelTip, topicPartakeNum, topicRoomDescription, topicRoomName,
          topicVisitNum);
    }
    // Because lookups run in field order, a layout lacking both topic_partake_num and
    // topic_visit_num reports only topic_partake_num, the earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
