/*
 * Fetches two configuration lists from the API server, waiting for each reply in the calling
 * thread, and returns each in a ValueHolder whose flag says whether the reply had code 0 and was
 * parsed without error. Both methods build the request, call getSync, walk the list array into
 * items, and on any exception set the flag false while keeping the items already added. The holder
 * is given a new empty list at the start, so its value is non-null even when the flag is false.
 */
package app.api;

import app.config.ServerConfig;
import app.config.model.ActionMenuItem;
import app.config.model.IdName;
import app.log.Log2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuConfigApi {

    /**
     * 获取悠玩菜单配置
     */
    public static ValueHolder<List<ActionMenuItem>> getTorvedorMenuConfig() {
        // The list is handed to the holder up front and filled through getValue, so a parse
        // failure midway leaves earlier items in place with the flag false.
        ArrayList<ActionMenuItem> mData = new ArrayList<>();
        ValueHolder<List<ActionMenuItem>> holder = new ValueHolder<>(mData);
        String normalUrl = ServerConfig.getApiServer() + "/config/get_torvedor_menu_cfg_list";
        HttpBuilder request = new HttpBuilder(normalUrl);
        request.putParam("op_type", 1148);
        request.putParam("task_id", 1);
        request.putParam("menu_type", "0");
        // The raw reply goes straight into the JSONObject constructor, so a reply that is not JSON
        // throws there and ends in the catch with the flag false.
        String response = request.getSync();
        Log2.debug(" OfficialChatMenu result " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getInt("code") == 0) {
                holder.setFlag(true);
                JSONArray listArray = jsonObject.getJSONArray("list");
                if (listArray != null) {
                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject item = listArray.getJSONObject(i);
                        // getInt and getString throw when a field is missing, so one incomplete
                        // item ends the loop for all later items, unlike the trade-reason parser,
                        // which defaults missing fields.
                        int menuType = item.getInt("menu_type");
                        String menuName = item.getString("menu_name");
                        String menuJson = item.getString("menu_json");
                        ActionMenuItem actionMenuItem = new ActionMenuItem(menuName, menuType, menuJson);
                        holder.getValue().add(actionMenuItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.setFlag(false);
        }
        return holder;
    }

    /**
     * 获取并解析金币交易原因配置表
     */
    public static ValueHolder<List<IdName>> getTradeReasonConfig() {
        List<IdName> mData = new ArrayList<>();
        String normalUrl = ServerConfig.getApiServer() + "/gold/reason_config";
        ValueHolder<List<IdName>> holder = new ValueHolder<>(mData);
        HttpBuilder request = new HttpBuilder(normalUrl);
        request.putParam("op_type", 1054);
        request.putParam("task_id", 1);
        request.putParam("key", 0);
        String response = request.getSync();
        Log2.info("A/pengpeng", "getTradeReasonConfigTable: " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getInt("code") == 0) {
                // The flag is set before the list is read; an exception while parsing items resets
                // it to false in the catch.
                holder.setFlag(true);
                JSONArray listArray = jsonObject.getJSONArray("list");
                if (listArray != null) {
                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject item = listArray.getJSONObject(i);
                        IdName parseItem = parseReasonConfig(item);
                        if (parseItem != null)
                            holder.getValue().add(parseItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.setFlag(false);
        }
        return holder;
    }

    /**
     * A missing reason becomes 0 and a missing event_name becomes "", e.g. {"reason":3} gives
     * IdName(3, ""). Returns null for a null object or when reason cannot be read as an int, and
     * the caller skips null items.
     */
    private static IdName parseReasonConfig(JSONObject obj) {
        if (obj == null)
            return null;
        IdName item = null;
        try {
            int reason = obj.has("reason") ? obj.getInt("reason") : 0;
            String eventName = obj.has("event_name") ? obj.getString("event_name") : "";
            item = new IdName(reason, eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }
}
