/*
 * Holds typed references to the seventeen required views of the ui_cp_house_capture_small layout.
 * Either inflate overload inflates that layout and passes the root to bind. bind resolves the
 * children one by one in declaration order and returns a binding only when all are found. The
 * first unresolved id ends the search and is thrown as a NullPointerException carrying that id's
 * resource name, and the root must be a ConstraintLayout for the final cast to succeed.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

/**
 * View binding for layout ui_cp_house_capture_small.
 */
public final class UiGalvaDorCaptureSmallBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; its type matches the cast bind applies to the view
   * passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and non-null by construction, because bind creates the binding only
   * after every one of these lookups has returned a view.
   */
  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final Guideline horizontalGuideLine;

  @NonNull
  public final WebImageProxyView imgPhoto;

  @NonNull
  public final WebImageProxyView imgPhotoStyle;

  @NonNull
  public final ConstraintLayout layoutPreview;

  @NonNull
  public final LinearLayoutCompat layoutTime;

  @NonNull
  public final CircleWebImageProxyView leftAvatar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CircleWebImageProxyView rightAvatar;

  @NonNull
  public final TextView tvCpRoomName;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final TextView tvSeconds;

  /**
   * Guideline is a ConstraintLayout helper that other views are positioned against, which is why
   * it is bound alongside the visible views.
   */
  @NonNull
  public final Guideline verticalGuideLine;

  /**
   * A ConstraintLayout Group: changing its visibility also changes the visibility of the views it
   * references.
   */
  @NonNull
  public final Group viewGroup;

  /**
   * Private so instances come only from bind, which checks each argument for null beforehand.
   */
  private UiGalvaDorCaptureSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCancel, @NonNull TextView btnSave,
      @NonNull Guideline horizontalGuideLine, @NonNull WebImageProxyView imgPhoto,
      @NonNull WebImageProxyView imgPhotoStyle, @NonNull ConstraintLayout layoutPreview,
      @NonNull LinearLayoutCompat layoutTime, @NonNull CircleWebImageProxyView leftAvatar,
      @NonNull RecyclerView recyclerView, @NonNull CircleWebImageProxyView rightAvatar,
      @NonNull TextView tvCpRoomName, @NonNull TextView tvDays, @NonNull TextView tvHours,
      @NonNull TextView tvMinutes, @NonNull TextView tvSeconds,
      @NonNull Guideline verticalGuideLine, @NonNull Group viewGroup) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.horizontalGuideLine = horizontalGuideLine;
    this.imgPhoto = imgPhoto;
    this.imgPhotoStyle = imgPhotoStyle;
    this.layoutPreview = layoutPreview;
    this.layoutTime = layoutTime;
    this.leftAvatar = leftAvatar;
    this.recyclerView = recyclerView;
    this.rightAvatar = rightAvatar;
    this.tvCpRoomName = tvCpRoomName;
    this.tvDays = tvDays;
    this.tvHours = tvHours;
    this.tvMinutes = tvMinutes;
    this.tvSeconds = tvSeconds;
    this.verticalGuideLine = verticalGuideLine;
    this.viewGroup = viewGroup;
  }

  /**
   * Returns exactly the view handed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is detached and carries no parent-specific layout
   * params.
   */
  @NonNull
  public static UiGalvaDorCaptureSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGalvaDorCaptureSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent to the inflater without attaching lets it build layout params matching the
    // parent type; the attach step, if requested, happens just below.
    View root = inflater.inflate(R.layout.ui_cp_house_capture_small, parent, false);
    // A true attachToParent with a null parent makes the addView call throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a failure here leaves the root already added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static UiGalvaDorCaptureSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block, skipping the constructor call; id keeps the
    // value of the lookup that failed.
    missingId: {
      id = R.id.btnCancel;
      // Returns null when no view with this id exists under rootView, which sends control to the
      // error path without trying the later ids.
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.horizontalGuideLine;
      Guideline horizontalGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideLine == null) {
        break missingId;
      }

      id = R.id.imgPhoto;
      WebImageProxyView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.imgPhotoStyle;
      WebImageProxyView imgPhotoStyle = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoStyle == null) {
        break missingId;
      }

      id = R.id.layoutPreview;
      ConstraintLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      LinearLayoutCompat layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.leftAvatar;
      CircleWebImageProxyView leftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftAvatar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rightAvatar;
      CircleWebImageProxyView rightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rightAvatar == null) {
        break missingId;
      }

      id = R.id.tvCpRoomName;
      TextView tvCpRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvCpRoomName == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvHours;
      TextView tvHours = ViewBindings.findChildViewById(rootView, id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.tvMinutes;
      TextView tvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutes == null) {
        break missingId;
      }

      id = R.id.tvSeconds;
      TextView tvSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvSeconds == null) {
        break missingId;
      }

      id = R.id.verticalGuideLine;
      Guideline verticalGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideLine == null) {
        break missingId;
      }

      // Example: if every earlier view exists but this one does not, the block exits here with id
      // equal to R.id.viewGroup, and only that id is named in the message.
      id = R.id.viewGroup;
      Group viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; a root that is not a ConstraintLayout
      // fails here with ClassCastException instead.
      return new UiGalvaDorCaptureSmallBinding((ConstraintLayout) rootView, btnCancel, btnSave,
          horizontalGuideLine, imgPhoto, imgPhotoStyle, layoutPreview, layoutTime, leftAvatar,
          recyclerView, rightAvatar, tvCpRoomName, tvDays, tvHours, tvMinutes, tvSeconds,
          verticalGuideLine, viewGroup);
    }
    // The stored numeric id is turned into its resource name through the root's Resources, so the
    // failure message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
