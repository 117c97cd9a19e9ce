/*
 * Shows a dialog that asks the server how many summons remain and what one costs, fills its labels
 * from the reply, and sends a summon request when the action button is tapped. The constructor
 * builds the views, starts an endless icon rotation and sends the count query. onCreate registers
 * the handler for both reply ids, and releaseAndDismiss cancels the rotation and unregisters it.
 * Replies reach handleMessage, which stores the BeckonInfo that the refresh methods and onClick
 * read. dismiss plays an exit animation first and closes the window only when that animation ends.
 */
package chatroom.core.widget;

import app.chatroom.ChatRoomManager;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.model.BeckonInfo;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

import common.widget.YWBaseDialog;

import request.ChatRoomRequest;

import app.toast.ToastUtil;

import messaging.DialogMessageHandler;
import messaging.MessageReceiver;

import app.coin2.CoinPurchaseHelper;

public class SummonDialog extends YWBaseDialog implements View.OnClickListener, MessageReceiver {
    private ImageView animView, speedCoinIcon;
    private TextView goldText, peopleText, surplusText, goBackText;
    private LinearLayout goBackLayout;
    private BeckonInfo summonInfo;
    /**
     * Static, so the throttle in showDialog applies across all instances, not per dialog.
     */
    private static long lastShowTime;
    private int sourceType;
    // beckon count result, beckon user result
    private int[] msgIds = new int[]{
            40120291,
            40120292
    };
    /**
     * Registered with MessageProxy for msgIds in onCreate and unregistered in releaseAndDismiss,
     * so replies are received only while the dialog is open.
     */
    private Handler handler = new DialogMessageHandler(this);
    private ObjectAnimator rotateAnimator;
    private View rootLayout;
    private boolean dismissing;

    /**
     * The view lookups in initView must run after setContentView, and initData relies on animView
     * already being set.
     */
    public SummonDialog(@NonNull Context context, int type) {
        super(context, R.style.RecommendDialogStyle);
        sourceType = type;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.dialog_summon_all_people);
        setCanceledOnTouchOutside(true);
        dismissing=false;
        initView();
        initData();
    }

    private void initData() {
        startRotation();
        ChatRoomRequest.queryBeckonCnt();
    }
    private void startRotation() {
        rotateAnimator = ObjectAnimator.ofFloat(animView, new FloatProperty<ImageView>() {
            @Override
            @SuppressLint("Override")
            public void setValue(ImageView object, float value) {
                object.setRotation(value);
            }
        }, 0f,  360);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // The icon turns once every 5000 ms until releaseAndDismiss cancels it.
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setDuration(5000);
        rotateAnimator.start();
    }
    /**
     * Setting the animator to null means a repeated call skips the cancel; super.dismiss is
     * reached only through this method, since dismiss is overridden.
     */
    private void releaseAndDismiss() {
        if(rotateAnimator!=null){
            rotateAnimator.cancel();
            rotateAnimator=null;
        }
        MessageProxy.unregister(msgIds, handler);
        super.dismiss();
    }

    /**
     * A second call within 1200 ms is dropped: a call at 0 ms shows, one at 1000 ms or exactly
     * 1200 ms is ignored, and one at 1300 ms shows and resets the timer.
     */
    public static void showDialog(Context context, int sourceType) {
        if (System.currentTimeMillis() - lastShowTime > 1200) {
            lastShowTime = System.currentTimeMillis();
            new SummonDialog(context, sourceType).show();
        }
    }

    /**
     * Does nothing until the count reply has set summonInfo, so the labels keep their layout
     * defaults until then.
     */
    private void refreshCounts() {
        if (summonInfo != null) {
            surplusText.setText(String.valueOf(summonInfo.getSurplusCount()));
            goldText.setText(String.valueOf(summonInfo.getGoldCost()));
            peopleText.setText(String.valueOf(summonInfo.getPeopleCount()));
        }
    }

    /**
     * With free uses left, the button shows the free label on yellow and hides the coin icon.
     * Otherwise the gold cost is formatted into the label on red, with the coin icon shown.
     */
    private void refreshGoBack() {
        if (summonInfo != null) {
            if (summonInfo.getSurplusCount() > 0) {
                goBackText.setText(getContext().getString(R.string.common_summon_free_beck_on));
                goBackLayout.setBackgroundResource(R.drawable.bg_summon_yellow);
                speedCoinIcon.setVisibility(View.GONE);
            } else {
                String beckonBtnText = String.format(getContext().getString(R.string.common_summon_beck_on), summonInfo.getGoldCost());
                goBackText.setText(beckonBtnText);
                goBackLayout.setBackgroundResource(R.drawable.bg_summon_red);
                speedCoinIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        rootLayout = findViewById(R.id.root_layout);
        goldText = findViewById(R.id.summon_gold);
        animView = findViewById(R.id.summon_amin_view);
        speedCoinIcon = findViewById(R.id.summon_speed_coin);

        peopleText = findViewById(R.id.summon_people);
        surplusText = findViewById(R.id.summon_surplus);
        goBackText = findViewById(R.id.summon_go_back_on_user);
        goBackLayout = findViewById(R.id.summon_go_back_on_user_layout);
        goBackLayout.setOnClickListener(this);

        findViewById(R.id.chat_room_summon_dialog_close).setOnClickListener(this);
    }

    /**
     * Overridden so the close button, outside taps and a successful summon all play the exit
     * animation before the window closes.
     */
    @Override
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers hiding the root and the real dismiss until after the animation
                // callback returns.
                rootLayout.post(()-> {
                    rootLayout.setVisibility(View.INVISIBLE);
                    releaseAndDismiss();
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootLayout.startAnimation(animation);
    }

    /**
     * For the count reply, msg.obj is cast to BeckonInfo and both refreshes run. For the summon
     * reply, a success toast is shown and the dialog closes.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 40120291:
                summonInfo = (BeckonInfo) msg.obj;
                refreshCounts();
                refreshGoBack();
                break;
            case 40120292:
                ToastUtil.showToast(getContext().getString(R.string.common_summon_beck_on_success_tips));
                dismiss();
                break;
        }
    }

    /**
     * Taps on the action button are ignored until summonInfo arrives. With free uses left, the
     * request is sent at once; otherwise it is sent only when promptIfNotEnough returns false for
     * the gold cost. The room name comes from the current room.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_room_summon_dialog_close) {
            dismiss();
        } else if (id == R.id.summon_go_back_on_user_layout) {
            if (summonInfo != null) {
                if (summonInfo.getSurplusCount() > 0) {
                    ChatRoomRequest.beckonUser(sourceType, ChatRoomManager.getCurrentRoom().getName());
                } else if (!CoinPurchaseHelper.promptIfNotEnough(getContext(), summonInfo.getGoldCost())){
                    ChatRoomRequest.beckonUser(sourceType, ChatRoomManager.getCurrentRoom().getName());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageProxy.register(msgIds, handler);
    }
}
