/*
 * Binds the ui_topic_detail_exe_dialog layout, whose root is a ConstraintLayout, to one ImageView,
 * one ProgressBar and six TextViews. Callers obtain an instance only from the static methods. The
 * inflate overloads create the view tree and delegate to bind, which checks the eight children in
 * a fixed order and stops at the first one missing. After construction the binding just holds
 * final references, so its fields stay valid for as long as the view tree they came from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiTopicDetailExeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTopicDetailExeIcon;

  @NonNull
  public final ProgressBar topicDetailExePro;

  @NonNull
  public final TextView tvTopicDetailExeCurrent;

  @NonNull
  public final TextView tvTopicDetailExePlus;

  @NonNull
  public final TextView tvTopicDetailExeTotal;

  @NonNull
  public final TextView tvTopicDetailLine;

  @NonNull
  public final TextView tvTopicExeDesc;

  @NonNull
  public final TextView tvTopicExeValueDesc;

  /**
   * Private, so every instance comes from bind after all eight lookups have returned non-null
   * views.
   */
  private UiTopicDetailExeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTopicDetailExeIcon, @NonNull ProgressBar topicDetailExePro,
      @NonNull TextView tvTopicDetailExeCurrent, @NonNull TextView tvTopicDetailExePlus,
      @NonNull TextView tvTopicDetailExeTotal, @NonNull TextView tvTopicDetailLine,
      @NonNull TextView tvTopicExeDesc, @NonNull TextView tvTopicExeValueDesc) {
    this.rootView = rootView;
    this.ivTopicDetailExeIcon = ivTopicDetailExeIcon;
    this.topicDetailExePro = topicDetailExePro;
    this.tvTopicDetailExeCurrent = tvTopicDetailExeCurrent;
    this.tvTopicDetailExePlus = tvTopicDetailExePlus;
    this.tvTopicDetailExeTotal = tvTopicDetailExeTotal;
    this.tvTopicDetailLine = tvTopicDetailLine;
    this.tvTopicExeDesc = tvTopicExeDesc;
    this.tvTopicExeValueDesc = tvTopicExeValueDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiTopicDetailExeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiTopicDetailExeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false here, the returned view is the layout root that bind expects,
    // not the parent. Passing parent still lets the root take that parent's layout params.
    View root = inflater.inflate(R.layout.ui_topic_detail_exe_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiTopicDetailExeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookups run in declaration order, and each one overwrites id before searching. The error
    // path therefore reports only the first absent view. If both tv_topic_detail_line and
    // tv_topic_exe_desc were missing, only tv_topic_detail_line would be named.
    missingId: {
      id = R.id.iv_topic_detail_exe_icon;
      ImageView ivTopicDetailExeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicDetailExeIcon == null) {
        break missingId;
      }

      id = R.id.topic_detail_exe_pro;
      ProgressBar topicDetailExePro = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailExePro == null) {
        break missingId;
      }

      id = R.id.tv_topic_detail_exe_current;
      TextView tvTopicDetailExeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicDetailExeCurrent == null) {
        break missingId;
      }

      id = R.id.tv_topic_detail_exe_plus;
      TextView tvTopicDetailExePlus = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicDetailExePlus == null) {
        break missingId;
      }

      id = R.id.tv_topic_detail_exe_total;
      TextView tvTopicDetailExeTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicDetailExeTotal == null) {
        break missingId;
      }

      id = R.id.tv_topic_detail_line;
      TextView tvTopicDetailLine = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicDetailLine == null) {
        break missingId;
      }

      id = R.id.tv_topic_exe_desc;
      TextView tvTopicExeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicExeDesc == null) {
        break missingId;
      }

      id = R.id.tv_topic_exe_value_desc;
      TextView tvTopicExeValueDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicExeValueDesc == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout assumes that is the layout's root element; a
      // different root type raises ClassCastException.
      return new UiTopicDetailExeDialogBinding((ConstraintLayout) rootView, ivTopicDetailExeIcon,
          topicDetailExePro, tvTopicDetailExeCurrent, tvTopicDetailExePlus, tvTopicDetailExeTotal,
          tvTopicDetailLine, tvTopicExeDesc, tvTopicExeValueDesc);
    }
    // getResourceName turns the numeric id into its full resource name, so the
    // NullPointerException message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
