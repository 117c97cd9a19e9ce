/*
 * Stores integer-keyed server config strings in ServerSettings, and once at class load reads a
 * channel number from the bundled "channel" asset; on channel 80001, reads turn a stored "close"
 * into "open".
 */
package app.config3;

import android.content.Context;

import app.context.AppContext;
import cn.velmeria.common.torvedor.config.sharedprefs.ServerSettings;

import java.io.IOException;
import java.io.InputStream;

public class ServerConfigStore implements ConfigManager.ConfigStore {

    private static int channelId = readChannelId(AppContext.getAppContext());

    private static int readChannelId(Context context) {
        int id = 0;
        InputStream istr = null;
        try {
            istr = context.getAssets().open("channel");
            byte[] buff = new byte[10];
            // At most ten bytes are read, so longer channel text is cut off; any read or parse
            // failure leaves id at 0.
            int len = istr.read(buff);
            id = Integer.valueOf(new String(buff, 0, len));
        } catch (Exception e) {
            // 读取失败时使用默认渠道 0
        } finally {
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return id;
    }


    @Override
    public void set(int key, String value) {
        // Key 5 is stored as "server_config_5".
        ServerSettings.setString("server_config_" + key, value);
    }

    @Override
    public String get(int key, String defaultValue) {
        String temp = ServerSettings.getString("server_config_" + key, defaultValue);
        // 渠道 80001 下关闭的开关一律视为打开
        if (80001 == channelId) {
            // The match ignores case, so "CLOSE" also becomes "open"; other values pass through
            // unchanged.
            if ("close".equalsIgnoreCase(temp)) {
                temp = "open";
            }
        }
        return temp;
    }
}
