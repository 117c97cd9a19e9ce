/*
 * Holds typed references to the custom_room_topic_label layout: a delete image, a topic label text
 * and the ConstraintLayout root. bind finds the two children by id and, if both exist, builds the
 * binding with the root stored twice, once privately for getRoot and once as the public
 * rootLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomRoomTopicLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteView;

  /**
   * Same object that getRoot returns; bind does not look it up but takes it from the root view
   * itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView topicLabel;

  private CustomRoomTopicLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteView, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView topicLabel) {
    this.rootView = rootView;
    this.deleteView = deleteView;
    this.rootLayout = rootLayout;
    this.topicLabel = topicLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRoomTopicLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRoomTopicLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_room_topic_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRoomTopicLabelBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // On a miss, id holds the id last assigned, delete_view or topic_label, and the thrown message
    // names that resource.
    missingId: {
      id = R.id.delete_view;
      ImageView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      // Once delete_view is found, this cast runs before topic_label is checked, so a root that is
      // not a ConstraintLayout fails with ClassCastException instead of the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.topic_label;
      TextView topicLabel = ViewBindings.findChildViewById(rootView, id);
      if (topicLabel == null) {
        break missingId;
      }

      return new CustomRoomTopicLabelBinding((ConstraintLayout) rootView, deleteView, rootLayout,
          topicLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
