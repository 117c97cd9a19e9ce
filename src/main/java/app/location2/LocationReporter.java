/*
 * Keeps the signed-in account's city and geohash in step with device location and reports changes
 * to the server, and holds a 16-bit privacy flag set that controls this. Fixes arrive through the
 * shared listener, which refreshLocationListener registers again whenever flags change. The
 * listener and uploadLocationIfNeed follow the same path: strip the city suffix, encode a geohash,
 * compare with the Master record, save on the common thread, then report if online. Flag 2 blocks
 * location capture and flag 5 drives the map-find setting; lastLocation and lastReportedMasterId
 * are shared between the two report paths.
 */
package app.location2;

import android.text.TextUtils;

import app.model.ExtendedRoom;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;

import app.settings.SettingsStore;

import request.ChatRoomRequest;

import request.UserSettingRequest;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.room.list.RoomsListManager;

import app.location.GeohashEncoder;
import app.location.LocationCenter;
import app.location.LocationInfo;
import app.location.LocationListener2;

import app.message2.LogReporter;

import app.log.Log2;

import app.protocol.AccountRequests;

public class LocationReporter {
    private static final String TAG = "uy.a";

    /**
     * Last fix accepted by the listener; uploadLocationIfNeed reports from it and treats null as
     * no fix yet.
     */
    private static LocationInfo lastLocation;
    /**
     * Account id of the last report; uploadLocationIfNeed skips when the current id matches, so
     * each account is reported at most once through that path.
     */
    private static int lastReportedMasterId;

    // 是否已开启过定位监听
    private static boolean locationListening = true;

    // 初始化
    private static short stateFlags = -1;
    /**
     * Mirror of stateFlags with one 0/1 byte per bit, indexed by flag number 0 to 15.
     */
    private static byte[] stateFlagsArray = new byte[16];

    public static boolean reportEnabled;

    private static volatile boolean running;

    // 获取定位
    private static LocationListener2 locationListener = new LocationListener2() {
        @Override
        public void onLocationChanged(LocationInfo location) {
            // Fixes with an exception, or any fix while flag 2 is set, are dropped, but message
            // 40000017 is still posted below.
            if (!location.hasException() && !isFlagSet(2)) {
                lastLocation = location;
                String displayCity;
                // 收集位置和 hash
                if (MasterManager.getMaster().getRegRegion() == 2) {
                    displayCity = location.getForeignCity();
                } else {
                    displayCity = location.getDisplayCity();
                }

                if (displayCity == null) {
                    // Leaves without posting message 40000017.
                    return;
                }

                String temp = displayCity;
                // Only a trailing "市" is stripped here, whereas uploadLocationIfNeed also strips
                // "县".
                if (!TextUtils.isEmpty(temp) && temp.endsWith("市")) {
                    temp = temp.substring(0, temp.length() - 1);
                }
                String city = temp;
                String geoHash = GeohashEncoder.encode(location.getLatitude(), location.getLongitude());

                final Master master = MasterManager.getMaster();

                // Nothing is saved or reported unless the city or the geohash differs from what
                // Master already holds.
                if (!city.equals(master.getLocation()) || !geoHash.equals(master.getGeoHash())) {
                    master.setLocation(city);
                    master.setCityCode(location.getCityCode());
                    master.setLatitude(location.getLatitude());
                    master.setLongitude(location.getLongitude());
                    master.setGeoHash(geoHash);

                    Dispatcher.runOnCommonThread(MasterManager::saveMaster);

                    Log2.error("reportLocation from onLocationChanged");

                    if (MasterManager.isUserOnline()) {
                        // Recording the id here makes a later uploadLocationIfNeed for the same
                        // account return early.
                        lastReportedMasterId = MasterManager.getMasterId();
                        AccountRequests.reportLocation(city, geoHash, location.getLongitude(), location.getLatitude());
                    }
                }
            }
            MessageProxy.sendEmptyMessage(40000017);
        }
    };


    /**
     * Writes the location-service and LBS settings from flag 2, then removes and adds the same
     * listener instance so it is registered again on every refresh.
     */
    private static void refreshLocationListener() {
        // 标志位 2 置位时不上报位置
        boolean b = !isFlagSet(2);
        SettingsStore.setServerLocationServiceState(b);

        SettingsStore.setEnableLbs(b);

        LocationCenter.getInstance().removeListener(locationListener);
        LocationCenter.getInstance().addListener2(locationListener);

        MessageProxy.sendEmptyMessage(40000017);
    }

    /**
     * Returns the hour before the first colon, so "22:30" gives 22 and ":30" gives -1; a
     * non-numeric hour makes Integer.parseInt throw.
     */
    public static int parseHour(String time){
        String[] split = time.split(":");
        if (split[0] == null || "".equals(split[0]))
        {
            return -1;
        }
        int hour = Integer.parseInt(split[0]);
        return hour;
    }

