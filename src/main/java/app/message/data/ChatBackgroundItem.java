/*
 * Server configuration entry for a chat background, parsed from a JSON array by parseList and
 * consumed by ChatBackground.fromItems.
 */
package app.message.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatBackgroundItem {

    /**
     * A null array gives an empty list. Keys missing from an entry become 0 or an empty string
     * through optInt and optString, so an entry without cfg_id yields cfg id 0.
     */
    public static List<ChatBackgroundItem> parseList(JSONArray jsonArray) {
        List<ChatBackgroundItem> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }
        // Entries are read in array order, so the result keeps the server's order.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            ChatBackgroundItem item = new ChatBackgroundItem();
            item.setCfgId(object.optInt("cfg_id"));
            item.setBackgroundName(object.optString("background_name"));
            item.setBackgroundType(object.optInt("background_type"));
            list.add(item);
        }
        return list;
    }

    /**
     * 背景图片Id
     */
    private int    cfgId;
    /**
     * 背景类型
     */
    private int    backgroundType;
    /**
     * 背景图片名
     */
    private String backgroundName;


    public String getBackgroundName() {
        return backgroundName;
    }

    public int getCfgId() {
        return cfgId;
    }

    public void setBackgroundName(String backgroundName) {
        this.backgroundName = backgroundName;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    public void setCfgId(int cfgId) {
        this.cfgId = cfgId;
    }
}
