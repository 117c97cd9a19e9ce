/*
 * Binds the ui_debug_location_info layout, rooted in a ScrollView, to seven DebugItemView fields.
 * The inflate overloads create the view tree and hand its root to bind. bind resolves each id in
 * turn and builds the object only when all seven exist. The first absent view ends the call with a
 * NullPointerException naming its resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;

public final class UiDebugLocationInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DebugItemView city;

  @NonNull
  public final DebugItemView geo;

  @NonNull
  public final DebugItemView locationCoordinate;

  @NonNull
  public final DebugItemView mapKey;

  @NonNull
  public final DebugItemView providerName;

  @NonNull
  public final DebugItemView region;

  @NonNull
  public final DebugItemView regionCode;

  /**
   * Private constructor whose only caller is bind, and only after every lookup has returned
   * non-null.
   */
  private UiDebugLocationInfoBinding(@NonNull ScrollView rootView, @NonNull DebugItemView city,
      @NonNull DebugItemView geo, @NonNull DebugItemView locationCoordinate,
      @NonNull DebugItemView mapKey, @NonNull DebugItemView providerName,
      @NonNull DebugItemView region, @NonNull DebugItemView regionCode) {
    this.rootView = rootView;
    this.city = city;
    this.geo = geo;
    this.locationCoordinate = locationCoordinate;
    this.mapKey = mapKey;
    this.providerName = providerName;
    this.region = region;
    this.regionCode = regionCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDebugLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is unattached and the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDebugLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the inflater returns the layout root, which bind casts to
    // ScrollView. parent must be non-null when attachToParent is true, or the addView call throws.
    View root = inflater.inflate(R.layout.ui_debug_location_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDebugLocationInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow the order city, geo, location_coordinate, map_key, provider_name, region,
    // region_code. That order decides which id is reported when more than one is absent.
    missingId: {
      id = R.id.city;
      DebugItemView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.geo;
      DebugItemView geo = ViewBindings.findChildViewById(rootView, id);
      if (geo == null) {
        break missingId;
      }

      id = R.id.location_coordinate;
      DebugItemView locationCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (locationCoordinate == null) {
        break missingId;
      }

      id = R.id.map_key;
      DebugItemView mapKey = ViewBindings.findChildViewById(rootView, id);
      if (mapKey == null) {
        break missingId;
      }

      id = R.id.provider_name;
      DebugItemView providerName = ViewBindings.findChildViewById(rootView, id);
      if (providerName == null) {
        break missingId;
      }

      id = R.id.region;
      DebugItemView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.region_code;
      DebugItemView regionCode = ViewBindings.findChildViewById(rootView, id);
      if (regionCode == null) {
        break missingId;
      }

      // The cast succeeds only for a ScrollView root. Any other root type throws
      // ClassCastException here, even after all children were found.
      return new UiDebugLocationInfoBinding((ScrollView) rootView, city, geo, locationCoordinate,
          mapKey, providerName, region, regionCode);
    }
    // Example: if only map_key is absent, the first three checks pass and the fourth breaks with
    // id equal to R.id.map_key. The message then ends in the resource name for id/map_key.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
