/*
 * Holds a fixed pairing of a carrier name, an IP and a proxy IP stored as numbers, and a port
 * index; no setters exist.
 */
package cn.velmeria.common.torvedor.config.configtable;

public class Proxy {
    private String mCarrier;
    private Long mIp;
    private Long mProxyIp;
    private int mPortIndex;

    private Proxy() {

    }

    /**
     * The long arguments are boxed into Long fields and unboxed again by the getters.
     */
    public Proxy(String carrier, long ip, long proxyIp, int portIndex) {
        super();
        mCarrier = carrier;
        mIp = ip;
        mProxyIp = proxyIp;
        mPortIndex = portIndex;
    }

    public String getCarrier() {
        return mCarrier;
    }

    public long getIp() {
        return mIp;
    }

    public int getPortIndex() {
        return mPortIndex;
    }

    public long getProxyIp() {
        return mProxyIp;
    }
}
