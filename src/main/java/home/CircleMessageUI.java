/*
 * Home tab fragment with two pages, a message list and a circle page, under a tab header, plus
 * buttons for search, an add-friend/create-group popup and an online/stealth switch. The page
 * shown comes from red-dot flags in MomentSettings, or else the last page saved in SettingsStore;
 * tab text styles track the selected page through mCurrentPosition. The stealth switch appears
 * only with a noble stealth privilege or the VIP flag, and its icon reflects the master's current
 * StealthState. Messages registered in provideMessages refresh the badges, the stealth views and
 * eligibility.
 */
package home;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.StealthState;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.lmkit.widget.ViewPagerEx;
import cn.velmeria.lmkit.widget.customdialog.CustomAlertDialog;
import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import common.ui.ContainerPresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIFragment;
import common.widget.PopupMenu;

import analytics.LogHelper2;

import app.settings.MomentSettings;
import app.settings.SettingsStore;

import group.GroupListActivity;
import group.friendselect.FriendSearchSelectActivity;

import request.FriendRequests;
import request.UserRequests;

import image.view.CircleWebImageProxyView;

import java.util.List;

import app.config3.ConfigKey;

import app.config.base.ConfigTableManager;

import app.compat2.TabLayoutHelper;

import razerdp.basepopup.BasePopupWindow;

import search.SearchUI;

import app.util.DensityUtil;

import app.common.HonorCache;

import app.model7.UserHonorListener;

import renlalia.RenlaliaSearchUI;

import app.config5.NobleLevelTable;

import app.switches.VipManager;

import app.family.notify.FriendSelectModel;

import app.group2.GroupManager;

import app.context.AppContext;

import app.toast.ToastUtil;

import app.image2.ImageLoader2;

public class CircleMessageUI extends UIFragment<ContainerPresenter> implements UserHonorListener {
    private SmartTabLayout mYwTabLayout;

    private ViewPagerEx viewpager;
    /**
     * Index of the tab currently styled as selected; it is -1 until jumpToRedDotPage sets it, and
     * is passed to TabLayoutHelper as the previous tab to restyle.
     */
    private int mCurrentPosition = -1;


    private ViewGroup layoutState;
    private CircleWebImageProxyView mStateAvatar;
    private ImageView arrowView;
    /**
     * Whether the user may toggle stealth; it is recomputed in getUserHonorAndVip and read by
     * updateStealthViews.
     */
    public boolean canShowOnlineSetting;
    private Runnable runnable;
    private Handler handler;
    /**
     * Number of owned groups at which creating another is refused. It is read once when the
     * fragment is constructed, and 3 is the default passed to the config lookup.
     */
    private int maxCreateGroupCount = ConfigKey.getIntValue(ConfigKey.GROUP_USER_CREATE_LIMIT_NUMBER, 3);


    @Override
    public int provideLayout() {
        return R.layout.ui_circle_message;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment becomes visible again, the badges, the selected page and stealth
        // eligibility are refreshed, so returning to the tab lands on a page with a red dot.
        if (!hidden) {
            refreshRedDots();
            jumpToRedDotPage();
            getUserHonorAndVip();
        }
    }

