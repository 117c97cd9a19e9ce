/*
 * Defines a per-user SQLite database that holds the master, user card and friend tables.
 */
package cn.velmeria.common.torvedor.base.db;

import android.content.Context;

import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class DbCommon extends Database {
    public DbCommon(Context context, int userId, List<DatabaseTable> tables) {
        // The file name is prefixed with the user ID, so user 42 gets a file starting with "42_"
        // and each user ID has its own database file.
        super(context, userId + "_pengpeng_common.sqlite", 82, tables);
    }

    @Override
    public List<DatabaseTable> getTables() {
        List<DatabaseTable> tableList = new ArrayList<>();
        tableList.add(new TableMaster());
        tableList.add(new TableUserCard());
        tableList.add(new TableFriend());
        return tableList;
    }
}
