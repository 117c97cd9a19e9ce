/*
 * Hosts two pages of gift records, received and sent, in a `ViewPager` linked to tabs in the
 * header. `onCreate` sets the layout, and `onInitView` builds the two titles and the pager
 * adapter, keeps both pages loaded, opens on the first, and binds the header tabs to the pager.
 */
package gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BaseFragmentPageAdapter;
import common.ui.HeaderButtonType;

import java.util.ArrayList;
import java.util.List;

public class GiftDetailsUI extends BaseActivity {

    private ViewPager mViewPager;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GiftDetailsUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gift_in_out_record);
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TAB, HeaderButtonType.NONE);
        mViewPager = findViewById(R.id.view_pager);

        // The title order is the tab order: index 0 is the received list and index 1 the sent
        // list.
        List<String> titles = new ArrayList<>(2);
        titles.add(getString(R.string.vst_string_gift_in_record));
        titles.add(getString(R.string.vst_string_gift_out_record));

        mViewPager.setAdapter(
                new BaseFragmentPageAdapter(getSupportFragmentManager(), new GiftDetailsPagerAdapter(titles)));
        // A limit equal to the page count (2) keeps both pages alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(titles.size());
        mViewPager.setCurrentItem(0, false);
        // Called after the adapter is set, so the header tabs are built against a pager that
        // already has its pages.
        initHeaderTab(mViewPager);
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }
}
