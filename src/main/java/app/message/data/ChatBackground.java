/*
 * Models one chat background choice, tagged by an int type: 1 is user-defined, 2 comes from a
 * server config item, and 4 is "none". The two fixed kinds come from static factories that give
 * them a light grey TypedItem style and a localized label. Config entries come from fromItems,
 * which derives each entry's name, preview URL and order from the item's config id. It then hands
 * each finished entry to ChatBackgroundManager.prepareBackground. The rest is mutable state,
 * including a checked flag that marks the current selection.
 */
package app.message.data;

import cn.velmeria.pengpeng.R;

import app.config.ServerConfig;
import app.context.AppContext;
import app.message2.ChatBackgroundManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChatBackground {


    /**
     * Reads the label from the app's string resources, so AppContext must already hold a context
     * when this runs.
     */
    public static ChatBackground createCustomBackground() {
        return new ChatBackground(1, new TypedItem(1, "#F5F5F5", AppContext.getAppContext().getString(R.string.vst_string_common_user_defined)));
    }

    public static ChatBackground createNoneBackground() {
        return new ChatBackground(4, new TypedItem(1, "#F5F5F5", AppContext.getAppContext().getString(R.string.vst_string_chat_bg_none)));
    }

    /**
     * A null list gives an empty list, never null. Each config entry gets the same built URL as
     * both name and preview, its order equals cfgId, and its style stays null because this path
     * uses the one-argument constructor.
     */
    public static List<ChatBackground> fromItems(List<ChatBackgroundItem> items) {
        List<ChatBackground> list = new ArrayList<>();
        if (items == null) {
            return list;
        }

        for (ChatBackgroundItem item : items) {
            ChatBackground background = new ChatBackground(2);
            background.setName(buildUrl(item.getCfgId()));
            background.setPreviewUrl(buildUrl(item.getCfgId()));
            background.setOrder(item.getCfgId());
            background.setItem(item);
            // Called only after every field is set, so the manager sees the finished entry.
            ChatBackgroundManager.prepareBackground(background);
            list.add(background);
        }
        return list;
    }

    /**
     * 1 是自定义
     * 2 是网络配置
     * 4 是none
     */
    private int type;

    private TypedItem style;

    /**
     * 背景名字
     */
    private String name;

    /**
     * 背景预览图
     */
    private String previewUrl;

    /**
     * 背景缩略图
     */
    private String thumbUrl;

    private int version;

    private int id;

    /**
     * 排名
     */
    private int order;

    /**
     * Starts false; only setChecked changes it.
     */
    private boolean checked = false;

    private ChatBackgroundItem item;

    public ChatBackground(int type) {
        this.type = type;
    }

    public ChatBackground(int type, TypedItem style) {
        this.type = type;
        this.style = style;
    }

    public TypedItem getStyle() {
        return style;
    }

    public int getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public String getName() {
        return name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getVersion() {
        return version;
    }

    public ChatBackgroundItem getItem() {
        return item;
    }

    public int getType() {
        return type;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setStyle(TypedItem style) {
        this.style = style;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setItem(ChatBackgroundItem item) {
        this.item = item;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    /**
     * Locale.ENGLISH keeps the digits ASCII on any device locale, and the channel segment is fixed
     * at 1. For example, a base URL B and cfgId 12 give "B/background/chat/1/12".
     */
    private static String buildUrl(int cfgId) {
        int channelId = 1;
        return String.format(Locale.ENGLISH, "%1$s/background/chat/%2$d/%3$d", ServerConfig.getBaseUrl(), channelId, cfgId);
    }
}
