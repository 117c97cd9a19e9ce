/*
 * Binds the debug overview screen: a ScrollView root holding fifteen DebugItemView rows, one per
 * public field. Both inflate overloads inflate R.layout.ui_debug_overview and pass the new root to
 * bind. bind looks each row up by id in a fixed order and builds the binding only after every
 * lookup has succeeded. A missing row makes bind throw a NullPointerException naming that id, so a
 * layout edit that drops or renames an id fails at bind time rather than at a later field access.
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
 * Instances come only from bind via the private constructor, so each one holds a full set of
 * non-null rows from a single view tree.
 */
public final class UiDebugOverviewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is final and set once from a lookup that bind has already null-checked; the
   * field order mirrors the constructor parameters and the lookup order in bind.
   */
  @NonNull
  public final DebugItemView debugBinderState;

  @NonNull
  public final DebugItemView debugChannel;

  @NonNull
  public final DebugItemView debugCombinedDeviceId;

  @NonNull
  public final DebugItemView debugCompileDate;

  @NonNull
  public final DebugItemView debugFirstInstallTime;

  @NonNull
  public final DebugItemView debugFirstPublishChannels;

  @NonNull
  public final DebugItemView debugFloatVideoWindow;

  @NonNull
  public final DebugItemView debugIpState;

  @NonNull
  public final DebugItemView debugLog;

  @NonNull
  public final DebugItemView debugPackageName;

  @NonNull
  public final DebugItemView debugServer;

  @NonNull
  public final DebugItemView debugSignature;

  @NonNull
  public final DebugItemView debugUserOnline;

  @NonNull
  public final DebugItemView debugVersion;

  @NonNull
  public final DebugItemView debugZipFileComment;

  private UiDebugOverviewBinding(@NonNull ScrollView rootView,
      @NonNull DebugItemView debugBinderState, @NonNull DebugItemView debugChannel,
      @NonNull DebugItemView debugCombinedDeviceId, @NonNull DebugItemView debugCompileDate,
      @NonNull DebugItemView debugFirstInstallTime,
      @NonNull DebugItemView debugFirstPublishChannels,
      @NonNull DebugItemView debugFloatVideoWindow, @NonNull DebugItemView debugIpState,
      @NonNull DebugItemView debugLog, @NonNull DebugItemView debugPackageName,
      @NonNull DebugItemView debugServer, @NonNull DebugItemView debugSignature,
      @NonNull DebugItemView debugUserOnline, @NonNull DebugItemView debugVersion,
      @NonNull DebugItemView debugZipFileComment) {
    this.rootView = rootView;
    this.debugBinderState = debugBinderState;
    this.debugChannel = debugChannel;
    this.debugCombinedDeviceId = debugCombinedDeviceId;
    this.debugCompileDate = debugCompileDate;
    this.debugFirstInstallTime = debugFirstInstallTime;
    this.debugFirstPublishChannels = debugFirstPublishChannels;
    this.debugFloatVideoWindow = debugFloatVideoWindow;
    this.debugIpState = debugIpState;
    this.debugLog = debugLog;
    this.debugPackageName = debugPackageName;
    this.debugServer = debugServer;
    this.debugSignature = debugSignature;
    this.debugUserOnline = debugUserOnline;
    this.debugVersion = debugVersion;
    this.debugZipFileComment = debugZipFileComment;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is neither attached nor given layout
   * parameters from a container, so the caller must place getRoot() somewhere itself.
   */
  @NonNull
  public static UiDebugOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent is dereferenced for
   * addView.
   */
  @NonNull
  public static UiDebugOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater would return parent instead
    // of the layout root, and bind would then search and cast the wrong view; parent still
    // supplies matching layout parameters.
    View root = inflater.inflate(R.layout.ui_debug_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDebugOverviewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; a break leaves the labeled block before the return,
    // and id then still names the view that failed.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so if both debug_channel and
      // debug_log were missing, the exception would name debug_channel only.
      id = R.id.debug_binder_state;
      DebugItemView debugBinderState = ViewBindings.findChildViewById(rootView, id);
      if (debugBinderState == null) {
        break missingId;
      }

      id = R.id.debug_channel;
      DebugItemView debugChannel = ViewBindings.findChildViewById(rootView, id);
      if (debugChannel == null) {
        break missingId;
      }

      id = R.id.debug_combined_device_id;
      DebugItemView debugCombinedDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (debugCombinedDeviceId == null) {
        break missingId;
      }

      id = R.id.debug_compile_date;
      DebugItemView debugCompileDate = ViewBindings.findChildViewById(rootView, id);
      if (debugCompileDate == null) {
        break missingId;
      }

      id = R.id.debug_first_install_time;
      DebugItemView debugFirstInstallTime = ViewBindings.findChildViewById(rootView, id);
      if (debugFirstInstallTime == null) {
        break missingId;
      }

      id = R.id.debug_first_publish_channels;
      DebugItemView debugFirstPublishChannels = ViewBindings.findChildViewById(rootView, id);
      if (debugFirstPublishChannels == null) {
        break missingId;
      }

      id = R.id.debug_float_video_window;
      DebugItemView debugFloatVideoWindow = ViewBindings.findChildViewById(rootView, id);
      if (debugFloatVideoWindow == null) {
        break missingId;
      }

      id = R.id.debug_ip_state;
      DebugItemView debugIpState = ViewBindings.findChildViewById(rootView, id);
      if (debugIpState == null) {
        break missingId;
      }

      id = R.id.debug_log;
      DebugItemView debugLog = ViewBindings.findChildViewById(rootView, id);
      if (debugLog == null) {
        break missingId;
      }

      id = R.id.debug_package_name;
      DebugItemView debugPackageName = ViewBindings.findChildViewById(rootView, id);
      if (debugPackageName == null) {
        break missingId;
      }

      id = R.id.debug_server;
      DebugItemView debugServer = ViewBindings.findChildViewById(rootView, id);
      if (debugServer == null) {
        break missingId;
      }

      id = R.id.debug_signature;
      DebugItemView debugSignature = ViewBindings.findChildViewById(rootView, id);
      if (debugSignature == null) {
        break missingId;
      }

      id = R.id.debug_user_online;
      DebugItemView debugUserOnline = ViewBindings.findChildViewById(rootView, id);
      if (debugUserOnline == null) {
        break missingId;
      }

      id = R.id.debug_version;
      DebugItemView debugVersion = ViewBindings.findChildViewById(rootView, id);
      if (debugVersion == null) {
        break missingId;
      }

      id = R.id.debug_zip_file_comment;
      DebugItemView debugZipFileComment = ViewBindings.findChildViewById(rootView, id);
      if (debugZipFileComment == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; any other root fails here with a
      // ClassCastException even when every row was found.
      return new UiDebugOverviewBinding((ScrollView) rootView, debugBinderState, debugChannel,
          debugCombinedDeviceId, debugCompileDate, debugFirstInstallTime, debugFirstPublishChannels,
          debugFloatVideoWindow, debugIpState, debugLog, debugPackageName, debugServer,
          debugSignature, debugUserOnline, debugVersion, debugZipFileComment);
    }
    // getResourceName yields the full package:type/entry form of the id, which makes the message
    // readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
