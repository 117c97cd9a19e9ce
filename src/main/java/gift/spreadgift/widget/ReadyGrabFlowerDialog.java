/*
 * A dialog fragment that shows a gift sender's avatar, name and postscript and lets the user grab
 * a spread gift, with red-envelope artwork and text when the gift id passes
 * ContentChecker.isRedGift. startActivity packs the arguments into a Bundle. onCreateView
 * registers a weak-referencing handler with MessageProxy for two message ids, then reads the
 * arguments, binds the views and fills them, in that order. The grab button sends a request, and
 * the reply comes back through DialogHandler to handleMessage, which either changes which views
 * are visible or opens SpreadGiftResultUI. onDestroyView unregisters the handler.
 */
package gift.spreadgift.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.UserDisplayHelper;
import common.widget.dialog.YWDialogFragment;

import gift.spreadgift.SpreadGiftResultUI;

import request.GiftRequests;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;

import giftutil.ContentChecker;

import app.toast.ToastUtil;

import app.chatroom2.DaoDaoManager;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import app.context.AppContext;

import app.image2.ImageLoader2;

public class ReadyGrabFlowerDialog extends YWDialogFragment implements View.OnClickListener, UserCardListener {


    /**
     * Argument keys shared by startActivity and onPreInitView; the user id is stored under a
     * literal "userId" key, so both sides must keep that string in step.
     */
    private static final String GIFTID = "giftId";
    private static final String GETSESSIONID = "giftSessionID";
    private static final String POSTSCRIPT = "gifPostScript";
    private static final String CURSTATE = "curState";
    private static final String TYPE = "type";

    private TextView mGrabFlowerBtn;
    private TextView mGrabFlowerMassage;
    private TextView mGrabFlowerOverMassage;
    private TextView mGrabFlowerTimeOutMassage;
    private WebImageProxyView mAvatar;
    private TextView mGrabFlowerUserName;
    private TextView mCheckGrabFlower;
    private TextView mGrabIntrodution;

    private int mUserId;
    private long mSessionId;
    private String mGifPostscript;
    /**
     * The starting state. Values 2 and 3 open the dialog with the grab button hidden and the
     * timeout or finished text shown; any other value shows the grab button.
     */
    private int mCurState;
    /**
     * Picks the introduction text in updateIntroduction: 2 and 3 have their own strings, and every
     * other value falls to the default branch.
     */
    private int mType;
    private int giftId;

    /**
     * The message ids this dialog listens for; the same array is passed to both register and
     * unregister, so they must stay identical.
     */
    private int[] mMessages = new int[]{
            40150012,
            40120016,
    };
    private Handler mHandler;

    protected View mRoot;

    /**
     * Does nothing when the activity is missing, finishing or destroyed, because showing a
     * fragment there would fail. The dialog is cancelable, so back or an outside touch can close
     * it.
     */
    public static void startActivity(FragmentActivity activity, int userId, long giftSessionId, String gifPostScript, int
            curState, int type, int giftId) {

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        ReadyGrabFlowerDialog dialog = new ReadyGrabFlowerDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        bundle.putLong(GETSESSIONID, giftSessionId);
        bundle.putString(POSTSCRIPT, gifPostScript);
        bundle.putInt(CURSTATE, curState);
        bundle.putInt(TYPE, type);
        bundle.putInt(GIFTID, giftId);
        dialog.setArguments(bundle);
        dialog.setCancelable(true);
        dialog.show(activity, "ReadyGrabFlowerDialog");
    }

    /**
     * Holds the dialog weakly, so the handler registered with MessageProxy does not keep a closed
     * fragment alive; a message that arrives after collection is dropped.
     */
    static class DialogHandler extends Handler {
        WeakReference<ReadyGrabFlowerDialog> dialogRef;

        public DialogHandler(ReadyGrabFlowerDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (dialogRef.get() != null) {
                dialogRef.get().handleMessage(msg);
            }
        }
    }

    /**
     * Example: with show true, mType 2 and a red gift id, the coin title is shown; with mType 0
     * and a normal gift, the chat-room introduction is shown.
     */
    private void updateIntroduction(boolean show) {
        if (show) {
            mGrabIntrodution.setVisibility(View.VISIBLE);

            switch (mType) {
                case 2:
                    mGrabIntrodution.setText(isRedEnvelop() ? R.string.vst_string_group_spread_coin_title :
                            R.string.vst_string_group_grab_gift_introdution_tip);
                    break;
                case 3:
                    mGrabIntrodution.setText(R.string.chat_hall_grab_gift_introdution_tip);
                    break;
                default:
                    if (isRedEnvelop()) {
                        mGrabIntrodution.setText(R.string.vst_string_red_envelop_in_room);
                    } else {
                        mGrabIntrodution.setText(R.string.vst_string_chat_room_ready_grab_flower_Introduction);
                    }
                    break;
            }
        } else {
            mGrabIntrodution.setVisibility(View.GONE);
        }
    }

