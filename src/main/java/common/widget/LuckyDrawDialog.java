/*
 * Bottom-sheet dialog fragment that hosts a lucky-draw panel and keeps it updated from app-wide
 * messages. On view creation it registers a main-thread handler for three message codes with
 * MessageProxy, and it unregisters that handler in onDestroyView. The handler forwards a prize
 * list, a winner notice or a coin refresh to the panel. onStart makes the window full-width at the
 * bottom with a light dim, and it installs a key listener that blocks keys while a draw is
 * running.
 */
package common.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.log.Log2;
import app.model.LuckyDrawNotice;

import app.toast.ToastUtil;

import chatroom.luckdraw.dialog.GiftShardDialog;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ActivityLuckBinding;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 抽奖弹窗
 */
public class LuckyDrawDialog extends YWAnimationDialogFragment {
    private ActivityLuckBinding mViewBinding;
    /**
     * Message codes registered with MessageProxy; each one has a matching case in
     * LuckyDrawHandler.handleMessage, and the same array is used again to unregister.
     */
    private final int[] messages = {
            40120371,
            40090003,
            40120372
    };

    /**
     * A null activity is ignored; the fragment is shown under the tag "LuckyDrawDialog".
     */
    public static void showDialog(FragmentActivity activity) {
        if (activity != null) {
            new LuckyDrawDialog().show(activity, "LuckyDrawDialog");
        }
    }

    /**
     * Created together with the fragment, so the same handler instance is passed to both register
     * and unregister.
     */
    private final Handler mHandler = new LuckyDrawHandler(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        mViewBinding = ActivityLuckBinding.inflate(inflater, container, false);
        // Registration here pairs with unregistration in onDestroyView, so messages reach the
        // panel only while the view binding exists.
        MessageProxy.register(messages, mHandler);
        Log2.error("LuckyDraw", "LuckyDrawDialog create");
        return mViewBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending messages are dropped before unregistering, so none of them runs against the
        // destroyed view.
        mHandler.removeCallbacksAndMessages(null);
        MessageProxy.unregister(messages, mHandler);
        Log2.error("LuckyDraw", "LuckyDrawDialog destroy");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        // Returning true consumes the key event. While the panel reports a draw in progress, keys
        // such as back neither close nor reach the dialog, and a hint toast is shown instead;
        // otherwise keys pass through normally.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (mViewBinding != null) {
                if (mViewBinding.luckyDrawPanelView.isDrawing()) {
                    ToastUtil.showToastRes(R.string.vst_string_luck_drawing_tip);
                    return true;
                }
            }
            return false;
        });
        if (window != null) {
            // The transparent background removes the default dialog frame. Full width, content
            // height and bottom gravity make the panel sit as a sheet at the bottom of the screen,
            // with a 0.2 dim behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.dimAmount = 0.2f;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mViewBinding.luckyDrawPanelView.setLuckParentOnClickListener(view1 -> {
            dismissAllowingStateLoss();
        });
        mViewBinding.luckyDrawPanelView.setLuckExchangeOnClickListener(view1 -> {
            // Opens the gift shard dialog with argument 1 and then closes this one;
            // dismissAllowingStateLoss avoids an exception if the state was already saved.
            GiftShardDialog.showDialog(getContext(), 1);
            dismissAllowingStateLoss();
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getWindowAnimationStyle() {
        return R.style.BottomDialogAnimation;
    }

    /**
     * The class is static and holds only a weak reference, so queued messages don't keep a closed
     * dialog in memory; messages for a collected dialog are dropped.
     */
    private static class LuckyDrawHandler extends Handler {
        WeakReference<LuckyDrawDialog> dialogRef;

        public LuckyDrawHandler(LuckyDrawDialog dialog) {
            // The handler is bound to the main looper, so panel updates run on the UI thread
            // whatever thread sends the message.
            super(Looper.getMainLooper());
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            LuckyDrawDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            switch (msg.what) {
                case 40120371:
                    try {
                        // A failed cast or a panel error is caught and printed rather than
                        // crashing the app.
                        if (msg.obj != null) {
                            @SuppressWarnings("unchecked")
                            List dataList = (List) msg.obj;
                            dialog.mViewBinding.luckyDrawPanelView.updatePrizeList(dataList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 40120372:
                    try {
                        if (msg.obj != null) {
                            LuckyDrawNotice notice = (LuckyDrawNotice) msg.obj;
                            dialog.mViewBinding.luckyDrawPanelView.showWinner(notice);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 40090003:
                    // This code carries no payload; it only triggers refreshCoinCount on the
                    // panel.
                    dialog.mViewBinding.luckyDrawPanelView.refreshCoinCount();
                    break;
            }
        }
    }
}
