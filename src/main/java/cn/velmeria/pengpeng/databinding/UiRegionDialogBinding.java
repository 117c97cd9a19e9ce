/*
 * Binds the ui_region_dialog layout, whose root must be a RelativeLayout, to an object holding
 * that root and five children found by id. The five children are two LinearLayouts, two
 * WheelVerticalViews and one TextView. The inflate methods create the tree and pass its root to
 * bind, which looks up each child in turn and throws NullPointerException naming the first id it
 * cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.wheel.WheelVerticalView;
import cn.velmeria.pengpeng.R;

public final class UiRegionDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dividingLine;

  @NonNull
  public final LinearLayout layoutRegion;

  @NonNull
  public final WheelVerticalView regionCity;

  @NonNull
  public final TextView regionOk;

  @NonNull
  public final WheelVerticalView regionProvince;

  /**
   * Only stores its arguments; bind has already checked each of them for null.
   */
  private UiRegionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dividingLine, @NonNull LinearLayout layoutRegion,
      @NonNull WheelVerticalView regionCity, @NonNull TextView regionOk,
      @NonNull WheelVerticalView regionProvince) {
    this.rootView = rootView;
    this.dividingLine = dividingLine;
    this.layoutRegion = layoutRegion;
    this.regionCity = regionCity;
    this.regionOk = regionOk;
    this.regionProvince = regionProvince;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRegionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRegionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root; attaching is done by hand
    // below and then requires a non-null parent.
    View root = inflater.inflate(R.layout.ui_region_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRegionDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is assigned before each lookup so a break reports exactly the view that failed; the
      // order here decides which id is named when several are missing, for example dividing_line
      // before region_ok.
      id = R.id.dividing_line;
      LinearLayout dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.layout_region;
      LinearLayout layoutRegion = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegion == null) {
        break missingId;
      }

      id = R.id.region_city;
      WheelVerticalView regionCity = ViewBindings.findChildViewById(rootView, id);
      if (regionCity == null) {
        break missingId;
      }

      id = R.id.region_ok;
      TextView regionOk = ViewBindings.findChildViewById(rootView, id);
      if (regionOk == null) {
        break missingId;
      }

      id = R.id.region_province;
      WheelVerticalView regionProvince = ViewBindings.findChildViewById(rootView, id);
      if (regionProvince == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all five lookups pass, so a missing child is
      // reported before a root of the wrong type causes ClassCastException.
      return new UiRegionDialogBinding((RelativeLayout) rootView, dividingLine, layoutRegion,
          regionCity, regionOk, regionProvince);
    }
    // Resolves the stored id to its full resource name, of the form package:id/entry, and wraps it
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