    /**
     * The introduction is hidden for the two end states (2 and 3) and shown for all others,
     * including the default 0.
     */
    private boolean isShowGrabIntroduction() {
        return mCurState != 2 && mCurState != 3;
    }

    /**
     * Runs on the handler's thread for each registered id. A grab reply first closes the
     * activity's waiting dialog, then branches on arg1.
     */
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // result of a grab request, arg1 holds the result code
            case 40150012:
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.dismissWaitingDialog();
                }
                int code = msg.arg1;
                // These two codes switch the dialog to the same layouts that onInitData uses for
                // states 3 and 2 respectively: the button and postscript are hidden and the
                // matching end text is shown.
                if (code == 1020057) {
                    mGrabFlowerBtn.setVisibility(View.GONE);
                    mGrabFlowerMassage.setVisibility(View.GONE);
                    mGrabFlowerOverMassage.setVisibility(View.VISIBLE);

                    updateIntroduction(false);
                } else if (code == 1020056) {

                    mGrabFlowerBtn.setVisibility(View.GONE);
                    mGrabFlowerMassage.setVisibility(View.GONE);
                    mGrabFlowerTimeOutMassage.setVisibility(View.VISIBLE);
                    updateIntroduction(false);
                } else if (code == 1020055) {
                    // Opens the result screen but leaves this dialog open, unlike code 0, which
                    // also dismisses it.
                    SpreadGiftResultUI.startActivity(getActivity(), mUserId, mSessionId, mGifPostscript, giftId);
                } else if (code == 1010003) {
                    // Code 1010003 and any unlisted code show the same failure toast, chosen by
                    // red-envelope or flower.
                    ToastUtil.showToastRes(isRedEnvelop() ? R.string.red_envelop_grab_fail : R.string.chat_room_grab_flower_fail);
                } else if (code == 0) {
                    SpreadGiftResultUI.startActivity(getActivity(), mUserId, mSessionId, mGifPostscript, giftId);
                    dismissAllowingStateLoss();
                } else {
                    ToastUtil.showToastRes(isRedEnvelop() ? R.string.red_envelop_grab_fail : R.string.chat_room_grab_flower_fail);
                }
                break;
            case 40120016:
                // The second registered message closes the dialog without further checks;
                // dismissAllowingStateLoss avoids an exception if state was already saved.
                dismissAllowingStateLoss();
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        // Only the exit view is wired to this listener, in onInitView.
        switch (v.getId()) {
            case R.id.grab_flower_exit:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, so it is called here rather than in
        // onCreateView.
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Must run before the content view is added, which is why it comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registration happens here and is undone in onDestroyView, so messages are handled only
        // while the view exists.
        mHandler = new DialogHandler(this);
        MessageProxy.register(mMessages, mHandler);

        mRoot = inflater.inflate(R.layout.custom_chat_room_ready_grab_flower_dialog, container, false);
        // The order matters: onInitView and onInitData read mUserId, giftId and the other fields
        // that onPreInitView loads from the arguments.
        onPreInitView();
        onInitView(mRoot);
        onInitData();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageProxy.unregister(mMessages, mHandler);
        // Clearing the field lets a later onCreateView build a fresh handler.
        mHandler = null;
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // The user-card reply can arrive after the fragment has been removed; touching the name
        // view then would act on a detached fragment.
        if (!isAdded() || isDetached()) {
            return;
        }

        UserDisplayHelper.setEllipsizedName(mGrabFlowerUserName, mUserId, userCard, AppContext.getAppContext(), 180);
    }

    protected void onInitData() {
        ImageLoader2.getAvatarLoader().loadAvatar(mUserId, mAvatar);
        // The reply comes back through onGetUserCard, because this fragment is passed in as the
        // listener.
        UserDisplayHelper.queryUserInfo(mUserId, new UserInfoDispatcher(this), 2);

        // An empty postscript is replaced by a default tip, worded for red envelopes or for gifts;
        // otherwise the sender's text is shown as-is.
        if (mGifPostscript.equals("")) {
            if (isRedEnvelop()) {
                mGrabFlowerMassage.setText(getString(R.string.vst_string_red_envelop_postscript));
            } else {
                mGrabFlowerMassage
                        .setText(getString(R.string.vst_string_chat_room_distribute_gift_default_tip_an));
            }
        } else {
            mGrabFlowerMassage.setText(mGifPostscript);
        }
        mGrabFlowerTimeOutMassage
                .setText(getString(isRedEnvelop() ? R.string.vst_string_red_envelop_out_of_time : R
                        .string.vst_string_chat_room_grab_flower_out_time));

        mGrabFlowerMassage.setTextColor(AppContext.getColor(R.color.white));
        mGrabFlowerTimeOutMassage.setTextColor(AppContext.getColor(isRedEnvelop() ? R
                .color.red_envelop_dialog_result : R.color.white));
        mGrabFlowerOverMassage.setTextColor(AppContext.getColor(isRedEnvelop() ? R
                .color.red_envelop_dialog_result : R.color.white));
        // For red envelopes in an end state, the message for this session is also updated with the
        // same state value (2 or 3).
        if (mCurState == 2) {
            mGrabFlowerBtn.setVisibility(View.GONE);
            mGrabFlowerMassage.setVisibility(View.GONE);
            mGrabFlowerTimeOutMassage.setVisibility(View.VISIBLE);

            if (isRedEnvelop()) {
                DaoDaoManager.notifyMessageUpdated(mSessionId, 2);
            }

        } else if (mCurState == 3) {
            mGrabFlowerBtn.setVisibility(View.GONE);
            mGrabFlowerMassage.setVisibility(View.GONE);
            mGrabFlowerOverMassage.setVisibility(View.VISIBLE);

            if (isRedEnvelop()) {
                DaoDaoManager.notifyMessageUpdated(mSessionId, 3);
            }
        }

        // Called last, so the introduction follows mCurState after the state branches above have
        // run.
        updateIntroduction(isShowGrabIntroduction());
    }

    protected void onInitView(View rootView) {

        // The background, button art, check-link colour and end text all depend on giftId, which
        // onPreInitView has already set.
        rootView.findViewById(R.id.root_layout).setBackgroundResource(isRedEnvelop() ? R.drawable
                .red_envelop_reveive : R.drawable.chat_room_ready_grab_flower_bg);
        mGrabFlowerUserName = rootView.findViewById(R.id.room_ready_grab_flower_name);
        mAvatar = rootView.findViewById(R.id.room_ready_grab_flower_avatar);
        mGrabFlowerMassage = rootView.findViewById(R.id.room_ready_grab_flower_message);
        mGrabFlowerBtn = rootView.findViewById(R.id.layout_room_ready_grab_flower_button);
        mGrabIntrodution = rootView.findViewById(R.id.room_ready_grab_flower_introduction);
        mGrabFlowerOverMassage = rootView.findViewById(R.id.room_ready_grab_flower_over_message);
        mGrabFlowerTimeOutMassage = rootView.findViewById(R.id.room_ready_grab_flower_time_out_message);
        mCheckGrabFlower = rootView.findViewById(R.id.room_ready_grab_flower_check);

        mGrabFlowerBtn.setBackgroundResource(isRedEnvelop() ? R.drawable
                .chat_room_ready_grad_coin_btn_bg : R.drawable.chat_room_ready_grad_flower_btn);
        mGrabFlowerBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A user id of 0 means the argument was missing, so no request is sent. The reply
                // arrives as the grab-result message handled in handleMessage.
                if (mUserId != 0) {
                    GiftRequests.grabGift(mSessionId, MasterManager.getMasterName());
                }
            }
        });
        rootView.findViewById(R.id.grab_flower_exit).setOnClickListener(this);

        mCheckGrabFlower.setTextColor(AppContext.getColor(isRedEnvelop() ? R.color.white : R
                .color.ready_grab_flower_check));
        mCheckGrabFlower.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View view) {

                // Same guard as the grab button. Opening the result screen here always dismisses
                // the dialog.
                if (mUserId != 0) {
                    SpreadGiftResultUI.startActivity(getActivity(), mUserId, mSessionId, mGifPostscript, giftId);
                    dismissAllowingStateLoss();
                }

            }
        });
        mGrabFlowerOverMassage.setText(getString(isRedEnvelop() ? R
                .string.vst_string_red_envelop_spread_over : R.string.vst_string_chat_room_grab_flower_over));
    }

    protected void onPreInitView() {
        // Defaults are 0 for numbers; the postscript has no default, and onInitData calls equals
        // on it.
        mUserId = getArguments().getInt("userId", 0);
        mSessionId = getArguments().getLong(GETSESSIONID, 0);
        mGifPostscript = getArguments().getString(POSTSCRIPT);
        mCurState = getArguments().getInt(CURSTATE, 0);
        mType = getArguments().getInt(TYPE, 0);
        giftId = getArguments().getInt(GIFTID, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window exists only once the dialog is shown, so layout changes are applied here and
        // again on each resume. A transparent background lets the root layout's drawable define
        // the visible shape.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.5f;
            layoutParams.gravity = Gravity.TOP;
            // Anchors the dialog to the top, shifted down by 66.6dp converted to pixels for the
            // current screen density.
            layoutParams.y = ViewHelper.dp2px(getActivity(), 66.6f);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getUserID() {
        return mUserId;
    }

    /**
     * Evaluated on every call from giftId, so it returns a meaningful result only after
     * onPreInitView has run.
     */
    public boolean isRedEnvelop() {
        return ContentChecker.isRedGift(giftId);
    }
}
