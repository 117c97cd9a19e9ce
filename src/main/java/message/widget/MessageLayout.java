/*
 * Renders one chat message inside a RelativeLayout whose subclass supplies the inflated layout and
 * any extra views. bindMessage hides every content view, then tries each binder in a fixed order
 * (text, call record, long text, picture, text image, voice, emoji, short video); each binder
 * looks for its own data block in the Message2, shows its views and reports whether it bound
 * anything. When content is visible and the message carries a bubble id other than 1, a bubble is
 * loaded asynchronously, and its callback recolors the text and voice views and re-runs the text
 * binders. Voice playback goes through the shared ProximityAudioRouter, and playback broadcasts
 * from MessageProxy, received only while the view is attached, update the row whose sms id
 * matches. Every touch is intercepted by this layout and passed on by hand to the text view and
 * its touch helper.
 */
package message.widget;

import app.chatroom.ReferHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import app.message.data.ActionData;
import app.message.data.AltData;
import app.message.data.BubbleData;
import app.message.data.CallRecordData;
import app.message.data.EmojiData;
import app.message.data.LongTextAttachmentData;
import app.message.data.Message2;
import app.message.data.PictureAttachmentData;
import app.message.data.ReplyVoiceMessage;
import app.message.data.TextData;
import app.message.data.TextData2;
import app.message.data.VideoAttachmentMessage;

import app.chat.bubble.ShopItem;

import app.model.TextRange;
import app.call3.MomentPlayRecordHelper;
import app.api.ChatApi;
import app.settings.SettingsStore;
import app.log.Log2;
import app.toast.ToastUtil;
import app.link.SchemeDispatcher;
import app.room.TimeFormatter;
import app.message2.BubbleDrawables;
import app.message2.MessageUtils;
import app.message2.ProximityAudioRouter;
import app.context.AppContext;
import app.context.FileUtils;
import app.image3.ImageSizeUtil;
import app.image2.ImageLoader2;
import roomrecord.RoomRecordManager;
import app.common.OperationGuard;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.mmkv.widgets.TextViewTouchANR;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.Combo2;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import common.audio.AudioComponents;
import common.widget.DurationTextView;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import moment.MomentVideoUI;

import ornament.MyOrnamentUI;
import ornament.OrnamentNewUI;

/**
 * Subclasses implement initLayout to add children with the ids looked up in initView, and
 * initViews to prepare their own views; both run from this class's constructor, and initViews runs
 * again on each real rebind.
 */
public abstract class MessageLayout extends RelativeLayout {

    /**
     * Compared by identity in bindMessage and in the text bubble callback, so work started for an
     * earlier message can be recognised as stale.
     */
    protected Message2 message;
    /**
     * Read from the first MessageLayout styleable attribute, or set by setFrom. Style 3 forces
     * bubble flip 2 and leaves the text max width alone, style 1 selects the round image loader,
     * and style 2 keeps the viewer's own mention as written.
     */
    protected int layoutStyle;
    protected TextView messageText;
    /**
     * voiceText and voiceLine may be absent from a subclass layout; every use checks them for
     * null.
     */
    protected TextView voiceText;
    protected View voiceLine;
    protected ImageBubbleView imageContainer;
    protected WebImageProxyView imageView;
    protected DurationTextView voiceView;
    protected WebImageProxyView gifView;
    protected ImageView videoPlayButton;
    protected TextView videoDurationView;
    /**
     * Shared output buffer for computeBoundedSize, so each image binder overwrites it before
     * passing it to imageContainer.setSize.
     */
    private Point imageSize = new Point();
    /**
     * Mention highlight color, 0 until a text bubble callback sets it from the shop item
     * description; bindMentions reads it through getAltColor.
     */
    protected int altColor;
    private TextViewTouchANR touchHelper;
    /**
     * Receives playback broadcasts while the view is attached. Each case compares the item's voice
     * id with the bound sms id, so only the row showing that voice reacts, and the handler always
     * returns false.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 刷新语音播放进度
                case 40070011: // 语音播放进度更新
                    // With no bound message there is no sms id to compare, so the update is
                    // dropped.
                    if (message == null) {
                        return false;
                    }
                    if (msg.obj instanceof ProximityAudioRouter.VoiceItem) {
                        if (((ProximityAudioRouter.VoiceItem) msg.obj).getVoiceId() == message.getSmsId()) {
                            refreshVoicePlayback();
                        }
                    }
                    break;
                // Stops the timer and animation for the matching voice; when no message is bound
                // or the payload is not a VoiceItem, the reset runs without any id check.
                case 40070012:
                    if (message != null && msg.obj instanceof ProximityAudioRouter.VoiceItem) {
                        if (((ProximityAudioRouter.VoiceItem) msg.obj).getVoiceId() == message.getSmsId()) {
                            resetVoiceDuration();
                        }
                    } else {
                        resetVoiceDuration();
                    }
                    break;
                default:
            }
            return false;
        }
    });

    /**
     * Holds the latest bubble load callback; each setTextBubble or applyImageBubble call replaces
     * it.
     */
    Callback<Combo2<ShopItem, Drawable>> bubbleCallback;

