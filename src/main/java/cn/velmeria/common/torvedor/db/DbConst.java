/*
 * Holds the SQLite file names for five separate databases and the schema VERSION, 82, which
 * matches the highest upgradeTableToV hook in DatabaseTable.
 */
package cn.velmeria.common.torvedor.db;

public interface DbConst {
    String DATABASE_NAME_FOR_MASTER = "_pengpeng_master.sqlite";
    String DATABASE_NAME_FOR_COMMON = "_pengpeng_common.sqlite";
    String DATABASE_NAME_FOR_FUNCTION = "_pengpeng_function.sqlite";
    String DATABASE_NAME_FOR_CONFIG = "_pengpeng_config.sqlite";
    String DATABASE_NAME_FOR_TEMP = "_pengpeng_temp.sqlite";


    /**
     * 数据库版本
     */
    int VERSION = 82;
}
