/*
 * Hosts the spread-gift screen: a view pager whose tab fragments come from
 * SpreadGiftFragmentFactory, which is given the from value and room id read from the launching
 * intent. The intent extras are read in onPreInitView and copied into the factory in onInitView,
 * so that order matters. Two registered messages drive it. One closes the screen when from is 1.
 * The other forwards its arg1 as a spread result to the fragment on the page that a page-change
 * listener recorded as selected.
 */
package gift.spreadgift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import common.ui.BaseActivity;
import common.ui.BaseFragmentPageAdapter;
import common.ui.HeaderButtonType;

import java.util.ArrayList;
import java.util.List;

public class SpreadGiftSetUI extends BaseActivity {
    private ViewPager mViewPager;
    private int mFrom;
    private int mRoomId;
    private int mCurrentPosition;
    private SpreadGiftFragmentFactory mFragmentFactory;
    /**
     * Message ids registered in onCreate and handled in handleMessage.
     */
    private int[] mMsg = {40120016, 40150013};

    /**
     * A room id of 0 makes the launched screen close itself in onPreInitView.
     */
    public static void startActivity(Context context, int from, int roomId) {
        Intent intent = new Intent(context, SpreadGiftSetUI.class);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_room_id", roomId);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // Because finish is overridden, the soft keyboard is also hidden on the early close from
        // onPreInitView.
        ActivityHelper.hideSoftInput(this);
        super.finish();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120016:
                if (mFrom == 1) {
                    finish();
                }
                break;

            case 40150013:
                // arg1 is the result code, passed to the fragment on whichever page is selected
                // when the message arrives.
                mFragmentFactory.dispatchSpreadResult(mCurrentPosition, msg.arg1);
                break;

            default:
                break;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_send_distribute_gift_set);

        registerMessages(mMsg);
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps dispatchSpreadResult aimed at the visible tab; onInitView sets it to 0 to
                // match the first page.
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onInitView() {
        super.onInitView();

        initHeader(HeaderButtonType.ICON, HeaderButtonType.TAB, HeaderButtonType.NONE);
        mViewPager = findViewById(R.id.gift_viewpager);
        // The factory receives two tab titles and builds SpreadGiftRandomUI at position 0 and
        // SpreadGiftUI at position 1.
        List<String> stringList = new ArrayList<>();
        stringList.add(getContext().getString(R.string.vst_string_chat_room_distribute_gift_random));
        stringList.add(getContext().getString(R.string.vst_string_chat_room_distribute_gift_design));
        mCurrentPosition = 0;
        mFragmentFactory = new SpreadGiftFragmentFactory(stringList);
        // The factory copies these values into each fragment's arguments, so mFrom and mRoomId
        // must already hold the intent extras here.
        mFragmentFactory.setFrom(mFrom);
        mFragmentFactory.setRoomId(mRoomId);
        BaseFragmentPageAdapter fragmentPageAdapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), mFragmentFactory);
        mViewPager.setAdapter(fragmentPageAdapter);
        initHeaderTab(mViewPager);

        SmartTabLayout tabLayout = findViewById(R.id.tab_layout);
        for (int i = 0; i < stringList.size(); i++) {
            View v = tabLayout.getTabAt(i);
            // A tab view that isn't found is skipped and keeps its default style.
            if (v != null) {
                TextView titleTextView = v.findViewById(R.id.custom_text);
                titleTextView.setTextSize(17);
                titleTextView.setTextColor(YwTabLayout.createColorStateList(getResources().getColor(R.color.common_text_gray), getResources().getColor(cn.velmeria.lmkit.R.color.common_text_black)));
            }
        }

        // This color int has a zero alpha byte, so the dividers are drawn transparent.
        tabLayout.setDividerColors(0xFFFFFF);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.common_text_yellow));

        getHeader().getHeaderLayout().setBackgroundColor(getResources().getColor(R.color.white));
        getHeader().getTitleView().setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onPreInitView() {
        // from defaults to 1. A missing or zero room id closes the screen at once.
        mFrom = getIntent().getIntExtra("extra_from", 1);
        mRoomId = getIntent().getIntExtra("extra_room_id", 0);
        if (mRoomId == 0) {
            finish();
        }
    }

    public static void startActivity(Context context, int from, int roomId, boolean isInChatRoom) {
        Intent intent = new Intent(context, SpreadGiftSetUI.class);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_room_id", roomId);
        intent.putExtra("extra_is_in_chat_room", isInChatRoom);
        context.startActivity(intent);
    }
}
