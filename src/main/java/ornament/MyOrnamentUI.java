/*
 * Hosts a two-tab pager of the user's ornaments (index 0) and stickers (index 1). It is launched
 * through static startActivity overloads that pack the selected tab and an optional single-tab
 * flag into the Intent. onPreInitView reads those extras; onInitView forwards four other extras to
 * the fragments as arguments, then sets up the single-tab header, the pager and the tab strip in
 * that order. The header's right text button appears on the sticker tab and sends message
 * 40300017, which MyOrnamentStickerFragment answers by opening the order screen. In single-tab
 * mode a second header is shown and swiping is disabled.
 */
package ornament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.compat2.StatusBarUtils;
import app.context.AppContext;
import app.ornament.adapter.OrnamentPagerAdapter;
import app.shop.loader.ShopDataPreloader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BaseFragmentPageAdapter;
import common.ui.HeaderButtonType;

import friend.widget.NoScrollViewPager;

import request.OrnamentApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的饰品
 */
public class MyOrnamentUI extends BaseActivity implements View.OnClickListener {


    public static final String EXTRA_SELECT_POSITION = "extra_select_position";               // 当前标签
    /**
     * Read only when EXTRA_IS_ONLY_ONE is true; it decides which title initOnlyOne shows.
     */
    public static final String EXTRA_ONLY_POSITION = "extra_only_position";                   // extra_is_only_position = true 时，显示固定的标签
    public static final String EXTRA_IS_ONLY_ONE = "extra_is_only_position";                  // 是否只显示一个标签
    /**
     * Tab indices follow the order of tabList in onInitView: ornaments first, stickers second.
     */
    public static final int POSITION_ORNAMENT = 0;                                             // 挂件
    public static final int POSITION_TEXTURE = 1;

    // Arguments
    private int mOnlyPosition;                                                        // 固定标签的position
    private int mSelectPosition;                                                      // 当前选中的标签position
    private boolean mOnlyOne;                                                        // 是否是打开单一的标签

