/*
 * Binds the topic user-info header layout, which has an avatar, avatar mark, user name, commit
 * time, topic name and a "more" control, to final typed fields. inflate places the layout's views
 * inside the given parent and then calls bind on that parent. bind checks the eight ids one after
 * another and creates the binding only when all are present. Otherwise it throws with the resource
 * name of the first missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ViewMomentTopicUserInfoBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, so getRoot hands back the caller's own container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final WebImageProxyView momentAvatar;

  @NonNull
  public final ImageView momentAvatarMark;

  @NonNull
  public final TextView momentCommitDt;

  @NonNull
  public final ImageView momentMore;

  @NonNull
  public final LinearLayout momentMoreLayout;

  @NonNull
  public final TextView momentUserName;

  @NonNull
  public final TextView topicName;

  /**
   * Reached only from bind, with each argument already checked for null.
   */
  private ViewMomentTopicUserInfoBinding(@NonNull View rootView, @NonNull LinearLayout llUserInfo,
      @NonNull WebImageProxyView momentAvatar, @NonNull ImageView momentAvatarMark,
      @NonNull TextView momentCommitDt, @NonNull ImageView momentMore,
      @NonNull LinearLayout momentMoreLayout, @NonNull TextView momentUserName,
      @NonNull TextView topicName) {
    this.rootView = rootView;
    this.llUserInfo = llUserInfo;
    this.momentAvatar = momentAvatar;
    this.momentAvatarMark = momentAvatarMark;
    this.momentCommitDt = momentCommitDt;
    this.momentMore = momentMore;
    this.momentMoreLayout = momentMoreLayout;
    this.momentUserName = momentUserName;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMomentTopicUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here with the message "parent" instead of failing inside inflate or
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views go straight into parent, so bind(parent) finds them among its descendants.
    inflater.inflate(R.layout.view_moment_topic_user_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMomentTopicUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, so if several views are missing, only the first in this order
    // is reported.
    missingId: {
      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.moment_avatar;
      // The avatar here is a plain WebImageProxyView. The other user-info binding uses a
      // CircleWebImageProxyView under the same id.
      WebImageProxyView momentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (momentAvatar == null) {
        break missingId;
      }

      id = R.id.moment_avatar_mark;
      ImageView momentAvatarMark = ViewBindings.findChildViewById(rootView, id);
      if (momentAvatarMark == null) {
        break missingId;
      }

      id = R.id.moment_commit_dt;
      TextView momentCommitDt = ViewBindings.findChildViewById(rootView, id);
      if (momentCommitDt == null) {
        break missingId;
      }

      id = R.id.moment_more;
      ImageView momentMore = ViewBindings.findChildViewById(rootView, id);
      if (momentMore == null) {
        break missingId;
      }

      id = R.id.moment_more_layout;
      LinearLayout momentMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentMoreLayout == null) {
        break missingId;
      }

      id = R.id.moment_user_name;
      TextView momentUserName = ViewBindings.findChildViewById(rootView, id);
      if (momentUserName == null) {
        break missingId;
      }

      // topic_name is checked last. A layout missing only this view still throws, and none of the
      // seven views found before it is kept.
      id = R.id.topic_name;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      return new ViewMomentTopicUserInfoBinding(rootView, llUserInfo, momentAvatar, momentAvatarMark,
          momentCommitDt, momentMore, momentMoreLayout, momentUserName, topicName);
    }
    // Builds the message from the last id tried, for example "Missing required view with ID:
    // package:id/topic_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
