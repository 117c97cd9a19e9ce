/*
 * Carries one gift notification: who gave, who received, when, which product and item, its coin,
 * point and charm values, plus display state such as combo, anonymous, cache and recipient data.
 * toJson2 and parseJson map only a subset of these fields to short JSON keys ("gid", "pcnt", "gt"
 * and so on); the remaining state is set and read only through the accessors. copy duplicates a
 * smaller subset again, so which fields an instance holds depends on the path it took.
 */
package app.message.data;

import app.gift.GiftSource;
import app.gift.GiftUser;
import app.log.Log2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物通知<br>
 */
public class GiftNotifyData extends MessageData {
    private int     giverId         = 0;
    private String  giverName;

    private int     receiverId      = 0;
    private String  receiverName;
    private int     receiveTime     = 0;
    private int     magicType       = 0;
    private int     magicLevel      = 0;
    private int     notifyFlag      = 0;

    private int     productId       = 0;
    private int     productCount  = 0;
    private int     productType     = 0;
    private int     itemId          = 0;
    private int     itemSubId       = 0;
    private int     productCoin   = 0;
    private int     productPoint  = 0;
    private int     productCharm  = 0;
    private int     gender          = 0;
    private boolean isCombo         = false;
    private boolean isAnonymous     = false;
    private boolean isRandom        = false;
    private boolean isVisible       = false;
    /**
     * Package-private, unlike the other fields; compared against GiftSource.FROM_RANDOM_MATCH_MORE
     * by isFromRandomMatch and carried over by copy, but absent from the JSON.
     */
    int sourceType;
    private int productTotal    = 0;
    private int productIndex    = 0;
    private int roomId           = 0;
    /**
     * Default gift type. parseJson keeps 1 when a payload has no "gt".
     */
    private int giftType         = 1;       // 默认为1
    private boolean isFromCache     = false;
    /**
     * Null until setRecipients is called; the setter stores the caller's list reference, and
     * getRecipients returns that same list.
     */
    private List<GiftUser> recipients  = null;
    private int pendingCount = 0;
    /** Whether the real sub-product equals the requested one. */
    private boolean realSubProduct = false;
    /** Sent count per bought unit. */
    private int averageCount = 0;
    private int status = 0;

    /**
     * Writes gid, gn, rid, rn, rt, mt, nf, the product and item fields, gender, roomid and gt;
     * magicLevel, the boolean flags, totals, recipients and counts are not written, so after a
     * round trip the receiving instance keeps its own values for them.
     */
    @Override
    public String toJson2() {
        try {
            JSONObject root = new JSONObject();

            root.put("gid", giverId);
            // A null name makes JSONObject.put drop the key, after which parseJson's getString
            // would throw on the missing "gn".
            root.put("gn", giverName);

            root.put("rid", receiverId);
            root.put("rn", receiverName);
            root.put("rt", receiveTime);
            root.put("mt", magicType);
            root.put("nf", notifyFlag);

            root.put("pid", productId);
            root.put("pcnt", productCount);
            root.put("pdt", productType);
            root.put("iid", itemId);
            root.put("isid", itemSubId);
            root.put("pcoin",productCoin);
            root.put("ppoint", productPoint);
            root.put("pcharm", productCharm);
            root.put("gender", gender);
            root.put("roomid", roomId);
            root.put("gt", giftType);

            return root.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: Build GiftNotifyData Error",false);
        }
        return "";
    }

    /**
     * Keys from gid through pcharm are required; a missing or mistyped one throws, and since
     * fields are assigned in order, those before the failing key already hold new values while the
     * rest, gender, roomid and gt included, keep their old ones.
     */
    @Override
    public void parseJson(String jsonStr) {
        try {
            JSONObject root = new JSONObject(jsonStr);

            giverId       = root.getInt("gid");
            giverName     = root.getString("gn");
            receiverId    = root.getInt("rid");
            receiverName  = root.getString("rn");
            receiveTime   = root.getInt("rt");
            magicType     = root.getInt("mt");
            notifyFlag    = root.getInt("nf");

            productId   = root.getInt("pid");
            productCount  = root.getInt("pcnt");
            productType = root.getInt("pdt");
            itemId = root.getInt("iid");
            itemSubId = root.getInt("isid");
            productCoin = root.getInt("pcoin");
            productPoint = root.getInt("ppoint");
            productCharm = root.getInt("pcharm");
            // optInt yields 0 when the key is absent or not a number, so payloads without gender
            // or roomid still parse.
            gender = root.optInt("gender");
            roomId = root.optInt("roomid");
            // Example: a payload lacking "gt" gives giftType 1, matching the field's default,
            // while "gt": 3 gives 3.
            giftType = root.optInt("gt", 1);
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: parse GiftNotifyData Error",false);
        }
    }

    public GiftNotifyData() {
        super(16);
    }

