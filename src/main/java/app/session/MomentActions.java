/*
 * Static helpers for the moment feed and detail screens. They check and apply likes, rewards,
 * pinning, deletion and reports on a MomentInfo, format counts, times and text for display, build
 * the copy, delete and report dialogs, and launch the picker, camera, editor and viewer screens.
 * Likes and rewards first change the local MomentInfo (count, state, newest-first list) and then
 * pass the moment to MomentManager for the server call. Static state is shared across calls:
 * selectedPaths gathers picked images until the editor opens, openCamera must set cameraPath
 * before the camera result arrives, and likeEnabled decides whether toggleLike sends a request.
 * Results from MomentApi, GiftCache and FriendManager arrive in callbacks, and UI work is sent
 * back through Dispatcher.
 */
package app.session;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.gallery.PhotoPicker;
import common.ui.BaseActivity;
import common.ui.UserDisplayHelper;
import common.widget.dialog.YWAlertDialog;

import app.log.Log2;

import gift2.GiftCache;

import app.gift.GiftVersionGate;
import app.gift.ProductDetail;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.MomentApi;

import app.toast.ToastUtil;

import message.widget.ImageMessageData;

import moment.MomentEditUI;
import moment.MomentViewerListUI;
import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentPowerUserUI;
import moment.widget.MomentLikeAnimView;
import moment.widget.MomentRewardView;
import moment.widget.MomentRewardViewD;
import moment.widget.MomentViewerLayout;

import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.moment.MomentLike;
import app.moment.MomentNews;
import app.moment.MomentReward;
import app.moment.MomentUserInfo;
import app.moment.RewardItem;
import app.moment.ViewerInfo;

import share.ShareToChatTask;

import app.common.FilePaths;
import app.common.UserCardManager;

import app.context.AppContext;
import app.context.ClipboardUtils;

import app.coin2.CoinPurchaseHelper;

import app.focus.FriendManager;

import app.image2.ImageLoader2;
import app.image3.ImageSaver;

import fileprovider.FileProviderUtil;

/**
 * Every member is static, so the flags, the selected paths and the camera path are shared by all
 * screens that use these helpers.
 */
public class MomentActions {

    public static boolean allowReward;
    public static boolean allowComment;

    //点赞后是否提交点赞请求
    private static AtomicBoolean likeEnabled=new AtomicBoolean(true);

    //用于保存发圈页面选中的图片
    private static List<String> selectedPaths=new ArrayList<>(9);
    //用于保存拍摄的照片
    private static  String cameraPath;

    /**
     * Fetches the moment's visibility user list; onPowerUserLoaded then moves to the UI thread and
     * opens MomentPowerUserUI with the list and this type, only when the request succeeded, and
     * failures show nothing.
     */
    public static void loadPowerUsers(Context context, String momentId, int type) {
        MomentApi.getMomentVisibilityUsers(momentId,(httpResult -> onPowerUserLoaded( context,  type,  httpResult)));
    }


    /**
     * A null view is ignored, so callers can pass views that may be missing from a layout.
     */
    public static void applyTextStyle(TextView textView){
        if(textView==null){
            return;
        }
        ImageMessageData.applyStyle(textView);
    }

    /**
     * The checks run in order: states -3 and -2 show the cannot-operate toast, then a missing
     * network shows its toast, and only then is the gift looked up. A cached gift rewards at once;
     * on a cache miss GiftCache.requestGift fetches it and rewardWithGift continues with the
     * result, so the reward may happen after this method returns.
     */
    public static void rewardMoment(Context context, MomentInfo momentInfo, MomentRewardView momentRewardView){
        final int giftId=GiftVersionGate.LIMIT_VERSION;
        int state=momentInfo.getState();
        if(state==-3||state==-2){
            ToastUtil.showToastRes(R.string.moment_can_not_operation_tip);
            return;
        }
        if(!NetworkHelper.isConnected(context)){
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
            return;
        }
        ProductDetail productDetail=GiftCache.getGift(giftId);
        if(productDetail==null){
            GiftCache.requestGift(giftId,(isSuccess,product)->rewardWithGift(momentInfo,momentRewardView,isSuccess,product));
        }else{
            rewardGoldCoin(productDetail,momentInfo,momentRewardView);
        }

    }
    /**
     * Same checks and gift lookup as rewardMoment, for the MomentRewardViewD widget; the chain
     * ends in rewardGoldCoinD, which plays that view's animation instead of calling sendReward.
     */
    public static void rewardMomentD(Context context, MomentInfo momentInfo, MomentRewardViewD momentRewardView){
        final int giftId=GiftVersionGate.LIMIT_VERSION;
        int state=momentInfo.getState();
        if(state==-3||state==-2){
            ToastUtil.showToastRes(R.string.moment_can_not_operation_tip);
            return;
        }
        if(!NetworkHelper.isConnected(context)){
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
            return;
        }
        ProductDetail productDetail=GiftCache.getGift(giftId);
        if(productDetail==null){
            GiftCache.requestGift(giftId,(isSuccess,product)->rewardWithGiftD(momentInfo,momentRewardView,isSuccess,product));
        }else{
            rewardGoldCoinD(productDetail,momentInfo,momentRewardView);
        }

    }

