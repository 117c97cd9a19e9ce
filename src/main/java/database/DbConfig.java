package database;

import android.content.Context;

import cn.velmeria.common.torvedor.base.db.TableMessageSeq;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import app.db.AccountTable;
import app.db.GiftBeanTable;
import app.db.GiftGeneratorTable;
import app.db.GiftProductConfigTable;
import app.db.GiftProductTable;
import app.db.GiftProductTable2;
import app.db.GooglePayOrderTable;
import app.db.OfficialChatMenuTable;
import app.db.SeriesInfoTable;
import app.db.SignInRewardTable;
import app.db.TokenTable;
import app.db.TradeReasonTable;

/**
 * The app-wide database, shared by every account: saved sign-ins, server config tokens and the
 * configuration tables (gifts, official chat menus, trade reasons ...), plus pending store orders.
 */
public class DbConfig extends Database {

    public DbConfig(Context context) {
        // Version 82, the same schema version as the per-account databases.
        super(context, "pengpeng_config.sqlite", 82);
    }

    @Override
    public List<DatabaseTable> getTables() {
        List<DatabaseTable> result = new ArrayList<>();
        result.add(new AccountTable());
        result.add(new TokenTable());
        result.add(new OfficialChatMenuTable());
        result.add(new GooglePayOrderTable());
        result.add(new GiftBeanTable());
        result.add(new GiftGeneratorTable());
        result.add(new GiftProductTable());
        result.add(new GiftProductTable2());
        result.add(new GiftProductConfigTable());
        result.add(new SeriesInfoTable());
        result.add(new SignInRewardTable());
        result.add(new TradeReasonTable());
        result.add(new TableMessageSeq());
        return result;
    }
}
