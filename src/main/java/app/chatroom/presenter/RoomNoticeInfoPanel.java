/*
 * Shows the notice at the head of NoticeQueue as a panel with its text, avatar and close, report
 * and reply buttons. refreshNoticeInfo is the one place that reads the queue head and shows or
 * hides the panel. It runs on start, after close or reply, and when message 40120098 arrives and
 * the container does not stash it. The layout lives in a ViewStub, so the view fields stay null
 * until onViewStubInflated handles that stub's id. Close and reply remove the head so the next
 * queued notice shows.
 */
package app.chatroom.presenter;

import app.chatroom.ChatRoomManager;
import app.room.session.NoticeQueue;
import app.room.vote.VoteOption;

import app.model7.ParamBuilder;

import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;

import chatroom.core.RoomNoticeUI;
import chatroom.core.RoomUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.ReportUI;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.List;

/**
 * 房间小纸条
 */
public class RoomNoticeInfoPanel extends BasePresenter<RoomUI> {
    //小纸条布局
    private ConstraintLayout noticeInfoLayout;
    //小纸条内容
    private TextView noticeInfoText;
    //小纸条关闭键
    private View closeButton;
    //小纸条举报
    private TextView reportButton;
    //小纸条头像
    private WebImageProxyView avatarView;
    //小纸条回复按钮
    private TextView replyButton;

    public RoomNoticeInfoPanel(RoomUI container) {
        super(container);
    }

    private void handleStashedMessage(Message msg) {
        // When stashMessage returns true no refresh happens here; only a false result refreshes
        // the panel at once.
        if (!getContainer().stashMessage(msg, true)) {
            refreshNoticeInfo();
        }
    }


    private void onCloseClicked(View view) {
        NoticeQueue.pollNotice();
        refreshNoticeInfo();
    }


    private void onReportClicked(View view) {
        // With an empty queue the report page still opens, but without the notice's id and name
        // filled in.
        ParamBuilder param = new ParamBuilder(3);
        VoteOption noticeInfo = NoticeQueue.peekNotice();
        if (noticeInfo != null) {
            param.pageIndex = noticeInfo.getId();
            param.extra = noticeInfo.getName();
        }
        ReportUI.startActivity(getContainer().getActivity(), param);
    }

    private void onReplyClicked(View view) {
        VoteOption noticeInfo = NoticeQueue.peekNotice();
        if (noticeInfo != null) {
            RoomNoticeUI.startActivity(getContainer().getActivity(), noticeInfo.getId());
        }
        // The head is polled even if the queue was empty, so after a reply the next notice, if
        // any, is shown.
        NoticeQueue.pollNotice();
        refreshNoticeInfo();
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(this::onCloseClicked);
        reportButton.setOnClickListener(this::onReportClicked);
        replyButton.setOnClickListener(this::onReplyClicked);
    }

    @Override
    protected void onViewStubInflated(ViewStub viewStub, View view) {
        super.onViewStubInflated(viewStub, view);
        // Other stubs of the container also reach this callback; only this stub's id assigns the
        // panel's fields.
        if (viewStub.getId() == R.id.stub_chat_room_note_info_layout) {
            ChatRoomManager.logChatRoom("加载Stub:小纸条");
            noticeInfoLayout = (ConstraintLayout) findViewById(R.id.chat_room_note_info_layout);
            noticeInfoText = (TextView) findViewById(R.id.notice_info);
            closeButton = findViewById(R.id.notice_info_closed);
            reportButton = (TextView) findViewById(R.id.notice_info_report);
            avatarView = (WebImageProxyView) findViewById(R.id.chat_room_note_avatar);
            replyButton = (TextView) findViewById(R.id.notice_reply);
            // Lets long notice text scroll inside its TextView.
            noticeInfoText.setMovementMethod(new ScrollingMovementMethod());
            bindClickListeners();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshNoticeInfo();
    }

    private void refreshNoticeInfo() {
        VoteOption noticeInfo = NoticeQueue.peekNotice();
        if (null != noticeInfo) {
            ChatRoomManager.logChatRoom("show note visible");
            // The fields used below are assigned in onViewStubInflated for this stub id, so this
            // call comes before any of them is touched.
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_note_info_layout);
            noticeInfoLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            // Reply shows only when the current user's id holds a seat; INVISIBLE keeps the
            // button's layout space.
            replyButton.setVisibility(ChatRoomManager.hasSeat(MasterManager.getMasterId()) ? View.VISIBLE : View.INVISIBLE);
            noticeInfoText.setText(noticeInfo.getName());
            ImageLoader2.getInstance().loadAvatar(noticeInfo.getId(), avatarView);
        } else {
            // Before the stub is inflated the fields are null and there is nothing to hide.
            if (noticeInfoLayout != null) {
                noticeInfoLayout.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Routes message id 40120098 to handleStashedMessage.
        return builder
                .bind(40120098, this::handleStashedMessage)
                .getBindings();
    }
}
