package app.coin;

/**
 * One Google Play purchase as the app tracks it: the request id the app server gave it, the
 * product, the buyer, the server's answer (result), the store order id, the store's pay result
 * and the times it was requested, paid and charged (ms).
 */
public class GoogleOrder {

    private String requestId;
    private String productId;
    private int userId;
    private int result;
    private String orderId;
    private int payResult;
    private long requestDt;
    private long paidDt;
    private long chargeDt;

    public GoogleOrder() {
    }

    public GoogleOrder(String requestId, String productId, int userId) {
        this.requestId = requestId;
        this.productId = productId;
        this.userId = userId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public long getRequestDt() {
        return requestDt;
    }

    public void setRequestDt(long requestDt) {
        this.requestDt = requestDt;
    }

    public long getPaidDt() {
        return paidDt;
    }

    public void setPaidDt(long paidDt) {
        this.paidDt = paidDt;
    }

    public long getChargeDt() {
        return chargeDt;
    }

    public void setChargeDt(long chargeDt) {
        this.chargeDt = chargeDt;
    }
}