    /**
     * Hides the whole layout when there is nothing to show. Example: total 0 gives "" from
     * formatCount, which becomes "0", so the layout is GONE; total 2500 gives "2k", the layout is
     * shown, and the text uses the play-count string for media types 2, 3 and 4 or the
     * browse-count string otherwise.
     */
    public static void showPlayCount(MomentInfo momentInfo, TextView textView, LinearLayout layout){
        if (momentInfo == null || momentInfo.getViewerInfo() == null) {
            return;
        }
        if(textView==null||layout==null){
            return;
        }
        // formatCount returns an empty string for zero or negative totals, so the next check turns
        // that into "0" before comparing.
        String ct = formatCount(momentInfo.getViewerInfo().getTotal());
        if(TextUtils.isEmpty(ct)){
            ct="0";
        }
        if(ct.equals("0")){
            layout.setVisibility(View.GONE);
        }else{
            layout.setVisibility(View.VISIBLE);
            String viewCount = AppContext.getContext().getResources().getString(isMediaType(momentInfo.getType()) ?
                    R.string.vst_string_dynamic_list_play_count :R.string.vst_string_dynamic_list_browse_count);
            textView.setText(String.format(viewCount, ct));
        }

    }

    /**
     * Null arguments or missing viewer info leave the view as it is. The avatar strip is shown
     * only to the moment's owner and only when at least one viewer is listed; every other case
     * hides it.
     */
    public static void bindViewerLayout(MomentInfo momentInfo,MomentViewerLayout viewerLayout){
        if(viewerLayout==null){
            return;
        }
        if(momentInfo==null){
            return;
        }
        if(momentInfo.getViewerInfo() == null){
            return;
        }
        List<ViewerInfo> viewers = momentInfo.getViewerInfo().getViewers();
        if(MasterManager.isMaster(momentInfo.getUserId())&&viewers!=null&&viewers.size()>0){

            viewerLayout.setDisplaySize("xs");
            viewerLayout.setData(viewers);
            viewerLayout.setVisibility(View.VISIBLE);
            // The click handler checks ownership and a positive viewer total again before opening
            // the list.
            viewerLayout.setOnClickListener((v)->openViewerList(momentInfo,viewerLayout,v));
        }else {
            viewerLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Blocked states -3 and -2 show a toast. State 0 first looks up the author's relation: an
     * official user gets a toast, anyone else gets the share dialog posted to the UI thread.
     * States -4 and -1 open the share dialog at once without the lookup, and any other state does
     * nothing. The context is cast to BaseActivity in both share paths.
     */
    public static void joinFriendOrChat(Context context, MomentInfo momentInfo){
        momentInfo.getExtra();
        int state = momentInfo.getState();
        if(state==-3||state==-2){
            ToastUtil.showToastRes(R.string.vst_string_moment_moment_can_not_operation_tip);
            return;
        }
        momentInfo.getType();
        if(momentInfo.getState()==0){
            FriendManager.queryUserRelationDefault(momentInfo.getUserId(), new Callback<Friend>() {
                @Override
                public void onCallback(int code, int msgId, Friend result) {
                    if(FriendManager.isOfficialUser(result)){
                        ToastUtil.showToastRes( R.string.blanklist_tip_you_have_been_joined);
                    }else {
                        Dispatcher.runOnUiThread(()->startShareChat(context,momentInfo));
                    }
                }

                // A timed-out relation lookup gives the user no feedback and opens nothing.
                @Override
                public void onTimeout(int msgID) {
                }

                private void startShareChat(Context context, MomentInfo momentInfo) {
                    ShareToChatTask shareToChatTask=new ShareToChatTask((BaseActivity) context,momentInfo);
                    shareToChatTask.showShareDialog(false);
                }
            });
        }else if(momentInfo.getState()==-4||momentInfo.getState()==-1) {
            ShareToChatTask shareToChatTask = new ShareToChatTask((BaseActivity) context, momentInfo);
            shareToChatTask.showShareDialog(false);
        }
    }
    /**
     * Types 2, 3 and 4 count as media; isMediaMoment applies the same rule to a MomentInfo.
     */
    public static boolean isMediaType(int type){
        return type==2||type==3||type==4;
    }

    /**
     * Opens the editor with empty starting text; startEditMomentWithText passes the given text
     * instead.
     */
    public static void startEditMoment(Context activity,int type) {
        MomentEditUI.startActivity(activity, "",type);
    }

    public static void startEditMomentWithText(Activity activity,String text,int type) {
        MomentEditUI.startActivity(activity, text,type);
    }

    /**
     * Shows a one-item list dialog; choosing the item copies the text under the label "content"
     * and shows a toast. Back and outside taps both close it.
     */
    public static void showCopyDialog(Context context,String text){
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context, R.style.HoloEx);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setItems(new String[]{context.getString(R.string.vst_string_common_copy)},
                (dialog,value)-> copyTextToClipboard(text,dialog,value));
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Choosing the single delete item removes the news entry through MomentManager and then calls
     * callback.onCallback(0, 0, 0), so callback must not be null.
     */
    public static void showDeleteDialog(Context context, MomentNews momentNews, Callback callback) {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context, R.style.HoloEx);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setItems(new String[]{context.getString(R.string.vst_string_default_delete)},
                ((dialog, which) -> deleteItemConfirmed(momentNews,callback,dialog,which)));
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The picker is given a copy of selectedPaths, so the shared list only changes when
     * onActivityResult adds the returned paths.
     */
    public static void openGallery(Activity activity,int total){
        // The picker always offers its camera cell, so no camera option is passed.
        PhotoPicker.newBuilder().setMaxSelectionCount(total).setShowSelectionCount(true).setPreviewEnabled(true).
                setPathList(new ArrayList<>(getSelectedPaths())).
                start(activity);
    }
    /**
     * Opens the picker with a limit of nine images.
     */
    public static void openGallery9(Activity activity){
        openGallery(activity,9);
    }

    /**
     * A fresh path is stored in cameraPath before the picker starts, and its FileProvider URI is
     * the crop output. When request 32765 returns OK, onActivityResult adds this stored path to
     * selectedPaths, so the two calls depend on this order.
     */
    public static void openCamera(Activity activity){
        cameraPath=FilePaths.getMomentImagePath();
        Uri uri= FileProviderUtil.getUriForFile(activity,new File(cameraPath));
        PhotoPicker.newBuilder().setMaxSelectionCount(1).setCropOutput(uri).setShowSelectionCount(false).
                setPathList(new ArrayList<>(getSelectedPaths())).
                start(activity);
    }

    /**
     * Returns true only when the path is non-empty, is not a directory, exists and has readable
     * bytes. Each failure shows its own toast; for example, an existing zero-byte file shows the
     * zero-size permission toast and returns false.
     */
    public static boolean checkRecordFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.showToastRes(R.string.common_error);
            return false;
        }
        File audioFile = new File(filePath);
        if (audioFile.isDirectory()) {
            ToastUtil.showToastRes(R.string.common_error);
            return false;
        }
        if (audioFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(audioFile);
                // available() on a freshly opened stream stands in for the file length, so a file
                // with any bytes passes.
                if (fis.available() == 0) {
                    ToastUtil.showToastRes(R.string.moment_record_error_file_zero_check_permission);
                    return false;
                } else {
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.showToastRes(R.string.common_error);
                return false;
            } finally {
                // The finally block runs after either return inside the try, so the stream is
                // closed on both outcomes.
                try {
                    fis.close();
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A missing file is logged with its path as well as shown in a toast.
            Log2.error("record file not exist: " + filePath);
            ToastUtil.showToastRes(R.string.moment_record_error_file_not_exist);
            return false;
        }
    }

    /**
     * A null moment or id, or any state other than 0, returns without a request. On success a
     * toast is shown and MessageProxy broadcasts the author id and moment id under one message id
     * for pin and another for unpin; a failure only shows the matching failure toast.
     */
    public static void setMomentTop(MomentInfo momentInfo,boolean topState){
        if(momentInfo==null||momentInfo.getMomentId()==null){
            return;
        }
        if (momentInfo.getState() != 0) {
            return;
        }
        MomentApi.setTopMoment(momentInfo.getMomentId(),topState,new CompletionCallback<Integer>() {
            @Override
            public void onCompleted(HttpResult<Integer> httpResult) {
                if (httpResult.isSuccess()) {
                    if (topState) {
                        ToastUtil.showToastRes(R.string.vst_string_order_stick_success);
                        MessageProxy.sendMessage(40830000,momentInfo.getUserId(),momentInfo.getMomentId());
                    } else {
                        ToastUtil.showToastRes(R.string.vst_string_cancel_moment_top_success);
                        MessageProxy.sendMessage(40830001,momentInfo.getUserId(),momentInfo.getMomentId());
                    }
                } else {
                    if (topState) {
                        ToastUtil.showToastRes(R.string.vst_string_moment_set_top_fail);
                    } else {
                        ToastUtil.showToastRes(R.string.vst_string_cancel_moment_set_top_fail);
                    }
                }
            }
        });
    }

    /**
     * Blocked states -2 and -3 show a toast and no dialog. Cancel only closes the dialog; OK goes
     * to deleteMomentAndExit.
     */
    public static void confirmDeleteMoment(Context context,MomentInfo momentInfo){
        if(momentInfo.getState()==-2||momentInfo.getState()==-3){
            ToastUtil.showToastRes(R.string.moment_can_not_operation_tip);
            return;
        }
        YWAlertDialog.Builder builder=new YWAlertDialog.Builder();
        builder.setCanceledOnTouchOutside(false);
        builder.setTitleRes(R.string.moment_delete_tip);
        builder.setNegativeButton(R.string.common_cancel,null);
        builder.setPositiveButton(R.string.vst_string_common_ok,(view, tipsChecked) -> deleteMomentAndExit(momentInfo,context,view,tipsChecked));
        // The context must be a BaseActivity. The dialog cannot be dismissed by outside taps.
        builder.create(true).show((BaseActivity) context,"addBlacklist-Alert");
    }

    /**
     * Examples: 0 or less gives "", 999 gives "999", 1500 gives "1k" by integer division, 99999
     * gives "99k", and anything larger is capped at "99k".
     */
    public static String formatCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count <= 999) {
            return String.valueOf(count);
        } else if (count <= 99999) {
            return count / 1000 + "k";
        } else {
            return "99k";
        }
    }

