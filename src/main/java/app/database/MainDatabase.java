/*
 * Defines the per-user SQLite database: the constructor builds a file name from the user id and
 * passes it, with a fixed number, to the library's Database base class, and getTables supplies the
 * table definitions the base class works with.
 */
package app.database;

import android.content.Context;

import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import app.db.PrivilegeInfoTable;

import java.util.ArrayList;
import java.util.List;

import app.db2.GiftNoticeTable;
import app.db2.RecentEmojiTable;
import app.db2.MomentTable;
import app.db2.AttachTable;
import app.db2.MomentNewsTable;
import app.db2.TrackTable;
import app.db2.MomentMusicTable;
import app.db2.MessageTable;
import app.db2.MessageExTable;
import app.db2.MusicCollectMappingTable;
import app.db.GiftProductConfigTable;
import app.db2.ChatBackgroundTable;
import app.db2.MusicListCollectTable;
import app.db2.HiddenMusicTable;
import app.db2.PlacedTopTable;
import app.db2.SearchHistoryTable;
import app.db2.DraftBoxTable;
import app.db2.BubbleTable;
import app.db2.StickerTable;
import app.db2.OrnamentTable;
import app.db2.GroupTable;
import app.db2.GroupSmsTable;
import app.db2.GroupSmsCacheTable;
import app.db2.PingRecordTable2;
import app.db2.PingRecordTable;
import app.db2.BackpackConfigTable;
import app.db2.FamilyTable;
import app.db2.FamilyFriendTable;
import app.db2.EnterRoomSeTable;
import app.db2.EmojiPackageTable;

public class MainDatabase extends Database {

    public MainDatabase(Context context, int userId) {
        // The file name is the decimal user id, an underscore and a fixed suffix, so user 42 gets
        // a file starting "42_". Each user id maps to its own file, and two instances with the
        // same id name the same file.
        super(context, String.valueOf(userId) + "_" + "pengpeng_function.sqlite", 82);
    }

    @Override
    public List<DatabaseTable> getTables() {
        // Creates new instances of all thirty-one tables on every call, so callers never share table
        // objects between calls.
        List<DatabaseTable> result = new ArrayList<>();
        // Tables from app.db2 and app.db are mixed in one list; the order here is the order in
        // which the base class receives them.
        result.add(new GiftNoticeTable());
        result.add(new RecentEmojiTable());
        result.add(new MomentTable());
        result.add(new AttachTable());
        result.add(new MomentNewsTable());
        result.add(new TrackTable());
        result.add(new MomentMusicTable());
        result.add(new MessageTable());
        result.add(new MessageExTable());
        result.add(new MusicCollectMappingTable());
        result.add(new PrivilegeInfoTable());
        result.add(new GiftProductConfigTable());
        result.add(new ChatBackgroundTable());
        result.add(new MusicListCollectTable());
        result.add(new HiddenMusicTable());
        result.add(new PlacedTopTable());
        result.add(new SearchHistoryTable());
        result.add(new DraftBoxTable());
        result.add(new BubbleTable());
        result.add(new StickerTable());
        result.add(new OrnamentTable());
        result.add(new GroupTable());
        result.add(new GroupSmsTable());
        result.add(new GroupSmsCacheTable());
        result.add(new PingRecordTable2());
        result.add(new PingRecordTable());
        result.add(new BackpackConfigTable());
        result.add(new FamilyTable());
        result.add(new FamilyFriendTable());
        result.add(new EnterRoomSeTable());
        result.add(new EmojiPackageTable());
        // The returned ArrayList is new and mutable, so a caller may add or remove entries without
        // affecting later calls.
        return result;
    }
}
