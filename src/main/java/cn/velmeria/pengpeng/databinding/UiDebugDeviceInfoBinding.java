/*
 * Exposes the ScrollView root and ten DebugItemView children of the ui_debug_device_info layout as
 * final fields named after their view IDs, such as debug_imei or debug_resolution. Instances come
 * only from bind: the inflate overloads inflate the layout and pass the root there, and bind can
 * also wrap a view inflated elsewhere. bind fetches the ten children one by one in declared order
 * and stops at the first one that is absent, throwing with its resource name. Only when all ten
 * exist does it cast the root and construct the binding.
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

public final class UiDebugDeviceInfoBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which overrides the ViewBinding method with the
   * narrower ScrollView return type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DebugItemView debugDensity;

  @NonNull
  public final DebugItemView debugDpi;

  @NonNull
  public final DebugItemView debugImei;

  @NonNull
  public final DebugItemView debugIpAddress;

  @NonNull
  public final DebugItemView debugMacAddress;

  @NonNull
  public final DebugItemView debugNetworkCarrier;

  @NonNull
  public final DebugItemView debugPhoneNumber;

  @NonNull
  public final DebugItemView debugProductModel;

  @NonNull
  public final DebugItemView debugResolution;

  @NonNull
  public final DebugItemView debugSystemVersion;

  /**
   * Takes the root and the ten children in the same order bind looks them up; bind has already
   * ruled out null for each.
   */
  private UiDebugDeviceInfoBinding(@NonNull ScrollView rootView,
      @NonNull DebugItemView debugDensity, @NonNull DebugItemView debugDpi,
      @NonNull DebugItemView debugImei, @NonNull DebugItemView debugIpAddress,
      @NonNull DebugItemView debugMacAddress, @NonNull DebugItemView debugNetworkCarrier,
      @NonNull DebugItemView debugPhoneNumber, @NonNull DebugItemView debugProductModel,
      @NonNull DebugItemView debugResolution, @NonNull DebugItemView debugSystemVersion) {
    this.rootView = rootView;
    this.debugDensity = debugDensity;
    this.debugDpi = debugDpi;
    this.debugImei = debugImei;
    this.debugIpAddress = debugIpAddress;
    this.debugMacAddress = debugMacAddress;
    this.debugNetworkCarrier = debugNetworkCarrier;
    this.debugPhoneNumber = debugPhoneNumber;
    this.debugProductModel = debugProductModel;
    this.debugResolution = debugResolution;
    this.debugSystemVersion = debugSystemVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDebugDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDebugDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false means the returned view is the layout root, not parent, so bind
    // receives the ScrollView it expects.
    View root = inflater.inflate(R.layout.ui_debug_device_info, parent, false);
    if (attachToParent) {
      // Attaching by hand here fails with NullPointerException when attachToParent is true and
      // parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDebugDeviceInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks to the code after this block, leaving the later lookups undone
    // and id set to the one that failed.
    missingId: {
      id = R.id.debug_density;
      DebugItemView debugDensity = ViewBindings.findChildViewById(rootView, id);
      if (debugDensity == null) {
        break missingId;
      }

      id = R.id.debug_dpi;
      DebugItemView debugDpi = ViewBindings.findChildViewById(rootView, id);
      if (debugDpi == null) {
        break missingId;
      }

      id = R.id.debug_imei;
      DebugItemView debugImei = ViewBindings.findChildViewById(rootView, id);
      if (debugImei == null) {
        break missingId;
      }

      id = R.id.debug_ip_address;
      DebugItemView debugIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (debugIpAddress == null) {
        break missingId;
      }

      id = R.id.debug_mac_address;
      DebugItemView debugMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (debugMacAddress == null) {
        break missingId;
      }

      id = R.id.debug_network_carrier;
      DebugItemView debugNetworkCarrier = ViewBindings.findChildViewById(rootView, id);
      if (debugNetworkCarrier == null) {
        break missingId;
      }

      id = R.id.debug_phone_number;
      DebugItemView debugPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (debugPhoneNumber == null) {
        break missingId;
      }

      id = R.id.debug_product_model;
      DebugItemView debugProductModel = ViewBindings.findChildViewById(rootView, id);
      if (debugProductModel == null) {
        break missingId;
      }

      id = R.id.debug_resolution;
      DebugItemView debugResolution = ViewBindings.findChildViewById(rootView, id);
      if (debugResolution == null) {
        break missingId;
      }

      id = R.id.debug_system_version;
      DebugItemView debugSystemVersion = ViewBindings.findChildViewById(rootView, id);
      if (debugSystemVersion == null) {
        break missingId;
      }

      // Only reached once all ten children are non-null; the root must be a ScrollView or this
      // cast throws ClassCastException.
      return new UiDebugDeviceInfoBinding((ScrollView) rootView, debugDensity, debugDpi, debugImei,
          debugIpAddress, debugMacAddress, debugNetworkCarrier, debugPhoneNumber, debugProductModel,
          debugResolution, debugSystemVersion);
    }
    // If, say, debug_mac_address is absent, id still holds R.id.debug_mac_address and the
    // exception message ends in id/debug_mac_address.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
