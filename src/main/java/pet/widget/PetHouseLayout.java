/*
 * Renders a pet's house scene with the pet, a food bowl with a vitality bar, a traveling or
 * in-room image, a tip line and an unread-message marker. Callers push a PetHistory and PetProfile
 * through updateState or applyState. applyState switches on the history type to decide which views
 * show and which looping animations run, then calls applyHint. applyHint picks a tip from
 * PetPageProfileTipsTable and a bottom offset for it. applyState sets isPetInRoom before calling
 * applyHint, and applyHint reads that flag. Clicks on the child views go through one
 * OnSingleClickListener that forwards to the PetClickListener callbacks.
 */
package pet.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.log.Log2;

import app.settings.SettingsStore;

import app.pet.PetActions;
import app.pet.PetResManager;

import app.model2.PetHistory;
import app.model2.PetProfile;

import app.context.AppContext;

import app.config.base.ConfigTableManager;

import app.config5.PetPageProfileTipsTable;

import image.view.WebImageProxyView;

/**
 * Expects layout_pet_house to contain every id looked up in bindViews, because the constructor
 * sets listeners on those views without null checks.
 */
public class PetHouseLayout extends RelativeLayout {
    /**
     * Comes from pet_in_room_layout, or from pet_in_room_text when the first id is absent, so
     * layouts with either id work.
     */
    private View inRoomLayout;
    private View foodRoot;
    private WebImageProxyView foodBowl;
    private TextView foodGoldText;
    private ImageView houseImage;
    private WebImageProxyView travelingImage;
    private PetView petView;
    private ProgressBar vitalityProgress;
    private View vitalityRoot;
    private PetUnreadMsgView unreadMsgView;
    /**
     * Built lazily by startFeedAnimation and set back to null by stopFeedAnimation, so null means
     * no shake loop exists.
     */
    private ObjectAnimator feedAnimator;
    /**
     * Built once and reused; stopTravelAnimation only cancels it and keeps the instance for the
     * next start.
     */
    private ObjectAnimator travelAnimator;
    private TextView tipsText;
    /**
     * May be null, in which case every click callback is skipped.
     */
    public PetClickListener petClickListener;

    private DisplayOptions displayOptions;
    /**
     * Delay in milliseconds for message 40320020, which showFeedResult posts after showing a
     * result tip.
     */
    private final int hideDelayMs = 3000;
    /**
     * applyState sets this before it calls applyHint. In the type 1 branch, applyHint keeps the
     * 40dp tip offset only while this is true.
     */
    private boolean isPetInRoom = false;

    public interface PetClickListener {
        void onInRoomClick();

        void onFoodClick();

        void onPetClick();
    }


