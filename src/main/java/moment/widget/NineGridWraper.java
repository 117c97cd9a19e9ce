/*
 * An abstract FrameLayout that inflates layout_nine_grid_wraper, finds its ImageNewLayout grid and
 * fills it with up to nine item views supplied by subclasses. setData calls resetItems and clears
 * the grid. For each item it then obtains a view, binds the data with a display size, and attaches
 * a click handler that knows the item's position. Clicks travel through ItemClickHandler to the
 * ItemClickListener set on the wrapper.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.velmeria.pengpeng.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 朋友圈多图布局
 *
 * @param <T> 数据模型
 * @param <E> Item View
 */
public abstract class NineGridWraper<T, E extends View> extends FrameLayout {

    private ImageNewLayout gridLayout;
    private ItemClickListener itemClickListener;

    public NineGridWraper(Context context) {
        super(context);
        initView(context, null);
    }

    public NineGridWraper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_nine_grid_wraper, this);
        gridLayout = (ImageNewLayout) findViewById(R.id.nine_grid);
    }

    /**
     * 当数据改变时刷新界面
     *
     * @param datas 数据源列表
     */
    public void setData(List<T> datas) {
        // resetItems runs before the old item views are removed from the grid.
        resetItems();
        gridLayout.removeAllViews();
        // datas must not be null; items past the ninth are not shown.
        int count = Math.min(datas.size(), 9);
        for (int i = 0; i < count; ++i) {
            //创建Item View
            E v;
            if (i < gridLayout.getChildCount()) {
                // Unchecked cast: a child already in the grid is assumed to be of type E.
                v = (E) gridLayout.getChildAt(i);
            } else {
                v = createItemView();
                gridLayout.addView(v);
            }
            v.setVisibility(View.VISIBLE);
            //绑定数据到Item View
            String size = count <= 2 ? "m" : "s";
            // One or two items use the "m" display size and three or more use "s"; four items, for
            // example, bind every view with "s". A new ItemClickHandler carrying this item's index
            // then replaces the view's previous listener.
            bindItemView(datas.get(i), v, size);
            //Item View设置点击监听器
            v.setOnClickListener(new ItemClickHandler<>(this, i));
        }
    }

    /**
     * 创建Item View，子类实现
     *
     * @return Item View实例
     */
    protected abstract E createItemView();

    /**
     * 绑定数据到Item View，子类实现
     *
     * @param t 数据实例
     * @param e Item View实例
     * @param displaySite 显示图片大小
     */
    protected abstract void bindItemView(T t, E e, String displaySite);

    /**
     * 刷新数据前回调，子类实现
     */
    protected abstract void resetItems();

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A static nested class, so it holds no implicit reference to the wrapper. Through the weak
     * reference, a listener attached to an item view does not keep the wrapper alive. A click
     * after the wrapper is collected, or with no listener set, does nothing.
     */
    private static class ItemClickHandler<T, E extends View> implements View.OnClickListener {
        private WeakReference<NineGridWraper<T, E>> wraperRef;
        private int position;

        @Override
        public void onClick(View v) {
            NineGridWraper<T, E> wraper = wraperRef.get();
            if (wraper != null && wraper.itemClickListener != null) {
                wraper.itemClickListener.onItemClick(v, position);
            }
        }

        private ItemClickHandler(NineGridWraper<T, E> wraper, int position) {
            wraperRef = new WeakReference<>(wraper);
            this.position = position;
        }
    }

    public interface ItemClickListener {
        /**
         * 点击事件回调
         *
         * @param view Item View
         * @param position Item View索引
         */
        void onItemClick(View view, int position);
    }
}
