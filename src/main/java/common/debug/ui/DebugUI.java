/*
 * Hosts the debug screens behind a navigation drawer and a toolbar menu of cleanup actions.
 * onCreate wires the toolbar menu and drawer and subscribes to two message codes. Drawer
 * selections swap in one fragment per position and record its title. handleMessage stores a
 * process id that the menu actions later pass to AppCleaner. The toolbar title follows the drawer:
 * the generic title while it is open, the selected screen's title once it closes or the activity
 * resumes.
 */
package common.debug.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.velmeria.pengpeng.R;

import app.maintenance.AppCleaner;
import app.maintenance.IpcBean;

import common.ui.BaseActionBarActivity;
import common.ui.BaseFragment;

public class DebugUI extends BaseActionBarActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Fragment managing the behaviors, interactions and presentation of the
     * navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;

    private Toolbar mToolbar;

    private int mTitleResId;

    /**
     * Stays 0, the int default, until a message with code 40000022 arrives. The menu actions pass
     * whatever value is current.
     */
    private int mPusherId;

    @Override
    protected boolean handleMessage(Message msg) {
        int what = msg.what;
        if (40000022 == what) {
            // This message's obj must be an IpcBean, or the cast throws.
            mPusherId = ((IpcBean) msg.obj).processId;
        } else if (40000037 == what) {
            mNavigationDrawerFragment.addTitle(getString(R.string.debug_function));
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_debug);

        // The menu is filled and hooked up before the drawer is set up, because setUp receives
        // this same toolbar.
        mToolbar = findViewById(R.id.common_toolbar);
        // The activity has no support action bar, so the toolbar hosts the options menu itself.
        onCreateOptionsMenu(mToolbar.getMenu());
        mToolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);

        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, mToolbar, (DrawerLayout) findViewById(R.id.drawer_layout));

        // handleMessage reacts only to these two codes.
        registerMessages(40000022, 40000037);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Back first closes an open drawer and consumes the event. It leaves the activity only
            // when the drawer is already closed.
            if (mNavigationDrawerFragment.isDrawerOpen()) {
                mNavigationDrawerFragment.closeDrawer();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Stays null for an unknown position. That case only resets the title to the generic one
        // and keeps the current fragment.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new OverviewUI();
                mTitleResId = R.string.debug_overview;
                break;

            case 1:
                fragment = new LibraryInfoUI();
                mTitleResId = R.string.debug_libraries;
                break;

            case 2:
                fragment = new AlarmInfoUI();
                mTitleResId = R.string.debug_alarm_audio;
                break;

            case 3:
                fragment = new DeviceInfoUI();
                mTitleResId = R.string.debug_device;
                break;

            case 4:
                fragment = new LocationInfoUI();
                mTitleResId = R.string.debug_location;
                break;

            case 5:
                fragment = new LocationChineseUI();
                mTitleResId = R.string.debug_location_chinese;
                break;

            case 6:
                fragment = new ProcessInfoUI();
                mTitleResId = R.string.debug_process;
                break;

            case 7:
                fragment = new MemoryInfoUI();
                mTitleResId = R.string.debug_memory;
                break;

            case 8:
                fragment = new NetworkInfoUI();
                mTitleResId = R.string.debug_network;
                break;

            case 9:
                fragment = new ConfigInfoUI();
                mTitleResId = R.string.debug_config_files;
                break;

            case 10:
                fragment = new DatabaseInfoUI();
                mTitleResId = R.string.debug_database;
                break;

            case 11:
                fragment = new MigrateDataFragment();
                mTitleResId = R.string.debug_migrate_data;
                break;

            default:
                mTitleResId = R.string.debug_title;
                break;
        }
        if (fragment != null) {
            // replace removes whatever fragment is in the container, so only one debug screen is
            // attached at a time.
            getSupportFragmentManager().beginTransaction().replace(cn.velmeria.lmkit.R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_clear_data) {
            // Each action receives the process id last reported through handleMessage.
            AppCleaner.clearDataAndKill(this, mPusherId);
        } else if (id == R.id.action_clear_cache) {
            // Clears the custom cache first, then schedules a delayed kill so the clear has
            // started before the process goes away.
            AppCleaner.clearCustomCache();
            AppCleaner.killAppDelayed(this, mPusherId);
        } else if (id == R.id.action_kill_process) {
            AppCleaner.killAppDelayed(this, mPusherId);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showFlyWaitingDialog(int resId, int textId) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the stored title, which the drawer callbacks may have changed while the
        // activity was in the background.
        mToolbar.setTitle(mTitleResId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.debug_menu, menu);
        return true;
    }

    @Override
    public void onNavigationDrawerClosed() {
        mToolbar.setTitle(mTitleResId);
    }

    @Override
    public void onNavigationDrawerOpened() {
        // The generic title is shown while the drawer is open. onNavigationDrawerClosed restores
        // the selected screen's title.
        mToolbar.setTitle(R.string.debug_title);
    }
}
