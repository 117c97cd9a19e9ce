/*
 * Binds the seven child views of meet_card_room_v2_layout, held under a ConstraintLayout root, to
 * final fields. Inflation through either inflate overload ends in bind, which resolves the
 * children one at a time in a fixed order. It builds the binding only if every child is present;
 * otherwise it throws, naming the first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class MeetCardRoomV2LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView meetCardRoomDesc;

  /**
   * Typed as AppCompatTextView while the other text fields are plain TextView. The lookup's result
   * is cast to this type on assignment in bind, so a layout that uses a different view class for
   * this id fails there with a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView meetCardRoomLabel;

  @NonNull
  public final TextView meetCardRoomMemberCount;

  @NonNull
  public final ImageView meetCardRoomMemberCountIcon;

  @NonNull
  public final TextView meetCardRoomName;

  @NonNull
  public final LinearLayout meetCardRoomTitleRoot;

  @NonNull
  public final ImageView meetCardRoomTypeIcon;

  /**
   * Called only from bind once all seven views are found; it stores the references without further
   * checks.
   */
  private MeetCardRoomV2LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView meetCardRoomDesc, @NonNull AppCompatTextView meetCardRoomLabel,
      @NonNull TextView meetCardRoomMemberCount, @NonNull ImageView meetCardRoomMemberCountIcon,
      @NonNull TextView meetCardRoomName, @NonNull LinearLayout meetCardRoomTitleRoot,
      @NonNull ImageView meetCardRoomTypeIcon) {
    this.rootView = rootView;
    this.meetCardRoomDesc = meetCardRoomDesc;
    this.meetCardRoomLabel = meetCardRoomLabel;
    this.meetCardRoomMemberCount = meetCardRoomMemberCount;
    this.meetCardRoomMemberCountIcon = meetCardRoomMemberCountIcon;
    this.meetCardRoomName = meetCardRoomName;
    this.meetCardRoomTitleRoot = meetCardRoomTitleRoot;
    this.meetCardRoomTypeIcon = meetCardRoomTypeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetCardRoomV2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater create layout params for it, while attaching is left to
   * addView, which requires a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static MeetCardRoomV2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meet_card_room_v2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first, so a break out of the labelled block carries the id that failed.
   * For example, if the first six children exist but meet_card_room_type_icon does not, six
   * lookups succeed, the seventh returns null, and the exception names the type icon's resource.
   */
  @NonNull
  public static MeetCardRoomV2LayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.meet_card_room_desc;
      TextView meetCardRoomDesc = ViewBindings.findChildViewById(rootView, id);
      if (meetCardRoomDesc == null) {
        break missingId;
      }

      id = R.id.meet_card_room_label;
      AppCompatTextView meetCardRoomLabel = ViewBindings.findChildViewById(rootView, id);
      if (meetCardRoomLabel == null) {
        break missingId;
      }

      id = R.id.meet_card_room_member_count;
      TextView meetCardRoomMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (meetCardRoomMemberCount == null) {
        break missingId;
      }

      id = R.id.meet_card_room_member_count_icon;
      ImageView meetCardRoomMemberCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (meetCardRoomMemberCountIcon == null) {
        break missingId;
      }

      id = R.id.meet_card_room_name;
      TextView meetCardRoomName = ViewBindings.findChildViewById(rootView, id);
      if (meetCardRoomName == null) {
        break missingId;
      }

      id = R.id.meet_card_room_title_root;
      LinearLayout meetCardRoomTitleRoot = ViewBindings.findChildViewById(rootView, id);
      if (meetCardRoomTitleRoot == null) {
        break missingId;
      }

      id = R.id.meet_card_room_type_icon;
      ImageView meetCardRoomTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (meetCardRoomTypeIcon == null) {
        break missingId;
      }

      // The cast requires the root element of the layout to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new MeetCardRoomV2LayoutBinding((ConstraintLayout) rootView, meetCardRoomDesc,
          meetCardRoomLabel, meetCardRoomMemberCount, meetCardRoomMemberCountIcon, meetCardRoomName,
          meetCardRoomTitleRoot, meetCardRoomTypeIcon);
    }
    // Runs only after a failed lookup and turns the id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding with a missing view is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
