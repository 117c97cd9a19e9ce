/*
 * Pages share items four at a time, each page a four-column grid RecyclerView inside a ViewPager,
 * with a dot indicator that follows the selected page. setShareItems splits the list, builds a
 * ShareItemAdapter per page and sets a new pager adapter. Item clicks from every page go through
 * dispatchItemClick to the single listener from setShareItemClickListener, and calling
 * setShareItems again rebuilds all pages.
 */
package share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.model.ShareItemInfo;

import chatroom.core.widget.ShareItemAdapter;
import chatroom.core.widget.YWViewPagerIndicatorLayout;
import chatroom.expression.adapter.ViewPagerAdapter;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class  ViewPagerShareView extends RelativeLayout {
    private ViewPager viewPager;
    private YWViewPagerIndicatorLayout indicator;
    private OnShareItemClickListener listener;

    public ViewPagerShareView(Context context) {
        this(context,null);
    }

    public ViewPagerShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        // Inflates into this view; the pager and indicator are looked up once and kept.
        LayoutInflater.from(getContext()).inflate(R.layout.view_share_to_three_viewpager , this);
        viewPager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator_view);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator's selected dot in step with the visible page.
                indicator.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void dispatchItemClick(ShareItemInfo itemInfo){
        // Clicks made before a listener is set are dropped.
        if (this.listener != null){
            listener.onShareItemClick(itemInfo);
        }
    }

    public void setShareItems(List<ShareItemInfo> itemInfoList){
        // Four items per page
        int pageCount;
        // Rounds up: 9 items give 9 % 4 = 1, so 2 + 1 = 3 pages, while 8 items give 2. An empty
        // list gives 0 pages and takes the indicator branch below.
        if (itemInfoList.size() % 4 == 0){
            pageCount = itemInfoList.size() / 4;
        }else {
            pageCount = itemInfoList.size() / 4 + 1;
        }
        // A single page hides the indicator; any other count shows it.
        if (pageCount == 1){
            indicator.setVisibility(GONE);
        }else {
            indicator.setVisibility(VISIBLE);
            LinearLayout.LayoutParams mImageParams = new LinearLayout.LayoutParams(ViewHelper.dp2px(getContext(), 5.0f), ViewHelper.dp2px(getContext(), 5.0f));
            // Dots are 5dp square, but these margins are raw pixels.
            mImageParams.setMargins(6, 10, 6, 10);
            mImageParams.gravity = Gravity.CENTER;
            indicator.setImageParams(mImageParams);
            // One dot per page, with the first page selected.
            indicator.setup(R.drawable.icon_room_record_share_indicator_selected, R.drawable.icon_room_record_share_indicator_unselected, pageCount, 0);
        }
        List<View> pageViews = new ArrayList<>();
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++){
            List<ShareItemInfo> itemList = new ArrayList<>();
            // The end index is start + 4 when more than four items remain, otherwise the list
            // size. For 9 items, the third page has start 8 and one remaining item, so it takes
            // subList(8, 9), copied into its own list.
            itemList.addAll(itemInfoList.subList(pageIndex * 4, itemInfoList.size() - (pageIndex * 4) > 4 ? (pageIndex * 4) + 4 : (pageIndex * 4) + (itemInfoList.size() - (pageIndex * 4))));
            RecyclerView rlvShareItems = new RecyclerView(getContext());
            rlvShareItems.setLayoutManager(new GridLayoutManager(getContext(), 4));
            ShareItemAdapter adapter = new ShareItemAdapter(R.layout.item_share_recycle,itemList);
            // Every page's adapter reports into the same dispatch method.
            adapter.setOnShareItemListener(this::dispatchItemClick);
            rlvShareItems.setAdapter(adapter);
            pageViews.add(rlvShareItems);
        }
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
        // The new pager adapter replaces any pages from an earlier call.
        viewPager.setAdapter(pagerAdapter);
    }

    public void setShareItemClickListener(OnShareItemClickListener listener){
        this.listener = listener;
    }

    public interface OnShareItemClickListener{
        void onShareItemClick(ShareItemInfo item);
    }
}
