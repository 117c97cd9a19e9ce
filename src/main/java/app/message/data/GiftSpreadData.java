/*
 * Describes one gift send (spread id, gift and group ids, group name, prompt, count and spread
 * type), which toJson2 and parseJson map to short JSON keys. totalGifts, version and the finished
 * flag have accessors but are neither written nor read here, so they live only in this instance.
 * markFinished only moves finished from false to true, and nothing in this class sets it back.
 */
package app.message.data;

import app.log.Log2;
import app.size.JsonUtils;

import org.json.JSONObject;

/**
 * 礼物漫卷，多个礼物(包含漫卷type字段)
 * */
public class GiftSpreadData extends MessageData {

    private long giftSpreadId;
    private int giftId;     //礼物id
    private int giftGroupId;
    private String giftGroupName;   //礼物名字
    private String prompt;
    private int giftNum;    //送礼数量
    private int totalGifts;//连续送礼总数量
    private boolean finished = false; //是否完成一次
    /**
     * Starts at 1 and changes only through setVersion.
     */
    private int version = 1;

    public int getSpreadType() {
        return spreadType;
    }

    public void markFinished() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * 漫卷type
     * */
    private int spreadType;

    public GiftSpreadData() {
        super(17);
    }

    /**
     * This constructor leaves spreadType at 0 and version at 1, so setSpreadType must be called
     * separately when a spread type is needed.
     */
    public GiftSpreadData(long giftSpreadId,int giftId,int giftGroupId,String giftGroupName,String prompt,int giftNum, int totalGifts) {
        super(17);
        this.giftSpreadId = giftSpreadId;
        this.giftId = giftId;
        this.giftGroupId = giftGroupId;
        this.giftGroupName = giftGroupName;
        this.prompt = prompt;
        this.giftNum = giftNum;
        this.totalGifts = totalGifts;
    }

    public int getGiftGroupId() {
        return giftGroupId;
    }

    public String getGiftGroupName() {
        return giftGroupName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftGroupId(int giftGroupId) {
        this.giftGroupId = giftGroupId;
    }

    public void setGiftGroupName(String giftGroupName) {
        this.giftGroupName = giftGroupName;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftSpreadId(long giftSpreadId) {
        this.giftSpreadId = giftSpreadId;
    }

    public void setTotalGifts(int totalGifts) {
        this.totalGifts = totalGifts;
    }

    public int getGiftId() {
        return giftId;
    }

    public long getGiftSpreadId() {
        return giftSpreadId;
    }

    public String getPrompt() {
        return prompt;
    }

    public int getTotalGifts() {
        return totalGifts;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }


    @Override
    public String toJson2() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gsi", giftSpreadId);
            jsonObject.put("gid", giftId);
            jsonObject.put("ggid", giftGroupId);
            jsonObject.put("p", prompt);
            jsonObject.put("ggn", giftGroupName);
            jsonObject.put("gn", giftNum);
            // Written on every call, so a spread type of 0 appears in the output as 0.
            jsonObject.put("_spreadType", spreadType);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build GiftSpreadData Error", false);
        }
        return "";
    }

    public void setSpreadType(int spreadType) {
        this.spreadType = spreadType;
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            giftSpreadId = JsonUtils.getLong(jsonObject, "gsi");
            // The getInt and getString reads run in the order gid, ggid, p, ggn, gn. One missing
            // key stops the parse: "p" is absent, for example, when the sender's prompt was null,
            // because put removes null values. Every field after it, including spreadType, then
            // keeps its old value.
            giftId = jsonObject.getInt("gid");
            giftGroupId = jsonObject.getInt("ggid");
            prompt = jsonObject.getString("p");
            giftGroupName = jsonObject.getString("ggn");
            giftNum = jsonObject.getInt("gn");
            // spreadType alone uses optInt, so a payload without "_spreadType" still parses and
            // yields 0.
            spreadType = jsonObject.optInt("_spreadType");
        } catch (Exception e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse GiftSpreadData Error", false);
        }
    }
}
