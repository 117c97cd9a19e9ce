/*
 * Shows a floating reward pop for the apprentice relationship with a coin count, a shard count and
 * a description, all passed to the constructor. bindViewData sets the shared pop style to 1,
 * starts an endless rotation on the light image and shows each reward row only when its count is
 * positive. Both buttons end in onDismiss, which resets the style, finishes the pop activity and
 * stops the rotation. The confirm button first posts the same message id that TaskDoneModel posts
 * after a claimed reward.
 */
package app.wealth.popup;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

/**
 * 达成师徒金币礼弹窗
 */
public class ApprenticeGoldModel extends TaskPopBaseModel {


    /**
     * Kept as a field so onDismiss can stop its animation. It stays null until bindViewData runs,
     * which is why onDismiss checks it.
     */
    private ImageView goldLightView;
    private int coinCount;
    private int shardCount;
    private String describe;

    public ApprenticeGoldModel(int coinCount, String describe, int shardCount) {
        this.coinCount = coinCount;
        this.describe = describe;
        this.shardCount = shardCount;
    }
    private void onCloseClicked(View v) {
        onDismiss();
    }

    private void onSureClicked(View v) {
        sendConfirmMessage();
        onDismiss();
    }
    @Override
    protected int getPriority() {
        // Ties with TaskDoneModel at 4, the highest priority here, so compareTo puts both ahead of
        // level-up (3) and bind-phone (1) pops.
        return 4;
    }

    @Override
    public String toString() {
        try {
            return "ApprenticeGoldModel: coinCont = " + coinCount + "  describe = " + describe;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pop_apprentice_gold;
    }

    @Override
    protected boolean bindViewData(ViewGroup contentView) {
        // 样式1：不显示背景和关闭按钮
        setPopStyle(1);
        goldLightView = contentView.findViewById(R.id.pop_apprentice_gold_light);
        TextView coinCountTV = contentView.findViewById(R.id.pop_apprentice_gold_coin_count);
        TextView describeTV = contentView.findViewById(R.id.pop_apprentice_gold_describe);
        LinearLayout shardContainer = contentView.findViewById(R.id.pop_shard_container);
        TextView shardCountTv = contentView.findViewById(R.id.pop_apprentice_shard_count);
        LinearLayout coinContainer = contentView.findViewById(R.id.pop_coin_container);
        // Turns from 0 to 359 degrees about the view centre, once every 5000 ms, at a steady
        // linear rate and without end, until clearAnimation stops it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(5000);
        goldLightView.setAnimation(rotateAnimation);
        goldLightView.startAnimation(rotateAnimation);

        // A null or empty description leaves the text that the layout already holds.
        if(!TextUtils.isEmpty(describe)){
            describeTV.setText(describe);
        }
        // A zero or negative count hides the whole row. For example, shardCount 0 with coinCount
        // 50 shows only the coin row, reading 50.
        if(shardCount>0){
            shardContainer.setVisibility(View.VISIBLE);
            shardCountTv.setText(String.valueOf(shardCount));
        }else{
            shardContainer.setVisibility(View.GONE);
        }
        if(coinCount>0){
            coinContainer.setVisibility(View.VISIBLE);
            coinCountTV.setText(String.valueOf(coinCount));
        }else{
            coinContainer.setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.pop_apprentice_gold_close).setOnClickListener(this::onCloseClicked);
        contentView.findViewById(R.id.pop_apprentice_gold_sure).setOnClickListener(this::onSureClicked);
        return true;
    }


    @Override
    public void onDismiss() {
        super.onDismiss();
        if(goldLightView!=null){
            goldLightView.clearAnimation();
        }
    }

    @Override
    protected boolean isFloating() {
        return true;
    }
    private void sendConfirmMessage(){
        MessageProxy.sendEmptyMessage(40140043);
    }
}
