/*
 * Defines a database that is not tied to a user and holds only the extended master table.
 */
package cn.velmeria.common.torvedor.base.db;

import android.content.Context;

import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class DbMaster extends Database {
    public DbMaster(Context context) {
        // Unlike DbCommon, the file name has no user ID prefix, so one file serves every user.
        super(context, "_pengpeng_master.sqlite", 82);
    }

    @Override
    public List<DatabaseTable> getTables() {
        List<DatabaseTable> tables = new ArrayList<>(0);
        tables.add(new TableMasterEx());
        return tables;
    }
}
