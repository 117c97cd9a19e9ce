/*
 * Shows one entry of a ranking's top three: an order label, an avatar with a pendant overlay, the
 * user's name, gender and age, and several badge icons. Every constructor ends in the
 * three-argument one, which reads the layout attributes first and then inflates the layout and
 * applies those values to the order label, avatar and pendant. After that the view fills itself in
 * as a listener: onGetUserCard sets the name and the gender/age label, and onGetUserHonor sets the
 * online, wealth, charm and noble icons. Callers fill the avatar, value title and value text
 * themselves through the getters.
 */
package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import image.view.WebImageProxyView;

import noble.NobleIconHelper;

import app.model7.UserCardListener;
import app.model7.UserHonorListener;

/**
 * 排行榜前三组件
 */
public class RankTopView extends RelativeLayout implements UserCardListener, UserHonorListener {
    /**
     * 排名相关
     */
    private TextView orderView;
    /**
     * Fallback for the rankOrderTextColor attribute, because readAttributes passes this field as
     * the default.
     */
    private int orderTextColor = 0xFFECAB2E;
    /**
     * Replaced in readAttributes by the rankOrderText attribute; TypedArray.getString gives null
     * when that attribute is not set.
     */
    private String orderText = "";
    private int orderMarginTop = 0;
    private int orderMarginLeft = 0;
    /**
     * 头像框相关
     */
    private WebImageProxyView avatarView;
    /**
     * Applied as both width and height in initView, so the avatar is always square.
     */
    private int avatarSize;
    /**
     * 头像框浮层背景
     */
    private ImageView avatarPendantView;
    /**
     * 底部距离
     */
    private int avatarBottomMargin;
    /**
     * 默认浮层
     */
    private Drawable defaultPendant;
    /**
     * 名称相关
     */
    private TextView userNameView;
    private TextView genderAgeView;
    private TextView valueTitleView;
    private TextView valueView;
    private ImageView charmView;
    private ImageView onlineView;
    private ImageView wealthView;
    private WebImageProxyView nobleView;

    /**
     * 用户ID
     */
    private int userId;

    public RankTopView(Context context) {
        this(context, null);
    }

    /**
     * Has to run after readAttributes, because it copies the attribute fields into the inflated
     * children. The casts need those children to carry RelativeLayout params.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_rank_top, this);
        orderView = findViewById(R.id.rank_top_order);
        avatarView = findViewById(R.id.rank_top_avatar);
        avatarPendantView = findViewById(R.id.rank_top_avatar_pendant);
        userNameView = findViewById(R.id.rank_top_user_name);
        genderAgeView = findViewById(R.id.gender_and_age);
        valueTitleView = findViewById(R.id.rank_top_value_title);
        valueView = findViewById(R.id.rank_top_value);
        charmView = findViewById(R.id.rank_top_charm);
        onlineView = findViewById(R.id.rank_top_online);
        wealthView = findViewById(R.id.rank_top_wealth);
        nobleView = findViewById(R.id.nobleIcon);
        //排名的相关设置
        orderView.setText(orderText);
        orderView.setTextColor(orderTextColor);
        RelativeLayout.LayoutParams orderLp = (RelativeLayout.LayoutParams) orderView.getLayoutParams();
        orderLp.leftMargin = orderMarginLeft;
        orderLp.topMargin = orderMarginTop;
        // The params object is edited in place and set back, so the new margins apply on the next
        // layout pass.
        orderView.setLayoutParams(orderLp);
        //头像框
        RelativeLayout.LayoutParams avatarLp = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
        avatarLp.bottomMargin = avatarBottomMargin;
        avatarLp.width = avatarLp.height = avatarSize;
        avatarView.setLayoutParams(avatarLp);
        //浮层
        avatarPendantView.setImageDrawable(defaultPendant);
    }

    /**
     * The fallbacks are raw pixels, since getDimensionPixelSize returns a default unchanged. With
     * no attributes the avatar is 46 px square and the order label sits 8 px from the top and 12
     * px from the left.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RankTopView, defStyleAttr, 0);
        orderText = array.getString(R.styleable.RankTopView_rankOrderText);
        orderTextColor = array.getColor(R.styleable.RankTopView_rankOrderTextColor, orderTextColor);
        orderMarginTop = array.getDimensionPixelSize(R.styleable.RankTopView_rankOrderMarginTop, 8);
        orderMarginLeft = array.getDimensionPixelSize(R.styleable.RankTopView_rankOrderMarginLeft, 12);
        avatarSize = array.getDimensionPixelSize(R.styleable.RankTopView_rankAvatarSize, 46);
        avatarBottomMargin = array.getDimensionPixelSize(R.styleable.RankTopView_rankAvatarBottomMargin, 6);
        defaultPendant = array.getDrawable(R.styleable.RankTopView_rankDefaultPendant);
        // Recycled after the last read; nothing may be read from the array after this.
        array.recycle();
    }

    /**
     * 更新魅力值
     *
     * @param charmValues ： 魅力值
     * @param gender      ： 性别
     */
    private void updateCharm(long charmValues, int gender) {
        // Each update method returns quietly when its view is null, which findViewById gives if
        // the layout lacks that id.
        if (charmView == null) {
            return;
        }
        UserDisplayHelper.setUserBadge(charmView, charmValues, gender);
        // The helper may set no image for this value; the icon is then GONE instead of holding an
        // empty slot.
        charmView.setVisibility(charmView.getDrawable() == null ? GONE : VISIBLE);
    }

