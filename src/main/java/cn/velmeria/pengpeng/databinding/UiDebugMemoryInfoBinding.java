/*
 * Binds the ui_debug_memory_info layout, whose root is a ScrollView, to nine DebugItemView fields.
 * Inflation goes through inflate, which always finishes in bind. bind looks up the nine ids in
 * declaration order, keeps the found views in locals, and calls the private constructor only when
 * none is missing. Any absent view ends the call with a NullPointerException whose message carries
 * the resource name.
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

public final class UiDebugMemoryInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Nine rows, from appCacheUsage to debugUss. Each reference is final and captured once, so views
   * later replaced in the hierarchy are not seen through this object.
   */
  @NonNull
  public final DebugItemView appCacheUsage;

  @NonNull
  public final DebugItemView debugMemoryMonitor;

  @NonNull
  public final DebugItemView debugNativeHeapAllocatedSize;

  @NonNull
  public final DebugItemView debugNativeHeapFreeSize;

  @NonNull
  public final DebugItemView debugNativeHeapSize;

  @NonNull
  public final DebugItemView debugOutOfMemory;

  @NonNull
  public final DebugItemView debugPss;

  @NonNull
  public final DebugItemView debugRss;

  @NonNull
  public final DebugItemView debugUss;

  /**
   * Private, and its arguments come only from bind, in the same order as the lookups there.
   */
  private UiDebugMemoryInfoBinding(@NonNull ScrollView rootView,
      @NonNull DebugItemView appCacheUsage, @NonNull DebugItemView debugMemoryMonitor,
      @NonNull DebugItemView debugNativeHeapAllocatedSize,
      @NonNull DebugItemView debugNativeHeapFreeSize, @NonNull DebugItemView debugNativeHeapSize,
      @NonNull DebugItemView debugOutOfMemory, @NonNull DebugItemView debugPss,
      @NonNull DebugItemView debugRss, @NonNull DebugItemView debugUss) {
    this.rootView = rootView;
    this.appCacheUsage = appCacheUsage;
    this.debugMemoryMonitor = debugMemoryMonitor;
    this.debugNativeHeapAllocatedSize = debugNativeHeapAllocatedSize;
    this.debugNativeHeapFreeSize = debugNativeHeapFreeSize;
    this.debugNativeHeapSize = debugNativeHeapSize;
    this.debugOutOfMemory = debugOutOfMemory;
    this.debugPss = debugPss;
    this.debugRss = debugRss;
    this.debugUss = debugUss;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDebugMemoryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent, and so no parent LayoutParams for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDebugMemoryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater hands back the inflated ScrollView and
    // not the parent. The manual addView then does the attaching.
    View root = inflater.inflate(R.layout.ui_debug_memory_info, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDebugMemoryInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the layout has no debug_native_heap_size view, the checks for app_cache_usage,
    // debug_memory_monitor, debug_native_heap_allocated_size and debug_native_heap_free_size pass.
    // The fifth check then breaks with id set to R.id.debug_native_heap_size, and the exception
    // below names it.
    missingId: {
      id = R.id.app_cache_usage;
      // Returns null both when rootView has no child with the id and when rootView is not a
      // ViewGroup.
      DebugItemView appCacheUsage = ViewBindings.findChildViewById(rootView, id);
      if (appCacheUsage == null) {
        break missingId;
      }

      id = R.id.debug_memory_monitor;
      DebugItemView debugMemoryMonitor = ViewBindings.findChildViewById(rootView, id);
      if (debugMemoryMonitor == null) {
        break missingId;
      }

      id = R.id.debug_native_heap_allocated_size;
      DebugItemView debugNativeHeapAllocatedSize = ViewBindings.findChildViewById(rootView, id);
      if (debugNativeHeapAllocatedSize == null) {
        break missingId;
      }

      id = R.id.debug_native_heap_free_size;
      DebugItemView debugNativeHeapFreeSize = ViewBindings.findChildViewById(rootView, id);
      if (debugNativeHeapFreeSize == null) {
        break missingId;
      }

      id = R.id.debug_native_heap_size;
      DebugItemView debugNativeHeapSize = ViewBindings.findChildViewById(rootView, id);
      if (debugNativeHeapSize == null) {
        break missingId;
      }

      id = R.id.debug_out_of_memory;
      DebugItemView debugOutOfMemory = ViewBindings.findChildViewById(rootView, id);
      if (debugOutOfMemory == null) {
        break missingId;
      }

      id = R.id.debug_pss;
      DebugItemView debugPss = ViewBindings.findChildViewById(rootView, id);
      if (debugPss == null) {
        break missingId;
      }

      id = R.id.debug_rss;
      DebugItemView debugRss = ViewBindings.findChildViewById(rootView, id);
      if (debugRss == null) {
        break missingId;
      }

      id = R.id.debug_uss;
      DebugItemView debugUss = ViewBindings.findChildViewById(rootView, id);
      if (debugUss == null) {
        break missingId;
      }

      // Only reached with all nine locals non-null, which backs the NonNull markings on the
      // fields.
      return new UiDebugMemoryInfoBinding((ScrollView) rootView, appCacheUsage, debugMemoryMonitor,
          debugNativeHeapAllocatedSize, debugNativeHeapFreeSize, debugNativeHeapSize,
          debugOutOfMemory, debugPss, debugRss, debugUss);
    }
    // getResourceName gives the full package:type/entry form, so the message names the layout id
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
