/*
 * Runs the apprentice invitation hub, which shows a scrolling ticker of invitees, the top entries
 * of rank list 1, a grid of the master's apprentice missions, the shard balance and a button whose
 * label decides the next apprentice action. onPreInitView prepares the coin sound, onInitView
 * looks up the views and wires the clicks, and onInitData starts the loads and fills each section
 * from state held by MasterHelper, TaskManager2 and InvitationRankCache. After that, each message
 * registered from mMsg reaches handleMessage, which refreshes only the affected section or a
 * single grid cell and shows toasts for the result codes carried by message 40140046.
 */
package invitation.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.call.CallManager;
import app.call2.MatchGameManager;
import app.chatroom.ChatRoomManager;
import app.context.AppContext;
import app.rank3.LevelInfo;
import app.rank3.RankOrder;
import app.task.TaskManager2;
import app.toast.ToastUtil;
import app.wealth.popup.RookieInfo;

import apprentice.ApprenticeOrnaments;
import apprentice.InvitationRankCache;
import apprentice.InvitationRankLoader;
import apprentice.MasterHelper;

import adapter.ApprenticeGridAdapter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.model.AccompanyInfo;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import model.ApprenticeGridItem;

import request.ChatsceneRequest;
import request.PaymentRequests;

import home.widget.RenlaliaRankFlipper;

import share2.ShareParams;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.common.UserCardManager;

import message.ChatUI;

import moment.widget.MomentViewerLayout;

public class InvitationUI extends BaseActivity implements View.OnClickListener{

	private ConstraintLayout mClApprenticeShop;
	private TextView mToRecruitApprentice;
	private TextView mToRecruitApprenticeContent;

	private RenlaliaRankFlipper mHornFlipper;
	private View mHornFlipperRoot;
	private GridView mGridView;
	private TextView mInviteFriends;

	private View mRankRoot;
	private MomentViewerLayout mRankTopAvatar;
	private LinearLayout mMyApprenticeTitle;
	private TextView mInviteCode;
    private TextView mTvApprenticeSharedOverage;

	private ApprenticeGridAdapter mAdapter;
	private InvitationRankLoader mRankLoader;
	private int mTaskCoinSoundId;
	private SoundPool mSoundPool;
	/**
	 * Holds the user id of the last entry in TaskManager2.getApprentices(), recorded by
	 * updateApprentice and used by the give-up action. It stays 0 until an entry is seen, and it
	 * keeps its old value when the list is empty or five or more entries are finished.
	 */
	private int mUserId;
	/**
	 * These message ids are registered in onCreate, and each of the 13 has its own case in
	 * handleMessage. An id added here has no effect without a matching case there.
	 */
	private static int[] mMsg = new int[]{
			40400001, 40400002, 40400003, 40400004, 40400005, 40030017, 40060011, 40400008,
			40400009, 40140047, 40140048, 40140046, 40090003
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerMessages(mMsg);
		setContentView(R.layout.ui_invitation);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mHornFlipper is assigned in onInitView, so this stop depends on the view setup having
		// run. The sound pool is released and set to null so that playTaskCoinSound skips playback
		// afterwards.
		mHornFlipper.stop();
		if (mSoundPool != null) {
			mSoundPool.release();
			mSoundPool = null;
		}

	}

	@Override
	protected void onInitData() {
		// This must run after onInitView, because it reads mGridView, mHornFlipper and the other
		// views assigned there.
		super.onInitData();
		initApprecnticeContent();
		MasterHelper.loadMasterInfo();
		MasterHelper.clearMissionState();
		PaymentRequests.queryCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
		// The reset comes before getLoader(1), so the loader fetched below is one obtained after
		// the reset. A null loader skips the load and leaves updateRankView with nothing to show.
		InvitationRankCache.resetLoaders();
		MasterHelper.requestInviteeList();
		TaskManager2.pauseTasks();
		mAdapter=new ApprenticeGridAdapter(this);
		mGridView.setAdapter(mAdapter);
		if((mRankLoader=InvitationRankCache.getLoader(1))!=null) {
			mRankLoader.loadData(true, true);
		}
		// These calls fill each section from the state held right now. The requests started above
		// report back through registered messages, and handleMessage then repeats the matching
		// update.
		updateHornFlipper();
		updateApprentice();
		bindGridData();
		updateShardCount();
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);

        getHeader().getTitleView().setText(R.string.vst_string_invitation_title);
        getHeader().getRightTextButton().setText(R.string.invitation_help);

		mHornFlipper = findViewById(R.id.invitation_horn_flipper);
		mHornFlipperRoot = findViewById(R.id.invitation_horn_root);

