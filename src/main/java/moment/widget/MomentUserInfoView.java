/*
 * Shows a moment author's header row: avatar, in-room animation, name, gender and age, honor
 * badges, topic level, area or distance, post time, visibility icon and a more button. Child views
 * are looked up once in onFinishInflate, and each public setter fills one part. loadUserHonor
 * stores the user id and starts a honor query whose result comes back through onGetUserHonor to
 * update four badges. updatePowerIcon reads that stored id, so it only shows an icon after
 * loadUserHonor has run for the master user. Every click on a child lands in onClick and is passed
 * to a single UserInfoListener.
 */
package moment.widget;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model7.UserHonorListener;
import app.model7.UserInfoDispatcher;

import com.opensource.svgaplayer.SVGAVideoEntity;

import app.api.TopicApi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import common.ui.UserDisplayHelper;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import image.view.WebImageProxyView;

import app.model5.LevelConfigInfo;

import moment.DistanceFormatter;

import noble.NobleIconHelper;

import org.jetbrains.annotations.NotNull;

public class MomentUserInfoView extends LinearLayout implements View.OnClickListener, UserHonorListener {

    private TextView     userNameView;
    private TextView     genderAgeView;
    private ImageView    charmIcon;
    private ImageView    onlineIcon;
    private ImageView    wealthIcon;
    private TextView     commitTimeView;
    private TextView     areaView;
    private ImageView    powerIcon;
    private ImageView    moreIcon;
    private WebImageProxyView nobleIcon;
    private WebImageProxyView topicLevelView;
    private SVGAImageView  inRoomView;



    /**
     * Receives avatar, user info, more and power clicks; while null, clicks are ignored.
     */
    private UserInfoListener interactionListener;
    /**
     * Kept for onClick, which only forwards power clicks when this is 3 or 4.
     */
    private int              powerType;
    /**
     * Set only by loadUserHonor and 0 before that; getUserID returns it, and updatePowerIcon
     * checks it against the master.
     */
    private int              userId;

    /**
     * Also read inside the asynchronous decode callback, so a decode that finishes after
     * setInRoom(false) does not start the animation.
     */
    private boolean       inRoom;

    private WebImageProxyView avatarView;
    private ImageView avatarMarkView;

    public MomentUserInfoView(Context context) {
        this(context, null);
    }

