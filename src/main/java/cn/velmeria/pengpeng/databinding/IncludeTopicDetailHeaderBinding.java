/*
 * Inflates or wraps the include_topic_detail_header layout and exposes eight typed child views:
 * three WebImageProxyView images, a ProgressBar, and four text views for level, content count,
 * topic name and watch count. Both inflate overloads hand the new tree to bind, which resolves
 * every id in turn and throws on the first one absent. This way the private constructor only ever
 * receives non-null views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class IncludeTopicDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView ivTopicDetailAvatar;

  @NonNull
  public final WebImageProxyView ivTopicDetailBg;

  @NonNull
  public final WebImageProxyView ivTopicDetailLevel;

  @NonNull
  public final ProgressBar proTopicMyExe;

  @NonNull
  public final TextView tvProLevel;

  @NonNull
  public final TextView tvTopicDetailContentNum;

  @NonNull
  public final TextView tvTopicDetailTopicName;

  @NonNull
  public final TextView tvTopicDetailWatchNum;

  /**
   * Parameter order matches the lookup order in bind, so a new view needs a field, a parameter and
   * a lookup kept in step.
   */
  private IncludeTopicDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView ivTopicDetailAvatar, @NonNull WebImageProxyView ivTopicDetailBg,
      @NonNull WebImageProxyView ivTopicDetailLevel, @NonNull ProgressBar proTopicMyExe,
      @NonNull TextView tvProLevel, @NonNull TextView tvTopicDetailContentNum,
      @NonNull TextView tvTopicDetailTopicName, @NonNull TextView tvTopicDetailWatchNum) {
    this.rootView = rootView;
    this.ivTopicDetailAvatar = ivTopicDetailAvatar;
    this.ivTopicDetailBg = ivTopicDetailBg;
    this.ivTopicDetailLevel = ivTopicDetailLevel;
    this.proTopicMyExe = proTopicMyExe;
    this.tvProLevel = tvProLevel;
    this.tvTopicDetailContentNum = tvTopicDetailContentNum;
    this.tvTopicDetailTopicName = tvTopicDetailTopicName;
    this.tvTopicDetailWatchNum = tvTopicDetailWatchNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTopicDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTopicDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated ConstraintLayout itself; passing true
    // would return the parent, which bind would then treat as the root.
    View root = inflater.inflate(R.layout.include_topic_detail_header, parent, false);
    // Attaching here dereferences parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTopicDetailHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Ids are checked in field order: images first, then the ProgressBar, then the text views. If
    // everything through tv_pro_level exists but tv_topic_detail_content_num is missing, id holds
    // that id at the break and the last two ids are never checked.
    missingId: {
      id = R.id.iv_topic_detail_avatar;
      WebImageProxyView ivTopicDetailAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicDetailAvatar == null) {
        break missingId;
      }

      id = R.id.iv_topic_detail_bg;
      WebImageProxyView ivTopicDetailBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicDetailBg == null) {
        break missingId;
      }

      id = R.id.iv_topic_detail_level;
      WebImageProxyView ivTopicDetailLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicDetailLevel == null) {
        break missingId;
      }

      id = R.id.pro_topic_my_exe;
      ProgressBar proTopicMyExe = ViewBindings.findChildViewById(rootView, id);
      if (proTopicMyExe == null) {
        break missingId;
      }

      id = R.id.tv_pro_level;
      TextView tvProLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvProLevel == null) {
        break missingId;
      }

      id = R.id.tv_topic_detail_content_num;
      TextView tvTopicDetailContentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicDetailContentNum == null) {
        break missingId;
      }

      id = R.id.tv_topic_detail_topic_name;
      TextView tvTopicDetailTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicDetailTopicName == null) {
        break missingId;
      }

      id = R.id.tv_topic_detail_watch_num;
      TextView tvTopicDetailWatchNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicDetailWatchNum == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root passed to bind is not a ConstraintLayout.
      return new IncludeTopicDetailHeaderBinding((ConstraintLayout) rootView, ivTopicDetailAvatar,
          ivTopicDetailBg, ivTopicDetailLevel, proTopicMyExe, tvProLevel, tvTopicDetailContentNum,
          tvTopicDetailTopicName, tvTopicDetailWatchNum);
    }
    // Runs only after a break; getResourceName converts the remaining id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
