/*
 * Resolves and renders user profile details on Android views: display names, wealth, charm and
 * honor level icons, and gender and age badges, together with a prompt for adding a friend and
 * asynchronous user card and honor queries. Names come from a friend entry when it has a non-empty
 * name, otherwise from the passed card, and are turned into emoji spans before being set on a
 * TextView. Level icons come from config tables held by ConfigTableManager, and each setter
 * returns without touching the views when its table is not loaded. The query methods answer from
 * the local card or the honor cache when allowed; otherwise they fetch blocking on the
 * UserCardExecutor pool and call the callback on the Android main thread. All members are static,
 * and the only class-level state is one boolean flag.
 */
package common.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.reactivex.schedulers.Schedulers;
import app.common.HonorCache;
import app.common.UserCardManager;
import app.config.base.ConfigTableManager;
import app.config.model.Badge;
import app.config5.CharmLevelConfig;
import app.config5.GradeLevelParser;
import app.config5.WealthLevelTable;
import app.context.AppContext;
import app.focus.FriendManager;
import io.reactivex.android.schedulers.AndroidSchedulers;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.Combo2;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import io.reactivex.disposables.Disposable;

import executors.UserCardExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import request.FriendRequests;

public class UserDisplayHelper
{
    /**
     * Set to true when the user confirms the blacklist-removal dialog in addFriendWithPrompt;
     * being static, it is shared by every caller.
     */
    private static boolean blacklistConfirmed = false;

    /**
     * Picks the name the same way as getDisplayName, then converts it into a spannable with small
     * emoji images so it can be set directly on a TextView.
     */
    public static SpannableStringBuilder getDisplayNameSpannable(int userId, UserCard card, Context context)
    {
        return ParseIOSEmoji.getContainFaceString(context, getDisplayName(userId, card), ParseIOSEmoji.EmojiType.SMALL);
    }

    /**
     * The friend's name wins when non-empty, then the card's name when non-empty, otherwise
     * defName is returned. Example: a friend entry with an empty name and a card whose name is
     * empty both yield defName, whereas getDisplayName would return the empty card name.
     */
    public static String getDisplayNameOr(int userId, UserCard card, String defName)
    {
        String name = defName;
        Friend friend = FriendManager.getFriend(userId);
        if (friend != null && !TextUtils.isEmpty(friend.getUserName()))
        {
            name = friend.getUserName();
        }
        else if (card != null)
        {
            if (TextUtils.isEmpty(card.getUserName()) == false)
            {
                name = card.getUserName();
            }
        }
        return name;
    }

    /**
     * Returns the friend's non-empty name, else the card's name exactly as the card holds it, even
     * when empty, else the empty string when the card is null.
     */
    public static String getDisplayName(int userId, UserCard card)
    {
        String displayName = "";

        Friend friend = FriendManager.getFriend(userId);
        if (friend != null && !TextUtils.isEmpty(friend.getUserName()))
        {
            displayName = friend.getUserName();
        }
        else if (card != null)
        {
            displayName = card.getUserName();
        }

        return displayName;
    }

    /**
     * getOrCreateCard is used without a null check, so it is expected to always return a card.
     * Card type 2 returns false before anything else is checked; otherwise all three conditions
     * must hold: call state 0, the user is a friend, and a chat open state other than 2.
     */
    public static boolean isCallable(int userId)
    {
        UserCard card = UserCardManager.getOrCreateCard(userId);
        if (card.getCardType() == 2)
        {
            return false;
        }

        return card.getCallState() == 0
                && FriendManager.isFriend(userId)
                && card.getChatOpenState() != 2;
    }

    public static void addFriendWithPrompt(BaseActivity activity, int userId, int sourceType)
    {
        // A non-null special-friend entry sends the user to the confirm dialog instead of the
        // add-friend dialog; confirming only requests removal from the blacklist and opens no
        // add-friend dialog here.
        if (FriendManager.getSpecialFriend(userId) != null)
        {
            // Runs only on the positive button; the negative button has a null listener, so
            // cancelling just dismisses the dialog and leaves the flag and the blacklist
            // unchanged.
            DialogInterface.OnClickListener onClickListener = (dialog, which) ->
            {
                blacklistConfirmed = true;
                FriendRequests.deleteBlackList(userId);
            };

            android.app.Dialog alertDialog = new AlertDialogEx.Builder(activity)
                    .setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                    .setMessage(R.string.vst_string_friends_tip_add_friend_and_del_blacklist)
                    .setPositiveButton(R.string.vst_string_common_ok, onClickListener)
                    .setNegativeButton(R.string.common_cancel, null)
                    .create();

            alertDialog.show();
        }
        else
        {
            // The network check happens only in this branch; the blacklist branch shows its dialog
            // and sends the delete request regardless of connectivity.
            if (NetworkHelper.isAvailable(activity))
            {
                FriendManager.showAddFriendDialogDefault(activity, userId, sourceType, false);
            }
            else
            {
                activity.showToast(R.string.vst_string_common_network_unavailable);
            }
        }
    }

