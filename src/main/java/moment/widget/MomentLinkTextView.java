/*
 * Builds the text shown for a moment by joining a colored head, a clickable user name followed by
 * ": ", and a body in which #topics and refer names become clickable spans. Span clicks go through
 * WeakCallbackHolder instances to wrapper callbacks, and these forward to the caller's listeners
 * unless a long press has just fired. setUserName, setHead and setReferInfos only store state, so
 * the text reflects them only once setText runs again. Detaching drops all holders and wrappers,
 * and the setOnClick... methods create the holders again.
 */
package moment.widget;

import app.chatroom.ReferHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.model.TextRange;

import app.call3.WeakCallbackHolder;

import app.listener2.WeakLongClickListener;

import app.log.Log2;

import app.moment.MomentUser;

import app.session.MomentActions;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description: 动态-链接Textview 显示动态里前面的用户名和后面的话题
 */

public class MomentLinkTextView extends AppCompatTextView implements View.OnLongClickListener {

    /**
     * Tag value put on the long-pressed view under moment_link_long_click; only its identity
     * matters.
     */
    private static final Object LONG_CLICK_MARK = new Object();
    private String headText;
    private int headColor;
    private String userName;
    private int userNameColor;
    /**
     * Starting value only: initAttrs replaces it from a color resource, and it colors both topic
     * and refer spans.
     */
    private int topicColor = 0xFFFC6577;

    /**
     * Each wrap method stores its new wrapper here as well as in its holder, so the view keeps its
     * own reference to it until detach clears these fields.
     */
    private Callback<MomentUser> referCallback;
    private Callback<String> linkCallback;
    private Callback<View> userNameCallback;
    private Callback<View> viewCallback;

    /**
     * Caller's long-press listener; the view registers itself with the superclass and forwards to
     * this one from onLongClick.
     */
    private View.OnLongClickListener longClickListener;

    // 长按后置位，下一次链接/引用/用户名点击回调将被忽略
    private boolean longClickFired = false;
    // 为 true 时 performClick() 直接返回；每次触摸事件时重置
    private boolean clickConsumed = false;

    /**
     * Keyed by user name; a later entry with the same name replaces an earlier one.
     */
    private Map<String, MomentUser> referInfos = new HashMap<>();

    /**
     * Notified with errorCode 0 by the span click handlers; set to null on detach, which is why
     * every onClick checks for null first.
     */
    private WeakCallbackHolder<String> linkListeners = new WeakCallbackHolder<>();
    private WeakCallbackHolder<MomentUser> referListeners = new WeakCallbackHolder<>();
    private WeakCallbackHolder<View> userNameListeners = new WeakCallbackHolder<>();
    private WeakCallbackHolder<View> viewListeners = new WeakCallbackHolder<>();

    public MomentLinkTextView(Context context) {
        this(context, null);
    }