    /**
     * Both constructors call initView, which runs the abstract initLayout and initViews before the
     * subclass constructor body and its field initializers have run.
     */
    public MessageLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Expanded data shows the full text: the cached summary, or the file at getLpPath, which is
     * read once and cached as the summary. Collapsed data shows getLongText plus an ellipsis and a
     * view-more line, or, when the message is selected, at most 20 characters of it; a
     * 25-character text shows its first 20 characters followed by "...".
     */
    private void renderText(LongTextAttachmentData data) {
        if (data.isExpanded()) {
            String summary;
            if (!TextUtils.isEmpty(data.getSummary())) {
                summary = data.getSummary();
            } else {
                // When the file is missing, the data goes back to collapsed and a download starts
                // on the HTTP thread; the method returns before setText, so the text view keeps
                // what it showed before.
                if (!FileUtils.fileExists(data.getLpPath())) {
                    ToastUtil.showToastRes(R.string.group_attachment_not_exist);
                    data.setExpanded(false);
                    // Captures the message bound at this moment, so the background download uses
                    // its sms id even if the layout is rebound before the task runs.
                    final Message2 current = message;
                    Dispatcher.runOnHttpThread(() -> ChatApi.downloadSmsAttachment(current.getSmsId(), data));
                    return;
                }
                data.setSummary(FileUtils.readText(data.getLpPath()));
                summary = data.getSummary();
            }
            messageText.setText(ParseIOSEmoji.getContainFaceString(getContext(), summary, ParseIOSEmoji.EmojiType.BIG));
        } else {
            String longText;
            if (!message.isSelected()) {
                longText = data.getLongText() + "...\n" + getContext().getString(R.string.vst_string_group_chat_long_text_view_more);
            } else {
                longText = data.getLongText();
                // Texts of 20 characters or fewer are shown whole.
                if (!"".equals(longText) && longText.length() > 20) {
                    longText = longText.substring(0, 20) + "...";
                }
            }

            messageText.setText(
                    ParseIOSEmoji.getContainFaceString(getContext(), longText, ParseIOSEmoji.EmojiType.BIG)
            );
        }
        // Mentions are applied after setText because bindMentions reads the current text back from
        // messageText.
        bindMentions();
        MessageUtils.applyTextViewStyle(messageText);
    }

    /**
     * Stops the countdown and the icon animation; it does nothing if the subclass layout has no
     * voice view.
     */
    private void resetVoiceDuration() {
        if (voiceView != null) {
            voiceView.stopTimer();
            voiceView.stopDrawableAnimations();
        }
    }

    /**
     * Mirrors registerMessages so the handler stops getting both playback message codes once the
     * view is detached.
     */
    private void unregisterMessages() {
        MessageProxy.unregister(40070011, messageHandler);
        MessageProxy.unregister(40070012, messageHandler);
    }

    /**
     * Only target id 2 opens a profile, and the highlight text must parse as an int user id, since
     * Integer.parseInt throws NumberFormatException otherwise.
     */
    private void openUserProfile(final ActionData data) {
        if (data == null) {
            return;
        }
        if (data.getTargetId() == 2) {
            int uid = Integer.parseInt(data.getHighlight());
            FriendHomeUI.startActivity(
                    getContext(),
                    uid,
                    19,
                    2,
                    getContext().getClass().getSimpleName()
            );
        }
    }

    /**
     * Starts the ornament shop screen from this view's context.
     */
    private void openOrnamentShop() {
        Intent intent = new Intent(getContext(), OrnamentNewUI.class);
        getContext().startActivity(intent);
    }

