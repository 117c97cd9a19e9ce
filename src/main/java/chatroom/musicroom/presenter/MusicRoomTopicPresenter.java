/*
 * Shows the music room's topic text and topic label, and opens the topic editor for owners and
 * managers who tap the topic area. The constructor looks up the views, wires the click, and
 * observes RoomTopicManager's topic LiveData with the container's view lifecycle owner. Because of
 * that owner, updateTopic runs on each new label only while the view is active, and observation
 * ends when the view is destroyed. requestTopicRefresh feeds the current room's label into that
 * same LiveData. No room messages are bound.
 */
package chatroom.musicroom.presenter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import app.chatroom.ChatRoomManager;
import app.topic.RoomTopicLabel;

import chatroom.musicroom.MusicRoomUI;
import chatroom.roomtopic.ui.RoomTopicActivity;
import chatroom.roomtopic.ui.TopicGradientHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import java.util.List;

import roomtopic.manager.RoomTopicManager;

public class MusicRoomTopicPresenter extends BasePresenter<MusicRoomUI> {
    private final TextView mTopicView;
    private final TextView mTopicLabelView;
    private LinearLayout mTopicLayout;

    public MusicRoomTopicPresenter(MusicRoomUI container) {
        super(container);
        mTopicView = (TextView) findViewById(R.id.music_room_topic);
        mTopicLabelView = (TextView) findViewById(R.id.music_room_topic_label);
        mTopicLayout = (LinearLayout) findViewById(R.id.music_room_layout_topic);

        // The click lambda captures a local copy of the container, and the observer uses a method
        // reference on this presenter.
        MusicRoomUI finalContainer = container;
        findViewById(R.id.music_room_layout_topic).setOnClickListener(view -> openTopicRoom(finalContainer, view));

        MusicRoomTopicPresenter finalThis = this;
        RoomTopicManager.INSTANCE.getTopicLabelLiveData().observe(container.getViewLifecycleOwner(), finalThis::updateTopic);
    }

    private static void openTopicRoom(MusicRoomUI container, View view) {
        // Only an owner or manager of the room, checked against the master id, gets the topic
        // activity; for everyone else the tap does nothing.
        if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
            RoomTopicActivity.startActivity(container.getActivity());
        }
    }

    private void updateTopic(RoomTopicLabel topic) {
        int type = topic.getLabelType();
        String data = topic.getTopic();
        String label = topic.getLabelName();
        // When both topic text and label name are empty, owners and managers see the empty-topic
        // hint string, others see blank text, and the label view is hidden.
        if (TextUtils.isEmpty(data) && TextUtils.isEmpty(label)) {
            // 房间主题提示
            String hint = "";
            if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
                hint = getContainer().getString(R.string.vst_string_chat_room_topic_empty_hint);
            }
            mTopicView.setText(hint);
            mTopicLabelView.setVisibility(View.GONE);
        } else {
            // Empty topic text with a non-empty label clears the topic view and still shows the
            // label below.
            if (TextUtils.isEmpty(data)) {
                mTopicView.setText("");
            } else {
                SpannableStringBuilder ssb = ParseIOSEmoji.getContainFaceString(getContainer().getActivity(), data, ParseIOSEmoji.EmojiType.SMALL);
                mTopicView.setText(ssb);
            }
            // Clearing the background when the label is empty removes the gradient that an earlier
            // label left on this view.
            if (TextUtils.isEmpty(label)) {
                mTopicLabelView.setBackground(null);
                mTopicLabelView.setVisibility(View.GONE);
            } else {
                // Type 1 gets the icon_room_list_official_label drawable through
                // RtlUtils.rtlIconChange. Any other type removes compound drawables, so an icon
                // from an earlier label does not stay.
                if (type == 1) {
                    RtlUtils.rtlIconChange(mTopicLabelView, R.drawable.icon_room_list_official_label);
                } else {
                    mTopicLabelView.setCompoundDrawables(null, null, null, null);
                }

                // Padding is 6 dp left and right and 2 dp top and bottom, each converted to pixels
                // for the container's context. The gradient is built from the label type, the
                // label's color string and 10f.
                mTopicLabelView.setPadding(ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2),
                        ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2));
                mTopicLabelView.setBackground(TopicGradientHelper.createGradientDrawable(type, topic.getColorString(), 10f));
                mTopicLabelView.setText(label);
                mTopicLabelView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void requestTopicRefresh() {
        // The current room's label is pushed into the topic LiveData that updateTopic observes. A
        // room without a label leaves the shown topic as it is.
        RoomTopicLabel label = ChatRoomManager.getCurrentRoom().getRoomTopicLabel();
        if (label != null) {
            RoomTopicManager.INSTANCE.setTopicLabel(label);
        }
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder.getBindings();
    }
}