    private void getUserHonorAndVip() {
        UserHonor userHonor = HonorCache.getMyHonor();
        NobleLevelTable nobleTable = ConfigTableManager.INSTANCE.getTable(NobleLevelTable.class);
        // The noble privilege is checked first; when the table is missing or grants no privilege,
        // the VIP flag decides.
        if (nobleTable != null && nobleTable.hasStealthPrivilege(userHonor.getNoble())) {
            //显示贵族隐身
            canShowOnlineSetting = true;
        } else if (VipManager.INSTANCE.getVipFlag().get()) {
            canShowOnlineSetting = true;
        } else {
            canShowOnlineSetting = false;
        }
        // Applies the new flag to the state layout right away.
        updateStealthViews();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String[] titles = new String[]{getString(R.string.vst_string_profile_accompany_message), getString(R.string.vst_string_intimate_friend)};

        ConstraintLayout root = view.findViewById(R.id.cl_root);
        // Top padding is 30dp on API 23 and above and 15dp below that.
        int padding = ViewHelper.dp2px(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 30.0F : 15.0F);
        root.setPadding(0, padding, 0, 0);

        FrameLayout tabContainer = view.findViewById(R.id.tab_container);
        // The header is inflated with attachToRoot false and then added explicitly, so tab_layout
        // is looked up inside tabContainer.
        View tabLayout = LayoutInflater.from(getContext()).inflate(R.layout.common_header_tab_layout_new, tabContainer, false);
        tabContainer.addView(tabLayout);


        mYwTabLayout = tabContainer.findViewById(R.id.tab_layout);
        viewpager = view.findViewById(R.id.viewpager);

        layoutState = view.findViewById(R.id.layoutState);
        mStateAvatar = view.findViewById(R.id.stateAvatar);
        arrowView = view.findViewById(R.id.stateArrow);

        view.findViewById(R.id.search_friend).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                SearchUI.startActivity(getContext(), 2);
            }
        });

        view.findViewById(R.id.add_friend).setOnClickListener(v -> {
            LogHelper2.logTraceTempDefault(114);
            showPopupWindow(v);
        });


        view.findViewById(R.id.layoutState).setOnClickListener(v -> {
            showOnlinePopupWindow(v);
        });
        // Only positions 0 and 1 have fragments: MessageUINew, then CircleUI. getCount and the
        // page titles both come from the two-entry titles array.
        FragmentPagerAdapter fragmentStatePagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new MessageUINew();
                    case 1:
                        return new CircleUI();
                }
                return null;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };

        ImageLoader2.getInstance().display(MasterManager.getMasterId(), mStateAvatar);
        initListener();
        viewpager.setAdapter(fragmentStatePagerAdapter);
        mYwTabLayout.setViewPager(viewpager);
        // This runs after setAdapter because ViewPager ignores setCurrentItem while it has no
        // adapter.
        jumpToRedDotPage();
        // At this point canShowOnlineSetting still holds its default false, so the state layout is
        // hidden. The next call then recomputes the flag and updates the layout again.
        updateStealthViews();
        getUserHonorAndVip();
    }


    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        // Each handle maps a message id to a callback. One refreshes the badges, one reports a
        // stealth change result, and two recompute stealth eligibility.
        return groupHandles(
                makeHandle(40000024, (ObjectCallback) message -> refreshRedDots()),
                makeHandle(40030064, (ObjectCallback) message -> onSetStealthState(message)),
                makeHandle(40030068, (ObjectCallback) message -> getUserHonorAndVip()),
                makeHandle(40030065, (ObjectCallback) message -> getUserHonorAndVip())
        );
    }

    @Override
    public int getUserID() {
        return MasterManager.getMasterId();
    }

    @NonNull
    @Override
    protected ContainerPresenter providePresenter() {
        return new ContainerPresenter(this);
    }

    private void showPopupWindow(View v) {
        // A translucent full-screen view is added to the window's decor view as a dim layer while
        // the menu shows. The dismiss listener removes it again.
        View view = new View(requireActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(Color.parseColor("#33000000"));

        ViewGroup decorView = (ViewGroup) requireActivity().getWindow().getDecorView();
        decorView.addView(view);

        String[] str = {getString(R.string.vst_string_friends_add), getString(R.string.vst_string_group_chat_create)};
        int[] drawables = {R.drawable.icon_add_friend, R.drawable.icon_add_group};

        PopupMenu popupMenu = new PopupMenu(getActivity(), str, null, drawables);
        popupMenu.setBackgroundRes(R.drawable.bg_popup_menu_add_friends_group_automirrored);
        popupMenu.setItemTextColor(v.getContext().getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
        popupMenu.setOnItemClickListener((menu, position) -> {
            if (position == 0) {
                LogHelper2.logTraceTempDefault(115);
                addFriend();
            } else {
                LogHelper2.logTraceTempDefault(116);

                // Creation is refused once the owned groups reach maxCreateGroupCount. For
                // example, with a limit of 3 and 3 owned groups, a dialog offers the group list
                // instead.
                int groupCount = GroupManager.INSTANCE.getOwnedGroups().size();
                if (groupCount >= maxCreateGroupCount) {
                    CustomAlertDialog.Builder builder = new AlertDialogEx.Builder(requireActivity());
                    builder.setMessage(AppContext.getAppContext().getString(R.string.vst_string_group_chat_create_failed, maxCreateGroupCount));
                    builder.setPositiveButton(R.string.vst_string_common_examine, (dialog, which) -> GroupListActivity.startActivity(getContext()));
                    builder.setNegativeButton(R.string.common_cancel, null);
                    builder.show();
                } else {
                    inviteGroup();
                }
            }
        });

        popupMenu.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewGroup decorView = (ViewGroup) requireActivity().getWindow().getDecorView();
                decorView.removeView(view);
            }
        });

        popupMenu.showAnchoredTo(v);
    }

    private void initListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Restyles only on a real change, passing the old index so that tab loses its
                // selected style.
                if (mCurrentPosition != position) {
                    TabLayoutHelper.applyTextStyles(mYwTabLayout, position, mCurrentPosition, 22.0F, 18.0F, false);
                    mCurrentPosition = position;
                }

                // Saved on every selection so that jumpToRedDotPage can restore it when no red dot
                // is set.
                SettingsStore.setCircleMsgLastSelectedValue(position);
                // Friend property data is queried only for page 1 and only while a network is
                // available.
                if (position == 1 && NetworkHelper.isAvailable(getActivity())) {
                    FriendRequests.queryFriendPropertyCache();
                }

                updateStealthViews();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void jumpToRedDotPage() {
        int nowPage = 0;
        // The message red dot wins over the circle red dot; with neither, the last saved page is
        // used.
        if (MomentSettings.isMessage()) {
            nowPage = 0;
        } else if (MomentSettings.isCircle()) {
            nowPage = 1;
        } else {
            nowPage = SettingsStore.getCircleMsgLastSelected();
        }
        viewpager.setCurrentItem(nowPage);
        // The style and mCurrentPosition are set here directly, passing -1 as the previous tab, so
        // the tab text matches even when the page did not change and onPageSelected is not called.
        TabLayoutHelper.applyTextStyles(mYwTabLayout, nowPage, -1, 22.0F, 18.0F, false);
        mCurrentPosition = nowPage;
    }

    private void addFriend() {
        RenlaliaSearchUI.startActivity(getActivity(), 2);
    }

    private void inviteGroup() {
        // Opens friend selection with no preset candidates, for creating a group.
        FriendSelectModel model = FriendSelectModel.createWithCandidates(null);
        FriendSearchSelectActivity.start(requireActivity(), model);
    }


    private void refreshRedDots() {
        // Badge 0 follows the message flag and badge 1 the circle flag. Each badge is set both
        // ways, so a stale dot is cleared.
        if (MomentSettings.isMessage()) {
            TabLayoutHelper.setBadgeVisibility(mYwTabLayout, 0, true);
        } else {
            TabLayoutHelper.setBadgeVisibility(mYwTabLayout, 0, false);
        }

        if (MomentSettings.isCircle()) {
            TabLayoutHelper.setBadgeVisibility(mYwTabLayout, 1, true);
        } else {
            TabLayoutHelper.setBadgeVisibility(mYwTabLayout, 1, false);
        }
    }

    /**
     * 设置隐身状态后刷新界面
     */
    private void updateStealthViews() {
        if (canShowOnlineSetting) {
            // The icon is enabled unless the master is in the Stealth state.
            ImageView stateIcon = layoutState.findViewById(R.id.stateIcon);
            stateIcon.setEnabled(StealthState.Stealth != MasterManager.getMaster().findStealthState());
            layoutState.setVisibility(View.VISIBLE);
        } else {
            layoutState.setVisibility(View.GONE);
        }

    }

    private void showOnlinePopupWindow(View view) {
        // The arrow points up while the popup is open; the dismiss listener restores it and
        // removes the transparent overlay added to the decor view.
        arrowView.setImageResource(R.drawable.stealth_state_arrow_up);
        View v = new View(requireActivity());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        v.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup decorView = (ViewGroup) requireActivity().getWindow().getDecorView();
        decorView.addView(v);
        OnlineSelectPopWindow popupWindow = new OnlineSelectPopWindow(getActivity());
        popupWindow.setOnSelectListener(new OnlineSelectPopWindow.OnSelectListener() {
            @Override
            public void onOptionSelected(@NonNull OnlineSelectPopWindow window, int position) {
                int state;
                // state is 1 when the master is stealthed and 0 otherwise. Picking the option that
                // matches the current state returns without a request; for example, position 0
                // while stealthed sends Online.
                if (StealthState.Stealth == MasterManager.getMaster().findStealthState()) {
                    state = 1;
                } else {
                    state = 0;
                }

                if (position == 0) {//show online
                    if (state == 0) {
                        return;
                    }
                    onStealthCheckChanged(false);
                } else {//hide online
                    if (state != 0) {
                        return;
                    }
                    onStealthCheckChanged(true);
                }
            }
        });
        popupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewGroup decorView = (ViewGroup) requireActivity().getWindow().getDecorView();
                decorView.removeView(v);
                arrowView.setImageResource(R.drawable.stealth_state_arrow_down);
            }
        });
        // Shows the popup 20dp left of the anchor and 10dp below it.
        popupWindow.showAsDropDown(view, -DensityUtil.dipToPx(AppContext.getAppContext(), 20.0F), DensityUtil.dipToPx(AppContext.getAppContext(), 10.0F));
    }

    private void onStealthCheckChanged(boolean isChecked) {
        // No request is sent when showNetworkUnavailableIfNeed returns true.
        if (!showNetworkUnavailableIfNeed()) {
            StealthState state;
            if (isChecked) {
                state = StealthState.Stealth;
                UserRequests.setStealthState(state);
            } else {
                state = StealthState.Online;
                UserRequests.setStealthState(state);
            }
        }
    }

    private void onSetStealthState(Message message) {
        // Only arg1 == 0 goes on. arg2 is compared with Online's native int to choose the visible
        // or the invisible toast, and then the icon is refreshed.
        if (message.arg1 != 0) {
            return;
        }

        if (message.arg2 == StealthState.Online.getNativeInt()) {
            ToastUtil.showToastRes(R.string.vst_string_vip_online_visible_success);
        } else {
            ToastUtil.showToastRes(R.string.vst_string_vip_online_invisible_success);
        }
        updateStealthViews();
    }

    private void showOnlineSetting(boolean show) {
        if (show) {
            layoutState.setVisibility(View.VISIBLE);
        } else {
            layoutState.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.runnable);
            handler.removeMessages(0);
        }
    }

    @Override
    public void onGetUserHonor(UserHonor userHonor) {
        getUserHonorAndVip();
    }
}
