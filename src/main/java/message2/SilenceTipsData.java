/*
 * A tip message of type 8 that records which user was silenced, serialising the user id, nickname
 * and sender role as extra keys on top of the base TipsData JSON.
 */
package message2;

import app.log.Log2;
import app.message.data.TipsData;

import cn.velmeria.lmkit.utils.DataUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 禁言提示消息
 */
public class SilenceTipsData extends TipsData {

    private String nickname;
    private int userId;
    private int senderRole;

    public SilenceTipsData() {
        setTipType(8);
    }

    /**
     * 显示禁言提示
     *
     * @param nickname 禁言用户名称
     */
    public void showSilenceTip(String nickname) {
        this.nickname = nickname;
        // The shown content is the nickname followed by a fixed suffix, stored via setContent.
        setContent(nickname + " 已被管理员禁言");
    }

    @Override
    public String toJson2() {
        // A JSON failure logs and returns an empty string rather than the base JSON.
        String data = super.toJson2();
        try {
            JSONObject object = new JSONObject(data);
            object.put("i", userId);
            object.put("n", getNickname());
            object.put("sr", senderRole);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build SilenceUserTipsData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String data) {
        super.parseJson(data);
        try {
            JSONObject object = new JSONObject(data);
            // getInt and getString throw on a missing key, so fields before the missing one are
            // updated and the rest keep their old values.
            userId = object.getInt("i");
            nickname = object.getString("n");
            senderRole = object.getInt("sr");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse SilenceUserTipsData Error", false);
        }
    }

    public String getNickname() {
        return DataUtils.ensureStrNonNull(nickname);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
