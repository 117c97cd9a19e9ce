/*
 * Plays room expressions that involve two users by locating both users' avatars on screen. An
 * expression message carries an ExpressionDetail whose source model is loaded through the voice
 * service. The callback copies tags and play count from the preview into the detail, records each
 * user's avatar rect in the session cache, and plays the expression only when both avatars are
 * found. The avatar view and type code depend on the activity hosting the layer. A second message
 * goes straight to the expression layer.
 */
package app.chatroom.presenter;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;

import android.os.Message;
import android.view.View;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import chatroom.accompanyroom.widget.AccompanySeatView;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.widget.RoomActionExpressionAnimLayer;
import chatroom.musicroom.MusicRoomFrameworkUI;
import chatroom.seatview.widget.SeatCommonBaseView;
import chatroom.seatview.widget.SeatViewLinearLayout;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIFragment;

import expression.model.ExpressionDetail;
import expression.model.ExpressionPreviewResult;

import java.util.List;

public class SeatExpressionPresenter extends BasePresenter<UIFragment> {
    private Fragment fragment;
    private RoomActionExpressionAnimLayer expressionLayer;
    private SeatViewLinearLayout seatLayout;
    private AccompanySeatView ownerSeat;
    private AccompanySeatView audienceSeat;
    private SeatViewLinearLayout musicSeatLayout;
    private View ownerAvatarView;
    /**
     * Passed with every recorded avatar rect; 1.0 until setSeatScale changes it.
     */
    private float seatScale = 1.0f;


    public SeatExpressionPresenter(UIFragment container) {
        super(container);
        fragment = container;
        bindViews();
    }

    /**
     * Type code: RoomFrameworkUI gives 2, or 4 with the owner avatar view when the user owns the
     * room; MusicRoomFrameworkUI gives 1; anything else gives 3. For types 1 and 2 the seat view
     * is found by the user's seat index, and a missing view returns false with nothing recorded.
     * Type 3 always finds an owner or audience seat.
     */
    private boolean showExpressionForUser(int userId) {
        View avatarView;
        int resType;
        if(expressionLayer.getContext() instanceof RoomFrameworkUI){
            resType = 2;
        }else if (expressionLayer.getContext() instanceof MusicRoomFrameworkUI){
            resType = 1;
        }else {
            resType = 3;
        }


        if (resType == 2 && ChatRoomManager.isRoomOwner(userId)) {
            // 房主头像
            avatarView = ownerAvatarView;
            resType = 4;
        } else if (resType == 3) {
            // 房主或观众座位的头像
            if (ChatRoomManager.isRoomOwner(userId)) {
                avatarView = ownerSeat.getAvatar();
            } else {
                avatarView = audienceSeat.getAvatar();
            }
        } else if(resType == 1){
            //音乐房，麦位上的头像
            SeatCommonBaseView view = (SeatCommonBaseView) musicSeatLayout.getSeatView(AppServices.getSessionCache().getSeatIndexByUser(userId));
            if (view != null) {
                avatarView = view.getAvatar();
            } else {
                return false;
            }
        }else { // 麦位上的头像
            SeatCommonBaseView view = (SeatCommonBaseView) seatLayout.getSeatView(AppServices.getSessionCache().getSeatIndexByUser(userId));
            if (view != null) {
                avatarView = view.getAvatar();
            } else {
                return false;
            }
        }

        // Records the avatar view with the user id, type code and scale.
        AppServices.getSessionCache().recordSeatRect(avatarView, userId, resType, seatScale);

        return true;
    }

    private void bindViews() {
        expressionLayer = findViewById(R.id.chat_room_action_expression_anim_layer);
        seatLayout = findViewById(R.id.chat_room_seat_layout);
        ownerAvatarView = findViewById(R.id.chat_room_owner_avatar);
        ownerSeat = findViewById(R.id.no_video_seat_owner_seat);
        audienceSeat = findViewById(R.id.no_video_seat_audience_seat);
        musicSeatLayout = findViewById(R.id.music_room_seat_layout);
    }

    public void setSeatScale(float seatScale) {
        this.seatScale = seatScale;
    }

    /**
     * 展示表情
     */
    private void onExpressionAnim(ExpressionDetail expressionDetail,ExpressionPreviewResult previewResult) {
        if(expressionLayer == null) {
            return;
        }
        // The layer's context is used as the activity; a finishing or destroyed one skips
        // playback.
        BaseActivity activity = (BaseActivity) expressionLayer.getContext();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        expressionDetail.setTags(previewResult.getTags());
        expressionDetail.setPlayCount(previewResult.getPlayCount());
        // 两个用户的头像都找到时才展示表情
        if (showExpressionForUser(expressionDetail.getSortOrder()) && showExpressionForUser(expressionDetail.getUnlockLevel())) {
            if(expressionLayer != null){
                expressionLayer.playExpression(expressionDetail);
            }
        }
    }

    private void onExpressionMessage(Message msg){
        ExpressionDetail detail = (ExpressionDetail) msg.obj;
        // Messages without a detail object are ignored.
        if(detail == null){
            return;
        }
        // Playback waits for the preview result, so it runs asynchronously after this returns.
        AppServices.getVoiceService().loadUrls(detail.getSourceModel(), previewResult -> {
            onExpressionAnim(detail,previewResult);
        });
    }



    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder
                .bind(40120009, this::onExpressionEvent)
                .bind(40120276, this::onExpressionMessage)
                .getBindings();
    }

    private void onExpressionEvent(Message msg){
        // The raw message is handed to the layer unchanged.
        expressionLayer.handleExpressionMessage(msg);
    }

}
