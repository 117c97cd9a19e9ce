/*
 * Shows the current room's pet and, when the room has no pet, a "beckon" button for calling one;
 * the bound room messages drive all of it. Pet events set petInfo and call requestPetRes. That
 * checks the pet resources asynchronously, then either prepares updated resources or rebuilds the
 * PetRoomLayout in loadPetLayout. Without a pet, the summary in callInfo goes through
 * dispatchCallPet, which runs one or two resource checks before refreshBeckon attaches the beckon
 * view. refreshBeckon then schedules message 40320023, which later slides the button aside and
 * hides its text. Shared state is petInfo, callInfo, the current layout and beckon views, and
 * beckonHidden.
 */
package app.chatroom.presenter;

import android.animation.Animator;
import android.app.Activity;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import app.context.AppContext;
import app.image2.ImageLoaderHolder;
import app.log.Log2;
import app.message.data.GiftNotifyData;
import app.pet.PetActions;
import app.pet.PetManager;
import app.pet.PetResManager;
import app.model2.PetActionInfo;
import app.model2.PetActionRequest;
import app.model2.PetCountInfo;
import app.model2.PetProfile;
import app.model2.PetStats;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;
import app.toast.ToastUtil;

import chatroom.core.BaseRoomUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import image.view.WebImageProxyView;

import java.util.List;
import java.util.Locale;

import pet.widget.PetMusicRoomLayout;
import pet.widget.PetRoomLayout;
import pet.widget.RoomCallPetDialog;

import request.PetApi;

public class PetRoomPresenter extends BasePresenter<BaseRoomUI> {
	private Activity activity;
	private FrameLayout petContainer;
	private PetRoomLayout petRoomLayout;
	private View beckonView;
	private WebImageProxyView beckonBackground;
	private TextView beckonText;
	private RoomCallPetDialog callPetDialog;
	/**
	 * The pet currently in the room, or null when there is none. Set by onPetAction and
	 * loadPetState.
	 */
	private PetActionInfo petInfo;
	/**
	 * Summary used for the beckon button. When it is null, refreshBeckon removes the button.
	 */
	private PetStats callInfo;
	/**
	 * 1 makes loadPetLayout play the entrance animation (playAnimation1); 0 makes it play idle.
	 */
	private int petMode = 0;
	/**
	 * Set by hideBeckon and never reset in this class. Once it is true, refreshBeckon stops
	 * loading the background and scheduling the slide-out.
	 */
	private boolean beckonHidden = false;
	
	public PetRoomPresenter(BaseRoomUI container) {
		super(container);

		activity = container.getActivity();
		petContainer = findViewById(R.id.pet_room_layout);
		// With clipping disabled, the pet layout and the beckon view can draw outside the
		// container's bounds.
		petContainer.setClipChildren(false);
		petContainer.setClipToPadding(false);
	}
	
	private void onPetActionMessage(Message msg) {
		int actionType = msg.arg1;
		onPetAction(actionType);
	}
	
	private void onPetAction(int actionType) {
		Log2.info("alu-pet", "pet onAction");
		// Case 2 clears the pet and hides it. Case 1 loads the pet, posts the enter-room message
		// and selects the entrance animation. Case 0 loads it with the idle animation. Case 3 only
		// logs. Because the resource check is asynchronous, the showGift call after the switch
		// reaches the existing layout, if there is one.
		switch (actionType) {
			case 2:
				Log2.info("alu-pet", "pet out room");
				petInfo = null;
				if (petRoomLayout != null) {
					petRoomLayout.hidePet();
				}
				break;
			case 1:
				Log2.info("alu-pet", "pet in room");
				petInfo = PetManager.getCurrentPet();
				sendPetEnterRoomMessage();
				petMode = 1;
				requestPetRes();
				break;
			case 0:
				Log2.info("alu-pet", "pet have room");
				petInfo = PetManager.getCurrentPet();
				petMode = 0;
				requestPetRes();
				break;
			case 3:
				Log2.info("alu-pet", "pet update gift");
				break;
		}
		
		if (petInfo != null && petRoomLayout != null) {
			petRoomLayout.showGift(petInfo);
		}
	}

