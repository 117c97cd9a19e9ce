/*
 * Shows the process's native heap figures and per-process memory totals, and links to OOM-check
 * and cache-usage screens. onCreateView binds the rows and click handlers, then initData reads the
 * numbers once through android.os.Debug and ActivityManager. The memory-monitor row opens a dialog
 * that saves an enable flag in AppSettings and sends a message, and refreshMemoryMonitor then
 * rereads the flag so the row always matches the stored setting.
 */
package common.debug.ui;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.os.Message;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.context.FileUtils;
import app.settings.AppSettings;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;
import common.ui.BaseFragment;

public class MemoryInfoUI extends BaseFragment {
    private DebugItemView mNativeHeapFreeSize;
    private DebugItemView mNativeHeapAllocatedSize;
    private DebugItemView mNativeHeapSize;

    private DebugItemView mPSS;
    private DebugItemView mRSS;
    private DebugItemView mUSS;

    private DebugItemView mAppCacheUsage;
    private DebugItemView mMemoryMonitor;

    private void initData() {
        // The Debug native-heap getters report bytes, so these values are passed to formatSize
        // unchanged.
        mNativeHeapFreeSize.setContent(FileUtils.formatSize(Debug.getNativeHeapFreeSize()));
        mNativeHeapAllocatedSize.setContent(FileUtils.formatSize(Debug.getNativeHeapAllocatedSize()));
        mNativeHeapSize.setContent(FileUtils.formatSize(Debug.getNativeHeapSize()));

        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo); // get memory info from system
        int pid = Process.myPid();
        // Asking for a single pid returns a one-element array, which is why index 0 holds this
        // process's figures.
        Debug.MemoryInfo[] dMemInfos = activityManager.getProcessMemoryInfo(new int[]{pid});
        Debug.MemoryInfo appMemInfo = dMemInfos[0];
        // values are reported in KB
        mPSS.setContent(FileUtils.formatSize(1024 * appMemInfo.getTotalPss()));
        // The RSS row shows the total shared-dirty figure and the USS row shows the total
        // private-dirty figure, both converted from KB.
        mRSS.setContent(FileUtils.formatSize(1024 * appMemInfo.getTotalSharedDirty()));
        mUSS.setContent(FileUtils.formatSize(1024 * appMemInfo.getTotalPrivateDirty()));

        refreshMemoryMonitor();
    }

    private void showMemoryMonitorDialog() {
        String[] items = new String[]{"Enable", "Disable"};
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getActivity());
        builder.setTitle("Memory Monitor");
        // which is the tapped item's index, so 0 ("Enable") stores true and 1 ("Disable") stores
        // false. The message is sent after the setting is saved, so any receiver reads the new
        // value.
        builder.setItems(items, (dialog, which) -> {
            AppSettings.setEnableMemoryMonitorFlag(which == 0);
            // memory monitor setting changed
            MessageProxy.sendEmptyMessage(40000004);
            refreshMemoryMonitor();
        });

        Dialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_debug_memory_info, container, false);
        mNativeHeapFreeSize = view.findViewById(R.id.debug_native_heap_free_size);
        mNativeHeapAllocatedSize = view.findViewById(R.id.debug_native_heap_allocated_size);
        mNativeHeapSize = view.findViewById(R.id.debug_native_heap_size);

        mPSS = view.findViewById(R.id.debug_pss);
        mRSS = view.findViewById(R.id.debug_rss);
        mUSS = view.findViewById(R.id.debug_uss);
        view.findViewById(R.id.debug_out_of_memory).setOnClickListener((v) ->
                startActivity(new Intent(getActivity(), OomCheckUI.class))
        );

        mAppCacheUsage = view.findViewById(R.id.app_cache_usage);
        mAppCacheUsage.setOnClickListener((v) ->
                startActivity(new Intent(getActivity(), AppCacheUsageUI.class))
        );

        mMemoryMonitor = view.findViewById(R.id.debug_memory_monitor);
        mMemoryMonitor.setOnClickListener((v) -> {
            showMemoryMonitorDialog();
        });
        initData();
        return view;
    }

    /**
     * Reads the stored flag rather than the tapped item, so the row shows whatever AppSettings now
     * holds.
     */
    private void refreshMemoryMonitor() {
        mMemoryMonitor.setContent(AppSettings.isEnableMemoryMonitor() ? "Enabled" : "Disabled");
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

}