    /**
     * Produces a new instance with giver, receiver, receive time, product, item, value, notify
     * flag, gender and source type copied; magicType, magicLevel, roomId, giftType, the boolean
     * flags, totals, recipients and counts start from constructor defaults, so a copy has roomId 0
     * and giftType 1 whatever the source held.
     */
    public GiftNotifyData copy() {
        GiftNotifyData data = new GiftNotifyData();
        data.setGiverId(giverId);
        data.setGiverName(giverName);
        data.setReceiverId(receiverId);
        data.setReceiverName(receiverName);
        data.setReceiveTime(receiveTime);
        data.setProductId(productId);
        data.setProductCount(productCount);
        data.setProductType(productType);
        data.setItemId(itemId);
        data.setItemSubId(itemSubId);
        data.setProductCoin(productCoin);
        data.setProductPoint(productPoint);
        data.setProductCharm(productCharm);
        data.setNotifyFlag(notifyFlag);
        data.setGender(gender);
        data.setSourceType(sourceType);
        return data;
    }

    public String getGiverName() {
        return giverName;
    }

    public void setProductCharm(int productCharm) {
        this.productCharm = productCharm;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setProductCoin(int productCoin) {
        this.productCoin = productCoin;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setProductPoint(int productPoint) {
        this.productPoint = productPoint;
    }

    public int getItemId() {
        return itemId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getItemSubId() {
        return itemSubId;
    }

    public void setReceiveTime(int receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public int getMagicLevel() {
        return magicLevel;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public int getMagicType() {
        return magicType;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getProductTotal() {
        return productTotal;
    }

    public int getProductIndex() {
        return productIndex;
    }

    public int getProductCharm() {
        return productCharm;
    }

    public int getProductCount() {
        return productCount;
    }

    public int getProductCoin() {
        return productCoin;
    }

    public int getProductId() {
        return productId;
    }

    public int getProductPoint() {
        return productPoint;
    }

    public int getProductType() {
        return productType;
    }

    public int getReceiveTime() {
        return receiveTime;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public int getRoomId() {
        return roomId;
    }

    public boolean isRandom() {
        return isRandom;
    }

    /**
     * Depends on sourceType, which parseJson never sets, so the result reflects only setSourceType
     * or copy.
     */
    public boolean isFromRandomMatch() {
        return sourceType == GiftSource.FROM_RANDOM_MATCH_MORE.getValue();
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    /**
     * pendingCount exists only in memory: it is not serialized, parsed, copied or printed.
     */
    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setRecipients(List<GiftUser> recipients) {
        this.recipients = recipients;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }
    public boolean isCombo() {
        return isCombo;
    }

    public void setGiverId(int giverId) {
        this.giverId = giverId;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setGiverName(String giverName) {
        this.giverName = giverName;
    }

    public void setRandom(boolean random) {
        isRandom = random;
    }

    public List<GiftUser> getRecipients() {
        return recipients;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setRealSubProduct(boolean realSubProduct) {
        this.realSubProduct = realSubProduct;
    }

    public void setAverageCount(int averageCount) {
        this.averageCount = averageCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * isFromCache is never set by parsing; an instance built from JSON reads false until this is
     * called.
     */
    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getGender() {
        return gender;
    }

    public void setItemSubId(int itemSubId) {
        this.itemSubId = itemSubId;
    }

    /**
     * Lists the fields shared by copy and the JSON, under m-prefixed labels; roomId, giftType,
     * flags and recipients are left out, so two instances that differ only there print alike.
     */
    @Override
    public String toString() {
        return "GiftNotifyData{" +
                "mGiverId=" + giverId +
                ", mGiverName='" + giverName + '\'' +
                ", mReceiverId=" + receiverId +
                ", mReceiveName='" + receiverName + '\'' +
                ", mReceiveDT=" + receiveTime +
                ", mMagicType=" + magicType +
                ", mNotifyFlag=" + notifyFlag +
                ", mProductId=" + productId +
                ", mProductCnt=" + productCount +
                ", mProductType=" + productType +
                ", mItemId=" + itemId +
                ", mItemSubId=" + itemSubId +
                ", mProductCoin=" + productCoin +
                ", mProductPoint=" + productPoint +
                ", mProductCharm=" + productCharm +
                ", mGender=" + gender +
                '}';
    }

    public int getGiftType() {
        return giftType;
    }
    /**
     * magicLevel is read back by getMagicLevel but is neither parsed, serialized nor copied, so
     * this setter is its only source.
     */
    public void setMagicLevel(int magicLevel) {
        this.magicLevel = magicLevel;
    }

    public int getGiverId() {
        return giverId;
    }

    public void setMagicType(int magicType) {
        this.magicType = magicType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setNotifyFlag(int notifyFlag) {
        this.notifyFlag = notifyFlag;
    }

    /**
     * productTotal and productIndex are touched by neither parseJson nor copy, so a copy reports 0
     * for both.
     */
    public void setProductTotal(int productTotal) {
        this.productTotal = productTotal;
    }

    public void setProductIndex(int productIndex) {
        this.productIndex = productIndex;
    }
}