	private void requestPetRes() {
		Log2.info("alu-pet", "loadPetRes -- 1");
		if(petInfo != null) {
			PetResManager.checkPetResUpdateAsync(petInfo.getType(), petInfo.getGradeLevel(), isUpdate -> onPetResResponse(isUpdate));
		}
	}
	
	private void onPetResResponse(Boolean isUpdate) {
		Log2.info("alu-pet", "loadPetRes -- 2");
		// true means the resources need updating, so they are prepared and no layout is built.
		// false means they are current, so the layout is built now.
		if(isUpdate) {
			if(petInfo != null) {
				PetResManager.preparePetRes(petInfo.getType(), petInfo.getGradeLevel());
			}
		} else {
			//正常加载
			Log2.info("alu-pet", "loadPetRes -- 3");
			loadPetLayout();
		}
	}

	private void loadPetLayout() {
		if (activity == null || petInfo == null) {
			return;
		}

		Log2.info("alu-pet", "loadPetRes -- 4");

		// The beckon view is only detached, not nulled, so refreshBeckon can re-attach the same
		// view later.
		removeBeckon();
		
		// Dropping the old layout first keeps at most one pet layout in the container.
		if (petRoomLayout != null) {
			petContainer.removeView(petRoomLayout);
			petRoomLayout = null;
		}
		
		if (ChatRoomManager.isManagedRoom()) {
			petRoomLayout = new PetMusicRoomLayout(activity);
		} else {
			petRoomLayout = new PetRoomLayout(activity);
		}
		petRoomLayout.setOnPetListener(new PetRoomLayout.PetRoomListener() {
			@Override
			public void onSingleClick() {
				if (petInfo == null) {
					return;
				}

				// The pet's owner, or the user matched by the product sub-type, gets the action
				// flow. Anyone else is offered to send the pet a gift. Source type 1 builds the
				// action request directly; other types open the action dialog.
				if (MasterManager.isMaster(petInfo.getOwnerId()) || MasterManager.isMaster(petInfo.getProductSubType())) {
					if (petInfo.getSourceType() == 1) {
						PetActions.handleActionRequest(new PetActionRequest(activity, petInfo.getPetId(), petInfo.getTimestamp(), 1001, 1, petInfo.getOwnerId(), petInfo.getProductSubType()));
					} else {
						PetActions.showPetActionDialog(activity, petInfo.getPetId(),petInfo.getOwnerId(), 1001);
					}
				} else {
					PetActions.sendGiftToPet(activity, petInfo.getPetId());
				}
			}

			@Override
			public void onLongPress() {
				if (petInfo != null && activity != null) {
					if (petInfo.getSourceType() == 1) {
						PetActions.handleActionRequest(new PetActionRequest(activity, petInfo.getPetId(), petInfo.getTimestamp(), 1001, 1, petInfo.getOwnerId(), petInfo.getProductSubType()));
					} else {
						PetActions.showPetActionDialog(activity, petInfo.getPetId(), petInfo.getOwnerId(), 1001);
					}
				}
			}

			@Override
			public void onDoubleClick() {
				if (petInfo == null) {
					return;
				}

				if (petInfo.getSourceType() == 1) {
					PetActions.handleActionRequest(new PetActionRequest(activity, petInfo.getPetId(), petInfo.getTimestamp(), 1001, 1, petInfo.getOwnerId(), petInfo.getProductSubType()));
				} else {
					PetActions.showPetActionDialog(activity, petInfo.getPetId(),petInfo.getOwnerId(), 1001);
				}
			}
		});
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
				.LayoutParams.WRAP_CONTENT);

		petContainer.addView(petRoomLayout, params);
		
		PetProfile profile = new PetProfile(petInfo.getPetId(), petInfo.getType(), petInfo.getGradeLevel());
		profile.setCount(petInfo.getSourceType());
		petRoomLayout.setPetInfo(profile);
		
		if(petMode == 1) {
			petRoomLayout.playAnimation1();
		} else {
			petRoomLayout.playIdle();
		}
		