    /**
     * Looks up the level by score and uses the plain icon variant rather than the numbered one.
     */
    public static void setWealthLevelDefault(ImageView profileWealthLevel, TextView profileWealthLevelTitle, long profileWealthLevelScore)
    {
        setWealthLevelByUserId(profileWealthLevel, profileWealthLevelTitle, profileWealthLevelScore, false);
    }

    /**
     * Finds the badge whose range covers the score. If the table is not loaded or no level
     * matches, both views are left as they were, unlike applyWealthLevel, which shows the level-0
     * icon for a null level.
     */
    public static void setWealthLevelByUserId(ImageView profileWealthLevel, TextView profileWealthLevelTitle, long profileWealthLevelScore, boolean isNumber)
    {
        WealthLevelTable wealthLevelTable = ConfigTableManager.INSTANCE.getTable(WealthLevelTable.class);
        if (wealthLevelTable == null)
        {
            return;
        }

        Badge wealthLevel = wealthLevelTable.getLevelForValue(profileWealthLevelScore);
        if (wealthLevel != null)
        {
            applyWealthLevel(profileWealthLevel, profileWealthLevelTitle, wealthLevel, isNumber);
        }
    }

    /**
     * Same as setWealthLevelByUserId, except that the badge is looked up by its level id instead
     * of by score.
     */
    public static void setWealthLevelById(ImageView profileWealthLevel, TextView profileWealthLevelTitle, int wealthLevelId, boolean isNumber)
    {
        WealthLevelTable wealthLevelTable = ConfigTableManager.INSTANCE.getTable(WealthLevelTable.class);
        if (wealthLevelTable == null)
        {
            return;
        }

        Badge wealthLevel = wealthLevelTable.getLevelById(wealthLevelId);
        if (wealthLevel != null)
        {
            applyWealthLevel(profileWealthLevel, profileWealthLevelTitle, wealthLevel, isNumber);
        }
    }

    /**
     * A null level shows the level-0 icon for the chosen variant and leaves the title view
     * unchanged. Otherwise the drawable is resolved by resource name from the badge: the numbered
     * variant asks getIconAt with the badge's own id, and the plain variant uses getIcon.
     */
    public static void applyWealthLevel(ImageView profileWealthIcon, TextView profileWealthTitle, Badge level, boolean isNumber)
    {
        if (level == null)
        {
            if (isNumber)
            {
                profileWealthIcon.setImageResource(R.drawable.icon_wealth_level_0_0_new);
            }
            else
            {
                profileWealthIcon.setImageResource(R.drawable.icon_wealth_level_0);
            }
        }
        else
        {
            String title = level.getTitle();

            int resource;
            if (isNumber)
            {
                resource = ViewHelper.getDrawableIdWithName(AppContext.getAppContext(), level.getIconAt(level.getId()));
            }
            else
            {
                resource = ViewHelper.getDrawableIdWithName(AppContext.getAppContext(), level.getIcon());
            }

            // A resolved id of 0 is treated as a missing drawable, and the same level-0 icons as
            // in the null-level case are shown.
            if (resource == 0)
            {
                if (isNumber)
                {
                    profileWealthIcon.setImageResource(R.drawable.icon_wealth_level_0_0_new);
                }
                else
                {
                    profileWealthIcon.setImageResource(R.drawable.icon_wealth_level_0);
                }
            }
            else
            {
                profileWealthIcon.setImageResource(resource);
            }

            // The title view is optional. A title shorter than two characters is replaced by the
            // no_level string: for example, "V" shows no_level while "V1" is shown as is.
            if (profileWealthTitle != null)
            {
                if (title.length() >= 2)
                {
                    profileWealthTitle.setText(title);
                }
                else
                {
                    profileWealthTitle.setText(R.string.no_level);
                }
            }

            // An AnimationDrawable does not play by itself once set, so it is started here. The
            // check reads the drawable just set above, so it must stay after setImageResource.
            if (profileWealthIcon.getDrawable() instanceof AnimationDrawable)
            {
                AnimationDrawable animationDrawable = (AnimationDrawable) profileWealthIcon.getDrawable();
                animationDrawable.start();
            }
        }
    }

