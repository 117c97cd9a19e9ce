/*
 * Reports whether the active network type (1 wifi, 2 mobile, 0 none) changed since the last check,
 * remembering it in lastNetworkType; getNetworkType reads the same codes without touching that
 * memory.
 */
package app.network;

import android.content.Context;

import cn.velmeria.lmkit.device.NetworkHelper;

import app.context.AppContext;
import app.log.Log2;

/**
 * <p>
 * 网络状态
 */
public class NetworkStatus {

    // 1: wifi, 2: 移动网络, 0: 无网络
    private static byte lastNetworkType;

    public static byte getLastNetworkType() {
        return lastNetworkType;
    }

    /**
     * Returns true when the type differs from the previous call: wifi then mobile gives true,
     * mobile then mobile gives false. lastNetworkType starts at 0, so a first call with no network
     * returns false. Wifi is checked first and wins when both are up.
     */
    public static boolean checkNetworkConnection() {
        boolean haveNetwork = true;
        boolean wifi = false;
        boolean mobile = false;
        try {
            Context context = AppContext.getAppContext();
            wifi = NetworkHelper.isWifiConnected(context);
            if (wifi) {
                if (lastNetworkType != 1) {
                    haveNetwork = true;
                } else {
                    haveNetwork = false;
                }
                lastNetworkType = 1;
            } else {
                mobile = NetworkHelper.isMobileConnected(context);
                if (mobile) {
                    if (lastNetworkType != 2) {
                        haveNetwork = true;
                    } else {
                        haveNetwork = false;
                    }
                    lastNetworkType = 2;
                } else {
                    if (lastNetworkType == 0) {
                        haveNetwork = false;
                    } else {
                        haveNetwork = true;
                    }
                    lastNetworkType = 0;
                }
            }
            Log2.error(" checkNetworkConnection, network status:" + lastNetworkType + " wifi:" + wifi + " mobile:" + mobile);
        } catch (Exception e) {
            Log2.logException(e, "network", true);
        }
        return haveNetwork;
    }

    public static byte getNetworkType() {
        Context context = AppContext.getAppContext();
        boolean wifi = NetworkHelper.isWifiConnected(context);
        boolean mobile = NetworkHelper.isMobileConnected(context);
        if (wifi) {
            return 1;
        } else if (mobile) {
            return 2;
        } else {
            return 0;
        }
    }
}