    /**
     * These three refresh helpers only pass the moment on to SessionManager2; which post method is
     * used is fixed by the helper the caller picks.
     */
    public static void refreshLikeState(MomentInfo momentInfo){
        SessionManager2.postDelete(momentInfo);
    }

    public static void refreshCommentState(MomentInfo momentInfo){
        SessionManager2.postCreate(momentInfo);
    }

    public static void refreshTopState(MomentInfo momentInfo){
        SessionManager2.postPin(momentInfo);
    }

    /**
     * After the blocked-state and network checks, only state 0 changes anything. An unliked moment
     * plays the animation, raises the count, puts the current user at the head of the like list,
     * using the current millisecond time multiplied by 1000, and sets the state to 1. A liked
     * moment goes through removeSelfLike. Both branches make the same MomentManager.likeMoment
     * call, and only while likeEnabled is true.
     */
    public static void toggleLike(Context context,MomentInfo momentInfo,MomentLikeAnimView animView){
        int state = momentInfo.getState();
        if (state == -3 || state == -2) {
            ToastUtil.showToastRes(R.string.moment_can_not_operation_tip);
            return;
        }
        if (!NetworkHelper.isConnected(context)) {
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
            return;
        }
        MomentLike like = momentInfo.getLikeInfo();
        // States other than 0, -2 and -3 pass the checks above but leave the like untouched.
        if (state == 0) {
            if (like.getState() == 0) {
                animView.playAnimation(R.drawable.moment_like_anim);
                like.setLikeNum(like.getLikeNum()+1);
                UserCard userCard = UserCardManager.getMasterCard();

                MomentUserInfo momentUserInfo=new MomentUserInfo();
                momentUserInfo.setMomentId(momentInfo.getMomentId());
                momentUserInfo.setUserId(userCard.getUserId());
                momentUserInfo.setUserName(userCard.getUserName());
                momentUserInfo.setCommitTime(System.currentTimeMillis() * 1000);
                like.getLikeList().add(0,momentUserInfo);
                like.setState(1);
                if(likeEnabled.get()) {
                    MomentManager.likeMoment(momentInfo);
                }
            } else {
                removeSelfLike(momentInfo);
                if(likeEnabled.get()){
                    MomentManager.likeMoment(momentInfo);
                }
            }
        }
    }

