package cn.velmeria.lmkit.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one fragment at a time in a container, switching by tag (bottom-tab style). Fragments are
 * made on first show and then only hidden and shown again, so each keeps its state.
 */
public class FragmentTabManager {

    /** One tab: the fragment class, its arguments and its tag. */
    public static class FragmentTab {
        final Class<? extends Fragment> clss;
        final Bundle args;
        final String tag;
        Fragment fragment;

        public FragmentTab(Class<? extends Fragment> clss, Bundle args, String tag) {
            this.clss = clss;
            this.args = args;
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    public interface OnTabChangedListener {
        void onTabChanged(String tag, int index);
    }

    private final Context context;
    private final FragmentManager fragmentManager;
    private final List<FragmentTab> tabs;
    private final int containerId;
    private FragmentTab current;
    private OnTabChangedListener listener;

    public FragmentTabManager(Context context, FragmentManager fragmentManager, List<FragmentTab> tabs, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.tabs = new ArrayList<>(tabs);
        this.containerId = containerId;
        // Fragments restored by the system after a process death are taken over, not added twice.
        for (FragmentTab tab : this.tabs) {
            tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
        }
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        this.listener = listener;
    }

    public Fragment getCurrentFragment() {
        return current == null ? null : current.fragment;
    }

    /** Shows the tab with that tag, hiding the one shown before; an unknown tag does nothing. */
    public void setCurrent(String tag) {
        int index = -1;
        for (int i = 0; i < tabs.size(); i++) {
            if (TextUtils.equals(tabs.get(i).tag, tag)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        FragmentTab tab = tabs.get(index);
        if (tab != current) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (current != null && current.fragment != null) {
                ft.hide(current.fragment);
            }
            if (tab.fragment == null) {
                tab.fragment = fragmentManager.getFragmentFactory()
                        .instantiate(context.getClassLoader(), tab.clss.getName());
                tab.fragment.setArguments(tab.args);
                ft.add(containerId, tab.fragment, tab.tag);
            } else {
                ft.show(tab.fragment);
            }
            ft.commitAllowingStateLoss();
            current = tab;
        }
        if (listener != null) {
            listener.onTabChanged(tag, index);
        }
    }
}
