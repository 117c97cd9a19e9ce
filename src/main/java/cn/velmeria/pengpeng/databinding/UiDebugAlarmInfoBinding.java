/*
 * Binds the ui_debug_alarm_info layout, a ScrollView holding seven DebugItemView rows, to typed
 * fields. The inflate overloads create the view tree and hand its root to bind. bind resolves each
 * row by id in a fixed order, casts the root to ScrollView and builds the binding through the
 * private constructor. A missing row stops binding with an exception naming that row's id.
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

/**
 * All seven row fields share the DebugItemView type, so they differ only by the id each was found
 * under.
 */
public final class UiDebugAlarmInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DebugItemView debugAlarmInterval;

  @NonNull
  public final DebugItemView debugAlarmType;

  @NonNull
  public final DebugItemView debugAlarmTypeTest;

  @NonNull
  public final DebugItemView debugConfigAlarmType;

  @NonNull
  public final DebugItemView debugHearbeatInterval;

  @NonNull
  public final DebugItemView debugRecordSourceType;

  @NonNull
  public final DebugItemView debugStreamType;

  /**
   * Stores the resolved rows unchanged; callers can obtain a binding only through bind.
   */
  private UiDebugAlarmInfoBinding(@NonNull ScrollView rootView,
      @NonNull DebugItemView debugAlarmInterval, @NonNull DebugItemView debugAlarmType,
      @NonNull DebugItemView debugAlarmTypeTest, @NonNull DebugItemView debugConfigAlarmType,
      @NonNull DebugItemView debugHearbeatInterval,
      @NonNull DebugItemView debugRecordSourceType, @NonNull DebugItemView debugStreamType) {
    this.rootView = rootView;
    this.debugAlarmInterval = debugAlarmInterval;
    this.debugAlarmType = debugAlarmType;
    this.debugAlarmTypeTest = debugAlarmTypeTest;
    this.debugConfigAlarmType = debugConfigAlarmType;
    this.debugHearbeatInterval = debugHearbeatInterval;
    this.debugRecordSourceType = debugRecordSourceType;
    this.debugStreamType = debugStreamType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDebugAlarmInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static UiDebugAlarmInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the ScrollView itself and not the parent.
    View root = inflater.inflate(R.layout.ui_debug_alarm_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere; the root must be a ScrollView or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static UiDebugAlarmInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // Lookups run top to bottom: if debug_config_alarm_type is the only missing row, the first
      // three succeed and the block is left with id set to R.id.debug_config_alarm_type.
      id = R.id.debug_alarm_interval;
      DebugItemView debugAlarmInterval = ViewBindings.findChildViewById(rootView, id);
      if (debugAlarmInterval == null) {
        break missingId;
      }

      id = R.id.debug_alarm_type;
      DebugItemView debugAlarmType = ViewBindings.findChildViewById(rootView, id);
      if (debugAlarmType == null) {
        break missingId;
      }

      id = R.id.debug_alarm_type_test;
      DebugItemView debugAlarmTypeTest = ViewBindings.findChildViewById(rootView, id);
      if (debugAlarmTypeTest == null) {
        break missingId;
      }

      id = R.id.debug_config_alarm_type;
      DebugItemView debugConfigAlarmType = ViewBindings.findChildViewById(rootView, id);
      if (debugConfigAlarmType == null) {
        break missingId;
      }

      id = R.id.debug_hearbeat_interval;
      DebugItemView debugHearbeatInterval = ViewBindings.findChildViewById(rootView, id);
      if (debugHearbeatInterval == null) {
        break missingId;
      }

      id = R.id.debug_record_source_type;
      DebugItemView debugRecordSourceType = ViewBindings.findChildViewById(rootView, id);
      if (debugRecordSourceType == null) {
        break missingId;
      }

      id = R.id.debug_stream_type;
      DebugItemView debugStreamType = ViewBindings.findChildViewById(rootView, id);
      if (debugStreamType == null) {
        break missingId;
      }

      // Reached only after all seven rows were found.
      return new UiDebugAlarmInfoBinding((ScrollView) rootView, debugAlarmInterval, debugAlarmType,
          debugAlarmTypeTest, debugConfigAlarmType, debugHearbeatInterval, debugRecordSourceType,
          debugStreamType);
    }
    // getResourceName gives the full package-qualified name, which makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