    /**
     * 更新性别年龄
     */
    private void updateGenderAndAge(int gender, int age) {
        if (genderAgeView == null) {
            return;
        }
        UserDisplayHelper.setGenderAndAgeColored(genderAgeView, gender, age);
        // Unlike the icon updates, this label is shown whatever text the helper wrote.
        genderAgeView.setVisibility(genderAgeView.VISIBLE);
    }

    /**
     * 更新贵族
     */
    private void updateNoble(int nobleId) {
        if (nobleView == null) {
            return;
        }
        // Whether the noble icon shows is left to the helper.
        NobleIconHelper.Companion.showNobleIcon(nobleView, nobleId);
    }

    /**
     * 更新用户在线时长
     *
     * @param onlineTime ： 时长
     */
    private void updateOnline(int onlineTime) {
        if (onlineView == null) {
            return;
        }
        UserDisplayHelper.setHonorIcon(onlineView, onlineTime);
        onlineView.setVisibility(onlineView.getDrawable() == null ? GONE : VISIBLE);
    }

    /**
     * 更新用户名称
     */
    private void updateUserName(UserCard userCard) {
        if (userNameView == null) {
            return;
        }
        userNameView.setVisibility(VISIBLE);
        // Made visible first, then the helper writes the name using the card's own user id.
        UserDisplayHelper.setDisplayName(userNameView, userCard.getUserId(), userCard, getContext());
    }


    /**
     * 更新财富等级
     */
    private void updateWealth(long wealth) {
        if (wealthView == null) {
            return;
        }
        UserDisplayHelper.setSmallUserBadge(wealthView, wealth);
        wealthView.setVisibility(wealthView.getDrawable() == null ? GONE : VISIBLE);
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // A card updates only the name and the gender/age label; the card's birthday value is
        // passed as the age argument.
        updateUserName(userCard);
        updateGenderAndAge(userCard.getGenderType(), userCard.getBirthday());
    }

    @Override
    public void onGetUserHonor(UserHonor userHonor) {
        // Honor data drives the four badge icons; the charm badge also uses the gender carried by
        // the honor.
        updateOnline(userHonor.getOnlineMinutes());
        updateWealth(userHonor.getWealth());
        updateCharm(userHonor.getCharm(), userHonor.getGender());
        updateNoble(userHonor.getNoble());
    }

    public RankTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before inflation because initView applies the stored values to the new
     * children.
     */
    public RankTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
        initView(context);
    }

    public WebImageProxyView getAvatarImageView() {
        return avatarView;
    }

    public ImageView getAvatarPendantView() {
        return avatarPendantView;
    }

    public TextView getGenderAndAge() {
        return genderAgeView;
    }

    /**
     * Required by the listener interfaces; returns the stored userId field.
     */
    @Override
    public int getUserID() {
        return userId;
    }

    public TextView getUserNameTextView() {
        return userNameView;
    }

    public TextView getValueTitleView() {
        return valueTitleView;
    }

    public TextView getValueView() {
        return valueView;
    }
}
