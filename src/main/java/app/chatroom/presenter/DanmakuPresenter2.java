/*
 * Shows chat-room danmaku (scrolling comments) in a DanmakuView and turns taps on them into a
 * per-user action menu. Two bound message ids feed it: one carries a Message2 to display, and one
 * locks or resets lane 0. Incoming items go to a RoomDanmakuDirector, which the view also uses, so
 * display and clicks share one director. A tap opens a dialog whose chosen label picks the action.
 * Whether the item is shown and which input box gets an @mention both depend on the room type from
 * ChatRoomManager.
 */
package app.chatroom.presenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import chatroom.accompanyroom.presenter.AccompanyRoomInputPresenter;

import analytics.LogHelper2;

import chatroom.core.BaseRoomUI;
import chatroom.core.adapter.RoomDanmakuDirector;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.widget.danmaku.DanmakuDirector;
import common.widget.danmaku.DanmakuView;

import app.chatroom2.DaoDaoManager;

import friend.FriendHomeUI;

import java.util.ArrayList;
import java.util.List;

import app.message2.MessageUtils;
import app.message.data.LongTextAttachmentData;
import app.message.data.Message2;
import app.message.data.TextData;
import chatroom.musicroom.presenter.MusicRoomInputPresenter;
import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomHelper;
import app.chatroom.RoomUIManager;
import app.filter.ColoredTextSpan;
import app.focus.FriendManager;

public class DanmakuPresenter2 extends BasePresenter<BaseRoomUI> implements DanmakuView.ClickListener {
	private DanmakuView danmakuView;
	private ViewGroup danmakuRoot;
	/**
	 * Built at field init, so getContainer() must already be usable when the superclass
	 * constructor returns; onRelease nulls it, so later show calls need a live presenter.
	 */
	private RoomDanmakuDirector danmakuDirector = new RoomDanmakuDirector(getContainer().getActivity());

	public DanmakuPresenter2(BaseRoomUI container) {
		super(container);
		
		danmakuView = (DanmakuView) findViewById(R.id.danmaku_view);
		danmakuView.setDirector(danmakuDirector);
		danmakuRoot = findViewById(R.id.danmaku_view_root);
		
		DanmakuPlugin.initView(container.getBaseActivity(), danmakuView);
		danmakuView.setOnDanmakuClickListener(this);
	}

	
	@Override
	protected void onInit() {
		super.onInit();
		
		// Scrolling stays paused from init until onStart resumes it.
		DanmakuPlugin.pause(danmakuView);

		AppServices.getRoomService().clearAllSeatExpressions();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The view is removed from danmakuRoot and from any other parent before being re-added,
		// because addView throws if the child still has a parent; re-adding also places it as the
		// root's last child.
		danmakuRoot.removeView(danmakuView);
		ViewHelper.removeViewFromParent(danmakuView);
		danmakuRoot.addView(danmakuView);

		DanmakuPlugin.resume(danmakuView);
	}