		petRoomLayout.showGift(petInfo);
		// -1 is only the starting value. onPetReceipt replaces it with countInfo.getTime().
		petRoomLayout.updateRemainingTime(-1);
	}

	private void removeBeckon() {
		if (beckonView != null) {
			petContainer.removeView(beckonView);
			// Cancelling the animator and dropping its listeners stops a pending slide-out from
			// calling hideBeckon after the view is removed.
			beckonView.animate().cancel();
			beckonView.animate().setListener(null);
			beckonView.animate().setUpdateListener(null);
		}
	}

	private void onPetResUpdated(Message msg) {
		// arg1 values 1 to 5 return the pet to idle. Value 6 empties the whole container, the
		// beckon view included, and asks the server again.
		switch (msg.arg1) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				if (petRoomLayout != null) {
					petRoomLayout.playIdle();
				}
				break;
			case 6:
				if (petRoomLayout != null) {
					petContainer.removeAllViews();
					petRoomLayout = null;
				}
				sendPetRequest();
				break;
		}
	}
	private void onPetReceipt(Message msg) {
		if (petRoomLayout != null) {
			PetCountInfo countInfo = (PetCountInfo) msg.obj;
			if (countInfo != null) {
				petRoomLayout.updateRemainingTime(countInfo.getTime());
				petRoomLayout.showReply(countInfo.getName(), countInfo.getTime());
			}
		}
	}

	private void sendPetRequest() {
		// The room id is narrowed to int for the query.
		PetApi.queryBeckonPetCnt(MasterManager.getMasterId(), (int) ChatRoomManager.getCurrentRoom().getRoomId());
	}
	
	private void onPetDataReceived(Message msg) {
		if (petRoomLayout != null && petInfo != null) {
			GiftNotifyData notify = (GiftNotifyData) msg.obj;
			petRoomLayout.updatePetLevel(notify);
		}
	}

	private void onPetVitalityChanged(Message msg) {
		int messageProcessType = msg.arg1;
		// arg1 is checked as a user id with isMaster, so the animation plays only when another
		// user caused the change.
		if (petRoomLayout != null && petInfo != null && !MasterManager.isMaster(messageProcessType)) {
			petRoomLayout.playAnimation2();
		}
	}

	private void onLeaveMessageResult(Message msg){
		int result = msg.arg1;
		// Result 0 and 1020063 each have a toast. Other results show nothing.
		if(result == 0) {
			showToastRes(R.string.vst_string_pet_leave_message_success);
		}else if(1020063 == result) {
			showToastRes(R.string.vst_string_pet_leave_message_exceed_number);
		}
	}

	private void sendPetEnterRoomMessage() {
		// Posts only when both the action type and the reason are 1 and the room UI is not in the
		// background. The pet type goes in as product index, the pet id as product total, and the
		// gift type is 3.
		if (petInfo != null && petInfo.getActionType() == 1 && petInfo.getReason() == 1 && !RoomUIManager.isBackground()) {
			GiftNotifyData giftNotifyData = new GiftNotifyData();
			giftNotifyData.setProductIndex(petInfo.getType());
			giftNotifyData.setProductTotal(petInfo.getPetId());
			giftNotifyData.setGiftType(3);
			MessageProxy.sendMessage(40320019, giftNotifyData);
		}
	}
	
	private void onBeckonAnimateOut(Message msg) {
		animateBeckonOut();
	}
	
	private void onBeckonHideRequest(Message msg) {
		hideBeckon();
	}
	
	private void animateBeckonOut() {
		if (beckonView != null) {
			float x = beckonView.getTranslationX();
			// The offset is 44 dp, or 34 dp when the language tag contains one of the listed
			// Chinese tags. In RTL the offset is negated, e.g. dp2px(-44) instead of dp2px(44).
			// Both directions fade to half alpha over 800 ms and then hide the text.
			float out = 44;
			String myLanguage = Locale.getDefault().toLanguageTag();
			if(myLanguage.contains("zh-Han") || myLanguage.contains("zh-TW") || myLanguage.contains("zh-CN")){
				out = 34;
			}
			if(RtlUtils.isRTL()) {
				beckonView.animate()
				.translationX(ViewHelper.dp2px(AppContext.getAppContext(), 0-out))
				.alpha(0.5f)
						.setDuration(800)
						.setListener(new SimpleAnimatorListener() {
							@Override
							public void onAnimationEnd(Animator animation) {
								hideBeckon();
							}
						})
						.start();
			}else{
				beckonView.animate()
						.translationX(ViewHelper.dp2px(AppContext.getAppContext(), out))
						.alpha(0.5f)
						.setDuration(800)
						.setListener(new SimpleAnimatorListener() {
							@Override
							public void onAnimationEnd(Animator animation) {
								hideBeckon();
							}
						})
						.start();
			}

		}
	}
	
	private void hideBeckon() {
		// Only the text is hidden; the button itself stays attached.
		if (beckonText != null) {
			beckonText.setVisibility(View.GONE);
			beckonHidden = true;
		}
	}

	private void onPetRoomRequest(Message msg) {
		sendPetRequest();
	}
	
	private void onPetRoomRefresh(Message msg) {
		// With a pet, the layout is rebuilt. Otherwise the beckon button is re-evaluated.
		if (PetManager.hasPet()) {
			loadPetLayout();
		} else {
			refreshBeckon();
		}
	}
	
	public void setPetTopMargin(boolean hasGift) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) petContainer.getLayoutParams();
		// The top margin is 190 dp when a gift is shown and 103 dp otherwise.
		params.topMargin = ViewHelper.dp2px(hasGift ? 190.0f : 103.0f);
		petContainer.setLayoutParams(params);
	}
	
	private void refreshBeckon() {
		// The button is detached when there is no summary, when neither beckon check passes, or
		// when a pet is present. The field is kept for reuse.
		if (callInfo == null || (!PetActions.canBeckon(callInfo) && !PetActions.canBeckonSecond(callInfo))
				|| PetManager.hasPet()) {
			if (beckonView != null) {
				petContainer.removeView(beckonView);
			}
			return;
		}
		
		// Inflated once and reused. It is 81 dp wide, or 65 dp for the listed Chinese tags, and 30
		// dp high, pinned to the end edge and centred vertically.
		if (beckonView == null && activity != null) {
			beckonView = LayoutInflater.from(activity).inflate(R.layout.beckon_view, null, false);
			beckonBackground = beckonView.findViewById(R.id.beckon_background);
			beckonText = beckonView.findViewById(R.id.beckon_text);
			int width = ViewHelper.dp2px(AppContext.getAppContext(), 81.0f);
			String myLanguage = Locale.getDefault().toLanguageTag();
			if(myLanguage.contains("zh-Han") || myLanguage.contains("zh-TW") || myLanguage.contains("zh-CN")){
				width = ViewHelper.dp2px(AppContext.getAppContext(), 65.0f);
			}
			int height = ViewHelper.dp2px(AppContext.getAppContext(), 30);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
			params.gravity = Gravity.END|Gravity.CENTER_VERTICAL;
			beckonView.setLayoutParams(params);
			beckonView.setOnClickListener(this::onBeckonClicked);
		}
		
		if (beckonView != null) {
			// Added only when detached, since addView throws for a view that already has a parent.
			if (beckonView.getParent() == null) {
				petContainer.addView(beckonView);
			}
			if (!beckonHidden && callInfo != null) {
				long startTime = System.currentTimeMillis();
				String text = "beckon";

				// The calling state and the second-beckon state use a fixed drawable. Otherwise
				// the image named "beckon", or "beckon_rtl" in RTL, is fetched for the
				// agility/health pair. Each path removes any pending 40320023 before posting a new
				// one 3000 ms later, so at most one slide-out is queued.
				if ((isCallingPet() || PetActions.canBeckonSecond(callInfo))) {
					ImageLoaderHolder.INSTANCE.getPresenter().displayResource(R.drawable.pet_cp_call_long, beckonBackground);
					MessageProxy.removeMessage(40320023);
					MessageProxy.sendEmptyMessageDelay(40320023, 3000);
				} else {
					if(RtlUtils.isRTL()) {
						text = "beckon_rtl";
					}
					PetResManager.getPetFileUrl(callInfo.getAgility(), callInfo.getHealth(), text, fileUrl -> onBeckonSent(startTime, fileUrl));
				}
			}
		}
	}
	
	private boolean isCallingPet() {
		// Calling requires strength > 0 and attack > 0, and at least one of the two beckon checks.
		return callInfo != null && callInfo.getStrength() > 0
				&& callInfo.getAttack() > 0 && (PetActions.canBeckonSecond(callInfo) || PetActions.canBeckon(callInfo));
	}
	
	private void onPetCallLoaded(Message msg) {
		// The flag is cleared before the summary is re-read. loadPetState checks this flag to
		// decide between dispatching and re-querying.
		PetManager.setPetFlag(false);
		callInfo = PetManager.getPetSummary();
		dispatchCallPet();
	}
	
	private void onBeckonResult(Message msg) {
		PetStats stats = (PetStats) msg.obj;
		int resultCode = msg.arg1;

		// 0 closes the call dialog and shows success, and 1020029 shows the vitality string. Any
		// other code goes to checkBeckonPetSecond. callInfo is then cleared, so the refresh below
		// detaches the button.
		if (resultCode == 0) {
			if (callPetDialog != null) {
				callPetDialog.dismiss();
			}
			ToastUtil.showToastRes(R.string.vst_string_pet_beckon_success);
		} else if (resultCode == 1020029) {
			ToastUtil.showToastRes(R.string.vst_string_pet_beckon_fail_vitality_not_enough);
		} else {
			PetActions.checkBeckonPetSecond(stats);
		}
		callInfo = null;
		refreshBeckon();
	}
	
	private void onBeckonClicked(View v) {
		// Tapping cancels the pending slide-out, so the button does not move away mid-interaction.
		MessageProxy.removeMessage(40320023);
		if (callInfo == null) {
			return;
		}
		
		if (isCallingPet()) {
			// A new dialog is created only when none is showing, so repeated taps do not stack
			// dialogs.
			boolean showing = callPetDialog != null && callPetDialog.getDialog() != null && callPetDialog.getDialog().isShowing();
			if (!showing) {
				callPetDialog = new RoomCallPetDialog();
				callPetDialog.setData(callInfo);
				callPetDialog.show((FragmentActivity) activity, "RoomCallPetDialog");
			}
		} else {
			// attack > 0 with strength <= 0 takes the second beckon; every other case takes the
			// first.
			if (callInfo.getAttack() > 0 && callInfo.getStrength() <= 0) {
				PetActions.beckonPetSecond(callInfo);
			} else {
				PetActions.beckonPet(callInfo);
			}
		}
	}
	
	private void onBeckonSent(long startTime, String fileUrl) {
		PetResManager.displayImage(fileUrl, beckonBackground);
		System.out.println("sadfsadfsdaf------------" + (System.currentTimeMillis() - startTime));
		MessageProxy.removeMessage(40320023);
		MessageProxy.sendEmptyMessageDelay(40320023, 3000);
	}
	
	private void dispatchCallPet() {
		// With attack > 0 a beckon check must pass and the room must have no pet. Then strength >
		// 0 checks agility/health first and defense/evasion in onCallStateLoaded, and otherwise
		// only defense/evasion is checked. With attack <= 0 only canBeckon and the absence of a
		// pet are required. Each check prepares outdated resources or, when nothing is outdated,
		// calls refreshBeckon.
		if (callInfo == null) {
			removeBeckon();
			return;
		}
		
		PetStats stats = callInfo;
		
		if (stats.getAttack() > 0) {
			if (PetActions.canBeckon(stats) || PetActions.canBeckonSecond(stats)) {
				if (PetManager.hasPet()) {
					removeBeckon();
				} else {
					if (stats.getStrength() > 0) {
						PetResManager.checkPetResUpdateAsync(stats.getAgility(), stats.getHealth(),
								updated -> onCallStateLoaded(stats, updated));
					} else {
						PetResManager.checkPetResUpdateAsync(stats.getDefense(), stats.getEvasion(),
								updated -> onCallPetResult(stats, updated));
					}
				}
			} else {
				removeBeckon();
			}
		} else {
			if (PetActions.canBeckon(stats) && !PetManager.hasPet()) {
				PetResManager.checkPetResUpdateAsync(stats.getAgility(), stats.getHealth(),
						updated -> onCallPetRetry(stats, updated));
			} else {
				removeBeckon();
			}
		}
	}
	
	private void onCallStateLoaded(PetStats stats, Boolean updated) {
		// a second resource set only needs checking when it differs from the first
		if (stats.getAgility() != stats.getDefense() || stats.getHealth() != stats.getEvasion()) {
			PetResManager.checkPetResUpdateAsync(stats.getDefense(), stats.getEvasion(),
					updated2 -> onPetCallReply(updated, stats, updated2));
		} else if (updated) {
			PetResManager.preparePetRes(stats.getAgility(), stats.getHealth());
		} else {
			refreshBeckon();
		}
	}

	private void onPetCallReply(boolean updated, PetStats stats, Boolean updated2) {
		// Each outdated pair is prepared on its own. The button is refreshed only when neither
		// pair needed an update.
		if (updated || updated2) {
			if (updated) {
				PetResManager.preparePetRes(stats.getAgility(), stats.getHealth());
			}
			
			if (updated2) {
				PetResManager.preparePetRes(stats.getDefense(), stats.getEvasion());
			}
		} else {
			refreshBeckon();
		}
	}

	private void onCallPetResult(PetStats stats, Boolean updated) {
		if (updated) {
			PetResManager.preparePetRes(stats.getDefense(), stats.getEvasion());
		} else {
			refreshBeckon();
		}
	}
	
	private void onCallPetRetry(PetStats stats, Boolean updated) {
		if (updated) {
			if (stats != null) {
				PetResManager.preparePetRes(stats.getAgility(), stats.getHealth());
			}
		} else {
			refreshBeckon();
		}
	}
	
	public View getPetView() {
		return petRoomLayout != null ? petRoomLayout.findViewById(R.id.pet_view) : null;
	}

	public void loadPetState() {
		// With a pet, it starts the resource check in idle mode. Without one, it drops any layout
		// and reads the summary. If there is a summary and the flag is not set, it dispatches;
		// otherwise it re-queries the server after 1 s.
		petInfo = PetManager.getCurrentPet();
		if (petInfo != null) {
			petMode = 0;
			requestPetRes();
		} else {
			if (petRoomLayout != null) {
				petContainer.removeView(petRoomLayout);
			}
			petRoomLayout = null;
			callInfo = PetManager.getPetSummary();
			if (callInfo != null && !PetManager.isPetFlagSet()) {
				dispatchCallPet();
			} else if (petContainer != null) {
				petContainer.postDelayed(this::sendPetRequest, 1000L);
			}
		}
	}
	
	@Override
	protected void onRelease() {
		super.onRelease();
		// Removing the pending message stops the slide-out from firing after release.
		MessageProxy.removeMessage(40320023);

		if (beckonView != null) {
			beckonView.animate().cancel();
			beckonView.animate().setListener(null);
			beckonView.animate().setUpdateListener(null);
		}
	}

	@Override
	public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
		// Each message id maps to one handler. 40320023 is also posted by this class to trigger
		// the delayed slide-out.
		return builder.bind(40320004, this::onPetActionMessage)
				.bind(40320005, this::onLeaveMessageResult)
				.bind(40320006, this::onPetVitalityChanged)
				.bind(40320007, this::onPetDataReceived)
				.bind(40320008, this::onPetResUpdated)
				.bind(40320009, this::onPetReceipt)
				.bind(40320010, this::onPetRoomRefresh)
				.bind(40320015, this::onPetCallLoaded)
				.bind(40320016, this::onBeckonResult)
				.bind(40320002, this::onPetRoomRequest)
				.bind(40320023, this::onBeckonAnimateOut)
				.bind(40320024, this::onBeckonHideRequest)
				.getBindings();
	}
}