		mToRecruitApprentice = findViewById(R.id.invitation_to_recruit_apprentice);
		mToRecruitApprenticeContent = findViewById(R.id.invitation_to_recruit_apprentice_content);

		mInviteFriends = findViewById(R.id.invitation_invite_friends);
		mRankRoot = findViewById(R.id.invitation_rank_root);
		mRankTopAvatar = findViewById(R.id.invitation_rank_top_avatar);
		mMyApprenticeTitle = findViewById(R.id.my_apprentice_title);
		mInviteCode=findViewById(R.id.invitation_invite_code);
		mGridView=findViewById(R.id.invitation_grid);

        mClApprenticeShop = findViewById(R.id.cl_apprentice_shop);
        mTvApprenticeSharedOverage = findViewById(R.id.tv_apprentice_shared_overage);

		findViewById(R.id.apprentice_title_content).setOnClickListener(this);
		mToRecruitApprentice.setOnClickListener(this);
		mInviteFriends.setOnClickListener(this);
		mRankRoot.setOnClickListener(this);
		mInviteCode.setOnClickListener(this);
		mClApprenticeShop.setOnClickListener(this);
	}

	@Override
	protected void onPreInitView() {
		super.onPreInitView();
		// With a single stream, a new coin sound replaces one that is still playing instead of
		// overlapping it.
		mSoundPool = new SoundPool.Builder().setMaxStreams(1)
				.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setLegacyStreamType(AudioManager.STREAM_MUSIC).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()).build();
		mTaskCoinSoundId = mSoundPool.load(getContext(), R.raw.task_receive_coin, 1);

	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
			// When mission state changes, this refreshes the action button label and recomputes
			// the invite-code and title visibility.
			case 40140047:
				updateApprentice();
				showInputCodeLayout();
                break;
			case 40400009:
				updateHornFlipper();
                break;
			case 40400008:
				// Only arg1 of 1 refreshes the avatars, which is the same number this screen
				// passes to InvitationRankCache.getLoader.
				if(msg.arg1== 1){
					updateRankView();
				}
                break;
			case 40400002:
				bindGridData();
				showInputCodeLayout();
				break;
			case 40400004:
				showInputCodeLayout();
				break;
			case 40400003: // 领取奖励
				// An arg1 of 0 carries no user id, so no grid cell is redrawn, but the coin sound
				// still plays.
				if (msg.arg1 != 0) {
					updateSingleItem(msg.arg1);
				}
				playTaskCoinSound();
				break;
			case 40400005:
				bindGridData();
				break;
            case 40090003:
                updateShardCount();
                break;

			case 40140046:
				TaskManager2.pauseTasks();
				// arg1 holds a result code. A code of 0 with a non-null obj opens a chat, treating
				// obj as a user id, and the catch stops a failed cast from crashing the handler.
				final int resultC = msg.arg1;
				if (resultC == 0) {
					if (msg.obj != null){
						try {
							ChatUI.startActivity(InvitationUI.this, (int) msg.obj, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (resultC == 1020034) {
					ToastUtil.showToast(getString(R.string.invitation_fail_already_done));
				} else if (resultC == 1020050) {
					int sex = UserCardManager.getMasterCard().getGenderType();
					boolean isFemale = sex == 1;
					ToastUtil.showToast(TaskManager2.getNoDataTip(isFemale));
				} else if (resultC == 1100021) {
					int sex = UserCardManager.getMasterCard().getGenderType();
					boolean isFemale = sex == 1;
					ToastUtil.showToast(TaskManager2.getNoDataTip(isFemale));
				} else {
					ToastUtil.showToast(getString(R.string.invitation_fail));
				}
				break;
			case 40140048:
				TaskManager2.pauseTasks();
				break;

            case 40030017:
                // Without a mission manager, the accompany value has nowhere to go, so the cell is
                // not redrawn either. obj must be an AccompanyInfo or the cast throws.
                if (MasterHelper.getMissionManager() != null) {
                    AccompanyInfo info = (AccompanyInfo) msg.obj;
                    MasterHelper.getMissionManager().updateAccompanyValue(info.getUserId(), info.getAccompanyValue());
                    updateSingleItem(msg.arg1);
                }
                break;
			case 40400001:
				updateSingleItem(msg.arg1);
				break;
			case 40060011:
				// Only arg1 of 0 is handled, and obj is expected to be a Friend. The catch absorbs
				// an object of the wrong type or a null.
				if (msg.arg1 == 0) {
					try {

						updateSingleItem(((Friend)msg.obj).getUserId());
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				break;
		}
		// Returns false for every message, including the ones handled above.
		return false;
	}

	private void playTaskCoinSound() {
		// The sound plays only when all three checks are false: ChatRoomManager.canSpeak,
		// CallManager.isCallActive2 and MatchGameManager.isCallBlocked.
		if (!ChatRoomManager.canSpeak() && !CallManager.isCallActive2() && !MatchGameManager.isCallBlocked()) {
			if (mSoundPool != null) {
				mSoundPool.play(mTaskCoinSoundId, 1f, 1f, 1, 0, 1f);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.invitation_invite_friends) {
			// Opens InvitationMainUI with a share parameter map under the key "params" and the
			// value 4 under the key "from".
			HashMap<String, Object> params = ShareParams.buildShareParams(2, 1, 0, 1, "0");
			Intent intent = new Intent(InvitationUI.this, InvitationMainUI.class);
			intent.putExtra("params", params);
			intent.putExtra("from", 4);
			startActivity(intent);
		} else if (id == R.id.invitation_to_recruit_apprentice) {
			toRecruitApprentice();
		} else if (id == R.id.apprentice_title_content) {
			MasterHelper.openStrategyPage(getContext());

		} else if (id == R.id.invitation_invite_code) {

        } else if (id == R.id.invitation_rank_root) {
			InvitationRankUI.startActivity(this);
		} else if (id == R.id.cl_apprentice_shop) {
            ApprenticeShopUI.start(this);
		}
	}

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, InvitationUI.class));
	}

	private boolean invitedAble() {
		return false;
	}

	private boolean isHaveApprentice() {
		return MasterHelper.hasMissions();
	}

	/**
	 * Chooses the recruit tip by the master's gender: genderType 1 selects the female text, and
	 * every other value selects the male text.
	 */
	private void initApprecnticeContent(){
		String tips = "";
		int sex = UserCardManager.getMasterCard().getGenderType();
		if(sex == 1 ) {
			tips = AppContext.getAppContext().getString(R.string.vst_string_invitation_to_recruit_apprentice_tips_female);
		} else {
			tips = AppContext.getAppContext().getString(R.string.vst_string_invitation_to_recruit_apprentice_tips_male);
		}
		mToRecruitApprenticeContent.setText(tips);

	}

	// 更新滚动新闻
	private void updateHornFlipper() {
		// Rebuilds the ticker from scratch. All views are removed, and one TextView is added for
		// each invitee whose rank is 1 or 0; other ranks add no line.
		List<LevelInfo> list = MasterHelper.getInviteeCards();
		mHornFlipper.removeAllViews();

		for (LevelInfo info : list) {
			String name = info.getName();
			String str = "";
			if (info.getRank() == 1) {
				str = getString(R.string.invitation_horn_invite, name);
			} else if (info.getRank() == 0) {
				str = getString(R.string.vst_string_apprentice_broadcast_success, name);
			}
			if (!TextUtils.isEmpty(str)) {
				TextView view = new TextView(this);
				view.setGravity(Gravity.CENTER_VERTICAL);
				view.setTextColor(0xFF323232);
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				SpannableStringBuilder ss = new SpannableStringBuilder(str);
				// The yellow span covers the first name.length() characters, so it lines up with
				// the name only when the formatted string begins with that name.
				ss.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.common_text_yellow)), 0, name.length(), 0);
				view.setText(ss);
				mHornFlipper.addView(view, -2, -2);
			}
		}
		// Visibility follows the size of the source list, not the number of lines actually added.
		if (list.size() > 0) {
			mHornFlipperRoot.setVisibility(View.VISIBLE);
			mHornFlipper.start();
		} else {
			mHornFlipper.stop();
			mHornFlipperRoot.setVisibility(View.GONE);
		}
	}

	// 更新wanyou头像
	private void updateRankView() {
		// Copies the user ids of all loaded rank entries, in loader order, into an array for the
		// avatar layout. An empty or missing list leaves the previous avatars in place.
		if(mRankLoader!=null){
			List<RankOrder> list = mRankLoader.getItems();
			if(list!=null&&list.size()>0){
				int[] avatars = new int[list.size()];
				for(int i=0;i < avatars.length;i++){
					avatars[i] = list.get(i).getUserId();
				}
				mRankTopAvatar.setData(avatars);
			}
		}
	}

	// 更新我的师傅标题
	private void showMyApprenticeTitle() {
		// The title is shown when either check passes and hidden otherwise. Both
		// showInputCodeLayout and bindGridData end by calling this method.
		if (invitedAble() || isHaveApprentice()) {
			mMyApprenticeTitle.setVisibility(View.VISIBLE);
		} else {
			mMyApprenticeTitle.setVisibility(View.GONE);
		}
	}

	// 显示输入邀请码布局
	private void showInputCodeLayout() {
		if (invitedAble()) {
			mInviteCode.setVisibility(View.VISIBLE);
		} else {
			mInviteCode.setVisibility(View.GONE);
		}
		showMyApprenticeTitle();

	}

	//更新任务
	private void updateApprentice() {
		List<RookieInfo> list = TaskManager2.getApprentices();

		// 没有任务 默认显示成去招募
		int text = R.string.invitation_to_recruit_apprentice;
		int bg = R.drawable.bg_apprentice_button_start_shape;
		// 已经完成任务5次时 不在显示
		int count = 0;
		// Entries with a step above 254 count as finished. With five or more finished, the button
		// keeps the default recruit label and style.
		for(RookieInfo info : list){
			if(info.getStep() > 254){
				count++;
			}
		}
		if(count < 5){
			// passed counts the unfinished entries, and any unfinished entry switches the button
			// to the in-progress label.
			int passed = list.size() - count;
			if(passed >= 1 ) {
				// 显示正在做任务做
				text = R.string.vst_string_invitation_is_do_apprentice_task;
				bg = R.drawable.bg_apprentice_button_ing_shape;
			}
			if(list.size() > 0){
				// The variable named first actually holds the last list element. It overrides the
				// label with give-up when it has timed out or its step lies in 2..254. For
				// example, steps 255, 300 and 10 give count 2 and passed 1, and the last step of
				// 10 selects give-up.
				RookieInfo first = list.get(list.size() - 1);
				int step = first.getStep();
				mUserId = first.getUserId();
				if(TaskManager2.isTaskTimedOut(first) || (step > 1 && step <= 254)){
					// 显示放弃任务
					bg = R.drawable.bg_apprentice_button_start_shape;
					text = R.string.vst_string_invitation_give_up_task_high_light_tips;
				}
			}
		}
		mToRecruitApprentice.setText(text);
		mToRecruitApprentice.setBackgroundResource(bg);
	}

	private void toRecruitApprentice(){
		// The action is chosen by comparing the displayed label with the three strings that
		// updateApprentice can set, so the labels and actions must stay in step. A label that
		// matches none of them does nothing.
		String text = mToRecruitApprentice.getText().toString();
		if(text.equals(getString(R.string.invitation_to_recruit_apprentice))){
			TaskManager2.openTaskPage(21,this);
		}else if(text.equals(getString(R.string.vst_string_invitation_give_up_task_high_light_tips))){
			// An mUserId of 0 means updateApprentice never recorded an apprentice, so no give-up
			// request is sent.
			if(mUserId != 0){
				ChatsceneRequest.giveUpRookie(mUserId);
			}
		} else if(text.equals(getString(R.string.vst_string_invitation_is_do_apprentice_task))){
			List<RookieInfo> list = TaskManager2.getApprentices();
			if(list.size() > 0){
				ChatUI.startActivity(this, list.get(list.size()-1).getUserId(),false);
			}
		}

	}

	private void updateSingleItem(int userId){
		if(mGridView!=null){
			// Only on-screen cells are checked, and getChildAt is indexed from the first visible
			// position: with first at 4 and a match at position 6, it fetches child 2. The return
			// value of getView is discarded, so the refresh depends on the adapter updating the
			// child view passed in.
			int first =  mGridView.getFirstVisiblePosition();
			int last = mGridView.getLastVisiblePosition();
			for(int i = first;i <= last;i++){
				if(mGridView.getItemAtPosition(i) instanceof ApprenticeGridItem && userId == ((ApprenticeGridItem) mGridView.getItemAtPosition(i)).getApprentice().getUserId()){
					View view = mGridView.getChildAt(i-first);
					mAdapter.getView(i,view,mGridView);
					break;
				}
			}
		}
	}
	private void updateShardCount(){
        // Locale.ENGLISH keeps the number formatting the same whatever the device locale is.
        mTvApprenticeSharedOverage.setText(String.format(Locale.ENGLISH, AppContext.getString3(R.string.vst_string_apprentice_shard_overage_an), ApprenticeOrnaments.getShardCount()));
    }
	private void bindGridData(){
		// The grid shows the mission manager's missions only when MasterHelper reports that
		// missions exist, and is hidden otherwise. The title visibility is recomputed in both
		// cases.
		if(isHaveApprentice()){
			mGridView.setVisibility(View.VISIBLE);
			mAdapter.setItems(MasterHelper.getMissionManager().getMissions());
			mAdapter.notifyDataSetChanged();
		}else{
			mGridView.setVisibility(View.GONE);
		}
		showMyApprenticeTitle();
	}

	@Override
	public void onHeaderRightButtonClick(View v) {
		// The right header text button opens the same strategy page as the apprentice title does.
		MasterHelper.openStrategyPage(getContext());

	}
}
