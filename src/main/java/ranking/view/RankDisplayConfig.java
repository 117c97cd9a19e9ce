/*
 * Holds ranking display settings: a default mode, a radar mode, a hide mode and the order in which
 * ranking kinds are listed. A config comes either from a JSON string given to the constructor or
 * from createForCurrentRegion, which builds an empty one and fills a fixed preset picked by the
 * user's registration region and the overseas flag. Callers read the result through the getters;
 * getOrderList returns the field itself, not a copy, so changes to that list show in the config.
 */
package ranking.view;

import android.text.TextUtils;

import app.ui.AbtestManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RankDisplayConfig {
    private int defaultMode;
    private int radarMode;
    private int hideMode;
    private int findMode;
    private boolean humpMode;
    private boolean threadMode;

    /**
     * Starts empty; addOrder appends in call order and keeps duplicates.
     */
    private List<Integer> orderList = new ArrayList<>();

    /**
     * A null or empty string leaves every mode 0, both flags false and the list empty. Malformed
     * JSON throws in the JSONObject constructor before any field is set, with the same result, and
     * a missing key reads as 0 through optInt.
     */
    public RankDisplayConfig(String orderConfigJson) {
        if (TextUtils.isEmpty(orderConfigJson)) {
            return;
        }

        orderList.clear();
        try {
            JSONObject jsonObject = new JSONObject(orderConfigJson);
            radarMode = jsonObject.optInt("radar_m");
            findMode = jsonObject.optInt("find_m");
            defaultMode = jsonObject.optInt("default_m");
            hideMode = jsonObject.optInt("hide_m");

            // Only exactly 1 turns a flag on; 0, 2 or a missing key leave it off.
            int humpValue = jsonObject.optInt("hump_m");
            humpMode = humpValue == 1;

            int threadValue = jsonObject.optInt("thread_m");
            threadMode = threadValue == 1;

            // "order" is a comma list: "3,4,2" gives [3, 4, 2], and empty pieces such as those in
            // "3,,4" are skipped. Each piece is trimmed before Integer.parseInt, so " 4" gives 4,
            // and a non-number piece is skipped.
            String orderStr = jsonObject.optString("order");
            if (!TextUtils.isEmpty(orderStr)) {
                String[] strArray = orderStr.split(",");
                for (String item : strArray) {
                    String piece = item.trim();
                    if (!TextUtils.isEmpty(piece)) {
                        try {
                            addOrder(Integer.parseInt(piece));
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            }

            // The parsed radar mode is always overridden with 3.
            setRadarMode(3);
        } catch (JSONException e) {
        }
    }

    /**
     * Passing null makes the constructor return at once, so only the preset sets fields. Region 8
     * is checked first and wins over the overseas flag; the overseas preset sets no modes, leaving
     * default and radar mode at 0 with order [3, 2, 5].
     */
    public static RankDisplayConfig createForCurrentRegion() {
        RankDisplayConfig config = new RankDisplayConfig(null);
        if (MasterManager.getMaster().getRegRegion() == 8) {
            applyRegion8Preset(config);
        } else if (AbtestManager.instance.isOverseas()) {
            applyOverseasPreset(config);
        } else {
            applyDefaultPreset(config);
        }
        return config;
    }
    /**
     * Gives default and radar mode 4 and order [4, 2, 5], without 3.
     */
    private static void applyRegion8Preset(RankDisplayConfig config) {
        config.setDefaultMode(4);
        config.setRadarMode(4);
        config.addOrder(4);
        config.addOrder(2);
        config.addOrder(5);
    }

    private static void applyOverseasPreset(RankDisplayConfig config) {
        config.addOrder(3);
        config.addOrder(2);
        config.addOrder(5);
    }

    /**
     * Gives default and radar mode 3 and order [3, 4, 2, 5].
     */
    private static void applyDefaultPreset(RankDisplayConfig config) {
        config.setDefaultMode(3);
        config.setRadarMode(3);
        config.addOrder(3);
        config.addOrder(4);
        config.addOrder(2);
        config.addOrder(5);
    }

    public void addOrder(Integer integer) {
        orderList.add(integer);
    }

    public int getDefaultMode() {
        return defaultMode;
    }

    public int getHideMode() {
        return hideMode;
    }

    public List<Integer> getOrderList() {
        return orderList;
    }

    public int getRadarMode() {
        return radarMode;
    }

    public void setDefaultMode(int defaultMode) {
        this.defaultMode = defaultMode;
    }

    public void setFindMode(int findMode) {
        this.findMode = findMode;
    }

    public void setHideMode(int hideMode) {
        this.hideMode = hideMode;
    }

    public void setHumpMode(boolean humpMode) {
        this.humpMode = humpMode;
    }

    public void setThreadMode(boolean threadMode) {
        this.threadMode = threadMode;
    }

    public void setRadarMode(int radarMode) {
        this.radarMode = radarMode;
    }
}
