/*
 * Binds the ui_debug_network_info layout, rooted in a ScrollView, to seven DebugItemView fields. A
 * caller either inflates through one of the inflate overloads or passes an existing root to bind.
 * Both paths create an instance only after bind has found all seven ids. Otherwise they stop with
 * a NullPointerException naming the first absent one.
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

public final class UiDebugNetworkInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each field is final and set once from the lookups in bind. The object holds these references
   * without querying the hierarchy again.
   */
  @NonNull
  public final DebugItemView appNetworkLog;

  @NonNull
  public final DebugItemView debugNetworkDiagnosticsButton;

  @NonNull
  public final DebugItemView debugNetworkPingdns;

  @NonNull
  public final DebugItemView enableHttps;

  @NonNull
  public final DebugItemView incomingSize;

  @NonNull
  public final DebugItemView ipProxy;

  @NonNull
  public final DebugItemView outgoingSize;

  /**
   * Called only from bind, whose null checks make every argument non-null.
   */
  private UiDebugNetworkInfoBinding(@NonNull ScrollView rootView,
      @NonNull DebugItemView appNetworkLog,
      @NonNull DebugItemView debugNetworkDiagnosticsButton,
      @NonNull DebugItemView debugNetworkPingdns, @NonNull DebugItemView enableHttps,
      @NonNull DebugItemView incomingSize, @NonNull DebugItemView ipProxy,
      @NonNull DebugItemView outgoingSize) {
    this.rootView = rootView;
    this.appNetworkLog = appNetworkLog;
    this.debugNetworkDiagnosticsButton = debugNetworkDiagnosticsButton;
    this.debugNetworkPingdns = debugNetworkPingdns;
    this.enableHttps = enableHttps;
    this.incomingSize = incomingSize;
    this.ipProxy = ipProxy;
    this.outgoingSize = outgoingSize;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDebugNetworkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDebugNetworkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never does the attaching, so bind receives the inflated root. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.ui_debug_network_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDebugNetworkInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The seven lookups run in a fixed order from app_network_log to outgoing_size. A break
    // carries the id of the first gap, so two missing views still yield one message.
    missingId: {
      id = R.id.app_network_log;
      // Searches the descendants of rootView for the id and gives null if it is absent.
      DebugItemView appNetworkLog = ViewBindings.findChildViewById(rootView, id);
      if (appNetworkLog == null) {
        break missingId;
      }

      id = R.id.debug_network_diagnostics_button;
      DebugItemView debugNetworkDiagnosticsButton = ViewBindings.findChildViewById(rootView, id);
      if (debugNetworkDiagnosticsButton == null) {
        break missingId;
      }

      id = R.id.debug_network_pingdns;
      DebugItemView debugNetworkPingdns = ViewBindings.findChildViewById(rootView, id);
      if (debugNetworkPingdns == null) {
        break missingId;
      }

      id = R.id.enable_https;
      DebugItemView enableHttps = ViewBindings.findChildViewById(rootView, id);
      if (enableHttps == null) {
        break missingId;
      }

      id = R.id.incoming_size;
      DebugItemView incomingSize = ViewBindings.findChildViewById(rootView, id);
      if (incomingSize == null) {
        break missingId;
      }

      id = R.id.ip_proxy;
      DebugItemView ipProxy = ViewBindings.findChildViewById(rootView, id);
      if (ipProxy == null) {
        break missingId;
      }

      id = R.id.outgoing_size;
      DebugItemView outgoingSize = ViewBindings.findChildViewById(rootView, id);
      if (outgoingSize == null) {
        break missingId;
      }

      // A ScrollView cast is needed because findChildViewById takes a plain View root, while
      // getRoot returns a ScrollView.
      return new UiDebugNetworkInfoBinding((ScrollView) rootView, appNetworkLog,
          debugNetworkDiagnosticsButton, debugNetworkPingdns, enableHttps, incomingSize, ipProxy,
          outgoingSize);
    }
    // Example: with enable_https absent, three checks pass and the fourth breaks with id equal to
    // R.id.enable_https. The thrown message then ends with the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