    /**
     * Only gender 1 and 2 set the icon and the age text color; any other value leaves both views
     * as they were. The layout background is always cleared.
     */
    public static void applyGenderAndAge(int gender, int birthday, LinearLayout genderAgeLayout, ImageView genderView, TextView ageView)
    {
        switch (gender)
        {
            case 1:
                genderView.setImageResource(R.drawable.friend_gender_male);
                ageView.setTextColor(AppContext.getAppContext().getResources().getColor(R.color.dynamic_male));
                break;

            case 2:
                genderView.setImageResource(R.drawable.friend_gender_female);
                ageView.setTextColor(AppContext.getAppContext().getResources().getColor(R.color.dynamic_female));
                break;
        }

        genderAgeLayout.setBackground(null);

        // A negative age sets the text "0" but does not change visibility. Any other age makes the
        // view visible with a minimum of 1, so a computed age of 0 displays "1".
        int age = DateUtil.birthdayToAge(birthday);
        if (age < 0)
        {
            ageView.setText("0");
        }
        else
        {
            ageView.setVisibility(View.VISIBLE);
            ageView.setText(age < 1 ? "1" : String.valueOf(age));
        }
    }

    /**
     * Draws the charm level icon for the experience value through CharmLevelConfig, passing the
     * fixed value 13, and returns without change if the table is not loaded.
     */
    public static void setUserBadge(ImageView imageView, long exp, int badgeLocationType)
    {
        CharmLevelConfig charmLevelConfig = ConfigTableManager.INSTANCE.getTable(CharmLevelConfig.class);
        if (charmLevelConfig == null)
        {
            return;
        }

        charmLevelConfig.showLevelIcon(imageView, exp, 13);
    }

    /**
     * Uses the same name selection as getDisplayName and sets the result on the view with emoji
     * spans.
     */
    public static void setDisplayName(TextView textView, int userId, UserCard card, Context context)
    {
        Friend friend = FriendManager.getFriend(userId);

        String name = "";
        if (friend != null && !TextUtils.isEmpty(friend.getUserName()))
        {
            name = friend.getUserName();
        }
        else if (card != null)
        {
            name = card.getUserName();
        }

        SpannableStringBuilder displayName = ParseIOSEmoji.getContainFaceString(context, name, ParseIOSEmoji.EmojiType.SMALL);
        textView.setText(displayName);
    }

    /**
     * defName is used only when the friend has no name and the card is null. A non-null card's
     * name replaces it even when empty: for example, a card with an empty name gives empty text,
     * not defName, unlike getDisplayNameOr.
     */
    public static void setDisplayNameOrDefault(TextView textView, int userId, UserCard card, Context context, String defName)
    {
        String name = defName;
        Friend friend = FriendManager.getFriend(userId);
        if (friend != null && !TextUtils.isEmpty(friend.getUserName()))
        {
            name = friend.getUserName();
        }
        else if (card != null)
        {
            name = card.getUserName();
        }

        SpannableStringBuilder displayName = ParseIOSEmoji.getContainFaceString(context, name, ParseIOSEmoji.EmojiType.SMALL);
        textView.setText(displayName);
    }

    /**
     * Delegates to GradeLevelParser to draw the icon for the honor id; nothing happens if that
     * table is not loaded.
     */
    public static void setHonorIcon(ImageView iconView, int honorId)
    {
        GradeLevelParser gradeLevelParser = ConfigTableManager.INSTANCE.getTable(GradeLevelParser.class);
        if (gradeLevelParser == null)
        {
            return;
        }

        gradeLevelParser.showLevelIcon(iconView, honorId);
    }

    /**
     * Draws the wealth icon for the experience value through WealthLevelTable.showIcon with the
     * fixed value 11; nothing happens if the table is not loaded.
     */
    public static void setSmallUserBadge(ImageView imageView, long exp)
    {
        WealthLevelTable wealthLevelTable = ConfigTableManager.INSTANCE.getTable(WealthLevelTable.class);
        if (wealthLevelTable == null)
        {
            return;
        }

        wealthLevelTable.showIcon(imageView, exp, 11);
    }

    /**
     * Runs a non-forced combined query, so a usable cached card and honor answer immediately.
     */
    public static void queryUserInfoDefault(int userId, @NonNull UserInfoCallback callback)
    {
        queryUserInfoAndHonor(userId, callback, false);
    }

