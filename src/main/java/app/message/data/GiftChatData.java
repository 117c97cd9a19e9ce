/*
 * Gift chat payload, extending CommonContentMessage, that maps giver, receiver, product, item and
 * module fields to short JSON keys. toJson2 writes all ten fields into one object and parseJson
 * reads them back with the same keys, so the two must stay in step when a key is added. Both catch
 * any Exception and log it through Log2.debug. On failure toJson2 returns an empty string.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONObject;

/**
 * 礼物CHAT<br>
 */
public class GiftChatData extends CommonContentMessage {

    private int     mGiverId;
    private String  mGiverName;

    private int     mReceiverId;
    private String  mReceiverName;

    private int     mProductId;
    private int     mProductCnt;
    private int     mProductType;
    private int     mItemId;
    private int     mItemSubId;
    private int mGiveModule;

    @Override
    public String toJson2() {
        try {
            JSONObject root = new JSONObject();

            // A null name is dropped by org.json rather than written, and parseJson then reads it
            // back as an empty string via optString.
            root.put("ggid", mGiverId);
            root.put("ggn", mGiverName);

            root.put("grid", mReceiverId);
            root.put("grn", mReceiverName);
            root.put("pid", mProductId);
            root.put("pcnt", mProductCnt);
            root.put("pt",  mProductType);
            root.put("iid", mItemId);
            root.put("isid", mItemSubId);
            root.put("give_module",mGiveModule);

            return root.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: Build GiftChatData Error",false);
        }

        return "";
    }

    @Override
    public void parseJson(String jsonStr) {
        try {
            JSONObject root = new JSONObject(jsonStr);

            // Fields are set in key order, and only ggid, grid, pid and pcnt use getInt; if one of
            // these is missing, the rest of the method is skipped. For example, with pid absent
            // the giver and receiver fields are updated while product, item and module keep their
            // old values.
            mGiverId    = root.getInt("ggid");
            mGiverName  = root.optString("ggn");
            mReceiverId = root.getInt("grid");
            mReceiverName = root.optString("grn");
            mProductId = root.getInt("pid");
            mProductCnt = root.getInt("pcnt");
            // The remaining int keys are optional and default to 0.
            mProductType = root.optInt("pt");
            mItemId = root.optInt("iid");
            mItemSubId = root.optInt("isid");
            mGiveModule = root.optInt("give_module");
        } catch (Exception ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: parse GiftGrabData Error",false);
        }
    }

    public GiftChatData() {
        // The number passed to the superclass is fixed for this class.
        super(26);
    }

    public int getItemId() {
        return mItemId;
    }

    public int getItemSubId() {
        return mItemSubId;
    }

    public int getProductCnt() {
        return mProductCnt;
    }

    public int getProductId() {
        return mProductId;
    }

    public int getProductType() {
        return mProductType;
    }

    public String getReceiverName() {
        return mReceiverName;
    }

    public int getReceiverId() {
        return mReceiverId;
    }

    public void setGiveModule(int giveModule) {
        mGiveModule = giveModule;
    }

    public void setGiverId(int giverId) {
        mGiverId = giverId;
    }

    public void setGiverName(String giverName) {
        mGiverName = giverName;
    }

    public void setItemId(int itemId) {
        mItemId = itemId;
    }

    public void setItemSubId(int itemSubId) {
        mItemSubId = itemSubId;
    }

    public void setProductCnt(int productCnt) {
        mProductCnt = productCnt;
    }

    public void setProductId(int productId) {
        mProductId = productId;
    }

    public void setProductType(int productType) {
        mProductType = productType;
    }

    public void setReceiverName(String receiverName) {
        mReceiverName = receiverName;
    }

    public void setReceiverId(int receiverId) {
        mReceiverId = receiverId;
    }

    public int getGiveModule() {
        return mGiveModule;
    }

    @Override
    public String toString() {
        // Only giver, receiver, product id and product count appear here; type, item and module
        // fields are left out.
        return "GiftChatData{" +
                "mGiverId=" + mGiverId +
                ", mGiverName='" + mGiverName + '\'' +
                ", mReceiverId=" + mReceiverId +
                ", mReceiveName='" + mReceiverName + '\'' +
                ", mProductId=" + mProductId +
                ", mProductCnt=" + mProductCnt +
                '}';
    }

    public int getGiverId() {
        return mGiverId;
    }

    public String getGiverName() {
        return mGiverName;
    }
}
