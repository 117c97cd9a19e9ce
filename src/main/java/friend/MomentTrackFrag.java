/*
 * Shows the list of moment track entries through MomentTrackAdapter, with track type 2. Two
 * message ids reload the track messages of that type. Clicking an entry resolves its moment from
 * memory, then the local table, then the network, on the common thread. The details screen then
 * opens with the entry's source id as track id, or a failure toast is shown.
 */
package friend;

import android.os.Bundle;
import android.os.Message;

import app.api.MomentApi;
import app.database.MainDatabase;
import app.db2.MomentTable;
import app.focus.MessageTasks;
import app.moment.MomentInfo;
import app.relation.MomentTrackInfo;
import app.relation.TrackInfo;
import app.session.MomentManager;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import friend.adapter.MomentTrackAdapter;

import moment.ui.MomentDetailsNewUI;

/**
 * 动态消息列表
 */
public class MomentTrackFrag extends TrackBaseFragment {

    @Override
    protected BaseListAdapter getAdapter() {
        // mTrackType is set as a side effect here, so it holds 2 only once getAdapter has run;
        // loadMessages uses it.
        mTrackType = 2;
        return new MomentTrackAdapter(getActivity());
    }

    @Override
    protected boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 40060019:
            case 40060020:
                // Either id reloads messages of this track type from 0L and consumes the message;
                // all other ids go to the base class.
                MessageTasks.loadMessages(0L, mTrackType);
                return true;
        }

        return super.handleMessage(msg);
    }

    @Override
    protected void onClickTrack(TrackInfo info) {
        if (info instanceof MomentTrackInfo) {
            //获取动态内容，MomentDetailsNewUI.MomentDetailsArgs参数是MomentInfo
            Dispatcher.runOnCommonThread(() -> {
                MomentTrackInfo momentInfo = (MomentTrackInfo) info;
                MomentInfo moment = MomentManager.findMoment(momentInfo.getUserId(), momentInfo.getMomentId());
                if (moment == null) {
                    moment = DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).getMoment(momentInfo.getUserId(), momentInfo.getMomentId());
                }
                if (moment == null) {
                    //没有这条动态，需要访问接口获取该动态数据
                    MomentApi.getMomentDetails(momentInfo.getUserId(), momentInfo.getMomentId(), result -> {
                        // A null extra data value becomes 0, which falls to the default error
                        // toast.
                        int extraData = result.getExtraData() == null ? 0 : (Integer) result.getExtraData();
                        if (result.isSuccess()) {
                            MomentInfo momentData = result.getObject();
                            //缓存到数据库
                            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).replaceMoment(momentData);
                            MomentDetailsNewUI.MomentDetailsArgs momentDetailsArgs = new MomentDetailsNewUI.MomentDetailsArgs(momentData).setTrackId(momentInfo.getSrcId());
                            MomentDetailsNewUI.startActivity(getContext(), momentDetailsArgs);
                        } else {
                            //刷新动态消息状态为已读
                            MessageTasks.markRead(momentInfo.getSrcId(), 2);
                            switch (extraData) {
                                case -1:
                                    //黑名单
                                    showToast(R.string.vst_string_moment_detail_black_list);
                                    break;
                                case -2:
                                    //无此动态
                                    showToast(R.string.vst_string_moment_moment_deleted);
                                    break;
                                case -3:
                                    //无权限
                                    showToast(R.string.vst_string_moment_detail_no_permission);
                                    break;
                                case -4:
                                    //未传附件
                                    showToast(R.string.vst_string_moment_detail_no_annex);
                                    break;
                                case -121:
                                    //私密状态，只有自己自己可见
                                    showToast(R.string.vst_string_moment_detail_private);
                                    break;
                                default:
                                    showToast(R.string.vst_string_moment_detail_error);
                                    break;
                            }
                        }
                    });
                } else {
                    // A local hit opens the details directly, with no network call.
                    MomentDetailsNewUI.MomentDetailsArgs momentDetailsArgs = new MomentDetailsNewUI.MomentDetailsArgs(moment).setTrackId(momentInfo.getSrcId());
                    MomentDetailsNewUI.startActivity(getContext(), momentDetailsArgs);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only 40060019 is registered here.
        registerMessages(40060019);
    }


}
