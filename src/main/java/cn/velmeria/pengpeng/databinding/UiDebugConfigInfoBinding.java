/*
 * Gives typed access to the root ScrollView and the eight DebugItemView children of the
 * ui_debug_config_info layout. Either inflate overload inflates that layout and passes its root to
 * bind, and bind can also be called directly on a view already inflated from it. bind looks up
 * every child by ID in a fixed order and builds the binding only after all are found, so a
 * returned instance never holds a null view. Every field is final and set once by the private
 * constructor.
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

public final class UiDebugConfigInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DebugItemView debugAppPref;

  @NonNull
  public final DebugItemView debugAudioMode;

  @NonNull
  public final DebugItemView debugCommonPref;

  @NonNull
  public final DebugItemView debugConfigTables;

  @NonNull
  public final DebugItemView debugCountryRules;

  @NonNull
  public final DebugItemView debugRegions;

  @NonNull
  public final DebugItemView debugServerPref;

  @NonNull
  public final DebugItemView debugUserPref;

  /**
   * Private, so bind is the only caller, and bind has already checked each argument against null.
   */
  private UiDebugConfigInfoBinding(@NonNull ScrollView rootView, @NonNull DebugItemView debugAppPref,
      @NonNull DebugItemView debugAudioMode, @NonNull DebugItemView debugCommonPref,
      @NonNull DebugItemView debugConfigTables, @NonNull DebugItemView debugCountryRules,
      @NonNull DebugItemView debugRegions, @NonNull DebugItemView debugServerPref,
      @NonNull DebugItemView debugUserPref) {
    this.rootView = rootView;
    this.debugAppPref = debugAppPref;
    this.debugAudioMode = debugAudioMode;
    this.debugCommonPref = debugCommonPref;
    this.debugConfigTables = debugConfigTables;
    this.debugCountryRules = debugCountryRules;
    this.debugRegions = debugRegions;
    this.debugServerPref = debugServerPref;
    this.debugUserPref = debugUserPref;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDebugConfigInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDebugConfigInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; bind needs that root to cast it. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.ui_debug_config_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDebugConfigInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path and skips the remaining
    // lookups, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.debug_app_pref;
      DebugItemView debugAppPref = ViewBindings.findChildViewById(rootView, id);
      if (debugAppPref == null) {
        break missingId;
      }

      id = R.id.debug_audio_mode;
      DebugItemView debugAudioMode = ViewBindings.findChildViewById(rootView, id);
      if (debugAudioMode == null) {
        break missingId;
      }

      id = R.id.debug_common_pref;
      DebugItemView debugCommonPref = ViewBindings.findChildViewById(rootView, id);
      if (debugCommonPref == null) {
        break missingId;
      }

      id = R.id.debug_config_tables;
      DebugItemView debugConfigTables = ViewBindings.findChildViewById(rootView, id);
      if (debugConfigTables == null) {
        break missingId;
      }

      id = R.id.debug_country_rules;
      DebugItemView debugCountryRules = ViewBindings.findChildViewById(rootView, id);
      if (debugCountryRules == null) {
        break missingId;
      }

      id = R.id.debug_regions;
      DebugItemView debugRegions = ViewBindings.findChildViewById(rootView, id);
      if (debugRegions == null) {
        break missingId;
      }

      id = R.id.debug_server_pref;
      DebugItemView debugServerPref = ViewBindings.findChildViewById(rootView, id);
      if (debugServerPref == null) {
        break missingId;
      }

      id = R.id.debug_user_pref;
      DebugItemView debugUserPref = ViewBindings.findChildViewById(rootView, id);
      if (debugUserPref == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a ScrollView.
      return new UiDebugConfigInfoBinding((ScrollView) rootView, debugAppPref, debugAudioMode,
          debugCommonPref, debugConfigTables, debugCountryRules, debugRegions, debugServerPref,
          debugUserPref);
    }
    // For a missing debug_regions view, id still holds R.id.debug_regions, and the message ends
    // with its full name in package:type/entry form, ending in id/debug_regions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
