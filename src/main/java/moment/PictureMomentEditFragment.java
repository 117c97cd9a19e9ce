/*
 * Edits a picture moment. A grid shows the shared picture selection held by MomentActions, and
 * onSend publishes either a text or a picture moment through MomentManager. The fragment registers
 * for messages 40200005 and 40200040. The first is sent when PictureDeleteUI deletes a picture,
 * the second when background handling of newly picked photos finishes, and both update the grid.
 * onCreateView records a start time that checkMomentInfoTime later compares with file modification
 * times when sending.
 */
package moment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import moment.adapter2.PictureEditAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.session.MomentActions;
import app.session.MomentManager;

import app.moment.MomentUser;

import app.common.FilePaths;

public class PictureMomentEditFragment extends BaseMomentEditFragment {
    /**
     * Values for mFrom, passed through newInstance; all of them go to PictureEditAdapter, and only
     * IS_FORBID_EDIT_PIC is tested here.
     */
    public static int FROM_DAILY_SIGN = 1;
    public static int IS_FORBID_EDIT_PIC = 5;
    public static int FROM_CP_HOUSE_PHOTO = 7;
    /**
     * 图片选择的列数
     */
    private static final int PICTURE_COLUMN_NUM = 4;
    private PictureEditAdapter mAdapter;
    private List<String> mPicPaths = new ArrayList<>();
    private LinearLayout mPicContainer;
    private GridView mGridView;
    private int mFrom;


    /**
     * Returns true as soon as one file was modified after beforTime. With beforTime 1000, a file
     * modified at 1500 gives true, while files at 900 keep the loop going and end in false.
     * Returns false at once while beforTime is still -1.
     */
    private boolean checkMomentInfoTime(List<String> paths) {
        if (paths != null && !paths.isEmpty()) {
            for (String fileName : paths) {
                File file = new File(fileName);
                if (beforTime == -1) {
                    return false;
                } else {
                    long temp = file.lastModified();
                    if (temp > beforTime) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private long beforTime = -1;


    private int[] mMsg = {40200005, 40200040};

    public static PictureMomentEditFragment newInstance(int from) {
        PictureMomentEditFragment pictureMomentEditFragment = new PictureMomentEditFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_from", from);
        pictureMomentEditFragment.setArguments(bundle);
        return pictureMomentEditFragment;
    }

    private void updateGrid() {
        if (mAdapter != null) {
            // Passes a copy, so the adapter does not hold the shared selection list.
            mAdapter.setPictures(new ArrayList<>(MomentActions.getSelectedPaths()));
        }
        if (getMomentEditListener() != null) {
            getMomentEditListener().updateCanSend(MomentActions.getSelectedPaths().size() > 0);

        }
    }

    @Override
    public boolean canSend() {
        String content = "";
        if (getMomentEditListener() != null) {
            content = getMomentEditListener().getContent();
        }
        // Text alone also counts, so a moment without pictures can still be sent as text.
        return MomentActions.getSelectedPaths().size() > 0 || MomentActions.hasText(content);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40200040:
                updateGrid();
                dismissWaitingDialog();
                break;
            case 40200005:
                // When picture editing was not allowed and the last picture has been deleted, the
                // fragment switches to mode 0 with an empty list and a new adapter, so the grid is
                // rebuilt in that mode.
                if (mFrom == IS_FORBID_EDIT_PIC && MomentActions.getSelectedPaths().size() == 0) {
                    mFrom = 0;
                    mPicPaths.clear();
                    mAdapter = new PictureEditAdapter(getContext(), mPicPaths, mFrom);
                    mGridView.setAdapter(mAdapter);
                } else {
                    if (mAdapter != null) {
                        // Unlike updateGrid, this hands the adapter the list from getSelectedPaths
                        // directly.
                        mAdapter.setPictures(MomentActions.getSelectedPaths());
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 20088) {
            return;
        }

        // Any result other than 0, which is Activity.RESULT_CANCELED, counts as a pick; a cancel
        // only refreshes the grid.
        if (resultCode != 0) {
            // 照片选择返回
            if (data == null)
                return;
            showWaitingDialog(R.string.picture_was_dispose, 5000);
            // Orientation checks and file rotation run off the main thread. The waiting dialog
            // shown before this is dismissed when message 40200040 comes back.
            Dispatcher.runOnNewThread(() -> {
                List<String> mTempPath = data.getExtras().getStringArrayList(
                        "PhotoPickerUI_Path_List");
                List<String> mPhotoPaths = new ArrayList<>();
                for (int i = 0; i < mTempPath.size(); i++) {
                    String path = mTempPath.get(i);

                    // 检查是否旋转
                    int degree = ImageUtil.getPhotoDegree(path);
                    if (degree > 0) {
                        // 旋转处理
                        String tempFilePath = FilePaths
                                .getMomentImageDirPath() + System.currentTimeMillis();
                        if (ImageUtil.rotateImgByPhotoDegree(degree, path, tempFilePath,
                                1080, 1920, false)) {
                            mPhotoPaths.add(tempFilePath);
                        } else {
                            mPhotoPaths.add(path);
                        }
                    } else {
                        mPhotoPaths.add(path);
                    }
                }
                // An empty result keeps the current selection, but the message is still sent so
                // the waiting dialog closes.
                if (mPhotoPaths.size() > 0) {
                    MomentActions.setSelectedPaths(mPhotoPaths);

                }
                MessageProxy.sendMessage(40200040);
            });
        } else {
            // 无法照片选择返回
            updateGrid();
        }
    }

    @Override
    public void onCancel() {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessage(R.string.vst_string_moment_cancel_edit_tips);
        builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        builder.setNegativeButton(R.string.common_cancel, null);
        Dialog dialog = builder.create();
        // The dialog can only be left through its buttons: OK finishes the host activity, cancel
        // just closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        mFrom = bundle.getInt("extra_from");
        View parentView = inflater.inflate(R.layout.ui_picture_moment_edit_new, container, false);
        mGridView = parentView.findViewById(R.id.moment_edit_picture_container);
        mAdapter = new PictureEditAdapter(getContext(), mPicPaths, mFrom);
        mGridView.setAdapter(mAdapter);
        registerMessages(mMsg);

        // Marks when editing began; checkMomentInfoTime flags selected files modified after this.
        beforTime = System.currentTimeMillis();
        if (MomentActions.getSelectedPaths().size() != 0) {
            updateGrid();
        }
        return parentView;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with unsent content asks for confirmation and consumes the key; otherwise the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (canSend()) {
                onCancel();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onSend(String text, int visible, List<MomentUser> address, int protocolType,
                       List<Integer> protocolTypes) {
        showWaitingDialog(R.string.moment_can_not_operation_tip);
        if (MomentActions.getSelectedPaths().size() == 0) {
            MomentManager.sendTextMoment(text, visible, address, protocolType, protocolTypes);
        } else {
            // Whether any selected file changed after beforTime is passed on as the unIdentifiable
            // flag.
            boolean unIdentifiable = checkMomentInfoTime(MomentActions.getSelectedPaths());
            MomentManager.sendPictureMoment(text, visible, MomentActions.getSelectedPaths(), address, protocolType, protocolTypes, unIdentifiable);
        }
    }
}
