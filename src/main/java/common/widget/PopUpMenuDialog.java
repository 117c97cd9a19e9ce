/*
 * A bottom-anchored dialog whose vertical menu container slides up once the first layout pass
 * finishes and slides down before the dialog really closes. The full-screen root layout is built
 * in code before setContentView. Any click routed to this listener, including a tap on the root
 * outside the menu, goes through dismiss. The overridden dismiss only starts the exit animation;
 * the actual close happens in dismissSuper after the animation ends.
 */
package common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class PopUpMenuDialog extends YWBaseDialog implements View.OnClickListener {

    private RelativeLayout rootLayout;

    //最终菜单会显示到这个View里
    private LinearLayout menuContainer;

    public PopUpMenuDialog(@NonNull Context context) {
        super(context, R.style.DimDialogStyle);

        // initView must run first because it creates rootLayout, which the next line sets as the
        // content view.
        initView();
        setContentView(rootLayout);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void showMenu(Animation animation) {
        menuContainer.setVisibility(View.VISIBLE);
        menuContainer.startAnimation(animation);
    }

    private void initView() {
        //rootView占满屏幕，作用有两个：
        //1.点击不属于菜单的区域消失
        //2.让菜单在屏幕最底部显示
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int padding = ViewHelper.dp2px(getContext(), 12);
        rootLayout.setPadding(padding, padding, padding, padding);
        rootLayout.setOnClickListener(this);

        //具体的Menu容器，暂时不设置具体菜单内容
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        menuContainer = new LinearLayout(getContext());
        menuContainer.setLayoutParams(containerParams);
        menuContainer.setOrientation(LinearLayout.VERTICAL);
        // Hidden until the first global layout, so the slide-up plays from the container's
        // laid-out position.
        menuContainer.setVisibility(View.GONE);
        rootLayout.addView(menuContainer);

        //Menu上滑入场动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.daodao_time_limit_slide_up_in);

        //等 Layout 加载完成后，再对入场动画进行设置，并显示
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the entry animation plays once
                // and not on every later layout pass.
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                showMenu(animation);
            }
        });
    }

    @Override
    public void dismiss() {
        //默认离场动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.daodao_time_limit_slide_down_out);
        // Overrides any duration in the animation resource, so the exit always takes 200 ms.
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted so that hiding and the real close run after the animation callback
                // returns, not inside it.
                menuContainer.post(() -> {
                    // Keeps the container hidden once the animation stops transforming it,
                    // whatever its final state, while the window closes.
                    menuContainer.setVisibility(View.INVISIBLE);

                    dismissSuper();
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        menuContainer.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView
                && (((TextView) v).getText().toString().equals(getContext().getResources().getString(R.string.common_cancel)))) {
            dismiss();
        }
        dismiss();
    }

    /**
     * Gives the anonymous listener a route to the base dismiss; calling dismiss there would start
     * the exit animation again.
     */
    private void dismissSuper() {
        super.dismiss();
    }
}
