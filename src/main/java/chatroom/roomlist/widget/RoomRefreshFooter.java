/*
 * Provides a SmartRefreshLayout footer made of a single text label that moves with the content.
 * The label is set to the refreshing text when inflated and again each time the footer animation
 * starts. It switches to the finish text when the layout reports that the load has finished. The
 * remaining drag and state callbacks are left empty.
 */
package chatroom.roomlist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import app.context.AppContext;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RoomRefreshFooter extends LinearLayout implements RefreshFooter{

    private TextView footerText;

    public RoomRefreshFooter(Context context) {
        this(context, null);
    }

    public RoomRefreshFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomRefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        View.inflate(context, R.layout.load_more_default_footer, this);
        footerText = findViewById(R.id.load_more_default_footer_text_view);
        footerText.setText(AppContext.getString3(R.string.ptr_end_refreshing_label));
    }

    /**
     * Returning false tells the refresh layout that this footer does not handle the no-more-data
     * state.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    /**
     * Translate makes the footer move along with the content rather than sit behind it.
     */
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    /**
     * Resets the label each time so that the finish text from the previous load is not left
     * showing.
     */
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        footerText.setText(AppContext.getString3(R.string.ptr_end_refreshing_label));
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * The same finish text is shown whatever the success flag says. The returned 0 asks the layout
     * for no extra delay before it closes the footer.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        footerText.setText(AppContext.getString3(cn.velmeria.lmkit.R.string.vst_srl_footer_finish));
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }
}