    /**
     * layoutStyle is read from XML before initLayout runs, so initLayout and initViews can already
     * see it.
     */
    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MessageLayout);
            layoutStyle = ta.getInt(0, 0);
            ta.recycle();
        }

        // Lets child views draw outside this layout's padding and bounds.
        setClipToPadding(false);
        setClipChildren(false);
        initLayout();

        // These lookups run after initLayout has added the children. messageText, imageContainer,
        // voiceView and gifView are later used without null checks, while voiceText, voiceLine and
        // the two video views may be missing.
        messageText = findViewById(R.id.message_layout_text);
        messageText.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        voiceText = findViewById(R.id.message_layout_voice_text);
        voiceLine = findViewById(R.id.message_layout_voice_line);
        imageContainer = findViewById(R.id.message_layout_image_container);
        imageView = findViewById(R.id.message_layout_image);
        voiceView = findViewById(R.id.message_layout_voice);
        gifView = findViewById(R.id.message_layout_gif);
        videoPlayButton = findViewById(R.id.message_layout_video_play_btn);
        videoDurationView = findViewById(R.id.message_layout_video_duration);
        initViews();

        // LinkMovementMethod makes the ClickableSpans added by the text binders respond to taps;
        // long click on the text is turned off.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        messageText.setLongClickable(false);
        // Created once per view; onTouchEvent passes events to it for most media types.
        touchHelper = new TextViewTouchANR(messageText);
    }

    /**
     * Flips the expanded flag and redraws the same TextView in place through renderText.
     */
    private void toggleTextExpand(LongTextAttachmentData data, View view) {
        data.setExpanded(!data.isExpanded());
        renderText(data);
    }

    /**
     * Resets moment playback on the UI thread before starting or toggling this voice.
     */
    private void onVoiceClick(ReplyVoiceMessage data, View view) {
        MomentPlayRecordHelper.resetOnUiThread();
        playVoice(data);
    }

    /**
     * Hides the keyboard of the top activity, then posts message 40070016 with the image view as
     * its object after 100 ms.
     */
    private void onImageClick(View view) {
        ActivityHelper.hideSoftInput(AppContext.getTopActivity());
        MessageProxy.sendMessageDelay(
                40070016,
                0,
                imageView,
                100L
        );
    }

    /**
     * attachmentType2 is treated as a percentage, so 150 becomes a scale of 1.5f; the tapped view
     * and a new Message2 built from the bound message go to the video screen.
     */
    private void onVideoClick(VideoAttachmentMessage data, View view) {
        float scale = data.getAttachmentType2() / 100f;
        Message2 message2 = new Message2(message, false);
        MomentVideoUI.startActivity(
                getContext(),
                message2,
                2,
                view,
                scale
        );
    }

    /**
     * The bubble flip follows the message io type unless layoutStyle is 3, which forces flip 2.
     */
    private void setTextBubble(BubbleData data) {
        int flip = message.getIoType();
        if (layoutStyle == 3) {
            flip = 2;
        }
        // Captured so that a callback arriving after the layout was bound to another message
        // returns without changing anything.
        final Message2 boundMessage = message;
        bubbleCallback = new Callback<Combo2<ShopItem, Drawable>>() {
            @Override
            public void onCallback(int code, int result, Combo2<ShopItem, Drawable> result2) {
                if (boundMessage != message) {
                    return;
                }
                ShopItem item = result2.getV1();
                Drawable drawable = result2.getV2();
                try {
                    Log2.error("bubble", "onCallback " + item);
                    Log2.error("bubble", "onCallback drawable " + (drawable != null));
                    // Both colors come as hex strings without the '#'; "FF3366" parses to
                    // 0xFFFF3366. A malformed value throws inside the try, so the previous colors
                    // and background stay in place.
                    int color = Color.parseColor("#" + item.getColor().trim());
                    int altColor = Color.parseColor("#" + item.getDescription().trim());

                    messageText.setTextColor(color);
                    voiceView.setTextColor(color);
                    if (voiceText != null && voiceLine != null) {
                        voiceText.setTextColor(color);
                        // The divider gets the text color at 20% alpha; withAlpha(0.2f,
                        // 0xFFFF3366) gives 0x33FF3366.
                        voiceLine.setBackground(
                                new ColorDrawable(withAlpha(0.2f, color))
                        );
                    }

                    // A LightingColorFilter with multiply 0 and add color replaces the RGB of
                    // every icon pixel with the bubble color and keeps the pixel's alpha.
                    for (Drawable t : voiceView.getCompoundDrawablesRelative()) {
                        if (t != null) {
                            t.setColorFilter(
                                    new LightingColorFilter(0x00000000, color)
                            );
                        }
                    }

                    // altColor has to be set before the rebinds, because bindMentions colors
                    // mentions with getAltColor; the text binders then run again, and the bubble
                    // drawable becomes the background last.
                    setAltColor(altColor);
                    bindTextContent();
                    bindCallMessage();
                    bindTextMessage();
                    setBackground(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log2.logException(e, "bubble", true);
                }
            }

            @Override
            public void onTimeout(int code) {
                // A timeout only logs the bubble id; the row keeps its current background.
                Log2.error("bubble", "onTimeout " + data.getBubbleId());
            }
        };

        BubbleDrawables.loadBubbleWithImage(data.getBubbleId(), flip, bubbleCallback);
    }

    /**
     * Returns early while a system call blocks audio or while the room recorder is in state 2 or 3
     * (with a toast in that case). Tapping the current voice stops it, or resets the router when
     * the next voice is disabled; otherwise, when next is disabled, playback just stops. Only when
     * next is enabled does a new VoiceItem keyed by this sms id start.
     */
    private void playVoice(ReplyVoiceMessage data) {
        if (OperationGuard.checkSystemCallBlocked()) {
            return;
        }
        if (RoomRecordManager.getInstance().getState() == 2
                || RoomRecordManager.getInstance().getState() == 3) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_recording_tips);
            return;
        }
        if (ProximityAudioRouter.getInstance().isCurrent(message.getSmsId())) {
            if (!ProximityAudioRouter.getInstance().isNextEnabled()) {
                ProximityAudioRouter.getInstance().reset();
            } else {
                ProximityAudioRouter.getInstance().stopPlayback();
            }
            return;
        }
        if (!ProximityAudioRouter.getInstance().isNextEnabled()) {
            ProximityAudioRouter.getInstance().stopPlayback();
            return;
        }
        ProximityAudioRouter.VoiceItem item = new ProximityAudioRouter.VoiceItem(message.getSmsId(), data);
        ProximityAudioRouter.getInstance().startVoice(item, 2, false);
        // The speakerphone is on only when the stored voice play mode is 0, and it is turned off
        // for any other mode.
        AudioComponents.getSystemAudioRouter().setSpeakerOn(SettingsStore.getVoicePlayMode() == 0);
        ProximityAudioRouter.getInstance().resumePlayback();
    }

    /**
     * Called from initView and again on every real rebind in bindMessage, so it must tolerate
     * repeated calls.
     */
    protected abstract void initViews();

    public int getAltColor() {
        return this.altColor;
    }

    /**
     * Clamps alpha times 255 into 0..255 and replaces the top byte of the color; 0.2f gives 51
     * (0x33), and 1.5f is clamped to 255.
     */
    protected int withAlpha(float alpha, int color) {
        int alpha0 = Math.min(255, Math.max(0, (int) (alpha * 255)));
        return (alpha0 << 24) + (color & 0xFFFFFF);
    }

    /**
     * Must add the children that initView looks up by id; it runs before those lookups.
     */
    protected abstract void initLayout();

    /**
     * Returning true sends every touch to this layout's own onTouchEvent and not to the children,
     * which is why onTouchEvent passes events on to messageText by hand.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Only stores the color; text already on screen is recolored when a binder runs bindMentions
     * again.
     */
    protected void setAltColor(int color) {
        this.altColor = color;
    }

    /**
     * Called from onAttachedToWindow, so only attached rows receive playback broadcasts.
     */
    private void registerMessages() {
        MessageProxy.register(40070011, messageHandler);
        MessageProxy.register(40070012, messageHandler);
    }

    public static String replaceAll(String bigstring, String oldstring, String newstring) {
        if (bigstring != null && oldstring != null && newstring != null) {
            StringBuilder bf = new StringBuilder(bigstring);
            for (int i = 0; (i = bf.indexOf(oldstring, i)) != -1; i = i + newstring.length()) {
                bf = bf.replace(i, i + oldstring.length(), newstring);
            }
            return bf.toString();
        } else {
            return bigstring;
        }
    }

    /**
     * With isSound false it only clears the image container background. Otherwise it loads the
     * plain bubble drawable, not the image variant that setTextBubble requests, and sets it as the
     * container background.
     */
    private void applyImageBubble(BubbleData data, boolean isSound) {
        if (!isSound) {
            imageContainer.setBackground(null);
            return;
        }

        int flip = message.getIoType();
        if (layoutStyle == 3) {
            flip = 2;
        }
        bubbleCallback = new Callback<Combo2<ShopItem, Drawable>>() {
            @Override
            public void onCallback(int code, int result, Combo2<ShopItem, Drawable> result2) {
                Drawable drawable = result2.getV2();
                imageContainer.setBackground(drawable);
            }

            @Override
            public void onTimeout(int code) {

            }
        };

        BubbleDrawables.loadBubble(data.getBubbleId(), flip, bubbleCallback);
    }

    /**
     * Emoji data takes over the whole row: background and padding are removed, and its name, id3
     * and type3 go into a shop item as stock, price and rank for the emoji loader.
     */
    protected boolean bindGiftView() {
        if (message == null) {
            return false;
        }
        EmojiData data = message.findData(EmojiData.class);
        if (data != null) {
            setBackground(null);
            setPadding(0, 0, 0, 0);
            int proId = data.getName();
            int price = data.getId3();
            gifView.setVisibility(VISIBLE);

            app.ornament.ShopItem proItem = new app.ornament.ShopItem();
            proItem.setPrice(price);
            proItem.setStock(proId);
            proItem.setRank(data.getType3());

            ImageLoader2.emojiLoader().loadEmoji(proItem, gifView);
            return true;
        }
        return false;
    }

    /**
     * Only media type 29 with a TextData2 block is shown as an image. The container is sized from
     * the ratio 100 / alignValue within a 150 dp bound on both sides; alignValue 50 gives a ratio
     * of 2.0f, and 0 gives Infinity rather than an exception, because the division is in float.
     */
    protected boolean bindImageMessage() {
        if (message == null || message.getMediaType() != 29) {
            return false;
        }
        TextData2 data = message.findData(TextData2.class);
        if (data != null) {
            setBackground(null);
            setPadding(0, 0, 0, 0);
            imageContainer.setVisibility(View.VISIBLE);

            ImageSizeUtil.computeBoundedSize(
                    (float) 100 / data.getAlignValue(),
                    ViewHelper.dp2px(getContext(), 150f),
                    ViewHelper.dp2px(getContext(), 150f),
                    imageSize
            );

            imageContainer.setSize(imageSize);

            // The tag carries the bound message on the same image view that onImageClick posts as
            // its payload.
            imageView.setTag(message);
            ImageLoader2.getPictureLoader().loadTextImage(data, imageView, ImageLoader2.getPictureLoader().getPlaceholder());
            return true;
        }
        return false;
    }

    /**
     * A tap toggles expansion only when the message is not selected; a selected message keeps the
     * 20-character preview and gets no click listener here.
     */
    protected boolean bindTextMessage() {
        if (message == null) {
            return false;
        }

        LongTextAttachmentData data = message.findData(LongTextAttachmentData.class);
        if (data != null) {
            messageText.setVisibility(VISIBLE);
            // Clears any call icon left on the shared text view from a previous binding.
            messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            renderText(data);
            if (!message.isSelected()) {
                setOnClickListener((v) -> toggleTextExpand(data, v));
            }
            return true;
        }
        return false;
    }

    /**
     * Binding the same instance again while something is visible returns true with no work.
     * Otherwise the views are reset, initViews runs again and every binder is tried; several can
     * succeed together, such as voice plus transcript. The result is true if any binder succeeds
     * or the media type is 28.
     */
    public boolean bindMessage(Message2 m) {
        // Reuse is decided by reference identity, not by equals.
        if (this.message == m && this.hasVisibleContent()) {
            return this.hasVisibleContent();
        }
        // resetViews runs before the new message is stored, so visibility and click listeners from
        // the previous message do not carry over.
        this.resetViews();
        this.message = m;
        this.initViews();
        boolean hasText = this.bindTextContent();
        boolean hasCall = this.bindCallMessage();
        boolean hasLongText = this.bindTextMessage();
        boolean hasPicture = this.bindPictureMessage();
        // The image binding only runs when no picture was bound
        boolean hasImage = hasPicture || this.bindImageMessage();
        // Binders that clear background and padding (picture, text image, emoji, video) run after
        // the text binders, so their settings win when a message holds both kinds of data.
        boolean hasVoice = this.bindVoice();
        boolean hasGif = this.bindGiftView();
        boolean isType28 = this.isType28();
        boolean hasVideo = this.bindShortVideo();
        // A bubble id of 1 leaves the background as the binders set it; text, long-text and voice
        // rows load a text bubble, while image and video rows go through applyImageBubble.
        if (this.hasVisibleContent()) {
            BubbleData bubbleData = m.findData(BubbleData.class);
            if (bubbleData != null && bubbleData.getBubbleId() != 1) {
                if (hasText || hasLongText || hasVoice) {
                    this.setTextBubble(bubbleData);
                } else if (hasImage || hasVideo) {
                    this.applyImageBubble(bubbleData, false);
                }
            }
        }

        return hasText || hasLongText || hasImage || hasVoice || hasGif || hasCall || isType28 || hasVideo;
    }

    /**
     * Media type 28 counts as bound content in bindMessage even though no view is shown for it
     * here.
     */
    protected boolean isType28() {
        if (message == null) {
            return false;
        }
        return message.getMediaType() == 28;
    }

    /**
     * The voice view fills the row width when the message also has a non-empty TextData
     * transcript; otherwise its width is scaled from the display type, which is also the maximum
     * duration. The animated icon is only kept running, with the router's remaining time, while
     * this sms id is the current voice.
     */
    protected boolean bindVoice() {
        if (message == null) {
            return false;
        }
        ReplyVoiceMessage data = message.findData(ReplyVoiceMessage.class);
        TextData textData = this.message.findData(TextData.class);
        if (data != null) {
            voiceView.setVisibility(VISIBLE);
            if (textData != null && !TextUtils.isEmpty(textData.getText())) {
                // The cast requires voiceView's parent to be a LinearLayout; any other parent
                // throws ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) voiceView.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                voiceView.setLayoutParams(params);
            } else {
                MessageUtils.applyBubbleWidth(voiceView, data.getDisplayType());
            }

            voiceView.setMaxDuration(data.getDisplayType());

            // Stops any timer left from the previous binding before deciding whether to restart
            // it.
            voiceView.stopTimer();

            int flip;
            if (this.message.getIoType() == 1) {
                flip = 0;
            } else {
                flip = 2;
            }

            // Index 0 is the left compound drawable, used for io type 1, and index 2 is the right
            // one; the slot may be null but, if set, must be an AnimationDrawable.
            AnimationDrawable drawable = (AnimationDrawable) voiceView.getCompoundDrawables()[flip];
            if (drawable != null) {
                if (ProximityAudioRouter.getInstance().isCurrent(this.message.getSmsId())) {
                    if (!drawable.isRunning()) {
                        drawable.start();
                    }

                    voiceView.setCurrentDuration(ProximityAudioRouter.getInstance().getRemainingTime(this.message.getSmsId()));
                    voiceView.startTimer();
                } else if (drawable.isRunning()) {
                    drawable.stop();
                    // Rewinds to the first frame so a stopped icon does not stay on a middle
                    // frame.
                    drawable.selectDrawable(0);
                }
            }

            setOnClickListener((v) -> onVoiceClick(data, v));

            return true;
        }
        return false;
    }

    /**
     * Needs both CallRecordData and media type 24. setCompoundDrawablesWithIntrinsicBounds uses
     * absolute sides, so the icon goes on the right in RTL and on the left otherwise, 10 dp from
     * the text.
     */
    protected boolean bindCallMessage() {
        if (message == null) {
            return false;
        }
        CallRecordData data = message.findData(CallRecordData.class);
        if (data != null && message.getMediaType() == 24) {
            messageText.setVisibility(VISIBLE);
            messageText.setText(data.getCallText());
            int iconResId;
            boolean isRtl = RtlUtils.isRTL();
            if (data.isStartVideoCall()) {
                iconResId = R.drawable.chat_call_video;
            } else {
                iconResId = R.drawable.chat_call_audio;
            }

            if (isRtl) {
                messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
            } else {
                messageText.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
            }
            messageText.setCompoundDrawablePadding(
                    ViewHelper.dp2px(getContext(), 10f)
            );
            return true;
        }
        return false;
    }

    /**
     * Sized like bindImageMessage but with displayStyle as the divisor. Layout style 1 uses the
     * round loader, any other style the picture loader, and attachment type 8 is loaded as a GIF
     * in both cases.
     */
    protected boolean bindPictureMessage() {
        if (message == null) {
            return false;
        }
        PictureAttachmentData data = message.findData(PictureAttachmentData.class);
        if (data != null) {
            setBackground(null);
            setPadding(0, 0, 0, 0);
            imageContainer.setVisibility(VISIBLE);

            ImageSizeUtil.computeBoundedSize(
                    (float) 100 / data.getDisplayStyle(),
                    ViewHelper.dp2px(getContext(), 150f),
                    ViewHelper.dp2px(getContext(), 150f),
                    imageSize
            );

            imageContainer.setSize(imageSize);

            imageView.setTag(message);
            setOnClickListener((v) -> onImageClick(v));
            if (layoutStyle == 1) {
                if (data.getAttachmentType() == 8) {
                    ImageLoader2.getRoundLoader().loadParcelableGif(data, imageView, ImageLoader2.getRoundLoader().parcelableOptions());
        } else {
                    ImageLoader2.getRoundLoader().loadParcelableImage(data, imageView, ImageLoader2.getRoundLoader().parcelableOptions());
                }
            } else {
                if (data.getAttachmentType() == 8) {
                    ImageLoader2.getPictureLoader().loadGif(data, imageView, ImageLoader2.getPictureLoader().getPlaceholder());
                } else {
                    ImageLoader2.getPictureLoader().loadImage(data, imageView, ImageLoader2.getPictureLoader().getPlaceholder());
                }

            }

            return true;
        }
        return false;
    }

    /**
     * Returns false for media type 29, which bindImageMessage handles, and for media types 1 and
     * 31, whose non-empty text goes into voiceText and its divider instead; only the plain text
     * branch returns true.
     */
    protected boolean bindTextContent() {
        if (message == null || message.getMediaType() == 29) {
            return false;
        }
        boolean isVoiceText = message.getMediaType() == 1
                || message.getMediaType() == 31;
        TextData data = message.findData(TextData.class);
        ActionData actionData = message.findData(ActionData.class);
        if (voiceText != null) {
            voiceText.setVisibility(GONE);
        }
        if (voiceLine != null) {
            voiceLine.setVisibility(GONE);
        }
        if (data != null && !isVoiceText) {
            messageText.setVisibility(VISIBLE);
            if (message.getMediaType() == 1301) {
                messageText.setTextColor(Color.WHITE);
            }
            SpannableString sp = new SpannableString(data.getText());
            // For message type 14 the last place the localized shop phrase occurs becomes a link
            // to the shop. If the phrase is missing it is appended first: text "Hi" with phrase
            // "Buy" becomes "HiBuy" with the span covering 2 to 5.
            if (message.getMsgType() == 14) {
                int link_color = getResources().getColor(R.color.v5_theme_color_light);

                String ornament_shop_str = getResources().getString(R.string.vst_string_vip_buy_sys_msg_str);
                int p = data.getText().lastIndexOf(ornament_shop_str);

                ClickableSpan openShopSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(link_color);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        openOrnamentShop();
                    }
                };

                if (p != -1) {
                    sp.setSpan(openShopSpan, p, p + ornament_shop_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                    String s2 = data.getText() + ornament_shop_str;
                    sp = new SpannableString(s2);
                    int p2 = s2.lastIndexOf(ornament_shop_str);
                    sp.setSpan(openShopSpan, p2, p2 + ornament_shop_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                messageText.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (actionData != null) {
                // The highlight color comes from the action, or the light theme color when it is
                // empty; Color.parseColor throws IllegalArgumentException on a malformed value.
                int color;

                if (!TextUtils.isEmpty(actionData.getHighlightColor())) {
                color = Color.parseColor(actionData.getHighlightColor());
                } else {
                    color = AppContext.getColor(R.color.v5_theme_color_light);
            }

                String highlight = actionData.getHighlight();
                if (!TextUtils.isEmpty(highlight)) {
                    int p = data.getText().lastIndexOf(highlight);
                    ClickableSpan _clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // The action address is tried as a scheme link first, and only when
                            // dispatch returns false does the tap open a user profile.
                            String address = actionData.getAddress();
                            if (!SchemeDispatcher.dispatch(getContext(), address)) {
                                openUserProfile(actionData);
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(color);
                            ds.setUnderlineText(false);
                        }
                    };
                    if (p != -1) {
                        sp.setSpan(_clickableSpan, p, p + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                        String s2 = data.getText() + highlight;
                        sp = new SpannableString(s2);
                        int p2 = s2.lastIndexOf(highlight);
                        sp.setSpan(_clickableSpan, p2, p2 + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    messageText.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

            // Clears any call icon that an earlier binding left on the shared text view.
            messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            messageText.setText(ParseIOSEmoji
                        .getContainFaceString(getContext(), sp, ParseIOSEmoji.EmojiType.BIG));

                // Runs after setText because bindMentions rebuilds the spans from the text
                // currently shown.
                bindMentions();
            MessageUtils.applyTextViewStyle(messageText);

            return true;
        } else if (data != null && !TextUtils.isEmpty(data.getText()) && isVoiceText) {

            // Transcripts of voice media types are shown in voiceText only when the subclass
            // layout has both views, and the method still returns false, so the row counts as
            // voice content through bindVoice.
            if (voiceText != null && voiceLine != null) {
                voiceText.setVisibility(VISIBLE);
                voiceLine.setVisibility(VISIBLE);

                SpannableString sp = new SpannableString(data.getText());

                voiceText.setText(
                        ParseIOSEmoji.getContainFaceString(getContext(), sp, ParseIOSEmoji.EmojiType.BIG)
                );
            }
        }

        return false;
    }

    /**
     * Overrides must call super. The container uses attachmentType2 as the ratio divisor, matching
     * the scale percent in onVideoClick, and the thumbnail loads through a PictureAttachmentData
     * built from the video's paths and file name. Taps are wrapped to fire at most once per 1000
     * ms.
     */
    @CallSuper
    protected boolean bindShortVideo() {
        if (message == null) {
            return false;
        }
        VideoAttachmentMessage data = message.findData(VideoAttachmentMessage.class);
        if (data != null) {
            setBackground(null);
            setPadding(0, 0, 0, 0);
            imageContainer.setVisibility(View.VISIBLE);

            ImageSizeUtil.computeBoundedSize(
                    (float) 100 / data.getAttachmentType2(),
                    ViewHelper.dp2px(getContext(), 150f),
                    ViewHelper.dp2px(getContext(), 150f),
                    imageSize
            );

            imageContainer.setSize(imageSize);

            imageView.setTag(message);
            setOnClickListener(OnSingleClickListener.wrap(1000, (v) -> onVideoClick(data, v)));

            PictureAttachmentData pictureAttachmentData = new PictureAttachmentData();
            pictureAttachmentData.setLpPath(data.getLpPath());
            pictureAttachmentData.setWpPath(data.getWpPath());
            pictureAttachmentData.setFileName(data.getFileName());

            ImageLoader2.getPictureLoader().loadImage(pictureAttachmentData, imageView, ImageLoader2.getPictureLoader().getPlaceholder());

            // The play button and the duration label are shown only for io type 1 and hidden
            // otherwise.
            if (videoPlayButton != null) {
                if (message.getIoType() == 1) {
                    videoPlayButton.setVisibility(View.VISIBLE);
                } else {
                    videoPlayButton.setVisibility(View.GONE);
                }
            }

            if (videoDurationView != null) {
                // The display type holds milliseconds and integer division truncates, so 95,500 ms
                // is formatted as 95 seconds.
                int duration = data.getDisplayType();
                int totalSeconds = duration / 1000;

                videoDurationView.setText(
                        TimeFormatter.formatMinutesSeconds(totalSeconds)
                );
                if (message.getIoType() == 1) {
                    videoDurationView.setVisibility(View.VISIBLE);
                } else {
                    videoDurationView.setVisibility(View.GONE);
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Restarts the duration view and makes sure the icon animates while this sms id is current. It
     * relies on the slot at index 0 or 2 holding an AnimationDrawable, the same slot bindVoice
     * uses.
     */
    public void refreshVoicePlayback() {
        voiceView.restart();

        int flip;
        if (message.getIoType() == 1) {
            flip = 0;
        } else {
            flip = 2;
        }

        AnimationDrawable drawable = (AnimationDrawable) voiceView.getCompoundDrawables()[flip];
        if (ProximityAudioRouter.getInstance().isCurrent(message.getSmsId())) {
            if (!drawable.isRunning()) {
                drawable.start();
            }
        }
    }

    /**
     * The change-bubble entry is offered only for io type 0 messages with visible content that are
     * not media type 24; otherwise the list is empty.
     */
    public List<String> getContextMenuItem() {
        List<String> contextMenuItem = new ArrayList<>();
        if (message != null && message.getIoType() == 0 && hasVisibleContent()
                && message.getMediaType() != 24) {
            contextMenuItem.add(
                    getContext().getString(R.string.vst_string_bubble_change_used)
            );
        }

        return contextMenuItem;
    }

    /**
     * Matches by the same localized label that getContextMenuItem adds, so the two must use the
     * same string resource.
     */
    public boolean handleMenuItem(String text) {
        if (getContext().getString(R.string.vst_string_bubble_change_used).equals(text)) {
            MyOrnamentUI.startActivity(getContext());
            return true;
        }

        return false;
    }

    /**
     * Registration follows attachment so that detached rows stop receiving playback updates;
     * onDetachedFromWindow undoes it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerMessages();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterMessages();
    }

    /**
     * Video rows count through imageContainer; a transcript in voiceText alone does not count as
     * visible content.
     */
    protected boolean hasVisibleContent() {
        return messageText.getVisibility() == VISIBLE
                || imageContainer.getVisibility() == VISIBLE
                || voiceView.getVisibility() == VISIBLE
                || gifView.getVisibility() == VISIBLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The layout's own click handling runs first, and its result is returned on every path.
        boolean resc = super.onTouchEvent(event);
        // A long press cancels the pending touch on the text
        if (event.getAction() == MotionEvent.ACTION_UP &&
                event.getEventTime() - event.getDownTime() > 300L) {
            // A copy of the up event, turned into CANCEL, goes straight to messageText so its link
            // span does not fire after a press held longer than 300 ms; the touch helper is
            // skipped in that case.
            MotionEvent ev = MotionEvent.obtain(event);
            ev.setAction(MotionEvent.ACTION_CANCEL);
            messageText.onTouchEvent(ev);
            ev.recycle();
            return resc;
        }
        // Media types 2 and 6 skip the text touch helper; exceptions from the helper are logged
        // and recorded with Crashlytics instead of breaking touch handling.
        if (message != null && message.getMediaType() != 2 && message.getMediaType() != 6) {
            try {
                touchHelper.onTouchEvent(event);
            } catch (Exception e) {
                Log2.logException(e, "MessageLayout", true);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return resc;
    }

    /**
     * Hides every content view and clears the click listener. The max text width comes back from
     * dimens except in layout style 3; text colors and the background are left for the binders and
     * bubble callbacks to set.
     */
    public void resetViews() {
        setOnClickListener(null);

        messageText.setVisibility(GONE);
        imageContainer.setVisibility(GONE);
        voiceView.setVisibility(GONE);
        if (voiceText != null) {
            voiceText.setVisibility(GONE);
        }

        if (voiceLine != null) {
            voiceLine.setVisibility(GONE);
        }
        gifView.setVisibility(GONE);
        if (layoutStyle != 3) {
            int maxWidth = getResources().getDimensionPixelSize(R.dimen.text_message_item_max_width);
            messageText.setMaxWidth(maxWidth);
        }

        if (videoPlayButton != null) {
            videoPlayButton.setVisibility(View.GONE);
        }
        if (videoDurationView != null) {
            videoDurationView.setVisibility(View.GONE);
        }
    }

    protected void bindMentions() {
        if (message == null) {
            return;
        }

        AltData altData = message.findData(AltData.class);

        if (altData != null) {
            List<AltData.AltEntry> entries = altData.getEntries();
            CharSequence altText = MessageUtils.buildMentionText(
                    getContext(), entries, getAltColor()
            );

            CharSequence text = messageText.getText();
            // An empty entry list leaves voice false, so no prefix is added.
            boolean voice = !entries.isEmpty() && entries.get(0).altType == 0;
            List<String> nickNames = new ArrayList<>();
            String atMe = null;
            for (AltData.AltEntry entry : entries) {
                // Only the first entry matching the master id sets atMe; other entries add their
                // names to the list of names to color.
                if (entry.id == MasterManager.getMasterId()) {
                    if (atMe == null) {
                        atMe = "@" + entry.name + " ";
                    }
                } else {
                    nickNames.add(entry.name);
                }
            }

            String sp = messageText.getText().toString();
            if (voice) {
                sp = altText + sp;
            }

            if (atMe != null && layoutStyle != 2) {
                nickNames.add(getResources().getString(R.string.vst_string_me));
                try {
                    sp = replaceAll(sp, atMe, "@" + getResources().getString(R.string.vst_string_me) + " ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            SpannableString sp2 = new SpannableString(sp);

            for (TextRange r : ReferHelper.findReferSpans(sp, nickNames)) {
                sp2.setSpan(new ForegroundColorSpan(getAltColor()), r.getStart(), r.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // An Editable text only gets the prefix inserted at position 0, and the recolored
            // string is not applied to it.
            if (text instanceof Editable) {
                Editable editable = (Editable) text;
                editable.insert(0, altText);
            } else {
                messageText.setText(
                        ParseIOSEmoji.getContainFaceString(getContext(), sp2, ParseIOSEmoji.EmojiType.BIG)
                );
            }
        }
    }

    /**
     * Replaces the style read from XML; binders read layoutStyle, so it takes effect from the next
     * bindMessage that rebinds.
     */
    public void setFrom(int from) {
        this.layoutStyle = from;
    }
}
