/*
 * Shows a chat-room like button that switches between two layouts, a plain thumb with an arc
 * progress or a gift and avatar panel, depending on whether the room's praise-gift prefs report
 * open. Callers set the arc's range with setLikeInterval, then feed a remaining count to
 * setProgress, which flips the selected state; setSelected in turn shows the gift panel or rocks
 * the thumb. updateView reads the shared room prefs to fill texts and images and may start the
 * floating tip, which hides itself after eight seconds. The animators are built on first use and
 * dropped on detach, so each later use builds them again.
 */
package chatroom.daodao.widget;

import app.chatroom.RoomUIManager;

import skin.Skinnable;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.model.PraiseGiftCount;

import backpack.lock.SkinConfig;

import app.context.AppContext;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.widget.circleprogress.ArcProgress;
import cn.velmeria.pengpeng.R;

import common.widget.PraiseView;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import app.skin.SkinImageLoader;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import com.transitionseverywhere.utils.FloatProperty;

/**
 * 道道点赞效果视图
 */

public class DaodaoLikeView extends RelativeLayout implements Skinnable {
    private ArcProgress progress;
    private ImageView goodView;  // 大拇指View
    private TextView surplusText;  //剩余次数
    private WebImageProxyView flowAvatar;  //点赞守护用户View
    private WebImageProxyView flowView;  //鲜花View
    private TextView tipsView;
    private ImageView flowCover;
    private View bgView;
    private PraiseView praiseView;
    private RelativeLayout goodViewLayout;

    /**
     * True only while the last setSelected call passed true; updateView and setProgress read it to
     * decide whether to show the gift view or reload the avatar.
     */
    private boolean praised;

    private ObjectAnimator translationAnimator;  // 提示文字上下浮动动画
    private ObjectAnimator rotationAnimator;  // 旋转动画

    private ObjectAnimator alphaAnimator;  //点赞动画
    private ImageView alphaView;

    private PropertyValuesHolder alphaHolder;
    private PropertyValuesHolder scaleXHolder;
    private PropertyValuesHolder scaleYHolder;
    private SimpleAnimatorListener animatorListener;

    /**
     * Counts at or above this are shown capped, see updateView.
     */
    private final int maxLikeCount = 10000;

    /**
     * Range of the arc progress; stays 0 until setLikeInterval is called.
     */
    private int likeInterval;  // 点赞进度间隔

    private ViewGroup textLayout;
    private TextView oncePraiseText;   //一次点赞
    private WebImageProxyView oncePraiseImage;

    public DaodaoLikeView(Context context) {
        this(context, null);
    }

