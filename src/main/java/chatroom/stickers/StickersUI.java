/*
 * Bottom-anchored activity with two tabs, stickers and beauty, opened through startActivity with
 * an origin code. onPreInitView registers for message 40120307 and reads the origin from the
 * intent. onCreate docks the window along the bottom at full width, and onInitData hands the
 * origin to the pager adapter before any page is built. The last chosen tab is restored from
 * StickerManager and saved back whenever the indicator reports a page change. The activity closes
 * on message 40120307 or on a touch outside.
 */
package chatroom.stickers;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BaseFragmentPageAdapter;

import app.context.AppContext;
import app.sticker.StickerManager;

import gift.widget.GiftShopPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import moment.widget.PageIndicatorImp;

public class StickersUI extends BaseActivity {

    public static final String EXTRA_KEY = "extra_from";
    public static final int EXTRA_FROM_ROOM = 0;
    public static final int EXTRA_FROM_MOMENT = 1;
    /**
     * The titles are resolved when the activity object is constructed. Their order must match the
     * pager positions: sticker at 0, beauty at 1.
     */
    private final String[] TITLES = {
            AppContext.getString(R.string.vst_string_room_sticker),
            AppContext.getString(R.string.vst_string_room_beauty)
    };

    private List<Drawable> drawables = new ArrayList<>(TITLES.length);

    private ViewPager mViewPager;
    private GiftShopPageIndicator mTabIndicator;

    private int mExtraFrom = -1;

    public static void startActivity(Context ctx, int from) {
        Intent i = new Intent(ctx, StickersUI.class);
        i.putExtra(EXTRA_KEY, from);
        ctx.startActivity(i);
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-down exit animation is set right after super.finish, so it applies whether the
        // close came from the message or from a touch outside.
        overridePendingTransition(0, R.anim.music_player_slide_down_out);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120307: {
                finish();
                break;
            }
        }
        return false;
    }

    @Override
    protected void onPreInitView() {
        registerMessages(40120307);
        mExtraFrom = getIntent().getIntExtra(EXTRA_KEY, -1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_stickers);
        // Bottom gravity with y 0, full width and wrap-content height make the window sit as a
        // panel along the bottom edge, sized to its content.
        getWindow().setGravity(Gravity.BOTTOM);
        overridePendingTransition(R.anim.music_player_slide_up_in, 0);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);
        setFinishOnTouchOutside(true);
    }

    @Override
    protected void onInitView() {
        mTabIndicator = (GiftShopPageIndicator) $(R.id.stickers_tab_indicator);
        mViewPager = (ViewPager) $(R.id.stickers_view_pager);
    }

    @Override
    protected void onInitData() {
        StickersPagerAdapter mGiftPagerAdapter = new StickersPagerAdapter(Arrays.asList(TITLES));
        // Must come before setAdapter, because the pages read the origin from this adapter when
        // they are created.
        mGiftPagerAdapter.setExtraFrom(mExtraFrom);

        BaseFragmentPageAdapter adapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), mGiftPagerAdapter);
        mViewPager.setAdapter(adapter);
        mTabIndicator.setupTabs(mViewPager, Arrays.asList(TITLES), null);
        // Passing false skips the scroll animation, so the restored tab shows at once.
        mViewPager.setCurrentItem(StickerManager.getCurrentIndex(), false);

        mTabIndicator.setItemClickListener(new PageIndicatorImp.TabItemClickListener() {
            @Override public void onItemClick(View view, String tag, int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override public void onItemReselected(View view, String tag, int position) {
            }
        });

        mTabIndicator.setPagerSelectedListener(StickerManager::setCurrentIndex);
    }
}
