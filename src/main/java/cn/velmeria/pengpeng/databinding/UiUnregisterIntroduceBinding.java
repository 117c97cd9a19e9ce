/*
 * Binds the ui_unregister_introduce layout into one object whose public final fields refer to
 * seven of its child views, under a RelativeLayout root. Both inflate overloads build the view
 * tree and then pass it to bind, so every instance comes from the same lookup. bind checks the
 * children in a fixed order and calls the private constructor only when all seven are found.
 * Otherwise it throws, naming the first id that came back null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiUnregisterIntroduceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView introduceConditionOneAnnotation;

  @NonNull
  public final AppCompatTextView introduceConditionOneTitle;

  @NonNull
  public final AppCompatButton introduceImportantNextBtn;

  @NonNull
  public final TextView introduceImportantReminderLabel;

  @NonNull
  public final AppCompatTextView introduceTips;

  @NonNull
  public final AppCompatTextView introduceTitle;

  @NonNull
  public final AppCompatTextView warring;

  private UiUnregisterIntroduceBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView introduceConditionOneAnnotation,
      @NonNull AppCompatTextView introduceConditionOneTitle,
      @NonNull AppCompatButton introduceImportantNextBtn,
      @NonNull TextView introduceImportantReminderLabel, @NonNull AppCompatTextView introduceTips,
      @NonNull AppCompatTextView introduceTitle, @NonNull AppCompatTextView warring) {
    this.rootView = rootView;
    this.introduceConditionOneAnnotation = introduceConditionOneAnnotation;
    this.introduceConditionOneTitle = introduceConditionOneTitle;
    this.introduceImportantNextBtn = introduceImportantNextBtn;
    this.introduceImportantReminderLabel = introduceImportantReminderLabel;
    this.introduceTips = introduceTips;
    this.introduceTitle = introduceTitle;
    this.warring = warring;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiUnregisterIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiUnregisterIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false while parent is still supplied, so LayoutInflater can give
    // the root layout params from parent; the attach is done by hand below, so the view is added
    // at most once.
    View root = inflater.inflate(R.layout.ui_unregister_introduce, parent, false);
    // parent is nullable, but it must be non-null when attachToParent is true, or addView throws
    // NullPointerException; the one-argument overload passes null and false and avoids this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiUnregisterIntroduceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed. For
    // example, if the first five views are found but introduce_title is absent, id is
    // R.id.introduce_title and warring is never checked.
    missingId: {
      id = R.id.introduce_condition_one_annotation;
      AppCompatTextView introduceConditionOneAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (introduceConditionOneAnnotation == null) {
        break missingId;
      }

      id = R.id.introduce_condition_one_title;
      AppCompatTextView introduceConditionOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (introduceConditionOneTitle == null) {
        break missingId;
      }

      id = R.id.introduce_important_next_btn;
      AppCompatButton introduceImportantNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (introduceImportantNextBtn == null) {
        break missingId;
      }

      id = R.id.introduce_important_reminder_label;
      TextView introduceImportantReminderLabel = ViewBindings.findChildViewById(rootView, id);
      if (introduceImportantReminderLabel == null) {
        break missingId;
      }

      id = R.id.introduce_tips;
      AppCompatTextView introduceTips = ViewBindings.findChildViewById(rootView, id);
      if (introduceTips == null) {
        break missingId;
      }

      id = R.id.introduce_title;
      AppCompatTextView introduceTitle = ViewBindings.findChildViewById(rootView, id);
      if (introduceTitle == null) {
        break missingId;
      }

      id = R.id.warring;
      AppCompatTextView warring = ViewBindings.findChildViewById(rootView, id);
      if (warring == null) {
        break missingId;
      }

      // This is reached only after all seven lookups are non-null. The cast throws
      // ClassCastException if the view handed to bind is not a RelativeLayout.
      return new UiUnregisterIntroduceBinding((RelativeLayout) rootView,
          introduceConditionOneAnnotation, introduceConditionOneTitle, introduceImportantNextBtn,
          introduceImportantReminderLabel, introduceTips, introduceTitle, warring);
    }
    // getResourceName turns the int id into its package:type/entry name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
