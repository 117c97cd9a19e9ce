/*
 * Binds the ten named child views of activity_report_topic_host to final fields next to its
 * ConstraintLayout root. Among them are four TextViews tv_report_type_1 to tv_report_type_4, an
 * EditText and two plain View ids. Inflation hands the new tree straight to bind. bind checks the
 * ids one at a time in declaration order and either returns a binding holding all ten or throws a
 * NullPointerException naming the first missing id. Instances cannot be created any other way, and
 * the fields are final, so every field stays non-null for the life of the binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.CommonHeaderView;

public final class ActivityReportTopicHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnTopicReportCommit;

  @NonNull
  public final EditText etTopicReportContent;

  @NonNull
  public final FrameLayout topicReportTitleContainer;

  @NonNull
  public final CommonHeaderView tradingBankHeader;

  @NonNull
  public final TextView tvReportType1;

  @NonNull
  public final TextView tvReportType2;

  @NonNull
  public final TextView tvReportType3;

  @NonNull
  public final TextView tvReportType4;

  /**
   * Typed as plain View, so callers get only the View API through vTopicReportContent and
   * vTopicReportType. The lookup in bind accepts any view type under these ids.
   */
  @NonNull
  public final View vTopicReportContent;

  @NonNull
  public final View vTopicReportType;

  /**
   * Private and fed only by bind, so each argument here has already passed its null check.
   */
  private ActivityReportTopicHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnTopicReportCommit, @NonNull EditText etTopicReportContent,
      @NonNull FrameLayout topicReportTitleContainer, @NonNull CommonHeaderView tradingBankHeader,
      @NonNull TextView tvReportType1, @NonNull TextView tvReportType2,
      @NonNull TextView tvReportType3, @NonNull TextView tvReportType4,
      @NonNull View vTopicReportContent, @NonNull View vTopicReportType) {
    this.rootView = rootView;
    this.btnTopicReportCommit = btnTopicReportCommit;
    this.etTopicReportContent = etTopicReportContent;
    this.topicReportTitleContainer = topicReportTitleContainer;
    this.tradingBankHeader = tradingBankHeader;
    this.tvReportType1 = tvReportType1;
    this.tvReportType2 = tvReportType2;
    this.tvReportType3 = tvReportType3;
    this.tvReportType4 = tvReportType4;
    this.vTopicReportContent = vTopicReportContent;
    this.vTopicReportType = vTopicReportType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller adds getRoot() to a container
   * itself.
   */
  @NonNull
  public static ActivityReportTopicHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportTopicHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params for the root here. The tree is attached in the
    // next step, and only if attachToParent is true, which also needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_report_topic_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportTopicHostBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the missing view,
    // because every lookup assigns id before it searches.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. For
      // example, with both tv_report_type_2 and v_topic_report_type absent, only tv_report_type_2
      // appears in the error.
      id = R.id.btn_topic_report_commit;
      TextView btnTopicReportCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnTopicReportCommit == null) {
        break missingId;
      }

      id = R.id.et_topic_report_content;
      EditText etTopicReportContent = ViewBindings.findChildViewById(rootView, id);
      if (etTopicReportContent == null) {
        break missingId;
      }

      id = R.id.topic_report_title_container;
      FrameLayout topicReportTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicReportTitleContainer == null) {
        break missingId;
      }

      id = R.id.trading_bank_header;
      CommonHeaderView tradingBankHeader = ViewBindings.findChildViewById(rootView, id);
      if (tradingBankHeader == null) {
        break missingId;
      }

      id = R.id.tv_report_type_1;
      TextView tvReportType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvReportType1 == null) {
        break missingId;
      }

      id = R.id.tv_report_type_2;
      TextView tvReportType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvReportType2 == null) {
        break missingId;
      }

      id = R.id.tv_report_type_3;
      TextView tvReportType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvReportType3 == null) {
        break missingId;
      }

      id = R.id.tv_report_type_4;
      TextView tvReportType4 = ViewBindings.findChildViewById(rootView, id);
      if (tvReportType4 == null) {
        break missingId;
      }

      id = R.id.v_topic_report_content;
      View vTopicReportContent = ViewBindings.findChildViewById(rootView, id);
      if (vTopicReportContent == null) {
        break missingId;
      }

      // This is the last lookup; if it passes, all ten references are non-null.
      id = R.id.v_topic_report_type;
      View vTopicReportType = ViewBindings.findChildViewById(rootView, id);
      if (vTopicReportType == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityReportTopicHostBinding((ConstraintLayout) rootView, btnTopicReportCommit,
          etTopicReportContent, topicReportTitleContainer, tradingBankHeader, tvReportType1,
          tvReportType2, tvReportType3, tvReportType4, vTopicReportContent, vTopicReportType);
    }
    // getResourceName gives the full package:type/entry name of the missing id, and that name is
    // thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
