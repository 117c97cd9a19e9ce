/*
 * Keeps the current user's Master record in static state for the whole process and answers
 * identity questions from it, such as id, session id and region. loadMaster, saveMaster and
 * updateSid each fetch the TableMaster of the DbCommon database and hand it the same sMaster
 * object. resetMaster swaps in a fresh object, so any reference taken earlier from getMaster keeps
 * the old record. The online flag is held apart from the record, and its setter also broadcasts
 * the change.
 */
package cn.velmeria.common.torvedor.base.manager;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.context.AppContext;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.db.TableMaster;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.lmkit.device.PackageHelper;

public class MasterManager {

    /**
     * Not part of Master, so resetMaster and loadMaster leave it untouched; only setUserOnline
     * changes it.
     */
    private static boolean sIsOnline = false;

    public static class RegRegion {
        //中国
        public static final int REGION_CHINA = 1;
        //阿拉伯
        public static final int REGION_ARABIC = 2;
        //美国
        public static final int REGION_AMERICA = 5;

    }

    public static final String CONST_EXTRA_APP_PACKAGE_NAME = "from_app_package";

    /**
     * Never null: it starts as an empty Master, and resetMaster only replaces it with another new
     * one.
     */
    @NonNull
    private static Master sMaster = new Master();

    private MasterManager() {
    }

    public static boolean checkIsArabic() {
        return sMaster.getRegRegion() == RegRegion.REGION_ARABIC;
    }

    @NonNull
    public static Master getMaster() {
        return sMaster;
    }

    @NonNull
    public static String getMasterName() {
        // Yields an empty string when no card delegate is set or no card is found for this id.
        UserCard card = UserCardManager2.getUserCard(sMaster.getUserId());
        if (card == null) {
            return "";
        }
        return card.getUserName();
    }

    public static int getMasterId() {
        return sMaster.getUserId();
    }

    public static String getSessionId() {
        return sMaster.getSessionId();
    }

    public static boolean isMaster(int userId) {
        return userId == sMaster.getUserId();
    }

    public static boolean isNormal() {
        // Same test as Master.isNormal: any id above zero, so a fresh or reset record with id 0
        // reads false.
        return sMaster.getUserId() > 0;
    }

    public static boolean isUserOnline() {
        return sIsOnline;
    }

    public static void setUserOnline(boolean online) {
        // The flag is stored before the broadcast goes out, so receivers in this process that call
        // isUserOnline see the new value.
        sIsOnline = online;
        Intent intent = new Intent("ACTION_USER_ONLINE_CHANGED");
        intent.putExtra(CONST_EXTRA_APP_PACKAGE_NAME, PackageHelper.getPackageName(AppContext.getAppContext()));
        AppContext.getAppContext().sendBroadcast(intent);
    }

    public static void loadMaster() {
        TableMaster tableMaster = DatabaseManager.getDataTable(DbCommon.class, TableMaster.class);
        tableMaster.loadMaster(sMaster);
    }

    public static boolean openHomeFarm() {
        return sMaster.getRegRegion() == 8;
    }

    public static void resetMaster() {
        sMaster = new Master();
    }

    public static void saveMaster() {
        TableMaster tableMaster = DatabaseManager.getDataTable(DbCommon.class, TableMaster.class);
        tableMaster.saveMaster(sMaster);
    }

    public static void updateSid() {
        TableMaster tableMaster = DatabaseManager.getDataTable(DbCommon.class, TableMaster.class);
        tableMaster.syncMasterSessionId(sMaster);
    }
}
