/*
 * Tab strip for switching nearby-moment pages, built on PageIndicatorImp in equal-width mode. Each
 * tab is inflated from item_moment_nearby_title and shows the given image and title. initLayout
 * turns drawing on and prepares an anti-aliased filled #f8f8f8 paint with a 3.5 dp radius.
 */
package moment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

/**
 * @description: 附近动态切换指示器
 */
public class MomentNearbyPageIndicator extends PageIndicatorImp {

    private Paint paint;
    private int dotRadius;

    public MomentNearbyPageIndicator(Context context) {
        this(context,null);
    }

    public MomentNearbyPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MomentNearbyPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, MODE_EQUAL_WIDTH);
        initLayout(context,attrs);
    }

    private void initLayout(Context context, AttributeSet attrs){

        // ViewGroups skip onDraw by default; this makes the framework call it.
        setWillNotDraw(false);

        dotRadius = ViewHelper.dp2px(context,3.5f);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#f8f8f8"));
    }

    @Override
    protected View createTabView(String title, Drawable image) {
        // Inflated with a null parent, so the root's XML layout params are not applied to the
        // returned view.
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.item_moment_nearby_title,null);
        ImageView imageView = customView.findViewById(cn.velmeria.pengpeng.R.id.image);
        TextView textView = customView.findViewById(cn.velmeria.pengpeng.R.id.content);
        imageView.setImageDrawable(image);
        textView.setText(title);
        return customView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
