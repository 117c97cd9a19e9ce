/*
 * Inflates a three-slot ranking header and hands its first, second and third RankTopView children
 * to subclasses, which bind data of type T to them. All three constructors lead into the
 * three-argument one, so inflation and the background are set up once per instance.
 */
package common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

/**
 * 排行榜前三名布局
 */
public abstract class RankTopThreeLayout<T> extends RelativeLayout {
    protected RankTopView firstView;
    protected RankTopView secondView;
    protected RankTopView thirdView;

    public RankTopThreeLayout(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_rank_top_three, this);
        firstView = findViewById(R.id.rank_top_first);
        secondView = findViewById(R.id.rank_top_second);
        thirdView = findViewById(R.id.rank_top_third);
        setBackground(getBackgroundDrawable());
    }

    /**
     * Subclasses may override this to change the background. It is called from the constructor, so
     * an override runs before the subclass's own fields are initialised.
     */
    protected Drawable getBackgroundDrawable() {
        return getResources().getDrawable(R.drawable.rank_top_three_bg);
    }

    public RankTopThreeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankTopThreeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