    /**
     * Nothing happens and the callback is never called for userId 0 or below or a null callback.
     * The honor argument passed to the callback is always null. Other query types, and type 2 with
     * card type 2, go to a blocking fetch; the two early returns answer synchronously on the
     * caller's thread.
     */
    public static void queryUserInfo(int userId, @NonNull UserInfoCallback callback, int queryType)
    {
        if (userId > 0 && callback != null)
        {
            UserCard card = UserCardManager.getOrCreateCard(userId);
            // 类型 1 直接使用本地名片
            if (queryType == 1)
            {
                callback.onQueryUserInfo(card, null);
                return;
            }

            // 类型 2 且本地名片可用时，直接使用本地名片
            if (queryType == 2 && card.getCardType() != 2)
            {
                callback.onQueryUserInfo(card, null);
                return;
            }

            // The blocking fetch runs on the UserCardExecutor pool and is observed on the main
            // thread so the callback can touch views. Unlike fetchUserCard, this path does not
            // check the card's query result, so a card with a nonzero result still arrives through
            // onSuccess.
            Maybe.fromCallable(() -> fetchUserCardAsync(userId, queryType))
                    .subscribeOn(Schedulers.from(Dispatcher.getThreadPool(UserCardExecutor.class).getExecutorService()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MaybeObserver<UserCard>()
                    {
                        @Override
                        public void onSubscribe(Disposable disposable)
                        {

                        }

                        @Override
                        public void onSuccess(UserCard result)
                        {
                            callback.onQueryUserInfo(result, null);
                        }

                        // On failure the callback receives the local card.
                        @Override
                        public void onError(Throwable error)
                        {
                            callback.onQueryUserInfo(card, null);
                        }

                        // If fetchCardBlocking returns null, Maybe.fromCallable completes empty,
                        // so only this empty handler runs and the callback is never called.
                        @Override
                        public void onComplete()
                        {

                        }
                    });
        }
    }

    /**
     * The callback is called synchronously with the cached values only when all three hold: not
     * forced, local card type other than 2, and a clean honor. Example: forceUpdate false, card
     * type 1 and a clean honor give noCache false and an immediate answer, while forceUpdate true
     * sets queryType 0 and always fetches.
     */
    public static void queryUserInfoAndHonor(int userId, @NonNull UserInfoCallback callback, boolean forceUpdate)
    {
        if (userId > 0 && callback != null)
        {
            // 如果非强制更新，则会尝试从缓存中获取名片或修行
            int queryType = forceUpdate ? 0 : 2;

            // HonorCache.getHonor is used without a null check before isDirty, so it is expected
            // to always return an honor object.
            UserHonor honor = HonorCache.getHonor(userId);
            UserCard card = UserCardManager.getOrCreateCard(userId);

            boolean noCache = queryType != 2 || card.getCardType() == 2 || honor.isDirty();
            if (noCache == false)
            {
                callback.onQueryUserInfo(card, honor);
                return;
            }

            // Card and honor are fetched in parallel and zipped so the callback receives both at
            // once. A nonzero card query result throws in fetchUserCard, and then the callback
            // receives the local card and the cached honor.
            Maybe<UserCard> userCardObservable = Maybe.fromCallable(() -> fetchUserCard(userId, queryType));
            Maybe<UserHonor> userHonorObservable = Maybe.fromCallable(() -> fetchUserHonorForZip(userId, queryType));

            // subscribeOn wraps the whole zip, so both callables start from one task on the
            // UserCardExecutor pool in subscription order, card first. If either callable returns
            // null, the zip completes empty and the callback is not called.
            Maybe.zip(userCardObservable, userHonorObservable, Combo2::new)
                    .subscribeOn(Schedulers.from(Dispatcher.getThreadPool(UserCardExecutor.class).getExecutorService()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MaybeObserver<Combo2<UserCard, UserHonor>>()
                    {
                        @Override
                        public void onSubscribe(Disposable disposable)
                        {

                        }

                        @Override
                        public void onSuccess(Combo2<UserCard, UserHonor> result)
                        {
                            callback.onQueryUserInfo(result.getV1(), result.getV2());
                        }

                        @Override
                        public void onError(Throwable error)
                        {
                            // Uses the card captured before the fetch but reads HonorCache again
                            // at the time of the error rather than reusing the honor read earlier.
                            callback.onQueryUserInfo(card, HonorCache.getHonor(userId));
                        }

                        @Override
                        public void onComplete()
                        {

                        }
                    });
        }
    }

    /**
     * Honor-only query: the card argument to the callback is always null. The cached honor is
     * returned synchronously when the query is not forced and the honor is not dirty; a forced
     * query ignores the dirty flag and always fetches.
     */
    public static void queryUserHonor(int userId, @NonNull UserInfoCallback callback, boolean forceUpdate)
    {
        if (userId > 0 && callback != null)
        {
            // 如果非强制更新，则会尝试从缓存中获取修行
            int queryType = forceUpdate ? 0 : 2;

            UserHonor honor = HonorCache.getHonor(userId);
            boolean noCache = honor.isDirty();
            if (queryType != 2 || noCache)
            {
                Maybe.fromCallable(() -> fetchUserHonor(userId, queryType))
                        .subscribeOn(Schedulers.from(Dispatcher.getThreadPool(UserCardExecutor.class).getExecutorService()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MaybeObserver<UserHonor>()
                        {
                            @Override
                            public void onSubscribe(Disposable disposable)
                            {

                            }

                            @Override
                            public void onSuccess(UserHonor result)
                            {
                                callback.onQueryUserInfo(null, result);
                            }

                            // Errors are swallowed here, so on failure the callback is never
                            // called, unlike the two card queries, which fall back to local data.
                            @Override
                            public void onError(Throwable error)
                            {

                            }

                            @Override
                            public void onComplete()
                            {

                            }
                        });
            }
            else
            {
                callback.onQueryUserInfo(null, honor);
            }
        }
    }

    public static void reset()
    {
    }

    /**
     * A nonzero query result becomes an IllegalArgumentException whose message is a JSON object
     * with a "result" key, for example {"result":5}, which sends the zip in queryUserInfoAndHonor
     * to its onError path. The throws clause exists because JSONObject.put is declared to throw
     * JSONException.
     */
    private static UserCard fetchUserCard(int userId, int queryType) throws JSONException
    {
        UserCard card = UserCardManager.fetchCardBlocking(userId, queryType);

        int queryResult = card.getQueryResult();
        if (queryResult != 0)
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", queryResult);

            throw new IllegalArgumentException(jsonObject.toString());
        }

        return card;
    }

    /**
     * Returns the card without looking at its query result; used only by queryUserInfo.
     */
    private static UserCard fetchUserCardAsync(int userId, int queryType)
    {
        return UserCardManager.fetchCardBlocking(userId, queryType);
    }

    /**
     * Reads the honor synchronously with the same query type as the card fetch so the zip can pair
     * them.
     */
    private static UserHonor fetchUserHonorForZip(int userId, int queryType)
    {
        return HonorCache.getHonorSync(userId, queryType);
    }

    /**
     * Does the same synchronous honor read as fetchUserHonorForZip; used by queryUserHonor.
     */
    private static UserHonor fetchUserHonor(int userId, int queryType)
    {
        UserHonor honor = HonorCache.getHonorSync(userId, queryType);

        return honor;
    }

    /**
     * Uses the same name selection as getDisplayName, adds emoji spans, and lets
     * ViewHelper.setEllipsize shorten the text to fit maxWidth.
     */
    public static void setEllipsizedName(TextView textView, int userId, UserCard card, Context context, float maxWidth)
    {
        String result = "";
        Friend friend = FriendManager.getFriend(userId);
        if (friend != null && !TextUtils.isEmpty(friend.getUserName()))
        {
            result = friend.getUserName();
        }
        else if (card != null)
        {
            result = card.getUserName();
        }

        SpannableStringBuilder spannable = ParseIOSEmoji.getContainFaceString(context, result, ParseIOSEmoji.EmojiType.SMALL);
        ViewHelper.setEllipsize(textView, spannable, maxWidth);
    }

    /**
     * Uses absolute sides: the icon goes on the right in right-to-left layouts and on the left
     * otherwise. setCompoundDrawables needs the drawable's bounds already set.
     */
    private static void setGenderDrawableCompat(TextView textview, Drawable drawable)
    {
        if (RtlUtils.isRTL())
        {
            textview.setCompoundDrawables(null, null, drawable, null);
        }
        else
        {
            textview.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Gender 1 gets the male background and icon; every other value, including 0, gets the female
     * ones. Bounds are set to the drawable's minimum size because setGenderDrawable does not size
     * it.
     */
    public static void setGenderBackground(TextView textView, int gender)
    {
        if (gender == 1)
        {
            // 男性
            textView.setBackgroundResource(R.drawable.common_gender_male_bg_shape);
            Drawable drawable = textView.getResources().getDrawable(R.drawable.common_gender_male_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setGenderDrawable(textView, drawable);
        }
        else
        {
            // 女性
            textView.setBackgroundResource(R.drawable.common_gender_female_bg_shape);
            Drawable drawable = textView.getResources().getDrawable(R.drawable.common_gender_female_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setGenderDrawable(textView, drawable);
        }
    }

    /**
     * Gender 1 maps to the male icon and any other value to the female icon; the text is always
     * white. A negative age hides the view entirely, unlike applyGenderAndAge, which shows "0"; an
     * age of 0 displays "1".
     */
    public static void setGenderAndAge(TextView textView, int gender, int birthday)
    {
        int genderDrawableRes = gender == 1 ? R.drawable.friend_gender_male :
                R.drawable.friend_gender_female;
        Drawable genderDrawable = textView.getContext().getResources().
                getDrawable(genderDrawableRes);
        genderDrawable.setBounds(0, 0,
                genderDrawable.getMinimumWidth(),
                genderDrawable.getMinimumHeight());
        textView.setTextColor(Color.WHITE);
        UserDisplayHelper.setGenderDrawable(textView, genderDrawable);
        int age = DateUtil.birthdayToAge(birthday);
        if (age < 0)
        {
            textView.setVisibility(View.GONE);
        }
        else
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(age < 1 ? "1" : String.valueOf(age));
        }
    }

    /**
     * Works the same as setGenderAndAge, but uses the icon_gender drawables and a gender-dependent
     * text color instead of white.
     */
    public static void setGenderAndAgeColored(TextView textView, int gender, int birthday)
    {
        int genderDrawableRes = gender == 1 ? R.drawable.icon_gender_male :
                R.drawable.icon_gender_female;
        Drawable genderDrawable = textView.getContext().getResources().
                getDrawable(genderDrawableRes);
        genderDrawable.setBounds(0, 0,
                genderDrawable.getMinimumWidth(),
                genderDrawable.getMinimumHeight());
        textView.setTextColor(gender == 1 ? 0xFF339FFF : 0xFFFF5BA8);
        UserDisplayHelper.setGenderDrawable(textView, genderDrawable);
        int age = DateUtil.birthdayToAge(birthday);
        if (age < 0)
        {
            textView.setVisibility(View.GONE);
        }
        else
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(age < 1 ? "1" : String.valueOf(age));
        }
    }

    /**
     * Works the same as setGenderAndAgeColored, but uses the friend_gender drawables.
     */
    public static void setFriendGenderAndAgeColored(TextView textView, int gender, int birthday)
    {
        int genderDrawableRes = gender == 1 ? R.drawable.friend_gender_male :
                R.drawable.friend_gender_female;
        Drawable genderDrawable = textView.getContext().getResources().
                getDrawable(genderDrawableRes);
        genderDrawable.setBounds(0, 0,
                genderDrawable.getMinimumWidth(),
                genderDrawable.getMinimumHeight());
        textView.setTextColor(gender == 1 ? 0xFF339FFF : 0xFFFF5BA8);
        UserDisplayHelper.setGenderDrawable(textView, genderDrawable);
        int age = DateUtil.birthdayToAge(birthday);
        if (age < 0)
        {
            textView.setVisibility(View.GONE);
        }
        else
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(age < 1 ? "1" : String.valueOf(age));
        }
    }

    /**
     * Puts the gender icon at the start of the text, so it follows the layout direction. The
     * drawable needs its bounds set.
     */
    public static void setGenderDrawable(TextView textView, Drawable genderDrawable)
    {
        textView.setCompoundDrawablesRelative(genderDrawable, null, null, null);
    }

    /**
     * Uses the absolute left slot, so unlike setGenderDrawable the icon stays on the left in
     * right-to-left layouts; any other compound drawables on the view are cleared.
     */
    public static void setGenderIcon(TextView textView, int gender)
    {
        int genderDrawableRes = gender == 1 ? R.drawable.friend_gender_male :
                R.drawable.friend_gender_female;
        Drawable genderDrawable = textView.getContext().getResources().
                getDrawable(genderDrawableRes);
        genderDrawable.setBounds(0, 0,
                genderDrawable.getMinimumWidth(),
                genderDrawable.getMinimumHeight());
        textView.setCompoundDrawables(genderDrawable, null, null, null);
    }
}
