/*
 * Shows a four-column grid of gift products and reports taps on them to an outside listener. The
 * constructors all funnel into initView, which inflates the layout, attaches the grid manager and
 * wires a GiftSeriesSelectAdapter whose click callback feeds setCurSelect. The same setCurSelect
 * path is public, so a caller can change the selection without notifying the listener. The
 * listener can be set at any time, because it is read at click time.
 */
package gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import app.gift.ProductDetail;

import gift.adapter.GiftSeriesSelectAdapter;

public class BestFriendSelectView extends FrameLayout {


    RecyclerView recyclerView;
    GiftSeriesSelectAdapter adapter;
    /**
     * Read on each click and may be null, in which case taps still change the selection but nobody
     * is told.
     */
    SeriesGiftSelectView.OnSeriesGiftSelectListener seriesSelectListener;

    public BestFriendSelectView(@NonNull Context context) {
        this(context, null);
    }

    public BestFriendSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BestFriendSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BestFriendSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_gift_series_select, this);
        recyclerView = findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        // The click callback first updates the adapter and only then asks it for the selected
        // product, so the boolean sent to the listener describes the state after this tap.
        adapter = new GiftSeriesSelectAdapter(new GiftSeriesSelectAdapter.GiftProductClickListener() {
            @Override
            public void onGiftClick(@NonNull View view, ProductDetail productDetail) {
                setCurSelect(productDetail);
                if (seriesSelectListener != null) {
                    seriesSelectListener.onSelected(productDetail, adapter.getSelectedProduct() != null);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Passes the product to the adapter's toggleSelection and then redraws every row, since the
     * rows affected by the change are not tracked here.
     */
    public void setCurSelect(ProductDetail productDetail){
        if(adapter != null){
            adapter.toggleSelection(productDetail);
            adapter.notifyDataSetChanged();
        }
    }
    public void setSeriesGiftSelectListener(SeriesGiftSelectView.OnSeriesGiftSelectListener listener) {
        this.seriesSelectListener = listener;
    }
}
