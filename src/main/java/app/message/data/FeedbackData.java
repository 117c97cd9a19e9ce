/*
 * A serializable bundle of device and client details for a feedback report: build and channel
 * numbers, hardware and OS facts, network and SIM codes, location, and the names of attached
 * diagnostic files. It holds no logic beyond getters, setters and a debug string, so whoever fills
 * it decides which fields are present; any field never set stays null or zero.
 */
package app.message.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it and makes previously serialized instances fail to
 * deserialize.
 */
public class FeedbackData implements Serializable {
    private String meminfoFilename;         //内存使用情况文件名
    /**
     * pkgMeminfoFilename and procstatFilename are attachment file names like meminfoFilename and
     * propsFilename; toString labels all four as mAttach entries.
     */
    private String pkgMeminfoFilename;
    private String procstatFilename;
    private String propsFilename;          //手机中所有属性配置文件
    /**
     * extra is the one field toString leaves out, so its value never shows up in logged output of
     * this object.
     */
    private String extra;
    private int channelId;                //渠道号
    private int clientBuild;              //客户端版本号
    private String mac;                   //mac地址
    private String keychain;              //钥匙串
    private long memSize;                 //内存大小
    private String deviceModel;           //手机型号
    private String osVersion;             //系统版本
    private String resolution;            //分辨率
    private String location;              //位置
    private String networkType;           //网络状态
    private String simMcc;                //如果有sim卡，sim卡的mcc
    private String simMnc;                //如果有sim卡，sim卡的mnc

    public String getSimMnc() {
        return simMnc;
    }

    public void setMeminfoFilename(String meminfoFilename) {
        this.meminfoFilename = meminfoFilename;
    }

    public void setPkgMeminfoFilename(String pkgMeminfoFilename) {
        this.pkgMeminfoFilename = pkgMeminfoFilename;
    }

    public void setProcstatFilename(String procstatFilename) {
        this.procstatFilename = procstatFilename;
    }

    public void setPropsFilename(String propsFilename) {
        this.propsFilename = propsFilename;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setClientBuild(int clientBuild) {
        this.clientBuild = clientBuild;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setKeychain(String keychain) {
        this.keychain = keychain;
    }

    public void setMemSize(long memSize) {
        this.memSize = memSize;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setSimMcc(String simMcc) {
        this.simMcc = simMcc;
    }

    public void setSimMnc(String simMnc) {
        this.simMnc = simMnc;
    }

    public String getMeminfoFilename() {
        return meminfoFilename;
    }

    public String getPkgMeminfoFilename() {
        return pkgMeminfoFilename;
    }

    public String getProcstatFilename() {
        return procstatFilename;
    }

    public String getPropsFilename() {
        return propsFilename;
    }

    public String getExtra() {
        return extra;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getClientBuild() {
        return clientBuild;
    }

    public String getMac() {
        return mac;
    }

    public String getKeychain() {
        return keychain;
    }

    public long getMemSize() {
        return memSize;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getResolution() {
        return resolution;
    }

    public String getLocation() {
        return location;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getSimMcc() {
        return simMcc;
    }

    /**
     * Labels use m-prefixed names that differ from the fields, for example mDeviceOsVersion for
     * osVersion and mRuntimeLocation for location, and the object is tagged MsgFeedBackData, so
     * log searches must use these labels rather than the field or class names. String values are
     * wrapped in single quotes and a null field prints as null.
     */
    @Override
    public String toString() {
        return "MsgFeedBackData{" + "mClientBuild=" + clientBuild + ", mChannelId=" + channelId + ", mDeviceModel='" + deviceModel + '\'' + ", mDeviceOsVersion='" + osVersion + '\'' + ", mDeviceMemSize=" + memSize + ", mDeviceResolution='" + resolution + '\'' + ", mDeivceMac='" + mac + '\'' + ", mDeviceKeychain='" + keychain + '\'' + ", mSimMcc='" + simMcc + '\'' + ", mSimMnc='" + simMnc + '\'' + ", mRuntimeNetworkType='" + networkType + '\'' + ", mRuntimeLocation='" + location + '\'' + ", mAttachPropsFilename='" + propsFilename + '\'' + ", mAttachMeminfoFilename='" + meminfoFilename + '\'' + ", mAttachPkgMeminfoFilename='" + pkgMeminfoFilename + '\'' + ", mAttachProcstatFilename='" + procstatFilename + '\'' + '}';
    }
}
