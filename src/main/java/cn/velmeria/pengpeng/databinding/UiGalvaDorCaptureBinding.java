/*
 * Binds the ui_cp_house_capture layout, rooted in a ConstraintLayout, to seventeen typed children:
 * cancel and save views, two photo images, two circular avatars, a list, a row of day, hour,
 * minute and second text fields, two guidelines and a constraint Group. Both inflate overloads
 * hand the new root to bind, and bind can also wrap a view inflated elsewhere. bind resolves every
 * child in a fixed order and builds the binding only when none is missing. Otherwise it throws a
 * NullPointerException that names the first absent ID.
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

public final class UiGalvaDorCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final TextView btnSave;

  /**
   * A ConstraintLayout Guideline: changing its position at runtime moves every view constrained to
   * it.
   */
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

  @NonNull
  public final Guideline verticalGuideLine;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so
   * several children can be shown or hidden with one call.
   */
  @NonNull
  public final Group viewGroup;

  /**
   * Only bind reaches this, after all seventeen lookups have succeeded. Many parameters share a
   * type (six TextViews, two Guidelines, two WebImageProxyViews, two CircleWebImageProxyViews), so
   * a swapped argument would still compile; keep the call in bind in this order.
   */
  private UiGalvaDorCaptureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnCancel,
      @NonNull TextView btnSave, @NonNull Guideline horizontalGuideLine,
      @NonNull WebImageProxyView imgPhoto, @NonNull WebImageProxyView imgPhotoStyle,
      @NonNull ConstraintLayout layoutPreview, @NonNull LinearLayoutCompat layoutTime,
      @NonNull CircleWebImageProxyView leftAvatar, @NonNull RecyclerView recyclerView,
      @NonNull CircleWebImageProxyView rightAvatar, @NonNull TextView tvCpRoomName,
      @NonNull TextView tvDays, @NonNull TextView tvHours, @NonNull TextView tvMinutes,
      @NonNull TextView tvSeconds, @NonNull Guideline verticalGuideLine,
      @NonNull Group viewGroup) {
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiGalvaDorCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are built for the root, so its layout attributes apply
    // only after it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGalvaDorCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params, and attaching waits for the check below,
    // so bind sees the same unattached root either way. Setting attachToParent to true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.ui_cp_house_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiGalvaDorCaptureBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The checks follow the field order. A layout missing both btnSave and tvHours reports
      // btnSave, and once btnSave is restored, the next bind reports tvHours.
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, R.id.btnCancel);
      if (btnCancel == null) {
        id = R.id.btnCancel;
        break missingId;
      }

      TextView btnSave = ViewBindings.findChildViewById(rootView, R.id.btnSave);
      if (btnSave == null) {
        id = R.id.btnSave;
        break missingId;
      }

      // Guideline and Group are found by ID like any other view, so the layout must also carry
      // these IDs or binding fails.
      Guideline horizontalGuideLine = ViewBindings.findChildViewById(rootView, R.id.horizontalGuideLine);
      if (horizontalGuideLine == null) {
        id = R.id.horizontalGuideLine;
        break missingId;
      }

      WebImageProxyView imgPhoto = ViewBindings.findChildViewById(rootView, R.id.imgPhoto);
      if (imgPhoto == null) {
        id = R.id.imgPhoto;
        break missingId;
      }

      WebImageProxyView imgPhotoStyle = ViewBindings.findChildViewById(rootView, R.id.imgPhotoStyle);
      if (imgPhotoStyle == null) {
        id = R.id.imgPhotoStyle;
        break missingId;
      }

      ConstraintLayout layoutPreview = ViewBindings.findChildViewById(rootView, R.id.layoutPreview);
      if (layoutPreview == null) {
        id = R.id.layoutPreview;
        break missingId;
      }

      LinearLayoutCompat layoutTime = ViewBindings.findChildViewById(rootView, R.id.layoutTime);
      if (layoutTime == null) {
        id = R.id.layoutTime;
        break missingId;
      }

      CircleWebImageProxyView leftAvatar = ViewBindings.findChildViewById(rootView, R.id.leftAvatar);
      if (leftAvatar == null) {
        id = R.id.leftAvatar;
        break missingId;
      }

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }

      CircleWebImageProxyView rightAvatar = ViewBindings.findChildViewById(rootView, R.id.rightAvatar);
      if (rightAvatar == null) {
        id = R.id.rightAvatar;
        break missingId;
      }

      TextView tvCpRoomName = ViewBindings.findChildViewById(rootView, R.id.tvCpRoomName);
      if (tvCpRoomName == null) {
        id = R.id.tvCpRoomName;
        break missingId;
      }

      TextView tvDays = ViewBindings.findChildViewById(rootView, R.id.tvDays);
      if (tvDays == null) {
        id = R.id.tvDays;
        break missingId;
      }

      TextView tvHours = ViewBindings.findChildViewById(rootView, R.id.tvHours);
      if (tvHours == null) {
        id = R.id.tvHours;
        break missingId;
      }

      TextView tvMinutes = ViewBindings.findChildViewById(rootView, R.id.tvMinutes);
      if (tvMinutes == null) {
        id = R.id.tvMinutes;
        break missingId;
      }

      TextView tvSeconds = ViewBindings.findChildViewById(rootView, R.id.tvSeconds);
      if (tvSeconds == null) {
        id = R.id.tvSeconds;
        break missingId;
      }

      Guideline verticalGuideLine = ViewBindings.findChildViewById(rootView, R.id.verticalGuideLine);
      if (verticalGuideLine == null) {
        id = R.id.verticalGuideLine;
        break missingId;
      }

      Group viewGroup = ViewBindings.findChildViewById(rootView, R.id.viewGroup);
      if (viewGroup == null) {
        id = R.id.viewGroup;
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new UiGalvaDorCaptureBinding((ConstraintLayout) rootView, btnCancel, btnSave,
          horizontalGuideLine, imgPhoto, imgPhotoStyle, layoutPreview, layoutTime, leftAvatar,
          recyclerView, rightAvatar, tvCpRoomName, tvDays, tvHours, tvMinutes, tvSeconds,
          verticalGuideLine, viewGroup);
    }
    // This point is reached only through a break, with id set to the first absent view.
    // getResourceName returns a package:id/name string, for example one ending in id/viewGroup,
    // and that string becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