    /**
     * Shared by the house, traveling, pet, food, vitality and unread views. The food root maps to
     * onFoodClick, the other five ids map to onPetClick, and any other id does nothing.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.pet_food_root:
                    if (petClickListener != null) {
                        petClickListener.onFoodClick();
                    }
                    break;

                case R.id.pet_traveling:
                case R.id.pet_house:
                case R.id.pet_view:
                case R.id.pet_vitality_root:
                case R.id.pet_unread_msg:
                    if (petClickListener != null) {
                        petClickListener.onPetClick();
                    }
                    break;
            }
        }
    };

    public PetHouseLayout(Context context) {
        this(context, null);
    }

    public PetHouseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before bindViews so findViewById can find the children. Turning off
     * child and padding clipping lets translated children draw past the layout's edges.
     */
    public PetHouseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
        setClipChildren(false);
        setClipToPadding(false);
        displayOptions = new DisplayOptions();
        displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        bindViews();
        // The marker starts hidden; only updateUnreadMsg shows it.
        hideUnreadMsg();
    }

    /**
     * Passing this as the root attaches the inflated children directly to this layout.
     */
    public void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_pet_house, this);
    }

    /**
     * Shakes the bowl through 0, -24, 24, -24, 0 pixels in 200 ms after a 1000 ms delay. Because
     * the end listener restarts it, there is a one-second pause before every shake until
     * stopFeedAnimation runs.
     */
    private void startFeedAnimation() {
        Log2.logStack("alu-pet");
        if (feedAnimator == null) {
            PropertyValuesHolder alphaAmin = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, -24, 24, -24, 0);
            feedAnimator = ObjectAnimator.ofPropertyValuesHolder(foodBowl, alphaAmin);
            feedAnimator.setInterpolator(new LinearInterpolator());
            feedAnimator.setStartDelay(1000);
            feedAnimator.setDuration(200);
            feedAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restart after each shake so it repeats with the start delay
                    if (feedAnimator != null) {
                        feedAnimator.start();
                    }
                }
            });
        }
        feedAnimator.start();
    }

    private void stopFeedAnimation() {
        Log2.logStack("alu-pet");
        if (feedAnimator != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, and
            // that restart would start the shake again.
            feedAnimator.removeAllListeners();
            feedAnimator.cancel();
            // Clearing the field makes the next start build a fresh animator with its own restart
            // listener.
            feedAnimator = null;
        }
    }

    /**
     * Result 1 plays pet animation 5, picks the owner or visitor completion text by
     * MasterManager.isMaster(userId), and stops the bowl shake. Result 2 shows the full text. Any
     * other result still makes the tip visible, but keeps its old text and posts no message.
     */
    public void showFeedResult(int result, int userId) {
        // Removing a pending 40320020 first means back-to-back results leave only one message,
        // timed from the latest one.
        MessageProxy.removeMessage(40320020);
        tipsText.setVisibility(VISIBLE);
        switch (result) {
            case 1:
                petView.playAnimation(5);
                if (MasterManager.isMaster(userId)) {
                    tipsText.setText(R.string.vst_string_pet_feed_hint_complete);
                } else {
                    tipsText.setText(R.string.vst_string_pet_feed_hint_complete_other_an);
                }
                MessageProxy.sendMessageDelay(40320020, userId, hideDelayMs);
                stopFeedAnimation();
                break;

            case 2:
                tipsText.setText(R.string.vst_string_pet_feed_hint_full);
                MessageProxy.sendMessageDelay(40320020, userId, hideDelayMs);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each loop is stopped and its animator dropped, and message 40320020 is removed, so
        // nothing keeps running against the detached view.
        stopFeedAnimation();
        feedAnimator = null;
        stopTravelAnimation();
        travelAnimator = null;
        houseImage.setOnClickListener(null);
        travelingImage.setOnClickListener(null);
        petView.setOnClickListener(null);
        vitalityRoot.setOnClickListener(null);
        foodRoot.setOnClickListener(null);
        clickListener = null;
        MessageProxy.removeMessage(40320020);
    }

    /**
     * Bobs travelingImage up 24 px and back every 1300 ms, repeating until cancelled.
     */
    private void startTravelAnimation() {
        if (travelAnimator == null) {
            PropertyValuesHolder alphaAmin = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, -24, 0);
            travelAnimator = ObjectAnimator.ofPropertyValuesHolder(travelingImage, alphaAmin);
            travelAnimator.setInterpolator(new LinearInterpolator());
            travelAnimator.setDuration(1300);
            travelAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            travelAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
        travelAnimator.start();
    }

    private void stopTravelAnimation() {
        if (travelAnimator != null) {
            travelAnimator.cancel();
        }
        // Reset is needed because cancel leaves the image wherever the bob stopped.
        travelingImage.setTranslationY(0);
    }

    private void bindViews() {
        tipsText = findViewById(R.id.pet_house_tips);
        inRoomLayout = findViewById(R.id.pet_in_room_layout);
        if (inRoomLayout == null) {
            inRoomLayout = findViewById(R.id.pet_in_room_text);
        }
        foodRoot = findViewById(R.id.pet_food_root);
        foodBowl = findViewById(R.id.pet_food_bowl);
        foodGoldText = findViewById(R.id.pet_food_gold);
        houseImage = findViewById(R.id.pet_house);
        travelingImage = findViewById(R.id.pet_traveling);
        petView = findViewById(R.id.pet_view);
        vitalityProgress = findViewById(R.id.pet_vitality_progress);
        vitalityRoot = findViewById(R.id.pet_vitality_root);
        unreadMsgView = findViewById(R.id.pet_unread_msg);
        houseImage.setOnClickListener(clickListener);
        travelingImage.setOnClickListener(clickListener);
        petView.setOnClickListener(clickListener);
        foodRoot.setOnClickListener(clickListener);
        vitalityRoot.setOnClickListener(clickListener);
        unreadMsgView.setOnClickListener(clickListener);

        // A click on the root only writes a log line.
        setOnClickListener(view -> onRootClick(view));
    }

    private static void onRootClick(View view) {
        Log2.info("pet root click");
    }

    /**
     * Besides the bowl and its gold text, this hides the tip and vitality bar and ends the shake
     * loop.
     */
    public void hideFood() {
        stopFeedAnimation();
        foodBowl.setVisibility(GONE);
        foodGoldText.setVisibility(GONE);
        tipsText.setVisibility(GONE);
        vitalityRoot.setVisibility(GONE);
    }

    public void hideUnreadMsg() {
        unreadMsgView.stopAnimation();
        unreadMsgView.setVisibility(GONE);
    }

    public void setOnPetClickListener(PetClickListener listener) {
        petClickListener = listener;
    }

    /**
     * A null profile leaves every view unchanged. The bowl image URL is looked up by age, capacity
     * and the key "food" and delivered to loadFoodImage.
     */
    public void showFoodInfo(PetProfile petProfile) {
        if (petProfile == null) {
            return;
        }
        PetResManager.getPetFileUrl(petProfile.getAge(), petProfile.getCapacity(), "food", this::loadFoodImage);

        foodBowl.setVisibility(VISIBLE);
        foodGoldText.setText(String.valueOf(petProfile.getFoodGold()));
        foodGoldText.setVisibility(VISIBLE);

        vitalityRoot.setVisibility(VISIBLE);
        // Max is getProgress(). Below max, getTotal() fills the primary bar and the bowl shakes;
        // otherwise it fills the secondary bar. Example: max 100 and total 60 below max gives
        // primary 60 and secondary 0.
        vitalityProgress.setMax(petProfile.getProgress());
        if (petProfile.isBelowMax()) {
            vitalityProgress.setProgress(petProfile.getTotal());
            // Zeroing the other bar keeps a value from an earlier call from showing through.
            vitalityProgress.setSecondaryProgress(0);
            startFeedAnimation();
        } else {
            vitalityProgress.setSecondaryProgress(petProfile.getTotal());
            vitalityProgress.setProgress(0);
            stopFeedAnimation();
        }
    }

    private void loadFoodImage(String imgUrl) {
        PetResManager.displayImageWithOptions(imgUrl, foodBowl, displayOptions);
    }

    private void loadTravelingImage(String imageUrl) {
        PetResManager.displayImageWithOptions(imageUrl, travelingImage, displayOptions);
    }

    /**
     * Tip color used for the type 2 state in applyState.
     */
    public int getHintColor() {
        return Color.WHITE;
    }

    /**
     * Returns with no change if the history, profile or tips table is null. Branches are checked
     * in order: history type 2, type 1, below-max profile, the message-match test, then elapsed
     * time. The chosen offset becomes a negative bottom margin on the tip: 70dp for type 2, and
     * for type 1 when the pet is not in the room; 40dp otherwise.
     */
    public void applyHint(PetHistory petHistory, PetProfile petProfile, int originalHistoryType, long msgId) {
        PetPageProfileTipsTable petPageTable = ConfigTableManager.INSTANCE.getTable(PetPageProfileTipsTable.class);
        if (petHistory == null || petProfile == null || petPageTable == null) {
            return;
        }
        int petAge = petProfile.getAge();
        int marginBottom = ViewHelper.dp2px(AppContext.getAppContext(), 40);
        String tips;
        if (petHistory.getType() == 2) {
            marginBottom = ViewHelper.dp2px(AppContext.getAppContext(), 70);
            tips = petPageTable.getTips(petAge, true, false, false, false, 0);
        } else if (petHistory.getType() == 1) {
            if (!isPetInRoom) {
                marginBottom = ViewHelper.dp2px(AppContext.getAppContext(), 70);
            }
            tips = petPageTable.getTips(petAge, false, true, false, false, 0);
        } else if (petProfile.isBelowMax()) {
            petView.playAnimation(7);
            tips = petPageTable.getTips(petAge, false, false, false, true, 0);
        } else if (((originalHistoryType != 1 || msgId != petHistory.getTimestamp()) && !MasterManager.isMaster((int) petHistory.getTimestamp())) || !SettingsStore.isPetHaveUnreadMessage()) {
            petView.playAnimation(8);
            tips = petPageTable.getTips(petAge, false, false, false, false, 0);
        } else {
            // Pick the animation by how long the pet has been left alone
            long secsInMillis = PetActions.calcElapsedSeconds(PetActions.loadSavedPetState());
            // Limits are seconds: up to 21600 plays 9, up to 86400 plays 10, beyond that 11. For
            // example, 30000 plays 10, and the same value is passed to getTips.
            if (secsInMillis <= 6 * 60 * 60) {
                petView.playAnimation(9);
            } else if (secsInMillis <= 24 * 60 * 60) {
                petView.playAnimation(10);
            } else {
                petView.playAnimation(11);
            }
            tips = petPageTable.getTips(petAge, false, false, true, false, secsInMillis);
        }
        // An empty or null tip hides the text instead of leaving the old tip visible.
        if (!TextUtils.isEmpty(tips)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) tipsText.getLayoutParams();
            marginLayoutParams.bottomMargin = -marginBottom;
            tipsText.setLayoutParams(marginLayoutParams);
            tipsText.setVisibility(VISIBLE);
            tipsText.setText(tips);
        } else {
            tipsText.setVisibility(GONE);
        }
    }

    /**
     * Type 0 shows the pet with food info. Type 2 shows the bouncing foster-care icon. Type 1
     * shows the bouncing in-room icon when index is above 0, otherwise a still traveling image.
     * Any other type hides everything. Each of the three known types ends by calling applyHint;
     * the default branch does not.
     */
    public void applyState(PetHistory petHistory, PetProfile petProfile, int originalHistoryType, long msgId) {
        if (petHistory == null) {
            return;
        }
        switch (petHistory.getType()) {
            case 0:
                isPetInRoom = false;
                petView.setVisibility(VISIBLE);
                petView.setPetInfo(petProfile);
                travelingImage.setVisibility(GONE);
                inRoomLayout.setVisibility(GONE);
                showFoodInfo(petProfile);
                applyHint(petHistory, petProfile, originalHistoryType, msgId);
                break;

            case 2:
                petView.cancelAnimation();
                petView.setVisibility(INVISIBLE);
                inRoomLayout.setVisibility(GONE);
                travelingImage.setVisibility(VISIBLE);
                startTravelAnimation();
                hideFood();
                isPetInRoom = false;
                // The tip is cleared and turned white here; applyHint then fills it or hides it.
                tipsText.setVisibility(VISIBLE);
                tipsText.setText("");
                tipsText.setTextColor(getHintColor());

                PetResManager.displayUri(PetResManager.getDrawableUri(R.drawable.pet_foster_care_icon), this.travelingImage, this.displayOptions);
                applyHint(petHistory, petProfile, originalHistoryType, msgId);
                break;

            case 1:
                petView.cancelAnimation();
                petView.setVisibility(INVISIBLE);
                travelingImage.setVisibility(VISIBLE);
                hideFood();
                if (petHistory.getIndex() > 0) {
                    isPetInRoom = true;
                    inRoomLayout.setVisibility(VISIBLE);
                    // A new 500 ms single-click listener replaces the previous one on each type 1
                    // update.
                    inRoomLayout.setOnClickListener(new OnSingleClickListener(500) {
                        @Override
                        public void onSingleClick(View view) {
                            if (petClickListener != null) {
                                petClickListener.onInRoomClick();
                            }
                        }
                    });
                    PetResManager.displayUri(PetResManager.getDrawableUri(R.drawable.pet_in_room_icon), this.travelingImage, this.displayOptions);
                    startTravelAnimation();
                } else {
                    isPetInRoom = false;
                    inRoomLayout.setVisibility(GONE);
                    stopTravelAnimation();
                    if (petProfile != null) {
                        // The first lookup argument is the history count, not the age. A null
                        // profile leaves the previous traveling image in place.
                        PetResManager.getPetFileUrl(petHistory.getCount(), petProfile.getCapacity(), "traveling", this::loadTravelingImage);
                    }
                }
                applyHint(petHistory, petProfile, originalHistoryType, msgId);
                break;

            default:
                hideFood();
                isPetInRoom = false;
                petView.setVisibility(INVISIBLE);
                travelingImage.setVisibility(GONE);
                inRoomLayout.setVisibility(GONE);
                tipsText.setVisibility(GONE);
                break;
        }
    }

    /**
     * Passing 0, 0 means the message-match test in applyHint never matches.
     */
    public void updateState(PetHistory petHistory, PetProfile petProfile) {
        applyState(petHistory, petProfile, 0, 0);
    }

    /**
     * Reads the unread flag from SettingsStore each call, so callers must call this again after
     * the flag changes.
     */
    public void updateUnreadMsg() {
        if (SettingsStore.isPetHaveUnreadMessage()) {
            unreadMsgView.setVisibility(View.VISIBLE);
            unreadMsgView.startAnimation();
        } else {
            unreadMsgView.stopAnimation();
            unreadMsgView.setVisibility(View.GONE);
        }
    }

    /**
     * Same as updateState's hint step: zeros make applyHint skip the message-match case.
     */
    public void updateHint(PetHistory petHistory, PetProfile petProfile) {
        applyHint(petHistory, petProfile, 0, 0);
    }

}
