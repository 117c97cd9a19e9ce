/*
 * An upload overlay for pictures. It draws a rounded, translucent black background and shows the
 * upload percentage as text. Byte progress and finish callbacks are posted to the view's handler
 * so the updates run on the UI thread. When the view is not attached, getHandler is null and the
 * update is dropped. Finish hides the whole overlay.
 */
package message.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.upload.UploadListener;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class UploadPicProgressBar extends LinearLayout implements UploadListener {
    private TextView textView;
    private ClipDrawable clipDrawable;

    public UploadPicProgressBar(Context context) {
        super(context);
        initView();
    }

    public UploadPicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_upload_pic_progress,this);
        textView = findViewById(R.id.upload_pic_text_view);
        int radius = ViewHelper.dp2px(getContext(),10);
        // Eight values give an x and y radius for each of the four corners, all 10dp.
        float[] radiusArray = {radius,radius,radius,radius,radius,radius,radius,radius};
        RoundRectShape roundRectShape = new RoundRectShape(radiusArray,null,null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        // Black with alpha 0x66, about 40% opacity.
        shapeDrawable.getPaint().setColor(0x66000000);
        // The ClipDrawable clips vertically from the top. Level 10000 is the maximum, so the full
        // shape is drawn.
        clipDrawable = new ClipDrawable(shapeDrawable,Gravity.TOP,ClipDrawable.VERTICAL);
        clipDrawable.setLevel(10000);
        setBackground(clipDrawable);

        setGravity(Gravity.CENTER);
    }

    /**
     * Left empty, so only byte progress changes what is shown.
     */
    @Override
    public void onPercentChange(int percent) {

    }

    @Override
    public void onFinish() {
        Handler handler = getHandler();
        if (handler != null) {
            handler.post(this::hideProgress);
        }
    }

    @Override
    public void onByteProgress(long current, long total) {
        Handler handler = getHandler();
        if (handler != null) {
            handler.post(() -> updateProgressText(current, total));
        }
    }

    private void updateProgressText(long current, long total) {
        // total must be non-zero, because long division by zero throws. For example, 512 of 2048
        // bytes gives 51200 / 2048 = 25, shown as "25%".
        int percent = (int) (current * 100 / total);
        textView.setText(percent + "%");
        textView.setVisibility(VISIBLE);
        // Set back to full on every update, so the background stays completely drawn.
        clipDrawable.setLevel(10000);
    }

    private void hideProgress() {
        setVisibility(GONE);
    }
}
