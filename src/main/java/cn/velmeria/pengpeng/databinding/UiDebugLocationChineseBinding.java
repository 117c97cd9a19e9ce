/*
 * Binds the ui_debug_location_chinese layout, whose root must be a ScrollView, to twelve
 * DebugItemView fields that are looked up once by id. Both inflate overloads end in bind, and bind
 * can also wrap a root that was inflated elsewhere. Every child is resolved before the constructor
 * runs, so an instance exists only when all twelve views were found. Otherwise bind throws with
 * the name of the first missing id.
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

public final class UiDebugLocationChineseBinding implements ViewBinding {
  /**
   * Returned by getRoot. A root of any other type fails with a ClassCastException at the cast in
   * bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The twelve rows come in three groups of four, prefixed amah, gps and netWork. Each group has a
   * city name, coordinate, country name and result json row, and bind checks each for null before
   * the constructor sees it.
   */
  @NonNull
  public final DebugItemView amahCityName;

  @NonNull
  public final DebugItemView amahCoordinate;

  @NonNull
  public final DebugItemView amahCountryName;

  @NonNull
  public final DebugItemView amahResultJson;

  @NonNull
  public final DebugItemView gpsCityName;

  @NonNull
  public final DebugItemView gpsCoordinate;

  @NonNull
  public final DebugItemView gpsCountryName;

  @NonNull
  public final DebugItemView gpsResultJson;

  @NonNull
  public final DebugItemView netWorkCityName;

  @NonNull
  public final DebugItemView netWorkCoordinate;

  @NonNull
  public final DebugItemView netWorkCountryName;

  @NonNull
  public final DebugItemView netWorkResultJson;

  /**
   * Private, so bind is the only way in, and its null checks are what make the NonNull markings on
   * the fields hold.
   */
  private UiDebugLocationChineseBinding(@NonNull ScrollView rootView,
      @NonNull DebugItemView amahCityName, @NonNull DebugItemView amahCoordinate,
      @NonNull DebugItemView amahCountryName, @NonNull DebugItemView amahResultJson,
      @NonNull DebugItemView gpsCityName, @NonNull DebugItemView gpsCoordinate,
      @NonNull DebugItemView gpsCountryName, @NonNull DebugItemView gpsResultJson,
      @NonNull DebugItemView netWorkCityName, @NonNull DebugItemView netWorkCoordinate,
      @NonNull DebugItemView netWorkCountryName, @NonNull DebugItemView netWorkResultJson) {
    this.rootView = rootView;
    this.amahCityName = amahCityName;
    this.amahCoordinate = amahCoordinate;
    this.amahCountryName = amahCountryName;
    this.amahResultJson = amahResultJson;
    this.gpsCityName = gpsCityName;
    this.gpsCoordinate = gpsCoordinate;
    this.gpsCountryName = gpsCountryName;
    this.gpsResultJson = gpsResultJson;
    this.netWorkCityName = netWorkCityName;
    this.netWorkCoordinate = netWorkCoordinate;
    this.netWorkCountryName = netWorkCountryName;
    this.netWorkResultJson = netWorkResultJson;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDebugLocationChineseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view stays detached, and its root layout_ attributes get no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDebugLocationChineseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting LayoutParams. Attaching is left
    // to addView below, because inflating with attach set to true would return the parent instead
    // of the layout root that bind needs.
    View root = inflater.inflate(R.layout.ui_debug_location_chinese, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDebugLocationChineseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed. When
    // several views are absent, only the first in this order is reported.
    missingId: {
      id = R.id.amah_city_name;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when none carries the id.
      DebugItemView amahCityName = ViewBindings.findChildViewById(rootView, id);
      if (amahCityName == null) {
        break missingId;
      }

      id = R.id.amah_coordinate;
      DebugItemView amahCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (amahCoordinate == null) {
        break missingId;
      }

      id = R.id.amah_country_name;
      DebugItemView amahCountryName = ViewBindings.findChildViewById(rootView, id);
      if (amahCountryName == null) {
        break missingId;
      }

      id = R.id.amah_result_json;
      DebugItemView amahResultJson = ViewBindings.findChildViewById(rootView, id);
      if (amahResultJson == null) {
        break missingId;
      }

      id = R.id.gps_city_name;
      DebugItemView gpsCityName = ViewBindings.findChildViewById(rootView, id);
      if (gpsCityName == null) {
        break missingId;
      }

      id = R.id.gps_coordinate;
      DebugItemView gpsCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (gpsCoordinate == null) {
        break missingId;
      }

      id = R.id.gps_country_name;
      DebugItemView gpsCountryName = ViewBindings.findChildViewById(rootView, id);
      if (gpsCountryName == null) {
        break missingId;
      }

      id = R.id.gps_result_json;
      DebugItemView gpsResultJson = ViewBindings.findChildViewById(rootView, id);
      if (gpsResultJson == null) {
        break missingId;
      }

      id = R.id.net_work_city_name;
      DebugItemView netWorkCityName = ViewBindings.findChildViewById(rootView, id);
      if (netWorkCityName == null) {
        break missingId;
      }

      id = R.id.net_work_coordinate;
      DebugItemView netWorkCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (netWorkCoordinate == null) {
        break missingId;
      }

      id = R.id.net_work_country_name;
      DebugItemView netWorkCountryName = ViewBindings.findChildViewById(rootView, id);
      if (netWorkCountryName == null) {
        break missingId;
      }

      id = R.id.net_work_result_json;
      DebugItemView netWorkResultJson = ViewBindings.findChildViewById(rootView, id);
      if (netWorkResultJson == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded.
      return new UiDebugLocationChineseBinding((ScrollView) rootView, amahCityName, amahCoordinate,
          amahCountryName, amahResultJson, gpsCityName, gpsCoordinate, gpsCountryName, gpsResultJson,
          netWorkCityName, netWorkCoordinate, netWorkCountryName, netWorkResultJson);
    }
    // Example: with amah_city_name present and amah_coordinate absent, the second check breaks
    // with id equal to R.id.amah_coordinate. getResourceName then renders it as a
    // package:type/entry name ending in id/amah_coordinate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
