/*
 * Defines a second per-user database, "<userId>_pengpeng_temp.sqlite" at version 82, whose
 * getTables returns three tables: FriendUpdateTable, RoomTable and RoomInfoTable.
 */
package app.database;

import android.content.Context;

import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import app.db2.RoomTable;
import app.db2.RoomInfoTable;
import app.db2.FriendUpdateTable;

public class TempDatabase extends Database {

    public TempDatabase(Context context, int userId) {
        super(context, String.valueOf(userId) + "_" + "pengpeng_temp.sqlite", 82);
    }

    @Override
    public List<DatabaseTable> getTables() {
        // Capacity 0 only sizes the initial array; the list still grows to hold all three tables.
        List<DatabaseTable> result = new ArrayList<>(0);
        result.add(new FriendUpdateTable());
        result.add(new RoomTable());
        result.add(new RoomInfoTable());
        return result;
    }
}
