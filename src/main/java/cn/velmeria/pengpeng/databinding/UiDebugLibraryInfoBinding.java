/*
 * Wraps the ui_debug_library_info layout, a ScrollView root with six DebugItemView children, in an
 * object whose final fields hold those children. inflate builds the view tree and hands its root
 * to bind. bind looks each child up by ID, stops at the first one missing with a
 * NullPointerException naming it, and otherwise constructs the binding.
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

public final class UiDebugLibraryInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DebugItemView debugLibChatroommgr;

  @NonNull
  public final DebugItemView debugLibDrawguessmgr;

  @NonNull
  public final DebugItemView debugLibMaskedballmgr;

  @NonNull
  public final DebugItemView debugLibPccproxy;

  @NonNull
  public final DebugItemView debugLibPpcp;

  @NonNull
  public final DebugItemView debugLibWerewolfmgr;

  /**
   * Private and called only from bind, once all six children have been found.
   */
  private UiDebugLibraryInfoBinding(@NonNull ScrollView rootView,
      @NonNull DebugItemView debugLibChatroommgr, @NonNull DebugItemView debugLibDrawguessmgr,
      @NonNull DebugItemView debugLibMaskedballmgr, @NonNull DebugItemView debugLibPccproxy,
      @NonNull DebugItemView debugLibPpcp, @NonNull DebugItemView debugLibWerewolfmgr) {
    this.rootView = rootView;
    this.debugLibChatroommgr = debugLibChatroommgr;
    this.debugLibDrawguessmgr = debugLibDrawguessmgr;
    this.debugLibMaskedballmgr = debugLibMaskedballmgr;
    this.debugLibPccproxy = debugLibPccproxy;
    this.debugLibPpcp = debugLibPpcp;
    this.debugLibWerewolfmgr = debugLibWerewolfmgr;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDebugLibraryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDebugLibraryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root that bind casts to
    // ScrollView; passing true to the inflater would make it return parent instead.
    View root = inflater.inflate(R.layout.ui_debug_library_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDebugLibraryInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups run in declared order and any null breaks out of this block, so when several views
    // are missing the message names only the first; for example, debug_lib_pccproxy is named when
    // it and debug_lib_ppcp are both absent.
    missingId: {
      id = R.id.debug_lib_chatroommgr;
      // A view with this ID that is not a DebugItemView fails with ClassCastException at this
      // assignment instead of taking the missing-view path.
      DebugItemView debugLibChatroommgr = ViewBindings.findChildViewById(rootView, id);
      if (debugLibChatroommgr == null) {
        break missingId;
      }

      id = R.id.debug_lib_drawguessmgr;
      DebugItemView debugLibDrawguessmgr = ViewBindings.findChildViewById(rootView, id);
      if (debugLibDrawguessmgr == null) {
        break missingId;
      }

      id = R.id.debug_lib_maskedballmgr;
      DebugItemView debugLibMaskedballmgr = ViewBindings.findChildViewById(rootView, id);
      if (debugLibMaskedballmgr == null) {
        break missingId;
      }

      id = R.id.debug_lib_pccproxy;
      DebugItemView debugLibPccproxy = ViewBindings.findChildViewById(rootView, id);
      if (debugLibPccproxy == null) {
        break missingId;
      }

      id = R.id.debug_lib_ppcp;
      DebugItemView debugLibPpcp = ViewBindings.findChildViewById(rootView, id);
      if (debugLibPpcp == null) {
        break missingId;
      }

      id = R.id.debug_lib_werewolfmgr;
      DebugItemView debugLibWerewolfmgr = ViewBindings.findChildViewById(rootView, id);
      if (debugLibWerewolfmgr == null) {
        break missingId;
      }

      // This cast checks the root type only after every child lookup passes.
      return new UiDebugLibraryInfoBinding((ScrollView) rootView, debugLibChatroommgr,
          debugLibDrawguessmgr, debugLibMaskedballmgr, debugLibPccproxy, debugLibPpcp,
          debugLibWerewolfmgr);
    }
    // getResourceName turns id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
