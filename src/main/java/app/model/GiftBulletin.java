/*
 * Holds one gift notification record (sender, receiver, text, product and count) plus an optional
 * GiftNotifyData payload. Equality and hashing use id, sender and receiver, while ordering uses id
 * alone, so sorted collections order bulletins by id. GiftBulletinBuilder gathers the core fields
 * in one chain, and build() writes them into a fresh instance. Flags and priority are set
 * afterwards through their own setters.
 */
package app.model;

import androidx.annotation.Nullable;
import app.message.data.GiftNotifyData;

public class GiftBulletin implements Comparable<GiftBulletin> {
    private long id;
    private int sendFromId;
    private int sendToId;
    @Nullable private String content;
    private long receivedTime;
    private int productId;
    private int productCnt;
    private int count; // 次数
    private int flags;
    /**
     * Starts at 2 for every new bulletin, built ones included, because the builder has no priority
     * field. Only setPriority changes it.
     */
    private int priority = 2;
    @Nullable private GiftNotifyData gift;

    /**
     * Two bulletins are equal when id, sender id and receiver id all match. Content, product,
     * count, flags and gift are ignored, so a record with updated text still equals its older
     * copy.
     */
    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GiftBulletin)) {
            return false;
        }
        GiftBulletin bo = (GiftBulletin) o;
        if (getId() != bo.getId()) {
            return false;
        }
        if (getSendFromId() != bo.getSendFromId()) {
            return false;
        }
        return getSendToId() == bo.getSendToId();
    }

    /**
     * Mixes the same three fields that equals compares, so equal bulletins get equal hashes.
     * Example: id 5, sender 2 and receiver 3 give 5, then 31*5+2 = 157, then 31*157+3 = 4870. The
     * id line folds the high 32 bits into the low ones, so ids beyond the int range still spread.
     */
    @Override public int hashCode() {
        int result;
        result = (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + getSendFromId();
        result = 31 * result + getSendToId();
        return result;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setProductCnt(int productCnt) {
        this.productCnt = productCnt;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public void setSendFromId(int sendFromId) {
        this.sendFromId = sendFromId;
    }

    public void setSendToId(int sendToId) {
        this.sendToId = sendToId;
    }

    /**
     * Long.compare avoids the overflow that subtracting two longs could hit. Sender and receiver
     * take no part, so bulletins sharing an id compare as 0 whatever their senders.
     */
    @Override
    public int compareTo(GiftBulletin o) {
        return Long.compare(id, o.id);
    }

    @Nullable
    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public int getPriority() {
        return priority;
    }

    @Nullable
    public GiftNotifyData getGift() {
        return gift;
    }

    public long getId() {
        return id;
    }

    public int getFlags() {
        return flags;
    }

    public int getProductId() {
        return productId;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public int getSendFromId() {
        return sendFromId;
    }

    public int getSendToId() {
        return sendToId;
    }

    /**
     * Prints id, both parties, content, time, product and count. Flags, priority and gift are left
     * out.
     */
    public String toString() {
        return "GiftMessageBulletinBO{" + "mID=" + id + ", mSendFromID=" + sendFromId
                + ", mSendToID=" + sendToId + ", mContent='" + content + '\'' + ", mReceivedTime="
                + receivedTime + ", mProductID=" + productId + ", mProductCnt=" + productCnt
                + ", mCount=" + count + '}';
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The builder fixes the id at construction, and the other fields start at zero or null until
     * their setters run. Each setter returns the builder for chaining.
     */
    public final static class GiftBulletinBuilder {
        private long id;
        private int sendFromId;
        private int sendToId;
        private String content;
        private long receivedTime;
        private int productId;
        private int productCnt;
        private int count;
        @Nullable private GiftNotifyData gift;

        public GiftBulletinBuilder(long id) {
            this.id = id;
            // Content begins as an empty string, so a built bulletin carries non-null text.
            this.content = "";
        }

        /**
         * Each call creates a new GiftBulletin, so one builder can produce several independent
         * bulletins. Sender, time and gift are written straight to the private fields, which the
         * nested class can reach. Flags stay 0 and priority stays 2.
         */
        public GiftBulletin build() {
            GiftBulletin bulletin = new GiftBulletin();
            bulletin.setId(id);
            bulletin.setSendToId(sendToId);
            bulletin.setContent(content);
            bulletin.setProductId(productId);
            bulletin.setProductCnt(productCnt);
            bulletin.setCount(count);
            bulletin.sendFromId = sendFromId;
            bulletin.receivedTime = receivedTime;
            bulletin.gift = gift;
            return bulletin;
        }

        public GiftBulletinBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public GiftBulletinBuilder setGift(GiftNotifyData gift) {
            this.gift = gift;
            return this;
        }

        public GiftBulletinBuilder setProductId(int productId) {
            this.productId = productId;
            return this;
        }

        public GiftBulletinBuilder setReceivedTime(long receivedTime) {
            this.receivedTime = receivedTime;
            return this;
        }

        public GiftBulletinBuilder setSendFromId(int sendFromId) {
            this.sendFromId = sendFromId;
            return this;
        }

        public GiftBulletinBuilder setSendToId(int sendToId) {
            this.sendToId = sendToId;
            return this;
        }
    }
}
