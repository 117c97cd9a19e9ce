package common.debug.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import cn.velmeria.pengpeng.R;

import debug.DrawerListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug tool's drawer: a single-choice list of the debug sections. A tap marks the row,
 * closes the drawer and hands the position to the host, which must implement
 * NavigationDrawerCallbacks.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Implemented by the activity that holds the drawer.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * position is the row index; rows 0-11 are the sections listed in SECTION_TITLES, rows
         * added with addTitle follow them.
         */
        void onNavigationDrawerItemSelected(int position);

        void onNavigationDrawerOpened();

        void onNavigationDrawerClosed();
    }

    /**
     * Row titles in the order of the host's positions 0-11.
     */
    private static final int[] SECTION_TITLES = {
            R.string.debug_overview,
            R.string.debug_libraries,
            R.string.debug_alarm_audio,
            R.string.debug_device,
            R.string.debug_location,
            R.string.debug_location_chinese,
            R.string.debug_process,
            R.string.debug_memory,
            R.string.debug_network,
            R.string.debug_config_files,
            R.string.debug_database,
            R.string.debug_migrate_data
    };

    private NavigationDrawerCallbacks mCallbacks;

    private ActionBarDrawerToggle mDrawerToggle;

    private DrawerLayout mDrawerLayout;

    private ListView mDrawerListView;

    private DrawerListAdapter mAdapter;

    private View mFragmentContainerView;

    private int mCurrentSelectedPosition = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mCallbacks = (NavigationDrawerCallbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDrawerListView = new ListView(getActivity());
        mDrawerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        List<String> titles = new ArrayList<>();
        for (int resId : SECTION_TITLES) {
            titles.add(getString(resId));
        }
        mAdapter = new DrawerListAdapter(getActivity(), mDrawerListView, titles);
        mDrawerListView.setAdapter(mAdapter);
        mDrawerListView.setOnItemClickListener((parent, view, position, id) -> selectItem(position));
        // The first section is shown as soon as the drawer exists.
        selectItem(mCurrentSelectedPosition);
        return mDrawerListView;
    }

    /**
     * Hooks the drawer to the toolbar's navigation button. fragmentId is the id this fragment
     * has in the host layout; the drawer opens and closes that view.
     */
    public void setUp(int fragmentId, Toolbar toolbar, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar, R.string.debug_title, R.string.debug_title) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (mCallbacks != null) {
                    mCallbacks.onNavigationDrawerOpened();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (mCallbacks != null) {
                    mCallbacks.onNavigationDrawerClosed();
                }
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // The indicator is synced once the layout has run, so it shows the closed state.
        mDrawerLayout.post(mDrawerToggle::syncState);
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
    }

    /**
     * Adds a row after the existing ones.
     */
    public void addTitle(String title) {
        mAdapter.getItems().add(title);
        mAdapter.notifyDataSetChanged();
    }

    private void selectItem(int position) {
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        closeDrawer();
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }
}
