/*
 * Builds a profile screen fragment that reads a user id and caller details from its arguments,
 * attaches a user-card child fragment, and runs a tabbed pager built from four tab titles.
 * newInstance packs the arguments into a Bundle, and onCreate unpacks them into fields that
 * onCreateView and providePresenter later read, so argument parsing has to come first.
 * onCreateView reuses or creates the card fragment and looks up the tab layout, pager and floating
 * action view. onViewCreated then wires the tabs and pager through initTable. Activity results are
 * passed on to the card fragment, and a PetHousePresenter is added as a sub-presenter.
 */
package profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.message.data.ExpectData;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import common.adapters.YWFragmentPagerAdapter;
import common.ui.BaseFragment;
import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterContainer;
import common.ui.UIFragment;
import common.ui.UserCardFragmentNew;

import profile3.PetHousePresenter;
import profile3.ProfilePresenter;

import app.profile.ProfilePagerAdapter;

import app.context.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import profile.intimate.floatingaction.IntimateFloatingActionView;

/**
 * 个人主页界面
 */
public class ProfileUI extends UIFragment<ProfilePresenter> {
    /**
     * Argument keys shared by newInstance and onCreate; the user id and the card-origin value use
     * the literal keys "userId" and "userCardFrom" instead.
     */
    public static final String EXTRA_CALL_MOUDLE = "extra_call_moudle";
    public static final String EXTRA_EXPECT_ID = "extra_exp_id";
    public static final String EXTRA_EXPECT_TEXT = "extra_exp_text";
    public static final String EXTRA_QUERY_RESULT = "extra_query_result";
    public static final String EXTRA_PROFILE_TYPE = "extra_profile_type";

    /**
     * Stays null unless the arguments carried a nonzero expect id.
     */
    private @Nullable
    ExpectData mExpectData;
    private int mUserId;
    private int mProfileCall;
    private int mProfileFrom;
    private int mProfileType;
    private UserCardFragmentNew mUserCardFragment;
    private YwTabLayout mTableLayout;
    private ViewPager mViewPager;
    /**
     * Titles are resolved from the application context when each instance is constructed. The
     * order matters because onPageSelected treats index 2 as the page that shows the floating
     * action view.
     */
    private final String[] mTabs = new String[]{
            AppContext.getAppContext().getString(R.string.vst_string_profile_tab_user_info),
            AppContext.getAppContext().getString(R.string.vst_string_profile_tab_blind_box_info),
            AppContext.getAppContext().getString(R.string.vst_string_my_intimate_friend),
            AppContext.getAppContext().getString(R.string.vst_string_profile_tab_room_info)
    };

