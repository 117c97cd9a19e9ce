/*
 * Shows device facts on a debug screen. onCreateView binds each DebugItemView field to its row,
 * then initData fills every row once, so the values are not refreshed while the screen stays open.
 * The values come from ScreenUtil, the Build constants and the identifier utilities, along with
 * one fixed carrier string.
 */
package common.debug.ui;

import app.build.ScreenUtil;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.velmeria.lmkit.utils.PhoneNetworkAndIdentifierUtil;
import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;
import common.ui.BaseFragment;

import app.context.AppContext;

import app.compat2.UniqueIdUtil;

/**
 * 调试页面-设备信息
 */
public class DeviceInfoUI extends BaseFragment {

    /**
     * Each field is assigned in onCreateView before initData runs, and initData would fail on any
     * row left unbound.
     */
    private DebugItemView mResolution;
    private DebugItemView mDPI;
    private DebugItemView mDensity;
    private DebugItemView mPhoneOSVersion;
    private DebugItemView mCarrier;
    private DebugItemView mMac;
    private DebugItemView mIMEI;
    private DebugItemView mProductModel;
    private DebugItemView mPhoneNumber;
    private DebugItemView mIpAddress;

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    private void initData() {
        // Shows width and height joined by "x", for example "1080x2340" for a 1080-wide, 2340-high
        // screen.
        mResolution.setContent(ScreenUtil.getScreenWidth() + "x" + ScreenUtil.getScreenHeight());
        mDPI.setContent(String.valueOf(ScreenUtil.getDpi()));
        mDensity.setContent(String.valueOf(ScreenUtil.getDensity()));
        mPhoneOSVersion.setContent(Build.VERSION.RELEASE);
        // The carrier row shows a fixed string rather than a queried value.
        mCarrier.setContent("未知");
        // The row bound to the MAC address id shows the device id from UniqueIdUtil.
        mMac.setContent(UniqueIdUtil.getDeviceId(AppContext.getAppContext()));
        // Reads through the application context rather than the fragment's activity.
        mIMEI.setContent(PhoneNetworkAndIdentifierUtil.getIMEI(AppContext.getAppContext()));
        mProductModel.setContent(Build.MODEL);
        mPhoneNumber.setContent(TextUtils.isEmpty("") ? "None" : "");
        mIpAddress.setContent(PhoneNetworkAndIdentifierUtil.obtainPdsnIp());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ui_debug_device_info, container, false);

        mResolution = rootView.findViewById(R.id.debug_resolution);
        mDPI = rootView.findViewById(R.id.debug_dpi);
        mDensity = rootView.findViewById(R.id.debug_density);
        mPhoneOSVersion = rootView.findViewById(R.id.debug_system_version);
        mCarrier = rootView.findViewById(R.id.debug_network_carrier);
        mMac = rootView.findViewById(R.id.debug_mac_address);
        mIMEI = rootView.findViewById(R.id.debug_imei);
        mProductModel = rootView.findViewById(R.id.debug_product_model);
        mPhoneNumber = rootView.findViewById(R.id.debug_phone_number);
        mIpAddress = rootView.findViewById(R.id.debug_ip_address);

        // Runs synchronously right after the fields are bound, so the rows have content before the
        // view is returned.
        initData();

        return rootView;
    }
}
