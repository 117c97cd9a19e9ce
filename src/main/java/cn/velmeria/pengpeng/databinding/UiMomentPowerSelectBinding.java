/*
 * Holds typed references to the views of the ui_moment_power_select layout, whose root must be a
 * LinearLayout. The ten child IDs come in five LinearLayout and ImageView pairs: moment_mask,
 * moment_only_friend, moment_part, moment_private and moment_public, each with a matching _select
 * image. inflate builds the tree and passes its root to bind, which checks every child in a fixed
 * order before calling the private constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * The constructor is private, so every instance comes from bind and carries only views that bind
 * has already checked for null.
 */
public final class UiMomentPowerSelectBinding implements ViewBinding {
  /**
   * This is the top-level view returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout momentMask;

  @NonNull
  public final ImageView momentMaskSelect;

  @NonNull
  public final LinearLayout momentOnlyFriend;

  @NonNull
  public final ImageView momentOnlyFriendSelect;

  @NonNull
  public final LinearLayout momentPart;

  @NonNull
  public final ImageView momentPartSelect;

  @NonNull
  public final LinearLayout momentPrivate;

  @NonNull
  public final ImageView momentPrivateSelect;

  @NonNull
  public final LinearLayout momentPublic;

  @NonNull
  public final ImageView momentPublicSelect;

  /**
   * Stores each view exactly as bind found it and performs no validation of its own.
   */
  private UiMomentPowerSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout momentMask, @NonNull ImageView momentMaskSelect,
      @NonNull LinearLayout momentOnlyFriend, @NonNull ImageView momentOnlyFriendSelect,
      @NonNull LinearLayout momentPart, @NonNull ImageView momentPartSelect,
      @NonNull LinearLayout momentPrivate, @NonNull ImageView momentPrivateSelect,
      @NonNull LinearLayout momentPublic, @NonNull ImageView momentPublicSelect) {
    this.rootView = rootView;
    this.momentMask = momentMask;
    this.momentMaskSelect = momentMaskSelect;
    this.momentOnlyFriend = momentOnlyFriend;
    this.momentOnlyFriendSelect = momentOnlyFriendSelect;
    this.momentPart = momentPart;
    this.momentPartSelect = momentPartSelect;
    this.momentPrivate = momentPrivate;
    this.momentPrivateSelect = momentPrivateSelect;
    this.momentPublic = momentPublic;
    this.momentPublicSelect = momentPublicSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMomentPowerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMomentPowerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself, which is the
    // view bind must receive. A non-null parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.ui_moment_power_select, parent, false);
    if (attachToParent) {
      // Calls addView on parent directly, so passing true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree whose root is a LinearLayout and whose descendants include all ten
   * IDs, in whatever arrangement the layout has.
   */
  @NonNull
  public static UiMomentPowerSelectBinding bind(@NonNull View rootView) {
    // Every required child view must be found; otherwise the missing ID is reported.
    int id;
    // A break from any lookup leaves this block with id set to the ID being searched, while full
    // success returns from inside the block.
    missingId: {
      id = R.id.moment_mask;
      // Only the first absent view is reported. For example, if moment_mask itself is missing, id
      // stays R.id.moment_mask, and the nine remaining lookups are skipped.
      LinearLayout momentMask = ViewBindings.findChildViewById(rootView, id);
      if (momentMask == null) {
        break missingId;
      }

      id = R.id.moment_mask_select;
      // The assignment casts to ImageView, so a view with this ID but a different type throws
      // ClassCastException rather than being reported as missing.
      ImageView momentMaskSelect = ViewBindings.findChildViewById(rootView, id);
      if (momentMaskSelect == null) {
        break missingId;
      }

      id = R.id.moment_only_friend;
      LinearLayout momentOnlyFriend = ViewBindings.findChildViewById(rootView, id);
      if (momentOnlyFriend == null) {
        break missingId;
      }

      id = R.id.moment_only_friend_select;
      ImageView momentOnlyFriendSelect = ViewBindings.findChildViewById(rootView, id);
      if (momentOnlyFriendSelect == null) {
        break missingId;
      }

      id = R.id.moment_part;
      LinearLayout momentPart = ViewBindings.findChildViewById(rootView, id);
      if (momentPart == null) {
        break missingId;
      }

      id = R.id.moment_part_select;
      ImageView momentPartSelect = ViewBindings.findChildViewById(rootView, id);
      if (momentPartSelect == null) {
        break missingId;
      }

      id = R.id.moment_private;
      LinearLayout momentPrivate = ViewBindings.findChildViewById(rootView, id);
      if (momentPrivate == null) {
        break missingId;
      }

      id = R.id.moment_private_select;
      ImageView momentPrivateSelect = ViewBindings.findChildViewById(rootView, id);
      if (momentPrivateSelect == null) {
        break missingId;
      }

      id = R.id.moment_public;
      LinearLayout momentPublic = ViewBindings.findChildViewById(rootView, id);
      if (momentPublic == null) {
        break missingId;
      }

      id = R.id.moment_public_select;
      ImageView momentPublicSelect = ViewBindings.findChildViewById(rootView, id);
      if (momentPublicSelect == null) {
        break missingId;
      }

      // Runs only after all ten lookups return non-null; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new UiMomentPowerSelectBinding((LinearLayout) rootView, momentMask, momentMaskSelect,
          momentOnlyFriend, momentOnlyFriendSelect, momentPart, momentPartSelect, momentPrivate,
          momentPrivateSelect, momentPublic, momentPublicSelect);
    }
    // Converts the numeric ID back into its resource name, such as <package>:id/moment_mask, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