    /**
     * Lowers the count by one and sets the state to 0, then removes every entry whose user id
     * matches the current user's card. Example: a count of 5 with the user's entry in the list
     * becomes 4, and that entry is removed.
     */
    public static void removeSelfLike(MomentInfo momentInfo) {
        MomentLike like = momentInfo.getLikeInfo();
        like.setLikeNum(like.getLikeNum()-1);
        like.setState(0);
        Iterator<MomentUserInfo> it = like.getLikeList().iterator();
        UserCard userCard = UserCardManager.getMasterCard();
        while (it.hasNext()) {
            MomentUserInfo item = it.next();
            if (item.getUserId() == userCard.getUserId()) {
                it.remove();
            }
        }
    }

    /**
     * A null moment shows the failure toast without a request; otherwise the report is sent with
     * the value 3 and the result is handled by onAccuseResult.
     */
    public static void accuseMoment(MomentInfo momentInfo){
        if(momentInfo==null){
            ToastUtil.showToastRes(R.string.vst_string_accuse_failed);
        }else {
            MomentApi.reportMoment(momentInfo, 3, httpResult -> onAccuseResult(httpResult));
        }
    }

    /**
     * OK sends the report through accuseMoment; cancel only closes the dialog.
     */
    public static void showAccuseDialog(FragmentActivity activity, MomentInfo momentInfo) {
        YWAlertDialog.Builder builder=new YWAlertDialog.Builder();
        builder.setTitleRes(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessageRes(R.string.vst_string_moment_accuse_tips);
        builder.setPositiveButton(R.string.vst_string_common_ok,(view, tipsChecked) -> onAccuseConfirmed(momentInfo,view,tipsChecked));
        builder.setNegativeButton(R.string.common_cancel,null);
        builder.create(true).show(activity,"");
    }

    /**
     * Request 32765 with RESULT_OK adds the stored cameraPath. Request 20088 with RESULT_OK and
     * data adds the paths under "PhotoPickerUI_Path_List", and only when that list is non-empty.
     * Both then open the editor; other request codes, or results that are not OK, are ignored.
     * Paths are added to whatever selectedPaths already holds.
     */
    public static void onActivityResult(Fragment fragment,int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 32765:
                if(resultCode == Activity.RESULT_OK){
                    selectedPaths.add(getCameraPath());
                    MomentEditUI.startActivity(fragment.getActivity());
                }
                break;
            case 20088:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle extras=data.getExtras();
                    List<String> result = extras.getStringArrayList("PhotoPickerUI_Path_List");
                    if (result != null && !result.isEmpty()) {
                        selectedPaths.addAll(result);
                        MomentEditUI.startActivity(fragment.getActivity());
                    }
                }
                break;
        }
    }

    /**
     * Package-private, so only classes in app.session can turn off sending like requests.
     */
    static void setLikeEnabled(boolean enabled) {
        likeEnabled.set(enabled);
    }

    /**
     * Replaces the shared list itself rather than its contents; onActivityResult later calls add
     * and addAll on it, so the list given here must be modifiable.
     */
    public static void setSelectedPaths(List<String> selectedPaths) {
        MomentActions.selectedPaths = selectedPaths;
    }

    public static List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public static String getCameraPath() {
        return cameraPath;
    }

    /**
     * The backreference turns a run of the same tab or newline into one, and then tabs become
     * spaces. Example: "a\n\n\nb\t\tc" becomes "a\nb c"; mixed runs such as "\n\t\n" keep each
     * character, with the tab turned into a space.
     */
    public static String collapseLineBreaks(String input){
        return input.replaceAll("((\t)|(\n))\\1+", "$1").replace("\t", " ");
    }

    /**
     * Example: " hi " gives "hi " with withSpace true and "hi" with false.
     */
    public static String trimWithSpace(String s,boolean withSpace) {
        if(withSpace)
            return s.trim()+" ";
        else
            return s.trim();
    }

    /**
     * Tabs and newlines are removed before trimming, so "\n\t " counts as having no text. The
     * input must not be null.
     */
    public static boolean hasText(String input){
        return !TextUtils.isEmpty(input.replaceAll("(\t)|(\n)","").trim());
    }

    public static boolean isMediaMoment(MomentInfo momentInfo) {
        return momentInfo.getType() == 2||momentInfo.getType()==3 ||
                momentInfo.getType() == 4;
    }

    /**
     * The input is divided by 1000 and then used as milliseconds, so it is expected at 1000 times
     * millisecond scale, as with the commit times built in toggleLike. Today's times are relative:
     * under 180 seconds "just now", then whole minutes below an hour (600 s gives 10), then whole
     * hours (7200 s gives 2). Yesterday uses a fixed string. This year uses month-day, and other
     * years add the year only when isShowYear is set; hasBg picks between the two format strings.
     * Any other date type or exception gives "".
     */
    public static String formatTime(Context context, long timeMillis,boolean isShowYear, boolean hasBg) {
        try {
            timeMillis /= 1000;
            Date sendTime = new Date(timeMillis);
            DateUtil.DateType dateType = DateUtil.getDateType(sendTime);

            if (dateType == DateUtil.DateType.TODAY) {
                long diff = System.currentTimeMillis() - timeMillis;
                long seconds = diff / 1000;
                if (seconds < 60 * 3) {
                    return context.getString(R.string.vst_string_common_time_just_now);
                } else if ((seconds >= 60 * 3) && (seconds < 60 * 60)) {
                    long minute = seconds / 60;
                    return RtlUtils.rtlTimeChange(minute, R.string.vst_string_common_time_before_minutes);
                } else {
                    long hours = seconds / 3600;
                    return RtlUtils.rtlTimeChange(hours, R.string.vst_string_common_time_before_hours);
                }
            } else if (dateType == DateUtil.DateType.YESTERDAY) {
                return context.getString(R.string.vst_string_common_yesterday);
            } else if (dateType == DateUtil.DateType.THIS_YEAR) {
                return hasBg ? DateUtil.parseString(sendTime, context.getString(R.string.common_date_format_month_day)) :
                        DateUtil.parseString(sendTime, context.getString(R.string.common_date_format_month_day_with_));
            } else if (dateType == DateUtil.DateType.OTHER_YEAR) {
                if (isShowYear)
                    return hasBg ? DateUtil.parseString(sendTime, context.getString(R.string.common_date_format_year_month_day)) :
                            DateUtil.parseString(sendTime, context.getString(R.string.common_date_format_year_month_day_with_));
                else
                    return hasBg ? DateUtil.parseString(sendTime, context.getString(R.string.common_date_format_month_day)) :
                            DateUtil.parseString(sendTime, context.getString(R.string.common_date_format_month_day_with_));
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Scales the seconds up by 1000 for formatTime and always passes hasBg false, which picks the
     * "_with_" format strings.
     */
    public static String formatTimeSeconds(Context context, long seconds, boolean yearFlag) {
        return formatTime(context,seconds*1000,yearFlag,false);
    }

    /**
     * The name from UserDisplayHelper, based on the cached or newly created card, comes first; the
     * name stored on the moment is used only when that is empty.
     */
    public static String getDisplayName(MomentInfo comment){
        UserCard card = UserCardManager.getOrCreateCard(comment.getUserId());
        String userName = UserDisplayHelper.getDisplayName(comment.getUserId(), card);
        if (TextUtils.isEmpty(userName)) {
            userName = comment.getUserName();
        }
        return userName;
    }

    /**
     * Continues rewardMoment after a cache miss: a failed request or a null product logs and shows
     * the gift-failed toast, otherwise the reward goes ahead.
     */
    private static void  rewardWithGift (MomentInfo momentInfo,MomentRewardView momentRewardView, boolean isSuccess, ProductDetail info) {
        if (!isSuccess || info == null) {
            Log2.e(MomentActions.class.getCanonicalName(), "find gift failed by web api :: GiftInfoManager.loadSingleGiftProduct");
            ToastUtil.showToastRes(R.string.vst_string_gift_giving_failed);
            return;
        }
        rewardGoldCoin(info,momentInfo,momentRewardView);
    }
    /**
     * Same continuation for the D reward widget.
     */
    private static void  rewardWithGiftD (MomentInfo momentInfo,MomentRewardViewD momentRewardView, boolean isSuccess, ProductDetail info) {
        if (!isSuccess || info == null) {
            Log2.e(MomentActions.class.getCanonicalName(), "find gift failed by web api :: GiftInfoManager.loadSingleGiftProduct");
            ToastUtil.showToastRes(R.string.vst_string_gift_giving_failed);
            return;
        }
        rewardGoldCoinD(info,momentInfo,momentRewardView);
    }

    /**
     * Loads the image path for size key "l" and saves it as gif when the attach type is 8,
     * otherwise as jpg. The success toast follows right after saveImageAsync returns, without
     * checking how the save turned out.
     */
    private static void saveImage(AttachInfo attachInfo, Context context) {
        ImageSaver.saveImageAsync(context, ImageLoader2.getInstance().getImagePath(attachInfo,"l"),attachInfo.getAttachType()==8?(""+ "gif"):(""+"jpg"));
        ToastUtil.showToastRes(R.string.common_save_success);
    }

    /**
     * The coin check uses the product's sequence and shows a toast when coins are short. After
     * that, the moment must be in state 0 and not yet rewarded, or the method returns with no
     * message, so a repeat tap after a reward does nothing. Otherwise the view is animated, the
     * count and state change, the user's RewardItem goes to the head of the list, and
     * MomentManager sends the reward and then the view.
     */
    private static void rewardGoldCoin(ProductDetail product,MomentInfo momentInfo, MomentRewardView momentRewardView){
        if (!CoinPurchaseHelper.hasEnoughCoin(product.getSequence())) {
            ToastUtil.showToastRes( R.string.vst_string_moment_reward_gold_coin_not_enough);
            return;
        }
        MomentReward momentReward = momentInfo.getRewardInfo();
        if (momentInfo.getState() != 0||momentReward.getRewardState()!=0) {
            return;
        }
        momentRewardView.sendReward();
        momentReward.setRewardNum(momentReward.getRewardNum()+1);
        momentReward.setRewardState(1);
        UserCard userCard = UserCardManager.getMasterCard();

        RewardItem rewardItem=new RewardItem();
        rewardItem.setMomentId(momentInfo.getMomentId());
        rewardItem.setUserId(userCard.getUserId());
        rewardItem.setUserName(userCard.getUserName());
        rewardItem.setProductId(product.getProductId());
        rewardItem.setTime(System.currentTimeMillis() * 1000);
        momentReward.getRewardList().add(0, rewardItem);

        MomentManager.rewardMoment(momentInfo, product.getProductId());
        MomentManager.viewMoment(momentInfo);
    }
    /**
     * Same steps as rewardGoldCoin, but animates through MomentRewardViewD.playAnim.
     */
    private static void rewardGoldCoinD(ProductDetail product, MomentInfo momentInfo, MomentRewardViewD momentRewardView){
        if (!CoinPurchaseHelper.hasEnoughCoin(product.getSequence())) {
            ToastUtil.showToastRes( R.string.vst_string_moment_reward_gold_coin_not_enough);
            return;
        }
        MomentReward momentReward = momentInfo.getRewardInfo();
        if (momentInfo.getState() != 0||momentReward.getRewardState()!=0) {
            return;
        }
        momentRewardView.playAnim();
        momentReward.setRewardNum(momentReward.getRewardNum()+1);
        momentReward.setRewardState(1);
        UserCard userCard = UserCardManager.getMasterCard();

        RewardItem rewardItem=new RewardItem();
        rewardItem.setMomentId(momentInfo.getMomentId());
        rewardItem.setUserId(userCard.getUserId());
        rewardItem.setUserName(userCard.getUserName());
        rewardItem.setProductId(product.getProductId());
        rewardItem.setTime(System.currentTimeMillis() * 1000);
        momentReward.getRewardList().add(0, rewardItem);

        MomentManager.rewardMoment(momentInfo, product.getProductId());
        MomentManager.viewMoment(momentInfo);
    }

    /**
     * A null payload counts as -1. A payload of -4 shows the feedback-in-progress toast whether or
     * not the request succeeded; any other value shows the success or failure toast. Example: a
     * success with payload 0 shows the success toast.
     */
    private static void onAccuseResult(HttpResult httpResult) {
        Object object=httpResult.getObject();
        int value=object==null?-1:(int)object;
        if(value==-4){
            ToastUtil.showToastRes(R.string.vst_string_accuse_user_feedbacking);
            return;
        }
        if (!httpResult.isSuccess()) {
            ToastUtil.showToastRes(R.string.vst_string_accuse_failed);
        } else {
            ToastUtil.showToastRes(R.string.vst_string_accuse_success);
        }
    }

    /**
     * The screen is closed only when the dialog's host is a MomentDetailsNewUI; other hosts stay
     * open after the delete.
     */
    private static void deleteMomentAndExit(MomentInfo momentInfo,Context context,View view,boolean tipsChecked) {
        MomentManager.deleteMoment(momentInfo);
        if(context instanceof MomentDetailsNewUI) {
            ((Activity) context).finish();
        }
    }

    /**
     * Adapts the dialog button callback to accuseMoment; the view and checkbox state are not used.
     */
    private static void onAccuseConfirmed(MomentInfo momentInfo, View view, boolean tipsChecked) {
        accuseMoment(momentInfo);
    }

    /**
     * The callback receives zeros right after removeNews returns, without any result from the
     * removal.
     */
    private static void deleteItemConfirmed(MomentNews momentNews, Callback callback,DialogInterface dialog, int which) {
        MomentManager.removeNews(momentNews);
        callback.onCallback(0,0,0);
    }

    private static void copyTextToClipboard(String text, DialogInterface dialog, int which) {
        ClipboardUtils.copyLabeledText("content",text);
        ToastUtil.showToastRes(R.string.moment_data_copied);
    }

    /**
     * Viewer info is not null-checked here; bindViewerLayout only attaches this listener after
     * finding it non-null.
     */
    private static void openViewerList(MomentInfo momentInfo,MomentViewerLayout viewerLayout,View view) {
        if(momentInfo.getUserId()==MasterManager.getMasterId()&&momentInfo.getViewerInfo().getTotal()>0){
            MomentViewerListUI.startActivity(viewerLayout.getContext(),momentInfo);
        }
    }

    /**
     * The whole of saveImage, including its toast call, runs through Dispatcher's common thread
     * instead of the caller's thread.
     */
    public static void saveImageAsync(Context context,AttachInfo attachInfo) {
        Dispatcher.runOnCommonThread(()->saveImage(attachInfo,context));
    }

     /**
      * Opening an activity needs the UI thread, so the result is passed there before
      * openPowerUserList runs.
      */
     private static void onPowerUserLoaded(Context context,int type,HttpResult httpResult) {
        Dispatcher.runOnUiThread(()->openPowerUserList(httpResult,context,type));
    }

    /**
     * The payload is cast to a raw List and passed on without checking its contents; an
     * unsuccessful result opens nothing.
     */
    private static void openPowerUserList(HttpResult httpResult,Context context,int type) {
        if(httpResult.isSuccess()){
            List result = (List) httpResult.getObject();
            MomentPowerUserUI.startActivity(context,result,type);
        }
    }


}
