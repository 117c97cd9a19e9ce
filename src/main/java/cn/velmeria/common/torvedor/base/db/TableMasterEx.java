package cn.velmeria.common.torvedor.base.db;

/**
 * The logged-in account's row kept in the master database ({@link DbMaster}), the one file shared
 * by every account; it has the columns and the single-row layout of {@link TableMaster}.
 */
public class TableMasterEx extends TableMaster {
}
