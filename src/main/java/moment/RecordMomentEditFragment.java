/*
 * Lets the user edit a recorded audio moment before it is published. The recording path, an
 * optional cover image path, the source (moment or room recording) and a room id come in through
 * the arguments set by either newInstance overload and are read in onCreate. getImagePath resolves
 * the cover through a chain of fallbacks, and both the view and onSend rely on it. Cancelling,
 * deleting and leaving the view all stop playback when the player holds this recording. The audio
 * file is deleted except on paths containing "record_screen", which are kept and simply close the
 * screen.
 */
package moment;

import app.chatroom.RoomBgManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.avatar2.OrnamentAvatarManager;
import app.call3.MomentPlayRecordHelper;
import app.common.FilePaths;
import app.context.AppContext;
import app.context.FileUtils;
import app.image2.ImageLoader2;
import app.moment.MomentUser;
import app.session.AudioPlayerManager;
import app.session.MomentActions;
import app.session.MomentManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.widget.AlertDialogEx;

import common.audio.AudioHelper;

import java.util.List;

import moment.widget.RecordViewNew;

public class RecordMomentEditFragment extends BaseMomentEditFragment implements RecordViewNew.RecordClickListener {

    private static final String EXTRA_RECORD_FILE_PATH = "extra_record_file_path";
    private static final String EXTRA_FROM = "extra_from";
    private static final String EXTRA_RECORD_IMAGE_PATH = "extra_record_image_path";
    public static final String EXTRA_ROOM_ID = "extra_room_id";
    public static final int FROM_MOMENT_RECORD = 2;
    public static final int FROM_ROOM_RECORD = 1;

    /**
     * Path of the audio being edited; stopAndDeleteRecord and cancel call methods on it directly,
     * so it must be non-null by then.
     */
    private String mRecordPath;
    private RecordViewNew mRecordView;
    //数据来源
    private int mFrom;
    /**
     * Set once the user picks a new cover in onActivityResult, and passed to both send calls.
     */
    private boolean mIsChangeBg = false;
    /**
     * Cover chosen by the caller or by the camera flow; an empty value makes getImagePath fall
     * back to derived covers.
     */
    private String mLocalImagePath;
    private int mRoomId;

    /**
     * An explicit local image always wins. Otherwise, for a room recording with room id 0, the id
     * becomes the master id. The room cover file is tried, then the room background path, then the
     * ornament avatar cache. If none of these exists, the default avatar path is returned
     * unchecked.
     */
    private String getImagePath() {
        if (!TextUtils.isEmpty(mLocalImagePath)) {
            return mLocalImagePath;
        } else {
            String imagePath;
            if (mFrom == FROM_MOMENT_RECORD) {
                imagePath = OrnamentAvatarManager.getDiskCachePath();
            } else {
                //房间背景
                if (mRoomId <= 0) {
                    mRoomId = MasterManager.getMasterId();
                }
                imagePath = RoomBgManager.getRoomCoverPath2(mRoomId, 2);
                if (!FileUtils.exists(imagePath)) {
                    String url = ImageLoader2.getInstance().getRoomBgPath(mRoomId);
                    imagePath = url;
                }
                if (!FileUtils.exists(imagePath)) {
                    imagePath = OrnamentAvatarManager.getDiskCachePath();
                }
            }
            if (!FileUtils.exists(imagePath)) {
                imagePath = FilePaths.getDefaultAvatarPath();
            }
            return imagePath;
        }
    }

    /**
     * Resets the shared player only when it is playing this exact file, so playback of another
     * item is left alone.
     */
    private void stopAndDeleteRecord() {
        Object data = AudioPlayerManager.getInstance().getCurrentPlayData();
        if (null != data && data instanceof String) {
            String path = (String) data;
            if (mRecordPath.equals(path)) {
                MomentPlayRecordHelper.resetOnUiThread();
            }
        }
        // Screen recordings are owned elsewhere, so neither the audio nor the cover is deleted for
        // them.
        if (mRecordPath.contains("record_screen")) {
            return;
        }
        FileUtils.delete(mRecordPath);
        // Deletes the cover only when it is the moment image path that onActivityResult assigns,
        // never a caller-supplied image.
        if (FilePaths.getMomentImagePath().equals(mLocalImagePath)) {
            FileUtils.delete(mLocalImagePath);
        }
    }

    private void updateImage() {
        String path = getImagePath();
        mRecordView.loadMomentImage(path);
    }