	@Override
	public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
		return builder.bind(40120233, this::onDanmakuMessage)
				.bind(40120366, this::onDanmakuScrollMessage).getBindings();
	}
	
	@Override
	protected void onRelease() {
		super.onRelease();

		DanmakuPlugin.destory(danmakuView);
		if(danmakuView!=null){
			danmakuView.detachDirector();
			danmakuDirector = null;
			danmakuView = null;
		}
	}

	private void onDanmakuMessage(Message msg) {
		// arg1 == 1 marks the sender's own message, which later takes the priority path.
		boolean isMySelf = msg.arg1 == 1;
		Message2 message2 = (Message2) msg.obj;
		// In a free room, danmaku are dropped while the room notice is shown; other room types
		// always pass them on.
		if (ChatRoomManager.isFreeRoom()) {
			if (!RoomUIManager.isNoticeShown()) {
				addDanmakuItem(isMySelf, message2);
			}
		} else {
			addDanmakuItem(isMySelf, message2);
		}
	}
	
	private void onDanmakuScrollMessage(Message msg) {
		// arg1 == 1 locks lane 0; any other value sets lane 0's state to 0.
		if (msg.arg1 == 1) {
			danmakuView.lockLane(0);
		} else {
			danmakuView.setLaneState(0, 0);
		}
	}
	
	public void insertAtMention(int userId, String userName) {
		Editable editable = null;
		// Each room type has its own input presenter; in any other room type editable stays null
		// and nothing is inserted.
		if (ChatRoomManager.isFreeRoom()) {
			editable = getSubPresenter(DanmakuPresenter.class).getDanmakuInputBox().getEditText().getText();
		} else if (ChatRoomManager.isManagedRoom()) {
			editable = getSubPresenter(MusicRoomInputPresenter.class).getDanmakuInputBox().getEditText().getText();
		} else if (ChatRoomManager.isSoloRoom()) {
			editable = getSubPresenter(AccompanyRoomInputPresenter.class).getInputBox().getEditText().getText();
		}
		if (editable == null) {
			return;
		}
		// skip users already mentioned; otherwise insert after the last mention
		ColoredTextSpan[] spans = MessageUtils.getMentionSpans(editable);
		// With no mention spans the new mention goes at offset 0; with spans ending at 5 and 12 it
		// goes at 12, after the furthest one.
		int end = 0;
		if(spans != null) {
			for (ColoredTextSpan span : spans) {
				// A span whose getWidth() equals userId counts as an existing mention of that
				// user, so nothing is inserted twice.
				if (userId == span.getWidth()) {
					return;
				}
				int spanEnd2 = editable.getSpanEnd(span);
				if (spanEnd2 > end) {
					end = spanEnd2;
				}
			}
		}
		editable.insert(end, MessageUtils.buildMentionSpan(getContainer().getActivity(), userId, userName, 0xff808080));
	}
	
	public void addDanmakuItem(boolean myself, Message2 message2) {
		// Solo rooms show only media type 1301; other types are dropped there.
		if (ChatRoomManager.isSoloRoom() && message2.getMediaType() != 1301) {
			return;
		}
		if (myself) {
			// Own messages use showPriority, others the normal queue.
			danmakuDirector.showPriority(message2);
		} else {
			danmakuDirector.show(message2);
		}
	}

	@Override
	public boolean onItemClick(View item, DanmakuDirector director) {
		// Returns true for a null item or once the menu is shown, and false for the user's own
		// items and for type 1301, which opens the sender's home page instead.
		if (item == null) {
			return true;
		}
		Message2 msg = (Message2) item.getTag(R.id.tag_danmaku_item_obj);
		if (msg.getUserId() == MasterManager.getMasterId()) {
			return false;
		}
		if (msg.getMediaType() == 1301) {
			LogHelper2.logTraceClick(155);
			FriendHomeUI.startActivity(getContainer().getContext(), msg.getUserId(), 0, 4);
			return false;
		}

		List<String> menuList = new ArrayList<>();

		// The first entry toggles between mask and unmask depending on the sender's current state.
		boolean maskedUser = DaoDaoManager.isMaskedUser(msg.getUserId());
		if (maskedUser) {
			menuList.add(getStringRes(R.string.vst_string_chat_room_mask_cancel));
		} else {
			menuList.add(getStringRes(R.string.vst_string_chat_room_mask));
		}

		menuList.add(getStringRes(R.string.chat_room_daodao_alt_ta));

		// Kick and blacklist appear only when the current user owns the room.
		if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
			menuList.add(getStringRes(R.string.vst_string_chat_room_daodao_kick));
			menuList.add(getStringRes(R.string.vst_string_chat_room_blacklist));
		}

		menuList.add(getStringRes(R.string.vst_string_common_accuse));
		String[] menus = menuList.toArray(new String[menuList.size()]);

		AlertDialogEx.Builder dialog = new AlertDialogEx.Builder(getContainer().getContext());
		dialog.setTitle(FriendManager.getUserNameOrDefault(msg.getUserId(), msg.getUserName()));
		dialog.setItems(menus, (dialog1, which) -> onDanmakuMenuAction(menus, msg, director, item, dialog1, which));
		Dialog actionSheetDialog = dialog.create();
		// Dismissal, like item selection, cancels the tapped view, so it is released however the
		// dialog closes.
		actionSheetDialog.setOnDismissListener(dialog12 -> onDanmakuDismissed(director, item, dialog12));
		actionSheetDialog.setCancelable(true);
		actionSheetDialog.setCanceledOnTouchOutside(true);
		actionSheetDialog.show();
		return true;
	}

	private String getStringRes(int text) {
		return getContainer().getContext().getString(text);
	}

	private void onDanmakuMenuAction(String[] menus, Message2 msg, DanmakuDirector director, View item, DialogInterface dialog, int which) {
		// Actions are matched by label text, not by index, so the menu's varying length and order
		// do not matter.
		if (menus[which].equals(getStringRes(R.string.vst_string_chat_room_mask_cancel))) {
			DaoDaoManager.removeMask(msg.getUserId());
		} else if (menus[which].equals(getStringRes(R.string.vst_string_chat_room_mask))) {
			DaoDaoManager.maskUser(msg.getUserId());
		} else if (menus[which].equals(getStringRes(R.string.chat_room_daodao_alt_ta))) {
			insertAtMention(msg.getUserId(), msg.getUserName());
		} else if (menus[which].equals(getStringRes(R.string.vst_string_chat_room_daodao_kick))) {
			RoomHelper.requestRoomAction(msg.getUserId());
		} else if (menus[which].equals(getStringRes(R.string.vst_string_chat_room_blacklist))) {
			RoomHelper.showKickOrBlacklistDialog(getContainer().getBaseActivity(), msg.getUserId(), 1);
		} else if (menus[which].equals(getStringRes(R.string.vst_string_common_accuse))) {
			String content;
			// Report content is the plain text if present, else the long-text attachment, else an
			// empty string.
			if (msg.findData(TextData.class) != null) {
				content = msg.findData(TextData.class).getText();
			} else if (msg.findData(LongTextAttachmentData.class) != null) {
				content = msg.findData(LongTextAttachmentData.class).getLongText();
			} else {
				content = "";
			}
			RoomHelper.reportRoomUser(1, msg.getUserId(), msg.getUserName(), content);
		}
		// Runs after every choice, including ones that match no label.
		director.cancelView(item);
	}

	private static void onDanmakuDismissed(DanmakuDirector director, View item, DialogInterface dialog) {
		director.cancelView(item);
	}

	public void clearDanmaku() {
		danmakuView.clearAll();
	}

	public DanmakuView getDanmakuView() {
		return danmakuView;
	}

	public void hideDanmaku() {
		// pause and resume act on the view directly, without going through DanmakuPlugin.
		danmakuView.pause();
	}

	public void showDanmaku() {
		danmakuView.resume();
	}
}