    private OrnamentPagerAdapter mFragmentFactory;
    private NoScrollViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_my_ornament);
    }

    @Override
    protected void onPreInitView() {
        // Missing extras default to the ornament tab and normal two-tab mode.
        mSelectPosition = getIntent().getIntExtra(EXTRA_SELECT_POSITION, 0);
        mOnlyOne = getIntent().getBooleanExtra(EXTRA_IS_ONLY_ONE, false);
        mOnlyPosition = getIntent().getIntExtra(EXTRA_ONLY_POSITION, 0);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        OrnamentApi.queryCurOrnament(MasterManager.getMasterId());
        ShopDataPreloader.preloadAll();
    }

    @Override
    protected void onInitView() {
        // Header
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TAB, HeaderButtonType.TEXT);
        // Same label as the single-tab header's right button; both lead to
        // onHeaderRightButtonClick.
        getHeader().getRightTextButton().setText(AppContext.getString(R.string.vst_string_ornament_texture_order));

        // Arguments
        Bundle bundle = new Bundle();
        // Launch extras are copied into one Bundle that OrnamentPagerAdapter receives for the
        // fragments. An absent id or type becomes -1, an absent source 0 and an absent action
        // null.
        bundle.putInt("extra_from", getIntent().getIntExtra("extra_from", 0));
        bundle.putString("ornament_action", getIntent().getStringExtra("ornament_action"));
        bundle.putInt("ornament_id", getIntent().getIntExtra("ornament_id", -1));
        bundle.putInt("ornament_type", getIntent().getIntExtra("ornament_type", -1));

        // 标签列表
        List<String> tabList = new ArrayList<>();
        // The position in this list must match POSITION_ORNAMENT and POSITION_TEXTURE.
        tabList.add(AppContext.getAppContext().getString(R.string.my_ornaments));
        tabList.add(AppContext.getString(R.string.vst_string_ornament_texture_mine));


        // Fragment 工厂
        mFragmentFactory = new OrnamentPagerAdapter(tabList);
        mFragmentFactory.setArguments(bundle);

        mViewPager = $(R.id.home_viewpager);

        // initOnlyOne needs mViewPager already assigned. Its right-button visibility is then set
        // again by initViewPager, which runs after it.
        initOnlyOne();        // 只显示一个标签时，初始化头部
        initViewPager();      // 标签切换
        initTab();
    }

    // 标签切换
    private void initViewPager() {
        BaseFragmentPageAdapter adapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), mFragmentFactory);
        mViewPager.setAdapter(adapter);

        // Jumps to the tab without animation. The right button's starting visibility comes from
        // the same index: position 1 shows it and position 0 hides it.
        mViewPager.setCurrentItem(mSelectPosition, false);
        getHeader().getRightTextButton().setVisibility(mSelectPosition == 0 ? View.GONE : View.VISIBLE);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the sticker tab (index 1) offers the order button.
                if (position == 1) {
                    getHeader().getRightTextButton().setVisibility(View.VISIBLE);
                } else {
                    getHeader().getRightTextButton().setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    protected boolean handleMessage(Message message) {
        // The activity handles no messages of its own.
        return false;
    }

    public static void startActivity(Context context, int from) {
        startActivity(context, from, POSITION_ORNAMENT);
    }

    /**
     * Does nothing when NetworkHelper.showNetworkUnavailableIfNeed returns true.
     */
    public static void startActivity(Context context, int from, int selectPosition) {
        if (NetworkHelper.showNetworkUnavailableIfNeed(context)) {
            return;
        }

        Intent intent = new Intent(context, MyOrnamentUI.class);
        intent.putExtra("extra_from", from);
        intent.putExtra(EXTRA_SELECT_POSITION, selectPosition);
        context.startActivity(intent);
    }

    /**
     * Opens on the default ornament tab, behind the same network guard as above.
     */
    public static void startActivity(Context context) {
        if (NetworkHelper.showNetworkUnavailableIfNeed(context)) {
            return;
        }

        Intent intent = new Intent(context, MyOrnamentUI.class);
        context.startActivity(intent);
    }

    /**
     * 只打开一个标签
     *
     * @param context  上下文
     * @param only     是否只显示一个标签
     * @param position 只显示的标签，同时作为当前选中的标签
     */
    public static void startActivity(Context context, boolean only, int position) {
        // Unlike the other launchers, no network check runs here. The position is stored as both
        // the fixed tab and the selected tab, so the title and the pager agree; for example,
        // (context, true, 1) opens the sticker tab alone with the order button visible.
        Intent intent = new Intent(context, MyOrnamentUI.class);
        intent.putExtra(EXTRA_IS_ONLY_ONE, only);
        intent.putExtra(EXTRA_ONLY_POSITION, position);
        intent.putExtra(EXTRA_SELECT_POSITION, position);
        context.startActivity(intent);
    }


    // #################################################################
    // ####                    一个TAB的  Begin                      ###
    // #################################################################

    // 只显示一个标签时，显示单独的头部并禁止滑动
    private void initOnlyOne() {
        View mHeader2 = $(R.id.rl_header2);
        Button mRightBtn = findViewById(R.id.bt_right2);
        TextView mTitle2 = findViewById(R.id.tv_title2);

        // 显示全部
        if (!mOnlyOne) {
            mHeader2.setVisibility(View.GONE);
            // Normal mode hides the second header and allows swiping between tabs.
            mViewPager.setCanScroll(true);

            // 只显示头部一个
        } else {
            mViewPager.setCanScroll(false);
            mHeader2.setVisibility(View.VISIBLE);
            StatusBarUtils.addTopPadding(mHeader2);

            mRightBtn.setText(AppContext.getString(R.string.vst_string_ornament_texture_order));
            mTitle2.setVisibility(View.VISIBLE);
            // Any position other than POSITION_ORNAMENT is treated as the sticker tab, which also
            // makes the main header's right button visible.
            if (mOnlyPosition == POSITION_ORNAMENT) {
                mTitle2.setText(AppContext.getString(R.string.my_ornaments));
            } else {
                mTitle2.setText(AppContext.getString(R.string.vst_string_ornament_texture_mine));
                getHeader().getRightTextButton().setVisibility(View.VISIBLE);
            }
            // 添加事件
            mHeader2.setOnClickListener(this);
            findViewById(R.id.ib_back2).setOnClickListener(this);
            mRightBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        // Sent through MessageProxy instead of a direct call; MyOrnamentStickerFragment registers
        // 40300017 and runs doOrder.
        MessageProxy.sendEmptyMessage(40300017);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The single-tab back button closes the activity, and its right button acts like the main
        // header's order button.
        if (id == R.id.ib_back2) {
            finish();
        } else if (id == R.id.bt_right2) {
            onHeaderRightButtonClick(v);
        }
    }

    // #################################################################
    // ####                    一个TAB的  End                        ###
    // #################################################################


    private void initTab() {
        // Binds the header's tab strip to the pager after its adapter has been set.
        initHeaderTab(mViewPager);
    }


}
