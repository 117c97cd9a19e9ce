/*
 * Shows the products of a gift series in a RecyclerView, either as a selectable horizontal strip
 * with a series badge and lock overlay, or as a read-only four-column grid. Both display methods
 * reuse one adapter and swap its layout manager. Item clicks flow through the adapter callback
 * into setCurSelect and then to the registered listener. The horizontal mode also reads a series
 * id from the first product and looks the series up in GiftCache. It then requests the series'
 * reward badge image and sets the lock overlay and info text from the product list.
 */
package gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.CompletionCallback;
import app.api.GiftApi;
import app.api.HttpResult;
import app.context.AppContext;
import app.gift.BadgeBean;
import app.gift.ProductDetail;
import app.gift.Series;
import app.toast.ToastUtil;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import app.image2.ImageLoader2;

import gift.adapter.GiftSeriesSelectAdapter;

import gift2.GiftCache;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

public class SeriesGiftSelectView extends FrameLayout {

    private WebImageProxyView icon;
    private RelativeLayout selectHintLayout;

    private TextView infoText;
    private RelativeLayout lockLayout;

    /**
     * Set by showSeriesGifts from the first product and read by updateLockState. It keeps its last
     * value when an empty or null list is shown.
     */
    private int seriesId = 0;

    RecyclerView recyclerView;
    GiftSeriesSelectAdapter adapter;
    OnSeriesGiftSelectListener selectListener;

    public SeriesGiftSelectView(@NonNull Context context) {
        this(context, null);
    }

    public SeriesGiftSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeriesGiftSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SeriesGiftSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public void setSeriesGiftSelectListener(OnSeriesGiftSelectListener l) {
        selectListener = l;
    }

    /**
     * Sets the locked text and overlay first, then unlocks only if the list check passes. The
     * badge request completes asynchronously, so the icon may change after this method has
     * returned.
     */
    private void updateLockState(List<ProductDetail> productDetails) {
        Series series = GiftCache.getShard(seriesId);
        if (series != null) {
            ArrayList<Integer> badgeIds = new ArrayList<>();
            badgeIds.add(series.getRewardBadgeId());
            // Only one badge id is sent, so only the first entry of the reply is used.
            GiftApi.queryBadgeData(badgeIds, new CompletionCallback<List<BadgeBean>>() {
                @Override
                public void onCompleted(HttpResult<List<BadgeBean>> result) {
                    if (result.isSuccess()) {
                        List<BadgeBean> bean = result.getObject();
                        if (bean != null && !bean.isEmpty()) {
                            BadgeBean badge = bean.get(0);
                            if (badge != null) {
                                ImageLoader2.getBadgeLoader().displayBadge(badge.getBadgeId(), "s", badge.getImageLFilename(), icon, null);
                            }
                        }
                    }
                }
            });
        }
        infoText.setText(AppContext.getString3(R.string.vst_string_gift_all_unluck_get));
        lockLayout.setVisibility(VISIBLE);
        // A list of fewer than two items keeps the locked state; the size check already covers the
        // empty case.
        if (productDetails != null && !productDetails.isEmpty() && productDetails.size() > 1) {
            // 核对一下 是否为最后一个奖品 与total相等表示 用户已拿到系列内全部奖品
            ProductDetail detail = productDetails.get(productDetails.size() - 2);
            // Checks the second-to-last product. With four products this reads index 2, and when
            // its tag is at least its weight (for example tag 5, weight 5) the text switches and
            // the overlay is hidden.
            if (detail != null && detail.getTag() >= detail.getWeight()) {
                infoText.setText(AppContext.getString3(R.string.vst_string_gift_already_get));
                lockLayout.setVisibility(GONE);
            }
        }
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.layout_gift_series_select, this);
        icon = (WebImageProxyView) findViewById(R.id.iv_series_xz_icon);
        infoText = (TextView) findViewById(R.id.tv_series_info);
        lockLayout = (RelativeLayout) findViewById(R.id.rl_series_lock);
        selectHintLayout = (RelativeLayout) findViewById(R.id.rl_series_hz);
        selectHintLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
            }
        });
        // While the lock overlay is visible, taps on it only show a toast message.
        lockLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ToastUtil.showToast(AppContext.getString3(R.string.vst_string_gift_no_all_unluck));
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The send flag is computed after setCurSelect toggles the selection, so it reflects the
        // state left by this click.
        adapter = new GiftSeriesSelectAdapter(new GiftSeriesSelectAdapter.GiftProductClickListener() {
            @Override
            public void onGiftClick(@NonNull View view, ProductDetail detail) {
                setCurSelect(detail);
                if (selectListener != null) {
                    selectListener.onSelected(detail, adapter.getSelectedProduct() != null);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 展示系列礼物列表的网格视图
     */
    public void showGridGifts(List<ProductDetail> groups, ProductDetail curSelect) {
        selectHintLayout.setVisibility(GONE);
        // Grid mode does not touch the icon, lock overlay or seriesId, so these keep whatever the
        // last showSeriesGifts call set.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setReadOnly(true);
        adapter.setSelectedProduct(curSelect);
        adapter.setGiftProducts(groups);
        adapter.notifyDataSetChanged();
    }

    /**
     * 展示系列礼物列表的横向滑动视图
     */
    public void showSeriesGifts(List<ProductDetail> groups, ProductDetail curSelect) {
        selectHintLayout.setVisibility(VISIBLE);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ImageLoader2.getUrlLoader().display("", icon);
        if (groups != null && !groups.isEmpty()) {
            // 获取系列礼物集合类型
            ProductDetail detail = groups.get(0);
            // The first product's quantity is used as the series id for the cache lookup in
            // updateLockState.
            seriesId = detail.getQuantity();
            updateLockState(groups);
        }
        // Unlike grid mode, items are clickable here. Selection is set before the products, then a
        // full refresh redraws every row.
        adapter.setReadOnly(false);
        adapter.setSelectedProduct(curSelect);
        adapter.setGiftProducts(groups);
        adapter.notifyDataSetChanged();
    }

    /**
     * Also reached from the adapter's click callback, so external callers and item taps share the
     * same toggle and full redraw.
     */
    public void setCurSelect(ProductDetail detail) {
        if (adapter != null) {
            adapter.toggleSelection(detail);
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnSeriesGiftSelectListener {
        void onSelected(ProductDetail detail, boolean send);
    }
}
