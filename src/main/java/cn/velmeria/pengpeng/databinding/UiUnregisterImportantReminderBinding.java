/*
 * Binds the ui_unregister_important_reminder layout, a ConstraintLayout root, to one OK Button and
 * five TextViews. The inflate overloads create the tree without attaching it through the inflater
 * and pass the root to bind. bind looks up the six children in a fixed order and constructs the
 * binding only when all exist. If any is missing, it throws, naming the first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiUnregisterImportantReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button importantReminderOkBtn;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final TextView textTips0;

  @NonNull
  public final TextView textTips1;

  @NonNull
  public final TextView textTips2;

  @NonNull
  public final TextView textTips3;

  private UiUnregisterImportantReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button importantReminderOkBtn, @NonNull TextView textTips,
      @NonNull TextView textTips0, @NonNull TextView textTips1, @NonNull TextView textTips2,
      @NonNull TextView textTips3) {
    this.rootView = rootView;
    this.importantReminderOkBtn = importantReminderOkBtn;
    this.textTips = textTips;
    this.textTips0 = textTips0;
    this.textTips1 = textTips1;
    this.textTips2 = textTips2;
    this.textTips3 = textTips3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiUnregisterImportantReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiUnregisterImportantReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false, and bind depends on
    // getting that root. Attaching is done separately and fails if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.ui_unregister_important_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiUnregisterImportantReminderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the failed view. For
    // example, if text_tips_2 alone is missing, four lookups pass, the fifth breaks, and the
    // message names text_tips_2.
    missingId: {
      id = R.id.important_reminder_ok_btn;
      Button importantReminderOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (importantReminderOkBtn == null) {
        break missingId;
      }

      id = R.id.text_tips;
      TextView textTips = ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.text_tips_0;
      TextView textTips0 = ViewBindings.findChildViewById(rootView, id);
      if (textTips0 == null) {
        break missingId;
      }

      id = R.id.text_tips_1;
      TextView textTips1 = ViewBindings.findChildViewById(rootView, id);
      if (textTips1 == null) {
        break missingId;
      }

      id = R.id.text_tips_2;
      TextView textTips2 = ViewBindings.findChildViewById(rootView, id);
      if (textTips2 == null) {
        break missingId;
      }

      id = R.id.text_tips_3;
      TextView textTips3 = ViewBindings.findChildViewById(rootView, id);
      if (textTips3 == null) {
        break missingId;
      }

      // All six children were found by this point. The cast assumes the layout root is a
      // ConstraintLayout.
      return new UiUnregisterImportantReminderBinding((ConstraintLayout) rootView,
          importantReminderOkBtn, textTips, textTips0, textTips1, textTips2, textTips3);
    }
    // The numeric id is converted to its resource name so the exception message shows which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
