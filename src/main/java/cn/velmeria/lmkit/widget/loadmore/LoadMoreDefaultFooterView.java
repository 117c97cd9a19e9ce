package cn.velmeria.lmkit.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

/**
 * One line of text under the list: "loading" while a page is fetched, the finish text once no
 * pages are left, and nothing while more pages wait to be loaded.
 */
public class LoadMoreDefaultFooterView extends AppCompatTextView {

    private CharSequence mLoadFinishText;

    public LoadMoreDefaultFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = ViewHelper.dp2px(context, 12);
        setPadding(0, padding, 0, padding);
        mLoadFinishText = context.getString(R.string.ptr_end_no_data);
    }

    public void setLoadFinishText(CharSequence text) {
        mLoadFinishText = text;
    }

    void onLoading() {
        setVisibility(View.VISIBLE);
        setText(R.string.ptr_loading);
    }

    void onLoadFinish(boolean emptyResult, boolean hasMore) {
        if (hasMore || emptyResult) {
            // More pages wait, or there is nothing at all: the empty view speaks for the list.
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
            setText(mLoadFinishText);
        }
    }
}