    /**
     * Takes "yyyy-M-d HH:mm", appends ":00" and returns epoch seconds in the default time zone, or
     * 0 on a parse error. DateFormat.parse ignores trailing text, so an input that already has
     * seconds, such as "… 23:59:59", still parses.
     */
    public static int parseDateTime(String time){
        StringBuilder sb = new StringBuilder(time);
        sb.append(":00");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        int utc = 0;
        try {
            date = df.parse(sb.toString());
            utc = (int) (date.getTime()/1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return utc;
    }

    /**
     * Flag 4 is read from sessionFlag, not from the byte array; other flags must be 0 to 15 or the
     * array index throws.
     */
    public static boolean isFlagSet(int caseValue) {
        if (caseValue == 4) {
            return sessionFlag;
        }
        return stateFlagsArray[caseValue] == 1;
    }

    /**
     * Flag 5 re-registers the listener only while flag 2 is clear, then sets map-find from notSet.
     */
    private static void applyFlagSideEffects(int caseValue, boolean notSet) {
        if (caseValue == 2) {
            refreshLocationListener();
        } else if (caseValue == 5) {
            if (!isFlagSet(2)) {
                refreshLocationListener();
            }
            applyGpsFlag(notSet);
        }
    }

    /**
     * 判断当前时间是否处于 beginTime 与 endTime（HH:mm）之间，开始时间晚于结束时间时跨越零点
     */
    public static boolean isInTimeWindow(String beginTime,String endTime){
        // Returns false whenever the quiet setting is off, whatever the times.
        if(!SettingsStore.isCallIsQuiet()) return false;
        int beginHour = parseHour(beginTime);
        int endHour = parseHour(endTime);
        String currentDate = null;
        int dateYear = Calendar.getInstance().get(Calendar.YEAR);
        int dateMonth = Calendar.getInstance().get(Calendar.MONTH)+1 ;
        int dateDay = Calendar.getInstance().get(Calendar.DATE);
        currentDate = String.valueOf(dateYear)+"-"+String.valueOf(dateMonth)+"-"+String.valueOf(dateDay);

        int utc =  DateUtil.getNowTime();

        // Only the hours choose the case: 22:00 to 07:00 wraps past midnight and is tested as
        // today 22:00–23:59:59 or today 00:00–07:00.
        if(beginHour > endHour) {

            String currentDate1 = String.valueOf(dateYear)+"-"+String.valueOf(dateMonth)+"-"+String.valueOf(dateDay);
            String time11 = currentDate1 +" "+beginTime;
            String time12 = currentDate1 + " 23:59:59";

            String currentDate2 = String.valueOf(dateYear)+"-"+String.valueOf(dateMonth)+"-"+String.valueOf(dateDay);
            String time21 = currentDate2 +" 00:00:00";
            String midDate2 = String.valueOf(dateYear)+"-"+String.valueOf(dateMonth)+"-"+String.valueOf(dateDay);
            String time22 = midDate2 + " " +endTime;

            int utc11 = parseDateTime(time11);
            int utc12 = parseDateTime(time12);
            int utc21 = parseDateTime(time21);
            int utc22 = parseDateTime(time22);

            // The comparisons are strict, so the exact start and end times count as outside.
            if((utc11 < utc && utc < utc12)|| (utc21 < utc && utc < utc22)){
                return true;
            }else {
                return false;
            }
        }else if(beginHour < endHour){

            String time1 = currentDate +" "+beginTime;
            String time2 = currentDate +" "+endTime;

            int utc1 = parseDateTime(time1);
            int utc2 = parseDateTime(time2);

            if(utc1 < utc && utc < utc2){
                return true;
            }else {
                return false;
            }

        }else {
            // Equal hours, such as 08:00 to 08:30, always return false.
            return false;
        }

    }


    /**
     * Bit i goes to index i, so 36 (binary 100100) sets indices 2 and 5; -1 sets all 16.
     */
    public static byte[] toFlagBytes(short value) {
        byte[] flags = new byte[16];
        for (int i = 0; i < 16; i++) {
            flags[i] = (byte) ((value >> i) & 0x1);
        }
        return flags;
    }

    /**
     * Queries room properties for masterId and reports through listener with code 0 and the data,
     * -1 with null, or onTimeout.
     */
    public static void sendRequest(final int masterId, final Callback<ExtendedRoom> listener) {
        ClientTransaction transaction = TransactionManager.newTransaction(
                RoomsListManager.getRoomPropertyKey(masterId), null, 3000, new ClientTransaction.TransactionListener() {
                    @Override
                    public void onTransactionCompleted(Object key, Object result) {
                        Log2.debug(key + " onTransactionCompleted");
                        if (listener != null) {
                            ExtendedRoom data = (ExtendedRoom) result;
                            if (data != null) {
                                listener.onCallback(masterId, 0, data);
                            } else {
                                listener.onCallback(masterId, -1, null);
                            }

                        }
                    }

                    @Override
                    public void onTransactionTimeout(Object key) {
                        if (listener != null) {
                            listener.onTimeout(masterId);
                        }
                    }

                    @Override
                    public void onTransactionCreated(Object key, boolean repeated) {
                        Log2.debug(TAG, String.format("Created.%s.%s", key, repeated));
                    }
                });

        // A repeated transaction under the same room key sends no new query, so its callers wait
        // on the pending one.
        if (!transaction.isRepeated()) {
            ChatRoomRequest.queryRoomPropertyInfo(masterId);
        }
    }


    // 批量设置隐私标志位
    public static void setFlags(short flags) {
        SettingsStore.setPrivacySetting(flags);

        stateFlags = flags;
        stateFlagsArray = toFlagBytes(flags);

        refreshLocationListener();
        applyGpsFlag(!isFlagSet(5));
    }

    // 设置单个隐私标志位
    public static void setFlag(int key, boolean notKey) {
        if (isFlagSet(key) == notKey) {
            return;
        }
        stateFlagsArray[key] = (byte) (notKey ? 1 : 0);
        stateFlags = toFlags(stateFlagsArray);
        UserSettingRequest.setPrivacy(stateFlags);

        applyFlagSideEffects(key, !notKey);
    }

    /**
     * Uses the fixed transaction key, so a report started while one is pending sends nothing new.
     */
    private static void uploadLocation(String location, String geoHash, LocationInfo center) {
        String keyUploadLocationInfo = "key_uploadLocationInfo";
        ClientTransaction transaction = TransactionManager.newTransaction(
                keyUploadLocationInfo, null, 3000, new ClientTransaction.SimpleTransactionListener() {
                    @Override
                    public void onTransactionTimeout(Object key) {
                        // On timeout a log upload with code 20001 starts, but only if still
                        // online.
                        if (MasterManager.isUserOnline()) {
                            LogReporter.startLogUpload(20001);
                        }
                    }
                });

        if (!transaction.isRepeated()) {
            AccountRequests.reportLocation(location, geoHash, center.getLongitude(), center.getLatitude());
        }
    }

    // 当前位置和已保存位置不相同时才上报
    public static void uploadLocationIfNeed() {
        // With no usable fix, the listener is registered again so a later fix can fill
        // lastLocation, and nothing is reported now.
        if (lastLocation == null || TextUtils.isEmpty(lastLocation.getDisplayCity())) {
            Log2.error("lbs", "uploadLocationIfNeed : " + lastLocation);
            refreshLocationListener();
            return;
        }
        if (lastLocation == null) {
            return;
        }
        if (!MasterManager.isUserOnline()) {
            return;
        }
        if (MasterManager.getMasterId() <= 0) {
            return;
        }
        if (MasterManager.getMasterId() == lastReportedMasterId) {
            return;
        }
        LocationInfo center = lastLocation;

        String location = center.getDisplayCity();
        if (location == null) {
            return;
        }
        // Here both "市" and "县" are stripped, and the display city is used for every region.
        if (!TextUtils.isEmpty(location) && (location.endsWith("市") || location.endsWith("县"))) {
            location = location.substring(0, location.length() - 1);
        }
        String geoHash = GeohashEncoder.encode(center.getLatitude(), center.getLongitude());

        final Master master = MasterManager.getMaster();
        if (!location.equals(master.getLocation()) || !geoHash.equals(master.getGeoHash())) {
            master.setLocation(location);
            master.setCityCode(center.getCityCode());
            master.setLatitude(center.getLatitude());
            master.setLongitude(center.getLongitude());
            master.setGeoHash(geoHash);

            Dispatcher.runOnCommonThread(MasterManager::saveMaster);

            Log2.error("reportLocation from uploadLocationIfNeed");

            if (MasterManager.isUserOnline()) {
                lastReportedMasterId = MasterManager.getMasterId();
                uploadLocation(location, geoHash, center);
            }
        }
    }

    public static boolean isLocationListening() {
        return locationListening;
    }

    public static boolean isRunning() {
        return running;
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * Inverse of toFlagBytes: byte i adds i to the power of two, so indices 2 and 5 set give 36.
     */
    public static short toFlags(byte[] state) {
        short result = 0;
        for (int i = 0; i < 16; i++) {
            result += (state[i] * Math.pow(2, i));
        }
        return result;
    }

    public static void setSessionFlag(boolean sessionFlag) {
        LocationReporter.sessionFlag = sessionFlag;
    }


    public static void setReportEnabled(boolean reportEnabled) {
        LocationReporter.reportEnabled = reportEnabled;
    }

    public static void setLocationListening(boolean locationListening) {
        LocationReporter.locationListening = locationListening;
    }

    public static void setRunning(boolean running) {
        LocationReporter.running = running;
    }

    // ---------------------------------------------------------------------------------以下变量---------
    private static boolean sessionFlag = false;

    /**
     * True enables the map-find setting; callers pass the inverse of flag 5.
     */
    private static void applyGpsFlag(boolean notSet) {
        SettingsStore.setMapFindPerson(notSet);
    }

}
