/*
 * Binds the ui_record_moment_edit layout, whose root must be a LinearLayout, to an object holding
 * that root and one RecordViewNew found by id. The inflate methods build the tree and hand its
 * root to bind. If that view is absent, bind throws NullPointerException naming its id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import moment.widget.RecordViewNew;

public final class UiRecordMomentEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecordViewNew momentRecordView;

  private UiRecordMomentEditBinding(@NonNull LinearLayout rootView,
      @NonNull RecordViewNew momentRecordView) {
    this.rootView = rootView;
    this.momentRecordView = momentRecordView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRecordMomentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRecordMomentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_record_moment_edit, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null; if the child
      // is missing, bind throws after the root was already added here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRecordMomentEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.moment_record_view;
      RecordViewNew momentRecordView = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordView == null) {
        break missingId;
      }

      // Cast only after the lookup passed, so a root of the wrong type surfaces as
      // ClassCastException here rather than as a missing-id error.
      return new UiRecordMomentEditBinding((LinearLayout) rootView, momentRecordView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
