/*
 * Binds the ui_debug_database_info layout, a ScrollView root holding six DebugItemView children
 * exposed as final public fields. Callers either use one of the inflate overloads, which hand the
 * new root to bind, or call bind on a view that is already inflated. bind resolves all six
 * children in declared order and builds the binding only when none is missing; otherwise it
 * throws.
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

public final class UiDebugDatabaseInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DebugItemView debugDbCommon;

  @NonNull
  public final DebugItemView debugDbConfig;

  @NonNull
  public final DebugItemView debugDbFunction;

  @NonNull
  public final DebugItemView debugDbMaster;

  @NonNull
  public final DebugItemView debugDbSystem;

  @NonNull
  public final DebugItemView debugDbTemp;

  /**
   * Assigns every reference once; reachable only from bind, after each lookup has succeeded.
   */
  private UiDebugDatabaseInfoBinding(@NonNull ScrollView rootView,
      @NonNull DebugItemView debugDbCommon, @NonNull DebugItemView debugDbConfig,
      @NonNull DebugItemView debugDbFunction, @NonNull DebugItemView debugDbMaster,
      @NonNull DebugItemView debugDbSystem, @NonNull DebugItemView debugDbTemp) {
    this.rootView = rootView;
    this.debugDbCommon = debugDbCommon;
    this.debugDbConfig = debugDbConfig;
    this.debugDbFunction = debugDbFunction;
    this.debugDbMaster = debugDbMaster;
    this.debugDbSystem = debugDbSystem;
    this.debugDbTemp = debugDbTemp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDebugDatabaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container, so the root keeps no layout parameters derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDebugDatabaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always inflating with attach false lets the root take layout parameters
    // from parent, yet the returned view stays the layout root for bind.
    View root = inflater.inflate(R.layout.ui_debug_database_info, parent, false);
    if (attachToParent) {
      // addView needs a real parent, so attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDebugDatabaseInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.debug_db_common;
      // The result of findChildViewById is inferred as DebugItemView, so a view with this ID but
      // of another type throws ClassCastException on assignment instead of yielding null.
      DebugItemView debugDbCommon = ViewBindings.findChildViewById(rootView, id);
      if (debugDbCommon == null) {
        break missingId;
      }

      id = R.id.debug_db_config;
      DebugItemView debugDbConfig = ViewBindings.findChildViewById(rootView, id);
      if (debugDbConfig == null) {
        break missingId;
      }

      id = R.id.debug_db_function;
      DebugItemView debugDbFunction = ViewBindings.findChildViewById(rootView, id);
      if (debugDbFunction == null) {
        break missingId;
      }

      id = R.id.debug_db_master;
      DebugItemView debugDbMaster = ViewBindings.findChildViewById(rootView, id);
      if (debugDbMaster == null) {
        break missingId;
      }

      id = R.id.debug_db_system;
      DebugItemView debugDbSystem = ViewBindings.findChildViewById(rootView, id);
      if (debugDbSystem == null) {
        break missingId;
      }

      id = R.id.debug_db_temp;
      DebugItemView debugDbTemp = ViewBindings.findChildViewById(rootView, id);
      if (debugDbTemp == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a wrong root type would
      // be.
      return new UiDebugDatabaseInfoBinding((ScrollView) rootView, debugDbCommon, debugDbConfig,
          debugDbFunction, debugDbMaster, debugDbSystem, debugDbTemp);
    }
    // id is the last value assigned before the break, so the message names the first missing
    // child, for example one ending in id/debug_db_master when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
