/*
 * Activity that hosts the bean income record tabs: a ViewPager whose three fragments come from
 * BeanIncomeRecordPagerAdapter, with the header showing a tab strip bound to that pager.
 */
package shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BaseFragmentPageAdapter;
import common.ui.HeaderButtonType;

import java.util.ArrayList;
import java.util.List;

public class BeanIncomeRecordUI extends BaseActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BeanIncomeRecordUI.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_shop_income_bean);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TAB, HeaderButtonType.NONE);
        ViewPager viewPager = findViewById(R.id.bean_income_record_view_pager);
        // Title order must match the adapter's positions: the all-records title sits at position 0
        // (load type 1), income at 1 (type 2), payout at 2 (type 3).
        List<String> titles = new ArrayList<>(3);
        titles.add(getString(R.string.vst_string_coin_payment_details_all));
        titles.add(getString(R.string.vst_string_coin_payment_details_income));
        titles.add(getString(R.string.vst_string_coin_payment_details_payout));
        BeanIncomeRecordPagerAdapter tabItems = new BeanIncomeRecordPagerAdapter(titles);
        BaseFragmentPageAdapter adapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), tabItems);
        viewPager.setAdapter(adapter);
        // Passing false jumps to the first tab without the smooth-scroll animation.
        viewPager.setCurrentItem(0, false);
        // Binds the header tab strip to the pager after its adapter is set, so the tabs can use
        // the three titles.
        initHeaderTab(viewPager);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // This screen handles no messages itself; each tab fragment listens for its own updates.
        return false;
    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
        // The left header icon simply closes this screen.
        finish();
    }
}