    public DaodaoLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflating with this as root attaches the layout to the view itself, so root and this find
     * the same children, which is why praiseView can be looked up on this. Every view must be
     * found before updateView runs, because it touches flowView, flowAvatar and the text views.
     */
    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.item_daodao_like, this);
        progress = (ArcProgress) root.findViewById(R.id.daodao_like_progress);
        goodView = (ImageView) root.findViewById(R.id.daodao_like_good_view);
        goodViewLayout = (RelativeLayout) root.findViewById(R.id.daodao_like_good_view_layout);
        alphaView = (ImageView) root.findViewById(R.id.alpha_view);
        surplusText = (TextView) root.findViewById(R.id.daodao_like_textview);
        flowAvatar = (WebImageProxyView) root.findViewById(R.id.daodao_thumb_up_flower_avatar);
        tipsView = (TextView) root.findViewById(R.id.daodao_like_tips_textview);
        flowCover = (ImageView) root.findViewById(R.id.daodao_thumb_up_flower_cover);
        bgView = root.findViewById(R.id.daodao_like_bg);
        oncePraiseText = (TextView) root.findViewById(R.id.daodao_like_once_praise);
        oncePraiseImage = (WebImageProxyView) root.findViewById(R.id.daodao_like_once_praise_image);
        textLayout = (ViewGroup) root.findViewById(R.id.like_text_layout);
        praiseView = (PraiseView) findViewById(R.id.like_view_fly_anim);
        flowAvatar.setVisibility(GONE);
        flowCover.setVisibility(GONE);
        textLayout.setVisibility(GONE);

        flowView = (WebImageProxyView) root.findViewById(R.id.daodao_like_flower_view);
        updateView();

        setPraiseIcon();

        // Turning off clipping lets children draw outside their own bounds.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * 显示提示信息
     */
    private void showTips(SpannableString content){
        // Each call posts its own hide task, so overlapping calls hide the tip 8 seconds after the
        // earliest one.
        textLayout.setVisibility(VISIBLE);
        tipsView.setText(content);
        tipsView.setVisibility(VISIBLE);
        startTipsAnimation();
        Dispatcher.delayRunOnUiThread(new DelayHideTask(this), 8000);
    }

    /**
     * 开始提示动画
     */
    private void startTipsAnimation() {
        // The animator is built once and reused; onDetachedFromWindow clears it so the next call
        // rebuilds it on the current tipsView.
        if (translationAnimator == null) {
            // Floats the tip down 10 pixels and back each second without end until canceled.
            translationAnimator = ObjectAnimator.ofFloat(tipsView, "translationY", 0f, 10f);
            translationAnimator.setInterpolator(new LinearInterpolator());
            translationAnimator.setDuration(1000);
            translationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            translationAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        }
        translationAnimator.start();
    }

    /**
     * Holds the view weakly so the 8-second delayed task does not keep a detached view alive; if
     * the view has been collected the task does nothing.
     */
    static class DelayHideTask implements Runnable{
        private WeakReference<DaodaoLikeView> viewRef;

        public DelayHideTask(DaodaoLikeView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            DaodaoLikeView view = viewRef.get();
            if (view != null) {
                view.tipsView.setVisibility(GONE);
                // hideTips also clears the first-joined flag, so later updateView calls do not
                // show the tip again.
                view.hideTips();
            }
        }
    }

    /**
     * 开始旋转动画
     */
    private void startRotateAnimation() {
        if (rotationAnimator == null) {
            // Rocks the thumb between -30 and 30 degrees, taking 1.5 seconds per sweep and
            // reversing forever.
            rotationAnimator = ObjectAnimator.ofFloat(goodView, new RotationProperty(), -30f, 30);
            rotationAnimator.setDuration(1500);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        rotationAnimator.start();
    }

    /**
     * Runs from the fade-out's end callback and clears the activated state that the start callback
     * set, returning both images to their inactive skin.
     */
    private void resetAnimationState() {
        if (alphaAnimator != null) {
            alphaView.setActivated(false);
            alphaAnimator.cancel();
            goodView.setActivated(false);
        }
    }

    /**
     * 停止旋转动画
     */
    private void cancelRotateAnimation() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            // cancel leaves the thumb at whatever angle it had reached, so the angle is put back
            // to upright.
            goodView.setRotation(0);
        }
    }

    private void showFlowUser() {
        flowView.setVisibility(VISIBLE);

        ImageLoader2.getInstance().displayGift(RoomUIManager.getRoomPrefs().getGiftId(), "m", flowView);
        // Puts a fixed cover drawable into flowAvatar in place of the user avatar; setProgress
        // reloads the avatar when praised drops back to false.
        ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.bg_daodao_like_cover_able, flowAvatar);

    }

    private void showThumbUpTips(boolean isSelect) {
        if (isSelect) {
            PraiseGiftCount praise = RoomUIManager.getRoomPrefs();
            if (praise != null) {
                String tag = praise.getTag();
                // Tags longer than six characters are cut to six plus an ellipsis, so an
                // eight-character tag becomes nine characters.
                if (tag.length() > 6) {
                    tag = tag.substring(0, 6) + "...";
                }
                String content = String.format(getContext().getString(R.string.chat_room_thumb_up_flower_user_tips), tag);
                SpannableString ss = new SpannableString(content);
                // Colors the first tag.length() characters of the formatted text, counting the
                // ellipsis when the tag was cut.
                ss.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.common_text_yellow)), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                Dispatcher.runOnUiThread(() -> showTips(ss));
            }
        }
    }

    @Override
    public void applySkin(@NonNull SkinConfig skinConfig) {
        // Each map pairs a view state with a skin file name; int[] keys compare by identity, so
        // every entry stays distinct, and the LinkedHashMap keeps them in the listed order. The
        // empty state set is the catch-all entry.
        Map<String, String> icons = skinConfig.getFileConfigs();

        Map<int[], String> likeCover = new LinkedHashMap<>();
        // alphaView follows the activated state, which the fade-out listener toggles, while the
        // thumb and its layout follow the selected state.
        likeCover.put(new int[]{android.R.attr.state_activated}, "room_skin_icon_praise_enable");
        likeCover.put(new int[]{-android.R.attr.state_activated}, "room_skin_icon_praise_disable");
        likeCover.put(new int[]{}, "room_skin_icon_praise_disable");
        SkinImageLoader.applyStateSkins(alphaView,
                icons, R.drawable.bg_daodao_like_cover_selecter, likeCover);

        Map<int[], String> viewCover = new LinkedHashMap<>();
        viewCover.put(new int[]{android.R.attr.state_selected},  "room_skin_icon_praise_enable");
        viewCover.put(new int[]{-android.R.attr.state_selected}, "room_skin_icon_praise_disable");
        viewCover.put(new int[]{}, "room_skin_icon_praise_disable");
        SkinImageLoader.applyStateSkins(goodViewLayout,
                icons, R.drawable.bg_daodao_like_view_cover_selecter, viewCover);

        Map<int[], String> hand = new LinkedHashMap<>();
        hand.put(new int[]{android.R.attr.state_selected},  "room_skin_icon_praise_enable_hand");
        hand.put(new int[]{-android.R.attr.state_selected}, "room_skin_icon_praise_disable_hand");
        hand.put(new int[]{}, "room_skin_icon_praise_disable_hand");
        SkinImageLoader.applyStateSkins(goodView,
                icons, R.drawable.icon_daodao_like_disable, hand);
    }

    /**
     * The animator and listener are built once; the animator holds only a weak wrapper, and the
     * animatorListener field keeps the real listener reachable.
     */
    public void playFadeOutAnimation() {
        if (alphaAnimator == null) {
            alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
            scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f);
            scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f);
            // Over 500 ms the overlay fades from opaque to clear and grows to 1.5 times its size,
            // playing once; it keeps those final values until the next start resets them.
            alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(alphaView, alphaHolder, scaleXHolder, scaleYHolder);

            animatorListener = new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    alphaView.setActivated(true);
                    goodView.setActivated(true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    resetAnimationState();
                }
            };
            alphaAnimator.addListener(new WeakListenerWrapper(animatorListener));
            alphaAnimator.setDuration(500);
            alphaAnimator.setRepeatCount(0);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
        alphaAnimator.start();
    }

    //通过弱引用持有监听器
    private static class WeakListenerWrapper extends SimpleAnimatorListener {
        private WeakReference<SimpleAnimatorListener> listenerRef;

        public WeakListenerWrapper(SimpleAnimatorListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            SimpleAnimatorListener listener = listenerRef.get();
            if (listener != null) {
                listener.onAnimationEnd(animation);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            SimpleAnimatorListener listener = listenerRef.get();
            if (listener != null) {
                listener.onAnimationStart(animation);
            }
        }
    }

    /**
     * Lets the rotation animator set a view's angle directly through setRotation; the value passed
     * in is degrees.
     */
    private static class RotationProperty extends FloatProperty<ImageView> {

        @Override
        public void setValue(ImageView object, float scale) {
            object.setRotation(scale);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each animator is canceled and dropped so no endless animation keeps running on a
        // detached view.
        if (translationAnimator != null) {
            translationAnimator.cancel();
            translationAnimator = null;
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }

        // Releases the only strong reference to the fade-out listener, together with the
        // animator that uses it, so the next fade-out builds both again.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        animatorListener = null;
    }

    public void hideTips() {
        RoomUIManager.setFirstJoined(false);
        if (translationAnimator != null) {
            translationAnimator.cancel();
            // Puts the tip 5 pixels above the avatar's top once the float stops; after detach the
            // animator is null and the tip is not moved.
            tipsView.setY(flowAvatar.getY() - 5);
        }
    }
    /**
     * Rebuilds the whole widget from the room prefs; the open branch shows the gift panel, the
     * closed branch the plain thumb.
     */
    public void updateView() {
        if (RoomUIManager.getRoomPrefs().isOpen()) {
            int count = RoomUIManager.getRoomPrefs().getGiftCount();
            String btnText = AppContext.getString(R.string.search_room_praise_and_flower)
                    + RoomUIManager.getRoomPrefs().getOnceGiftCount();

            // Counts of 10000 or more read 9999+, for example 12000 gives 9999+; lower counts are
            // shown as they are.
            String countStr = count >= maxLikeCount ? maxLikeCount - 1 + "+" : String.valueOf(count);
            String format = AppContext.getAppContext().getString(R.string.chat_room_thumb_up_flower_surplus_tips, countStr);
            oncePraiseText.setText(btnText);
            surplusText.setText(format);
            bgView.setVisibility(GONE);
            // 一次点赞
            ImageLoader2.getInstance().displayGift(RoomUIManager.getRoomPrefs().getGiftId(), "m", oncePraiseImage);
            // 守护头像
            ImageLoader2.getInstance().displayAvatar(RoomUIManager.getRoomPrefs().getPraiseGiveGiftUserId(), flowAvatar, "xxs");
            // The gift view appears only after a completed like, as recorded by praised.
            if (RoomUIManager.getRoomPrefs() != null && RoomUIManager.getRoomPrefs().isOpen() && praised) {
                showFlowUser();
            } else {
                flowView.setVisibility(GONE);
            }
            flowAvatar.setVisibility(VISIBLE);
            flowCover.setVisibility(VISIBLE);
            // INVISIBLE keeps the thumb layout's space while the gift panel covers it.
            goodViewLayout.setVisibility(View.INVISIBLE);
            textLayout.setVisibility(VISIBLE);
            // The tip appears only while the room prefs report a first join; hideTips clears that
            // flag.
            showThumbUpTips(RoomUIManager.isFirstJoined());
        } else {
            textLayout.setVisibility(GONE);
            flowAvatar.setVisibility(GONE);
            bgView.setVisibility(VISIBLE);
            flowView.setVisibility(GONE);
            goodViewLayout.setVisibility(VISIBLE);
            tipsView.setVisibility(GONE);
            flowCover.setVisibility(GONE);
            // Stops the floating tip and clears the first-joined flag even if no tip was shown.
            hideTips();
        }
    }

    /**
     * Call this before setProgress, since the progress value is worked out from likeInterval.
     */
    public void setLikeInterval(int interval) {
        likeInterval = interval;
        progress.setMax(likeInterval);
    }

    /**
     * The listener goes to the four child areas only; super is not called, so the widget itself
     * gets no listener. The null checks cover calls made before initViews has assigned the
     * children.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        if (goodViewLayout != null) {
            goodViewLayout.setOnClickListener(listener);
        }
        if (flowView != null) {
            flowView.setOnClickListener(listener);
        }

        if (flowAvatar != null) {
            flowAvatar.setOnClickListener(listener);
        }
        if (textLayout != null) {
            textLayout.setOnClickListener(listener);
        }
    }

    /**
     * count is the number of likes still needed: with an interval of 10 and count 3 the arc shows
     * 8. When count reaches 0 the arc would read interval plus one, but setSelected(true) then
     * resets it to 0.
     */
    public void setProgress(int count) {
        progress.setProgress(likeInterval - count + 1);
        boolean lastPraised = praised;
        if (count > 0) {
            setSelected(false);
        } else {
            setSelected(true);
        }
        // This covers the case where a like had completed and a new round has begun; the avatar is
        // loaded again because showFlowUser had replaced it with a cover drawable.
        if (lastPraised && !praised && RoomUIManager.getRoomPrefs().isOpen()) {
            ImageLoader2.getInstance().displayAvatar(RoomUIManager.getRoomPrefs().getPraiseGiveGiftUserId(), flowAvatar, "xxs");
        }
    }

    /**
     * 是否点赞
     *
     * @param selected 是否点赞
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        goodView.setSelected(selected);
        goodViewLayout.setSelected(selected);
        flowAvatar.setSelected(selected);
        // flowView is hidden first and only shown again by showFlowUser in the selected, open
        // case.
        flowView.setVisibility(GONE);
        if (!selected) {
            progress.setVisibility(VISIBLE);
            flowCover.setActivated(false);
            cancelRotateAnimation();
            praised = false;
        } else {
            progress.setVisibility(VISIBLE);
            progress.setProgress(0);
            flowCover.setActivated(true);
            praised = true;
            // An open room shows the gift view on completion; otherwise the thumb starts rocking
            // until the next unselect cancels it.
            if (RoomUIManager.getRoomPrefs() != null && RoomUIManager.getRoomPrefs().isOpen()) {
                showFlowUser();
            } else {
                startRotateAnimation();
            }
        }
    }

    private void setPraiseIcon() {
        praiseView.addResId(R.drawable.icon_room_like_yellow);
    }

    /**
     * Adds one random floating image per unit of size; zero or a negative size adds nothing.
     */
    public void showPraise(int size) {
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                praiseView.addRandomImage();
            }
        }
    }

    /**
     * value only decides whether to add the avatar; praiseDouCount is passed on to PraiseView
     * unchanged.
     */
    public void showPraiseFly(int value, int praiseDouCount) {
        if (value > 0) {
            praiseView.addAvatar(praiseDouCount);
        }
    }

    /**
     * Calls the same path as playFadeOutAnimation, reusing the cached animator when it exists.
     */
    public void restartFadeOutAnimation() {
        playFadeOutAnimation();
    }
}
