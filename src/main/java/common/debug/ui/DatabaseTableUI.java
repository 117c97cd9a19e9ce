package common.debug.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.db.DbMaster;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import app.database.MainDatabase;
import app.database.TempDatabase;

import common.ui.BaseActivity;
import common.ui.BrowserUI;
import common.ui.HeaderButtonType;

import database.DbConfig;

import debug.DebugTableAdapter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import app.common.FilePaths;
import app.common.UserCardManager;
import app.common.VersionUtils;

import app.context.FileUtils;

public class DatabaseTableUI extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Intent extra keys written by startActivity and read back in onPreInitView.
     */
    public static final String EXTRA_DB = "extra_db";
    public static final String EXTRA_TITLE = "extra_title";

    /**
     * Names shown for the system type; onItemClick matches list items against these to pick a
     * content-provider URI, so any item equal to one of them goes to the provider instead of the
     * app database.
     */
    private static final String TABLE_SYS_AUDIO = "sys_audio";
    private static final String TABLE_SYS_IMAGE = "sys_image";
    private static final String TABLE_SYS_CONTACT = "sys_contact";

    /**
     * Left null for the system type, whose items never reach queryAppTable.
     */
    private Database mDatabase;

    private ListView mListView;
    private DebugTableAdapter mAdapter;

    private int mDbType;
    private String mTitle;

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 使用浏览器打开查询到的表数据
     *
     * @param cursor 查询cursor
     * @param title  标题
     */
    private String getHtmlTable(Cursor cursor, String title) {
        // Builds one header row from the column names, then one row per cursor row; for a fresh
        // cursor with columns id and name and two rows, that gives one th row and two td rows.
        // Cell text goes through htmlEncode so values containing markup show as text.
        StringBuilder builder = new StringBuilder("<html><head><title>" + title + "</title></head><body>");
        builder.append("<table border=\"1px\" cellspacing=\"0px\" style=\"border-collapse:collapse\">");

        builder.append("<tr>");
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            builder.append("<th>");
            builder.append(cursor.getColumnName(i));
            builder.append("</th>");
        }
        builder.append("</tr>");

        while (cursor.moveToNext()) {
            builder.append("<tr>");
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                builder.append("<td>");
                String value = cursor.getString(i);
                builder.append(value == null ? null : TextUtils.htmlEncode(value));
                builder.append("</td>");
            }
            builder.append("</tr>");
        }

        builder.append("</table></body></html>");
        return builder.toString();
    }

    /**
     * 查询应用程序数据库并显示
     *
     * @param table    数据表名
     * @param position 数据表在list中的位置
     */
    private void queryAppTable(String table, int position) {
        // position indexes getAllTables() directly, so this relies on it returning tables in the
        // same order as when onInitData built the list.
        String querySql = "select * from " + table;
        List<DatabaseTable> tableList = mDatabase.getAllTables();
        Cursor cursor = tableList.get(position).rawQueryInDebugMode(querySql);
        showTableData(cursor, table);
    }

    private void showTableData(Cursor cursor, String table) {
        String htmlData = getHtmlTable(cursor, table);
        // The cursor is closed as soon as the HTML string is built, since the string already holds
        // every row and the file write does not need it.
        cursor.close();
        viewHtmlData(htmlData, table);
    }

    /**
     * Static entry point used by DatabaseInfoUI; dbType should be one of the DatabaseInfoUI.DB_
     * codes, or onPreInitView finishes the activity.
     */
    public static void startActivity(Context context, int dbType, String title) {
        Intent intent = new Intent(context, DatabaseTableUI.class);
        intent.putExtra(EXTRA_DB, dbType);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    private void viewHtmlData(String data, String table) {
        // The directory is created first so the write can succeed on first use. The file is named
        // after the table, so reopening a table overwrites its previous page.
        FileUtils.ensureDir(FilePaths.getHtmlDirPath());
        String path = FilePaths.getHtmlDirPath() + "/" + table + ".html";
        // getBytes uses the platform default charset for the written page.
        ByteArrayInputStream stream = new ByteArrayInputStream(data.getBytes());
        FileUtils.writeStreamToFile(path, stream);
        BrowserUI.startActivity(this, "file://" + path, false, false,
                VersionUtils.getServerVersion(),
                MasterManager.getMasterId(),
                UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_debug_database_table);
    }

    @Override
    protected void onInitData() {
        List<String> items = null;
        // The system type lists three fixed entries in the order audio, contact, image.
        if (mDbType == DatabaseInfoUI.DB_SYSTEM) {
            items = new ArrayList<>();
            items.add(TABLE_SYS_AUDIO);
            items.add(TABLE_SYS_CONTACT);
            items.add(TABLE_SYS_IMAGE);
        } else {
            // Pre-sized list of table names, in the order getAllTables returns them.
            List<DatabaseTable> tableNameList = mDatabase.getAllTables();
            items = new ArrayList<>(tableNameList.size());
            for (int i = 0; i < tableNameList.size(); i++) {
                items.add(tableNameList.get(i).getTableName());
            }
        }
        mAdapter = new DebugTableAdapter(this, items);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(mTitle);

        mListView = findViewById(R.id.db_tables_listview);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The name is read on the UI thread before dispatch, and position is captured for
        // queryAppTable.
        String table = mAdapter.getItems().get(position);
        // Querying and writing the file run off the main thread.
        Dispatcher.runOnCommonThread(() -> {
            if (TABLE_SYS_AUDIO.equals(table)) {
                querySysTable(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, TABLE_SYS_AUDIO);
            } else if (TABLE_SYS_CONTACT.equals(table)) {
                querySysTable(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, TABLE_SYS_CONTACT);
            } else if (TABLE_SYS_IMAGE.equals(table)) {
                querySysTable(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, TABLE_SYS_IMAGE);
            } else {
                queryAppTable(table, position);
            }
        });
    }

    @Override
    protected void onPreInitView() {
        // A missing extra yields 0, which falls to the default branch.
        mDbType = getIntent().getIntExtra(EXTRA_DB, 0);
        switch (mDbType) {
            case DatabaseInfoUI.DB_COMMON:
                mDatabase = DatabaseManager.getDatabase(DbCommon.class);
                break;
            case DatabaseInfoUI.DB_FUNCTION:
                mDatabase = DatabaseManager.getDatabase(MainDatabase.class);
                break;
            case DatabaseInfoUI.DB_MASTER:
                mDatabase = DatabaseManager.getDatabase(DbMaster.class);
                break;
            case DatabaseInfoUI.DB_CONFIG:
                mDatabase = DatabaseManager.getDatabase(DbConfig.class);
                break;
            case DatabaseInfoUI.DB_SYSTEM:
                // The system type resolves no database; its tables come from content providers.
                break;
            case DatabaseInfoUI.DB_TEMP:
                mDatabase = DatabaseManager.getDatabase(TempDatabase.class);
                break;
            default:
                // finish() only requests closing, so the title is still read below.
                finish();
                break;
        }

        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
    }

    /**
     * 查询系统数据库并显示
     *
     * @param uri   Uri
     * @param title 标题
     */
    private void querySysTable(Uri uri, String title) {
        Dispatcher.runOnCommonThread(() -> {
            // A null projection, selection and sort order ask the provider for all columns of all
            // rows in its default order.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            showTableData(cursor, title);
        });
    }
}