    public MomentLinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    /**
     * Returns an empty builder when headText is null or empty; otherwise the whole head gets
     * headColor.
     */
    private SpannableStringBuilder getHead() {
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        if (!TextUtils.isEmpty(headText)) {
            builder.append(headText);
            builder.setSpan(new ForegroundColorSpan(headColor), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * With no user name this adds nothing; otherwise the name, colon and space are all clickable,
     * e.g. "Ann" gives "Ann: " with the span over 0..5.
     */
    private SpannableString getUserNameSpannable() {
        if (getUserName().equals("")) {
            return new SpannableString("");
        }
        // Copies the color at build time, so a later change to userNameColor affects only text
        // built afterwards.
        int finalColor = userNameColor;
        SpannableString span = new SpannableString(getUserName() + ": ");
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (userNameListeners != null) {
                    // The wrapper ignores the task id and acts only because errorCode is 0.
                    userNameListeners.notifyCallback(MasterManager.getMasterId(),0,widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(finalColor);
                ds.setUnderlineText(false);
            }
        }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Null text becomes empty, so the head and user name still display; topic spans are applied
     * first, then refer spans.
     */
    private SpannableString buildSpannable(CharSequence text) {
        if (text == null) {
            text = "";
        }
        SpannableString builder = new SpannableString(text);
        String content = text.toString();
        applyTopicSpans(content, builder);
        applyReferSpans(content, builder);
        return builder;
    }

    private void applyTopicSpans(String content, SpannableString builder) {
        // Matches '#' at the start or after whitespace, then one or more characters other than
        // '#', '|', '^' or whitespace; in "hi #fun #a#b" it finds "#fun" and "#a", but not "#b",
        // which follows 'a'. The topic passed on keeps its '#'.
        Pattern pattern = Pattern.compile("(^|(?<=\\s))#[^#|^\\s]+");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            final String topic = matcher.group();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (linkListeners != null) {
                        linkListeners.notifyCallback(MasterManager.getMasterId(),0,topic);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(topicColor);
                    ds.setUnderlineText(false);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void applyReferSpans(String content, SpannableString builder) {
        // If setText is called from the superclass constructor, field initializers have not run
        // yet, so this map can still be null.
        if (referInfos == null) {
            return;
        }
        for (TextRange range : ReferHelper.findReferSpans(content, referInfos.keySet())) {
            // The range text is passed on and later used as the referInfos key when the span is
            // tapped.
            setReferSpan(builder, range.getStart(), range.getEnd(), range.getText());
        }
    }

    /**
     * Reads styleable indices 0 to 2 as head text, head color and user name color, with common_red
     * as the default for both colors.
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MomentLinkTextView);
        headText = array.getString(0);
        headColor = array.getColor(1, getResources().getColor(R.color.common_red));
        userNameColor = array.getColor(2, getResources().getColor(R.color.common_red));
        array.recycle();
        // Without LinkMovementMethod, taps would not reach the ClickableSpans; the transparent
        // highlight hides the pressed-span background.
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(LinkMovementMethod.getInstance());

        topicColor = getResources().getColor(R.color.moment_link_topic_text);
        // Adds 4dp between lines and keeps the multiplier at 1.
        setLineSpacing(ViewHelper.dp2px(getContext(), 4), 1);
        setTextDirection(TEXT_DIRECTION_LOCALE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log2.debug("MomentLinkTextView","onDetachedFromWindow: ");
        userNameListeners = null;
        linkListeners = null;
        viewListeners = null;
        referListeners = null;
        referCallback = null;
        linkCallback = null;
        userNameCallback = null;
        viewCallback = null;
    }

    @Override
    public boolean onLongClick(View v) {
        longClickFired = true;
        v.setTag(R.id.moment_link_long_click, LONG_CLICK_MARK);
        if (longClickListener != null)
            longClickListener.onLongClick(v);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        clickConsumed = false;
        try {
            return super.onTouchEvent(event);
        }catch (ArrayIndexOutOfBoundsException e){
            Log2.logException(e,"MomentLinkTextView",false);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    @Override
    public boolean performClick() {
        if (clickConsumed) {
            return true;
        }
        return super.performClick();
    }

    /**
     * Creates the holder again if detach nulled it, then installs a new wrapper around the
     * listener.
     */
    public void setOnClickLinkListener(OnLinkClickListener listener) {
        if (linkListeners == null) {
            linkListeners = new WeakCallbackHolder<>();
        }
        linkListeners.setCallback(wrapLinkListener(listener));
    }

    public void setOnClickReferListener(OnReferClickListener listener) {
        if (referListeners == null) {
            referListeners = new WeakCallbackHolder<>();
        }
        referListeners.setCallback(wrapReferListener(listener));
    }

    public void setOnClickUserNameListener(OnUserNameClickListener listener){
        if(userNameListeners==null){
            userNameListeners = new WeakCallbackHolder<>();
        }
        userNameListeners.setCallback(wrapUserNameListener(listener));
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        super.setOnLongClickListener(this);
        longClickListener = new WeakLongClickListener(l);
    }

    public void setOnLongClickListenerNew(View.OnLongClickListener l) {
        super.setOnLongClickListener(this);
        longClickListener = l;
    }

    /**
     * Set the full refer targets for both span extraction and tap handling.
     */
    public void setReferInfos(List<MomentUser> infos) {
        // Clearing first keeps names from an earlier list from matching; a null list leaves the
        // map empty. The current text is not rebuilt.
        referInfos.clear();
        if (infos != null) {
            for (MomentUser info : infos) {
                referInfos.put(info.getUserName(), info);
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        SpannableStringBuilder full = new SpannableStringBuilder();
        full.append(getHead());
        full.append(getUserNameSpannable());
        full.append(buildSpannable(text));
        super.setText(full, type);

        MomentActions.applyTextStyle(this);
    }

    @Override
    public void scrollTo(int x, int y) {
        // 封闭内部滚动
    }

    @Override
    public void scrollBy(int x, int y) {
        // 封闭内部滚动
    }

    /**
     * @return user name, or an empty string when none is set
     */
    public String getUserName() {
        return userName == null ? "" : userName;
    }

    /**
     * Returns this so calls can be chained; null is allowed because getUserName maps it to "".
     */
    public MomentLinkTextView setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * head is the text shown before the user name
     * @param head head text
     */
    public void setHead(String head) {
        // Takes effect on the next setText.
        this.headText = head;
    }

    private Callback<String> wrapLinkListener(OnLinkClickListener listener) {
        // Results with a non-zero errorCode are ignored; for errorCode 0 the listener runs only if
        // no long press fired, and the flag is cleared either way, even when the listener is null.
        linkCallback = new Callback<String>() {

            @Override
            public void onCallback(int taskId, int errorCode, String result) {
                if (errorCode == 0) {
                    if (listener != null && !MomentLinkTextView.this.longClickFired) {
                        listener.onLinkClick(result);
                    }

                    MomentLinkTextView.this.longClickFired = false;
                }
            }


            @Override
            public void onTimeout(int taskId) {

            }
        };
        return linkCallback;
    }

    private Callback<MomentUser> wrapReferListener(OnReferClickListener listener) {
        // Follows the same long-press rule as the link wrapper; the MomentUser can be null when
        // the tapped name has no referInfos entry.
        referCallback = new Callback<MomentUser>() {

            @Override
            public void onCallback(int taskId, int errorCode, MomentUser result) {
                if (errorCode == 0) {
                    if (listener != null && !MomentLinkTextView.this.longClickFired) {
                        listener.onReferClick(result);
                    }

                    MomentLinkTextView.this.longClickFired = false;
                }
            }


            @Override
            public void onTimeout(int taskId) {

            }
        };
        return referCallback;
    }

    private Callback<View> wrapUserNameListener(OnUserNameClickListener listener) {
        // Follows the same long-press rule as the link wrapper, passing on the view that was
        // tapped.
        userNameCallback = new Callback<View>() {

            @Override
            public void onCallback(int taskId, int errorCode, View result) {
                if (errorCode == 0) {
                    if (listener != null && !MomentLinkTextView.this.longClickFired) {
                        listener.onUserNameClick(result);
                    }

                    MomentLinkTextView.this.longClickFired = false;
                }
            }


            @Override
            public void onTimeout(int taskId) {

            }
        };
        return userNameCallback;
    }


    /**
     * Looks up referInfos when the span is tapped, not when it is built, so the entry found
     * depends on the map at the time of the tap.
     */
    private void setReferSpan(SpannableString span, int start, int end, String userId) {

        ClickableSpan myClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (referListeners != null) {
                    referListeners.notifyCallback(MasterManager.getMasterId(),0,referInfos.get(userId));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(topicColor);
                ds.setUnderlineText(false);
            }
        };
        span.setSpan(myClickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    public interface OnLinkClickListener {
        void onLinkClick(String topic);
    }


    public interface OnReferClickListener {
        void onReferClick(MomentUser userInfo);
    }

    public interface OnUserNameClickListener{
        void onUserNameClick(View view);
    }
}
