/*
 * Binds the room-editing fragment layout, which holds two direct views plus two included
 * sub-layouts that are wrapped in their own binding classes. inflate inflates the layout,
 * optionally attaches it, and passes the root to bind. bind resolves the children in order; for
 * each included sub-layout it first finds the container view by id and then calls the nested
 * binding's bind on that view. The instance is built only after all four children resolve.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class FragmentEditMeetRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLabelIcon;

  /**
   * Holds a nested binding rather than a View, so callers reach the included layout's views
   * through this object.
   */
  @NonNull
  public final LayoutRoomCardLabelSelectBinding labelSelect;

  @NonNull
  public final LayoutRoomCardPublishBinding publishContent;

  @NonNull
  public final AppCompatTextView tvRoomLabel;

  /**
   * Called only from bind, with the nested bindings already created from their container views.
   */
  private FragmentEditMeetRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLabelIcon, @NonNull LayoutRoomCardLabelSelectBinding labelSelect,
      @NonNull LayoutRoomCardPublishBinding publishContent,
      @NonNull AppCompatTextView tvRoomLabel) {
    this.rootView = rootView;
    this.ivLabelIcon = ivLabelIcon;
    this.labelSelect = labelSelect;
    this.publishContent = publishContent;
    this.tvRoomLabel = tvRoomLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditMeetRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMeetRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root itself is returned for bind; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_edit_meet_room, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditMeetRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.ivLabelIcon;
      AppCompatImageView ivLabelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelIcon == null) {
        break missingId;
      }

      id = R.id.labelSelect;
      // The included layout is first located as a plain View, since only its presence is checked
      // here.
      View labelSelect = ViewBindings.findChildViewById(rootView, id);
      if (labelSelect == null) {
        break missingId;
      }
      // This nested bind runs before tvRoomLabel is looked up, and any exception it throws is not
      // caught here, so it propagates out of this method unchanged.
      LayoutRoomCardLabelSelectBinding binding_labelSelect = LayoutRoomCardLabelSelectBinding.bind(labelSelect);

      id = R.id.publishContent;
      View publishContent = ViewBindings.findChildViewById(rootView, id);
      if (publishContent == null) {
        break missingId;
      }
      // Because of the call order, a failure inside this nested bind surfaces before the check on
      // tvRoomLabel.
      LayoutRoomCardPublishBinding binding_publishContent = LayoutRoomCardPublishBinding.bind(publishContent);

      id = R.id.tvRoomLabel;
      AppCompatTextView tvRoomLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomLabel == null) {
        break missingId;
      }

      return new FragmentEditMeetRoomBinding((ConstraintLayout) rootView, ivLabelIcon,
          binding_labelSelect, binding_publishContent, tvRoomLabel);
    }
    // This message only covers the four ids looked up directly in this method; for example, a
    // missing publishContent is reported as R.id.publishContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