    /**
     * Gives the selected tab a width of 64dp and every other tab 54dp. Tabs without a view are
     * skipped. The cast assumes each tab view sits inside a LinearLayout.
     */
    private void changTabWidth() {
        for (int i = 0; i < mTableLayout.getTabCount(); i++) {
            YwTabLayout.Tab tabItem = mTableLayout.getTabAt(i);
            View tabView = tabItem.getTabView();
            if (tabView != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                if (i == mTableLayout.getSelectedTabPosition()) {
                    layoutParams.width = ViewHelper.dp2px(getContext(), 64.0F);
                } else {
                    layoutParams.width = ViewHelper.dp2px(getContext(), 54.0F);
                }
                tabView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The adapter is set before setupWithViewPager so the tab layout has pages to build tabs from.
     * changTabWidth runs once here to size the first selected tab, because the listener below only
     * fires on later selections. An offscreen limit equal to the tab count keeps every page alive.
     */
    private void initTable() {
        YWFragmentPagerAdapter adapter = new YWFragmentPagerAdapter(getChildFragmentManager(), new ProfilePagerAdapter(Arrays.asList(mTabs), mUserId));
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(mTabs.length);
        mTableLayout.setupWithViewPager(mViewPager);
        changTabWidth();
        mTableLayout.addOnTabSelectedListener(new YwTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(YwTabLayout.Tab tab) {
                changTabWidth();
            }

            @Override
            public void onTabUnselected(YwTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(YwTabLayout.Tab tab) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The floating view is toggled only when someone else's profile is shown. For the
                // master user this listener leaves its visibility unchanged.
                if (mUserId != MasterManager.getMasterId()) {
                    if (position == 2) {
                        intimateFloatingActionView.setVisibility(View.VISIBLE);
                    } else {
                        intimateFloatingActionView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private IntimateFloatingActionView intimateFloatingActionView;


    /**
     * For example, newInstance(7, 1, 4, 0, null) stores userId 7, call module 1, userCardFrom 4
     * and profile type 0, with no expect keys.
     */
    public static BaseFragment newInstance(int userId, int callMoudle, int profileFrom, int profileType,
                                           @Nullable ExpectData data) {
        ProfileUI photoShowUI = new ProfileUI();
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        args.putInt(EXTRA_CALL_MOUDLE, callMoudle);
        args.putInt("userCardFrom", profileFrom);
        args.putInt(EXTRA_PROFILE_TYPE, profileType);
        // Expect keys are written only for non-null data, so onCreate sees id 0 and skips building
        // mExpectData.
        if(data != null) {
            args.putLong(EXTRA_EXPECT_ID, data.getExpectId());
            args.putString(EXTRA_EXPECT_TEXT, data.getExpectText());
        }
        photoShowUI.setArguments(args);
        return photoShowUI;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results reach the child card only once it has been assigned in onCreateView.
        if (mUserCardFragment != null) {
            mUserCardFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getInt("userId");
            mProfileCall = getArguments().getInt(EXTRA_CALL_MOUDLE);
            mProfileFrom = getArguments().getInt("userCardFrom");
            mProfileType = getArguments().getInt(EXTRA_PROFILE_TYPE);
            // A default of 0 marks an absent expect id. The text may be null even when an id is
            // present.
            long expectId = getArguments().getLong(EXTRA_EXPECT_ID, 0);
            String expectText = getArguments().getString(EXTRA_EXPECT_TEXT);
            if(expectId != 0) {
                mExpectData = new ExpectData(mUserId, expectId, expectText);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // After recreation the child fragment manager may already hold a restored card. Reusing it
        // keeps a second card from being added.
        Fragment existingCard = getChildFragmentManager().findFragmentById(R.id.layout_usercard);
        if (existingCard instanceof UserCardFragmentNew) {
            mUserCardFragment = (UserCardFragmentNew) existingCard;
        } else if (MasterManager.isMaster(mUserId)) {
            mUserCardFragment = UserCardFragmentNew.newInstance(mUserId, mProfileCall, 1);
        } else {
            if (this.mProfileFrom == 4) {
                mUserCardFragment = UserCardFragmentNew.newInstance(mUserId, mProfileCall, 4);
            } else if (this.mProfileFrom == 5) {
                mUserCardFragment = UserCardFragmentNew.newInstance(mUserId, mProfileCall, 5);
            } else if (mProfileFrom == 16) {
                mUserCardFragment = UserCardFragmentNew.newInstance(mUserId, mProfileCall, 16);
            } else {
                mUserCardFragment = UserCardFragmentNew.newInstance(mUserId, mProfileCall, 2);
            }
        }
        // A transaction is committed only for a newly created card. A reused one is already
        // attached.
        if (existingCard != mUserCardFragment) {
            getChildFragmentManager().beginTransaction().add(R.id.layout_usercard, mUserCardFragment)
                    .commitAllowingStateLoss();
        }

        // The views are looked up only when the base class inflated a layout.
        if (view != null) {
            // The bottom bar is hidden on the master user's own profile and shown for others.
            view.findViewById(R.id.profile_bottom_layout).setVisibility(MasterManager.isMaster(mUserId) ? View.GONE : View.VISIBLE);
            mTableLayout = (YwTabLayout) view.findViewById(R.id.table_layout);
            mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
            intimateFloatingActionView = (IntimateFloatingActionView) view.findViewById(R.id.intimateFloatingActionView);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on mTableLayout and mViewPager having been found in onCreateView.
        initTable();
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        return groupHandles();
    }

    @NonNull
    @Override
    protected ProfilePresenter providePresenter() {
        // Hands over the values read in onCreate, including mExpectData, which may be null.
        return new ProfilePresenter(this, mUserId, mProfileFrom, mProfileType, this.mExpectData);
    }

    @Override
    public int provideLayout() {
        return R.layout.ui_profile;
    }

    @Override
    protected List<BasePresenter> provideSubPresenter(PresenterContainer container) {
        return new ArrayList<BasePresenter>() {{
            // The cast requires the container passed in to be a ProfileUI.
            add(new PetHousePresenter((ProfileUI) container, mUserId));
        }};
    }
}