    /**
     * Room variant; without EXTRA_RECORD_IMAGE_PATH, onCreate defaults the image to "" so the
     * fallback chain picks the cover.
     */
    public static RecordMomentEditFragment newInstance(String recordPath, int from, int roomId) {
        RecordMomentEditFragment fragment = new RecordMomentEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_RECORD_FILE_PATH, recordPath);
        bundle.putInt(EXTRA_FROM, from);
        bundle.putInt(EXTRA_ROOM_ID, roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Image variant; no room id is stored, so it reads as 0 in onCreate.
     */
    public static RecordMomentEditFragment newInstance(String recordPath, String imagePath, int from) {
        RecordMomentEditFragment fragment = new RecordMomentEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_RECORD_FILE_PATH, recordPath);
        bundle.putString(EXTRA_RECORD_IMAGE_PATH, imagePath);
        bundle.putInt(EXTRA_FROM, from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCancel() {
        cancel();
    }

    /**
     * Screen recordings close at once. Other recordings ask first, in a dialog that back presses
     * and outside touches cannot dismiss. Only the positive button deletes the files and finishes.
     */
    public void cancel() {
        if (mRecordPath.contains("record_screen")) {
            getActivity().finish();
            return;
        }
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
        builder.setTitle(R.string.common_prompt);
        builder.setMessage(cn.velmeria.pengpeng.R.string.vst_string_restart_record_tip_message);
        builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_ok, (di, idx) -> {
            stopAndDeleteRecord();
            getActivity().finish();
        });
        builder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel, null);
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 20088 switches the cover to the moment image
        // path and reloads it.
        if (resultCode == Activity.RESULT_OK && requestCode == 20088) {
            mLocalImagePath = FilePaths.getMomentImagePath();
            mIsChangeBg = true;
            updateImage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecordPath = getArguments().getString(EXTRA_RECORD_FILE_PATH);
        mLocalImagePath = getArguments().getString(EXTRA_RECORD_IMAGE_PATH, "");
        // A missing source defaults to FROM_MOMENT_RECORD, so the room fallbacks in getImagePath
        // are skipped.
        mFrom = getArguments().getInt(EXTRA_FROM, FROM_MOMENT_RECORD);
        mRoomId = getArguments().getInt(EXTRA_ROOM_ID, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(cn.velmeria.pengpeng.R.layout.ui_record_moment_edit, container, false);
        mRecordView = root.findViewById(cn.velmeria.pengpeng.R.id.moment_record_view);
        mRecordView.setOnRecordClickListener(this);
        mRecordView.setEditMode(true);
        // A no-op listener still makes the record view clickable.
        mRecordView.setOnClickListener(view -> {
        });

        updateImage();

        // The duration is read on a worker thread, then posted back to the UI thread because only
        // that thread may touch mRecordView.
        if (!TextUtils.isEmpty(mRecordPath) && FileUtils.exists(mRecordPath)) {
            Dispatcher.runOnCommonThread(() -> {
                int duration = (int) AudioHelper.getDuration(AppContext.getAppContext(), Uri.parse("file://" + mRecordPath));
                Dispatcher.runOnUiThread(() -> {
                    mRecordView.setRecordTime(duration);
                });
            });
        }

        return root;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onChangeImageClick(View v) {
        MomentActions.openCamera(getActivity());
    }

    @Override
    public void onRootclick(View view) {
    }

    @Override
    public void onSend(String content, int permission, List<MomentUser> receives, int topicId, List<Integer> addTagIDs) {
        // The waiting dialog is dismissed here only when the image is missing. On the send path it
        // stays up for code outside this method to close.
        showWaitingDialog(cn.velmeria.pengpeng.R.string.moment_in_publishing_record);
        // The cover is resolved again at send time, so a camera result received after the view
        // loaded is used.
        String image = getImagePath();
        if (FileUtils.exists(image)) {
            // Moment recordings go out as type 2 record moments, room recordings as type 3.
            if (mFrom == FROM_MOMENT_RECORD) {
                // Both calls take the same arguments; only the source flag decides which one runs.
                MomentManager.sendRecordMoment(image, mRecordPath, content, permission, receives, mIsChangeBg, topicId, addTagIDs);
            } else {
                MomentManager.sendPublishedRecordMoment(image, mRecordPath, content, permission, receives, mIsChangeBg, topicId, addTagIDs);
            }
        } else {
            dismissWaitingDialog();
            showToast(cn.velmeria.pengpeng.R.string.moment_record_send_image_not_exist);
        }
    }

    @Override
    public void onDeleteClick(View v) {
        // The files are removed before message 40200038 is sent.
        stopAndDeleteRecord();
        MessageProxy.sendEmptyMessage(40200038);
    }

    @Override
    public void onRecordClick(View v) {
        // Stores the path as a tag on the view and gives it to the play helper, so both refer to
        // the same file.
        mRecordView.setTag(cn.velmeria.pengpeng.R.id.record_play, mRecordPath);
        MomentPlayRecordHelper.getInstance().setPlayPath(mRecordPath);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //页面destroy后如果在播放，则停止播放
        if (AudioPlayerManager.getInstance().getCurrentPlayData() instanceof String) {
            String url = ((String) AudioPlayerManager.getInstance().getCurrentPlayData());
            if (mRecordPath != null && mRecordPath.equals(url)) {
                MomentPlayRecordHelper.resetOnUiThread();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The back key is taken over only when canSend() is true. In that case cancel() runs
            // and the event is consumed; otherwise the base class handles it.
            if (canSend()) {
                cancel();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