    public MomentUserInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentUserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_moment_user_info, this, true);
        setOrientation(HORIZONTAL);
    }

    /**
     * Stops any running animation first, then decodes the asset anew on every call; the result is
     * applied only when the callback finds inRoom still true.
     */
    private void playInRoomAnimation(SVGAImageView mInRoomView,Context context) {
        if (mInRoomView.isAnimating()) {
            mInRoomView.stopAnimation(true);
        }
        SVGAParser parser = new SVGAParser(context);
        parser.decodeFromAssets("svga/in_room.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (!inRoom) { return; }
                mInRoomView.setVideoItem(videoItem);
                // A loop count of 0 makes the animation repeat without end, and keeping the last
                // frame avoids a blank view if it stops.
                mInRoomView.setLoops(0);
                mInRoomView.setClearsAfterStop(false);
                mInRoomView.startAnimation();
            }

            @Override
            public void onError() {
                mInRoomView.stopAnimation(true);
            }
        });
    }

    public void loadAvatar(int userID, String portraitUrl) {
        ImageLoader2.getInstance().displayUserAvatar(userID, portraitUrl, avatarView, "xxs");
    }

    /**
     * Returns the id stored by loadUserHonor, or 0 if it was never called.
     */
    @Override
    public int getUserID() {
        return userId;
    }


    /**
     * A null info hides the level icon; otherwise the icon URL is built from the info's first icon
     * field and drawn stretched to the view bounds.
     */
    public void setTopicLevel(LevelConfigInfo info) {
        if (null != info){
            topicLevelView.setVisibility(VISIBLE);
            String levelUrl = TopicApi.INSTANCE.getThemeLevelIconUrl(info.getIcon_1(),"1");
            DisplayOptions displayOptions = new DisplayOptions();
            displayOptions.setScaleType(DisplayScaleType.FIT_XY);
            ImageLoaderHolder.WebImageLoader.getPresenter().display(Uri.parse(levelUrl),topicLevelView,displayOptions);
        }else {
            topicLevelView.setVisibility(GONE);
        }

    }

    public void setGenderAndAge(int age, int gender) {
        UserDisplayHelper.setFriendGenderAndAgeColored(genderAgeView, gender, age);
    }

    /**
     * 设置头像更多是否显示
     */
    public void setMoreBtnVisible(boolean isVisible){
        findViewById(R.id.moment_more_layout).setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Empty text leaves the previous time in place rather than clearing it.
     */
    public void setCommitTime(@NonNull String commitTime) {
        if (commitTimeView != null && !TextUtils.isEmpty(commitTime)) {
            commitTimeView.setText(commitTime);
        }
    }


    private void updateCharmAndGender(long charm, int gender) {
        if (null != charmIcon){
            UserDisplayHelper.setUserBadge(charmIcon, charm, gender);
            // Visibility follows whether the helper set a drawable, so a value with no badge hides
            // the icon.
            charmIcon.setVisibility(charmIcon.getDrawable() == null ? GONE : VISIBLE);
        }

    }

    /**
     * Same pattern as the charm badge, with online minutes deciding the icon.
     */
    private void updateOnlineIcon(int mimute) {
        if (null != onlineIcon){
            UserDisplayHelper.setHonorIcon(onlineIcon, mimute);
            onlineIcon.setVisibility(onlineIcon.getDrawable() == null ? GONE : VISIBLE);
        }

    }

    /**
     * Same pattern, using the small badge for the wealth value.
     */
    private void updateWealthIcon(long wealth) {
        if (null != wealthIcon) {
            UserDisplayHelper.setSmallUserBadge(wealthIcon, wealth);
            wealthIcon.setVisibility(wealthIcon.getDrawable() == null ? GONE : VISIBLE);
        }
    }

    /**
     * Visibility is left to NobleIconHelper.
     */
    private void updateNobleIcon(int lv){
        if (null != nobleIcon) {
            NobleIconHelper.Companion.showNobleIcon(nobleIcon,lv);
        }
    }

    /**
     * 设置地区
     */
    public void setAreaText(@NonNull String area) {
        if (areaView != null) {
            // Hidden first so that empty text leaves the view hidden instead of showing stale
            // text.
            areaView.setVisibility(GONE);

            if (TextUtils.isEmpty(area)) { return; }

            areaView.setText(area);
            areaView.setVisibility(VISIBLE);
        }
    }

    public void setAreaTextWithStyle(@NonNull String text, int textStyle) {
        if (areaView != null) {
            areaView.setVisibility(GONE);

            if (TextUtils.isEmpty(text)) { return; }

            // Style 0 shows the text as is; any other style lets DistanceFormatter format and set
            // the text.
            if (textStyle == 0) {
                areaView.setText(text);
                areaView.setVisibility(VISIBLE);
            } else {
                DistanceFormatter.INSTANCE.setDistanceText(text, areaView, textStyle);
                areaView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置头像标记是否显示
     */
    public void setAvatarMarkVisible(boolean isVisible) {
        if (null != avatarMarkView) {
            avatarMarkView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void setUserName(CharSequence userName){
        if (null != userNameView && null != userName) {
            // Emoji codes in the name are replaced with small emoji images before display.
            SpannableStringBuilder  firends = ParseIOSEmoji.getContainFaceString(getContext(), userName, ParseIOSEmoji.EmojiType.SMALL);
            userNameView.setText(firends);
        }
    }

    /**
     * The flag is stored before the refresh because both the refresh and the pending decode
     * callback read it.
     */
    public void setInRoom(boolean inRoom){
        this.inRoom = inRoom;
        this.refreshInRoom();
    }

    /**
     * Each call while in a room decodes and restarts the animation from the start.
     */
    public void refreshInRoom(){
        if (inRoom) {
            inRoomView.setVisibility(VISIBLE);
            playInRoomAnimation(inRoomView, inRoomView.getContext());
        } else {
            inRoomView.setVisibility(GONE);
        }
    }

    public void updatePowerIcon(int powerType){
        if (powerIcon == null) { return; }

        // For anyone but the master the icon is hidden and powerType keeps its old value.
        if(!MasterManager.isMaster(userId)){
            powerIcon.setVisibility(GONE);
            return;
        }
        this.powerType = powerType;
        // Values 1 to 4 each select their own icon; 0 and any other value hide the icon and clear
        // its image.
        switch(powerType){
            case 2:
                powerIcon.setVisibility(VISIBLE);
                powerIcon.setImageResource(R.drawable.moment_power_private_icon);
                break;
            case 1:
                powerIcon.setVisibility(VISIBLE);
                powerIcon.setImageResource(R.drawable.moment_power_only_friend_icon);
                break;
            case 3:
                powerIcon.setVisibility(VISIBLE);
                powerIcon.setImageResource(R.drawable.moment_power_part_icon);
                break;
            case 4:
                powerIcon.setVisibility(VISIBLE);
                powerIcon.setImageResource(R.drawable.moment_power_mask_icon);
                break;
            case 0:
                powerIcon.setVisibility(GONE);
                powerIcon.setImageBitmap(null);
                break;
            default:
                powerIcon.setVisibility(GONE);
                powerIcon.setImageBitmap(null);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The avatar and its mark share one action, and so do the more icon and its layout, which
        // gives each action a larger tap area.
        switch (v.getId()) {
            case R.id.moment_avatar : //点击头像
            case R.id.moment_avatar_mark :
                if(null != interactionListener){
                    interactionListener.onAvatarClick();
                }
                break;
            case R.id.ll_user_info :
                if (null != interactionListener) {
                    interactionListener.onUserInfoClick();
                }
                break;

            case R.id.moment_more : //更多
            case R.id.moment_more_layout : //更多
                if (null != interactionListener) {
                    // moreIcon is passed as the anchor even when the tap came from the surrounding
                    // layout.
                    interactionListener.onMoreClick(moreIcon);
                }
                break;
            case R.id.moment_power : //点击权限
                // Only types 3 and 4 react to taps; other types do nothing.
                if(powerType == 3 ||
                        powerType == 4){
                    if (null != interactionListener) {
                        interactionListener.onPowerClick();
                    }
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Views are bound here, after the layout has been inflated; setters that touch them
        // directly need this to have run.
        avatarView = (WebImageProxyView) findViewById(R.id.moment_avatar);
        inRoomView = (SVGAImageView) findViewById(R.id.inRoomView);
        avatarMarkView = (ImageView) findViewById(R.id.moment_avatar_mark);

        topicLevelView = (WebImageProxyView) findViewById(R.id.moment_topic_level);
        nobleIcon = (WebImageProxyView) findViewById(R.id.nobleIcon);
        userNameView = (TextView) findViewById(R.id.moment_user_name);
        genderAgeView = (TextView) findViewById(R.id.moment_gender_and_age);
        charmIcon = (ImageView) findViewById(R.id.moment_charm);
        onlineIcon = (ImageView) findViewById(R.id.moment_online);
        wealthIcon = (ImageView) findViewById(R.id.moment_wealth);
        commitTimeView = (TextView) findViewById(R.id.moment_commit_dt);
        areaView = (TextView) findViewById(R.id.moment_area);
        powerIcon = (ImageView) findViewById(R.id.moment_power);
        moreIcon = (ImageView) findViewById(R.id.moment_more);

        // The badges start hidden until onGetUserHonor decides whether each one has a drawable.
        charmIcon.setVisibility(GONE);
        onlineIcon.setVisibility(GONE);
        wealthIcon.setVisibility(GONE);

        avatarView.setOnClickListener(this);
        avatarMarkView.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        powerIcon.setOnClickListener(this);
        findViewById(R.id.moment_more_layout).setOnClickListener(this);
        findViewById(R.id.ll_user_info).setOnClickListener(this);
    }

    /**
     * Called back through the UserInfoDispatcher created in loadUserHonor, refreshing all four
     * badges from a single UserHonor.
     */
    @Override
    public void onGetUserHonor(UserHonor userHonor) {
        updateOnlineIcon(userHonor.getOnlineMinutes());
        updateWealthIcon(userHonor.getWealth());
        updateCharmAndGender(userHonor.getCharm(), userHonor.getGender());
        updateNobleIcon(userHonor.getNoble());
    }

    /**
     * The id is stored before the query so that updatePowerIcon and getUserID see it even before
     * the honor result arrives.
     */
    public void loadUserHonor(int userID) {
        userId = userID;
        UserDisplayHelper.queryUserHonor(userID, new UserInfoDispatcher(this), false);
    }

    /**
     * Only stores the value for onClick; the icon itself changes only through updatePowerIcon.
     */
    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    /**
     * Takes a UserInfoListener rather than a View.OnClickListener, so it overloads the platform
     * setter instead of replacing it; the child views keep this view as their click listener.
     */
    public void setOnClickListener(UserInfoListener listener) {
        interactionListener = listener;
    }

    /**
     * Callbacks for the taps handled in onClick; onMoreClick gets the more icon to anchor a popup
     * or menu.
     */
    public interface UserInfoListener {

        void onUserInfoClick();

        void onAvatarClick();

        void onMoreClick(View anchor);

        void onPowerClick();
    }
}
