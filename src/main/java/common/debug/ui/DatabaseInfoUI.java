/*
 * Debug screen listing the app's databases as six tappable entries, each of which opens
 * DatabaseTableUI with a type code and a title that the activity reads back from its intent.
 * onCreateView inflates the layout and registers this fragment as the click listener for all six
 * entries. onClick then maps the tapped view id to one of the DB_ constants. The common, function
 * and temp entries launch only when DatabaseManager returns a non-null database, while the config,
 * system and master entries launch unconditionally.
 */
package common.debug.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.pengpeng.R;

import app.database.MainDatabase;
import app.database.TempDatabase;

import common.ui.BaseFragment;

/**
 * 调试页面-数据库详情
 */
public class DatabaseInfoUI extends BaseFragment implements View.OnClickListener {
    /**
     * Type codes sent as the EXTRA_DB extra; DatabaseTableUI switches on these same values, and
     * any other value, including the 0 it gets when the extra is missing, makes that activity
     * finish.
     */
    public static final int DB_COMMON = 1;
    public static final int DB_FUNCTION = 2;
    public static final int DB_MASTER = 3;
    public static final int DB_CONFIG = 4;
    public static final int DB_SYSTEM = 5;
    public static final int DB_TEMP = 6;

    @Override
    protected boolean handleMessage(Message msg) {
        // Always reports the message as not handled.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When the database lookup returns null the tap simply does nothing.
        if (id == R.id.debug_db_common) {
            if (DatabaseManager.getDatabase(DbCommon.class) != null) {
                DatabaseTableUI.startActivity(getActivity(), DB_COMMON, "db_common");
            }
        } else if (id == R.id.debug_db_function) {
            if (DatabaseManager.getDatabase(MainDatabase.class) != null) {
                DatabaseTableUI.startActivity(getActivity(), DB_FUNCTION, "db_function");
            }
        } else if (id == R.id.debug_db_temp) {
            if (DatabaseManager.getDatabase(TempDatabase.class) != null) {
                DatabaseTableUI.startActivity(getActivity(), DB_TEMP, "db_temp");
            }
        } else if (id == R.id.debug_db_config) {
            // Launched without a lookup; the system entry lists fixed content-provider tables
            // rather than an app database.
            DatabaseTableUI.startActivity(getActivity(), DB_CONFIG, "db_config");
        } else if (id == R.id.debug_db_system) {
            DatabaseTableUI.startActivity(getActivity(), DB_SYSTEM, "db_system");
        } else if (id == R.id.debug_db_master) {
            DatabaseTableUI.startActivity(getActivity(), DB_MASTER, "db_master");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View rootView = inflater.inflate(R.layout.ui_debug_database_info, container, false);

        rootView.findViewById(R.id.debug_db_common).setOnClickListener(this);
        rootView.findViewById(R.id.debug_db_function).setOnClickListener(this);
        rootView.findViewById(R.id.debug_db_temp).setOnClickListener(this);
        rootView.findViewById(R.id.debug_db_config).setOnClickListener(this);
        rootView.findViewById(R.id.debug_db_system).setOnClickListener(this);
        rootView.findViewById(R.id.debug_db_master).setOnClickListener(this);

        return rootView;
    }
}
