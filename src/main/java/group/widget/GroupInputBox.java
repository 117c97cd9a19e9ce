/*
 * Group chat input bar with a text field and send button, an emoji panel, a voice record panel, a
 * photo picker and a gift button. All buttons share one single-click listener, which first hides
 * the keyboard and then ignores clicks while the box is locked or recording. Panels are built
 * lazily as InputFunction objects and shown through the base class's setCurrentFunction. The
 * record panel opens only after RECORD_AUDIO is granted, so setActivity or setFragment must be
 * called first. Each text change updates the send button, subclass hooks, an optional outside
 * TextWatcher and the base class's input observer.
 */
package group.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.api.ChatApi;
import app.call3.MomentPlayRecordHelper;
import videochat.VideoManager;
import app.context.AppContext;
import app.emoji2.InputListener;
import app.gift.GiftSource;
import app.log.Log2;
import app.message2.ChatMarker;
import app.message2.ImageSendCallback;
import app.ornament.ShopItem;
import app.permission.PermissionDialogUtil;
import app.permission.PermissionHelper;
import app.permission.StatusCallback;
import app.settings.AppSettings;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.gallery.PhotoPicker;
import common.widget.EmojiEditText;
import common.widget.emoji.EmojiContainerRoot;
import common.widget.inputbox.ChatInputBox;
import common.widget.inputbox.ChatInputNewBox;
import common.widget.inputbox.EmojiViewer;
import common.widget.inputbox.InputRecordLayer;
import common.widget.inputbox.RecordViewer;
import common.widget.inputbox.core.InputBoxBase;
import common.widget.inputbox.core.InputFunction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.common.FilePaths;

@Deprecated
public class GroupInputBox extends InputBoxBase {

    private GiftSource giveModule = GiftSource.FROM_CHAT_GIFT;

    /**
     * Used as the picker's max selection count. It stays 0 until setMaxImageCount is called.
     */
    private int maxImageCount;
    /**
     * Set to a millisecond-timestamped path under the cache root each time the photo button is
     * tapped, so each tap gets a different path.
     */
    private String pendingImagePath;
    /**
     * 是否激活录音按钮
     */
    private boolean recordEnabled = true;
    /**
     * 是否被锁住了
     */
    private boolean locked = false;
    private EmojiEditText editText;
    private ViewGroup editBar;
    private ImageView recordButton;
    private Button sendButton;
    private ImageView emojiButton;
    private ViewGroup functionLayout;
    private InputFunction recordView;
    private InputFunction faceView;
    private TextWatcher textWatcher;
    /**
     * Passed to onInputTextChanged on every text change.
     */
    private boolean emojiMode = false;
    /**
     * True between a record start and its stop or cancel. While it is true the edit text is
     * disabled and button clicks are ignored.
     */
    private boolean recording = false;

    // Listeners
    private ChatInputBox.SendListener sendListener;
    private ChatInputNewBox.SpreadListener spreadListener;
    private ImageSendCallback sendImageListener;


    /**
     * Forwards record layer events to the input box and to a floating RecordViewer. The box is
     * held through a weak reference so the layer does not keep it in memory, and the marker
     * argument is not stored.
     */
    private static class RecordListenerAdapter implements InputRecordLayer.RecordListener {
        private WeakReference<GroupInputBox> boxRef;
        private RecordViewer viewer;

        public RecordListenerAdapter(GroupInputBox box, ChatMarker marker) {
            this.boxRef = new WeakReference<>(box);
            this.viewer = new RecordViewer(AppContext.getAppContext());
        }

        @Override
        public void onRecordStart() {
            viewer.reset();
            if (boxRef.get() != null) {
                boxRef.get().setRecording(true);
            }
            // Places the viewer at the box's top edge, measured from below the status bar. For
            // example, a box at screen y 1500 with a 60 px status bar shows the viewer at 1440.
            Point pos = ViewHelper.getLocationOnScreen(boxRef.get());
            viewer.show(
                    pos.y - ViewHelper.getStatusBarHeight(boxRef.get().getContext()),
                    boxRef.get()
            );
        }

        @Override
        public void onRecordProgress(int second) {
            viewer.updateDuration(second);
        }

        @Override
        public void onRecordMoveInside() {
            viewer.showRecordingHint();
        }

        @Override
        public void onRecordMoveOutside() {
            viewer.showCancelHint();
        }

        /**
         * Stop and cancel both re-enable the edit text and hide the viewer.
         */
        @Override
        public void onRecordStop() {
            if (boxRef.get() != null) {
                boxRef.get().setRecording(false);
            }
            viewer.dismiss();
        }

        @Override
        public void onRecordCancel() {
            if (boxRef.get() != null) {
                boxRef.get().setRecording(false);
            }
            viewer.dismiss();
        }

        @Override
        public void onRecordError(String error) {
        }

        @Override
        public void onRecordCompleted(String url, String path, int second) {
        }

        @Override
        public void onRecordUploadCompleted(String url, String path) {
        }

        @Override
        public String getUploadPath(String url) {
            // TextUtils.isEmpty(null) is true, so this always returns the upload URL built from
            // url and never null.
            return TextUtils.isEmpty(null) ? ChatApi.uploadFileUrl(url) : null;
        }

        @Override
        public String getLocalPath(String name) {
            // As above, the condition is always true, so this always returns the voice file path
            // for name.
            return TextUtils.isEmpty(null) ? FilePaths.getChatVoiceFilePathByName(name) : null;
        }
    }


    /**
     * Views are inflated only outside the layout editor. In edit mode every view field stays null.
     */
    public GroupInputBox(Context c) {
        super(c);
        if (!isInEditMode()) {
            initViews();
        }
    }

    private void initViews() {
        // The inflated layout must contain every id looked up below, because the listener calls
        // that follow dereference the found views directly.
        inflateStub(R.layout.view_group_input_box, R.id.group_input_root_layout);

        editBar = findViewById(R.id.chat_input_edit_bar);
        editText = findViewById(R.id.chat_input_box_edit_text);
        sendButton = findViewById(R.id.chat_input_send_msg);
        functionLayout = findViewById(R.id.chat_input_function_layout);
        emojiButton = findViewById(R.id.chat_input_emoji);
        emojiButton.setOnClickListener(clickListener);
        recordButton = findViewById(R.id.chat_input_record);
        recordButton.setOnClickListener(clickListener);

        View sendImage = findViewById(R.id.chat_input_send_picture);
        sendImage.setOnClickListener(clickListener);

        View sendGift = findViewById(R.id.chat_input_send_gift);
        sendGift.setOnClickListener(clickListener);

        // Each callback runs the subclass hook first, then the outside watcher set through
        // setOnTextChangedListener, so a subclass sees a change before outside listeners do.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                onTextAfterChanged(s);
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
                // The base observer is told last, and only after the change is complete.
                notifyInputObserver(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                onTextBeforeChanged(s, start, count, after);
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send stays disabled while the field is empty. A single space enables it, because
                // only the length is checked and the content is not trimmed.
                if (s.toString().length() > 0) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }


                onTextChangedHook(s, start, before, count);
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }
        });
        // The touch handler returns false, so the EditText still handles the touch itself for
        // cursor and focus.
        editText.setOnTouchListener((view, event) -> onKeywordsTouch(view, event));
        sendButton.setOnClickListener(view -> onSendClick(view));

        // Builds the emoji panel up front. Later calls return the same cached instance.
        getMessageFaceView();
    }

    /**
     * Sends the current text as it is. The field is cleared later, in onKeywordSent.
     */
    private void onSendClick(View view) {
        if (sendListener != null) {
            sendListener.sendText(getEditText().getText());
        }
    }

    /**
     * Opens the picker for the compact image-send view. Unlike the full photo button it shows no
     * camera and sets no pending path. The context must be an Activity.
     */
    private void onSimpleImageClick(View view) {
        PhotoPicker.newBuilder()
                .setShowSelectionCount(true)
                .setPathList(new ArrayList<>())
                .setMaxSelectionCount(maxImageCount)
                .setTopRightButtonText(getContext().getString(R.string.vst_string_common_send))
                .setShowSelectionCrop(false)
                .start((Activity) getContext());
    }

    /**
     * A tap shorter than 500 ms from down to up opens the keyboard and closes any open panel; a
     * 320 ms tap does this, a 700 ms press does not. Longer presses only reach the EditText.
     */
    private boolean onKeywordsTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long timeDiff = event.getEventTime() - event.getDownTime();

            if (timeDiff < 500) {
                toggleKeyboard(true);
                return false;
            }
        }

        return false;
    }

    /**
     * Every button hides the keyboard first, even when the click is then ignored because the box
     * is locked or recording.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener(200) {
        @Override
        public void onSingleClick(View view) {
            toggleKeyboard(false);

            if (locked) {
                return;
            }

            if (recording) {
                return;
            }

            int id = view.getId();
            // When the emoji button is already active its panel closes, otherwise the emoji panel
            // opens. The record button is deactivated either way, so at most one of the two looks
            // active.
            if (id == R.id.chat_input_emoji) {
                recordButton.setActivated(false);
                if (emojiButton.isActivated()) {
                    setCurrentFunction(null);
                } else {
                    setCurrentFunction(getMessageFaceView());
                }
                emojiButton.setActivated(!emojiButton.isActivated());
            } else if (id == R.id.chat_input_record) {
                // The record panel is toggled in the permission callback once access is granted,
                // not here.
                requestRecordPermission();
            } else if (id == R.id.chat_input_send_picture) {
                setCurrentFunction(null);
                pendingImagePath = FilePaths.getCacheRootPath() + "/" + System.currentTimeMillis();

                // 跳转到相册页面
                PhotoPicker.newBuilder()
                        .setShowSelectionCount(true)
                        .setPathList(new ArrayList<>())
                        .setMaxSelectionCount(maxImageCount)
                        .setShowCamera(true)
                        .setShowSelectionCrop(false)
                        .setTopRightButtonText(getContext().getString(R.string.vst_string_common_send))
                        .setSharingVideo(VideoManager.isSelfSharingActive())
                        .start((Activity) getContext());
            } else if (id == R.id.chat_input_send_gift) {
                if (spreadListener != null) {
                    spreadListener.openGiftPanel();
                }
            }
        }
    };

    /**
     * Showing the keyboard also closes any panel and clears both toggle states, so the keyboard
     * and a panel are not shown together. Hiding leaves the panels alone and needs the context to
     * be an Activity.
     */
    public void toggleKeyboard(boolean show) {
        if (show) {
            recordButton.setActivated(false);
            emojiButton.setActivated(false);
            setCurrentFunction(null);
            ActivityHelper.showSoftInputNow(getContext(), getEditText());
        } else {
            ActivityHelper.hideSoftInput((Activity) getContext(), getEditText());
        }
    }

    @NonNull
    private final String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};

    /**
     * The activity is used when both are set. With neither set, nothing is requested and only a
     * debug line is logged.
     */
    public void requestRecordPermission() {
        if (activity != null) {
            PermissionHelper.INSTANCE.requestCombinedInActivity(activity, permissions, createPermissionCallback(activity));
        } else if (fragment != null) {
            PermissionHelper.INSTANCE.requestInFragment(fragment, permissions, createPermissionCallback(fragment.getActivity()));
        } else {
            Log2.debug("ChatInputBox", "please set fragment or activity");
        }
    }

    /**
     * Creates the record layer once and reuses it, but reapplies the mode on each call. Full mode
     * gives a fixed 198 dp panel that does not overlay and is interactive. Simple mode overlays
     * the content with a free height and is not interactive.
     */
    public InputFunction getRecordView(boolean simple) {
        if (recordView == null) {
            InputRecordLayer layer = new InputRecordLayer(getContext());
            new RecordViewer(getContext());
            layer.setOnRecordListener(new RecordListenerAdapter(this, null));
            recordView = new InputFunction(layer);
        }

        ((InputRecordLayer) recordView.getView()).setSimpleMode(simple);

        recordView.getView().setVisibility(View.VISIBLE);
        if (!simple) {
            recordView.getView().setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewHelper.dp2px(getContext(), 198)));
            recordView.setFixedHeight(true)
                    .setHeight(ViewHelper.dp2px(getContext(), 198))
                    .setOverlay(false)
                    .setInteractive(true);
        } else {
            recordView.setFixedHeight(false)
                    .setOverlay(true)
                    .setInteractive(false);
        }

        return recordView;
    }

    /**
     * The emoji container's height is the saved keyboard height, but at least 198 dp. For example,
     * a saved 180 dp becomes 198 dp, while a saved 260 dp stays 260 dp. The InputFunction itself
     * is still given a fixed 198 dp.
     */
    public InputFunction getMessageFaceView() {
        if (faceView == null) {
            EmojiContainerRoot view = new EmojiContainerRoot(getContext());
            int pickerHeight = AppSettings.getKeyBoardHeight();
            int minHeight = ViewHelper.dp2px(getContext(), 198);
            pickerHeight = pickerHeight < minHeight ? minHeight : pickerHeight;
            view.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, pickerHeight)
            );

            final EmojiViewer emojiViewer = new EmojiViewer(getContext());
            view.setIMessageInput(new InputListener() {
                @Override
                public void onTextChanged(int start, SpannableStringBuilder stringbuild) {
                    // Inserts emoji text at the cursor, not at the end of the text.
                    int curIndex = GroupInputBox.this.getEditText().getSelectionStart();
                    GroupInputBox.this.getEditText().getText().insert(curIndex, stringbuild);
                }

                // Deletes one character before the cursor, or three when the three characters
                // before it match a face name, so a face code goes as a whole. For example, with
                // the cursor at 5 and a match on 2..5, positions 2 to 5 are removed. At position 0
                // nothing happens.
                @Override
                public void onCleared() {
                    int curIndex = GroupInputBox.this.getEditText().getSelectionStart();
                    if (curIndex == 0) {
                        return;
                    }

                    int delStart = curIndex - 1;
                    if (curIndex >= 3) {
                        CharSequence inputText = GroupInputBox.this.getEditText().getText();
                        String cutText = inputText.subSequence(curIndex - 3, curIndex).toString();

                        // The loop is bounded by the thumbnail table but reads the name table, so
                        // the name table must be at least as long.
                        for (int i = 0; i < FaceList.getThumbIds().length; ++i) {
                            if (FaceList.getFacenameStr()[i].equals(cutText)) {
                                delStart = curIndex - 3;
                                break;
                            }
                        }
                    }

                    GroupInputBox.this.getEditText().getText().delete(delStart, curIndex);
                }

                @Override
                public void onItemRemoved(ShopItem emoj) {
                    emojiViewer.dismiss();
                }

                @Override
                public void onItemUpdated(ShopItem emoj) {
                    // Shows the emoji preview at the box's top edge, measured from below the
                    // status bar.
                    Point pos = ViewHelper.getLocationOnScreen(GroupInputBox.this);
                    int top = pos.y - ViewHelper.getStatusBarHeight(GroupInputBox.this.getContext());
                    emojiViewer.show(emoj, top, GroupInputBox.this);
                }

                @Override
                public void onItemAdded(ShopItem emoj) {
                    if (GroupInputBox.this.sendListener != null) {
                        GroupInputBox.this.sendListener.sendEmoji(emoj);
                    }
                }
            });
            faceView = new InputFunction(view)
                    .setFixedHeight(true)
                    .setHeight(ViewHelper.dp2px(getContext(), 198));
        }

        return faceView;
    }

    private View simpleImageSendView;

    /**
     * The view is inflated once and cached, but each call wraps it in a new overlay InputFunction.
     */
    public InputFunction getSimpleImageSendView() {
        if (simpleImageSendView == null) {
            simpleImageSendView = View.inflate(getContext(), R.layout.view_only_image_send, null);
            simpleImageSendView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewHelper.dp2px(getContext(), 52)));
            simpleImageSendView.setOnClickListener(view -> onSimpleImageClick(view));
        }

        return new InputFunction(simpleImageSendView)
                .setOverlay(true);
    }

    /**
     * Clears the field after the base handling. Through the text watcher this also disables send
     * again.
     */
    @Override
    public void onKeywordSent() {
        super.onKeywordSent();
        editText.setText("");
    }

    public void onUserChanged() {
    }

    /**
     * Subclass hook; the watcher ignores its return value.
     */
    protected boolean onTextAfterChanged(Editable s) {
        return false;
    }

    protected boolean onTextBeforeChanged(CharSequence s, int start,
                                          int count, int after) {
        return false;
    }

    void notifyInputObserver(Editable text) {
        getInputBoxObserver().notifyTextChanged(text);
    }


    /**
     * Forwards every change to the base class together with the emoji mode. An override must call
     * super to keep that forwarding.
     */
    protected boolean onTextChangedHook(CharSequence s, int start, int before, int count) {
        onInputTextChanged(emojiMode, s);
        return false;
    }

    public interface PhoneCallListener {
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setMaxImageCount(int count) {
        this.maxImageCount = count;
    }

    public void setOnSendImageListener(ImageSendCallback callback) {
        sendImageListener = callback;
    }

    public void setPhoneCallListener(PhoneCallListener listener) {
    }

    public void setRecorderListener(ChatMarker listener) {
    }

    /**
     * Only one send listener is kept, so a later call replaces the earlier one.
     */
    public void setOnSendListener(ChatInputBox.SendListener listener) {
        sendListener = listener;
    }

    public void setOnSpread(ChatInputNewBox.SpreadListener onGoldListener) {
        spreadListener = onGoldListener;
    }

    public void setGiveModule(GiftSource giveModule) {
        this.giveModule = giveModule;
    }

    /**
     * Only one outside watcher is kept, so a later call replaces the earlier one.
     */
    public void setOnTextChangedListener(TextWatcher listener) {
        this.textWatcher = listener;
    }

    /**
     * The id is not stored; only the user-changed hook runs.
     */
    public void setUserId(int userId) {
        onUserChanged();
    }

    /**
     * Updates both the button's enabled state and its icon, so the two stay in step.
     */
    public void setRecordViewEnabled(boolean enabled) {
        recordButton.setEnabled(enabled);

        this.recordEnabled = enabled;

        recordButton.setImageResource(enabled ? R.drawable.chat_input_record_normal : R.drawable.chat_input_record_disable);
    }

    public void setRecordViewVisible(boolean isVisible) {
        recordButton.setVisibility(isVisible ? View.VISIBLE : GONE);
    }

    /**
     * Editing is disabled while recording, so the text cannot change during a recording.
     */
    public void setRecording(boolean isRecording) {
        this.recording = isRecording;

        if (recording) {
            editText.setEnabled(false);
        } else {
            editText.setEnabled(true);
        }
    }

    /**
     * On grant, the record panel is toggled the same way the emoji button toggles its panel, and
     * moment playback is reset. On denial, a tip is shown with the activity that was passed in,
     * which is fragment.getActivity() when only a fragment is set.
     */
    private StatusCallback createPermissionCallback(Activity activity) {
        return new StatusCallback() {
            @Override
            public void onGranted(String permissionId) {
                emojiButton.setActivated(false);
                if (recordButton.isActivated()) {
                    setCurrentFunction(null);
                } else {
                    setCurrentFunction(getRecordView(false));
                }
                recordButton.setActivated(!recordButton.isActivated());
                MomentPlayRecordHelper.resetOnUiThread();
            }

            @Override
            public void onRationale(String permissionId) {
            }

            @Override
            public void onDenied(String permissionId) {
                PermissionDialogUtil.getInstance()
                        .showPermissionTip(activity, R.string.vst_string_permission_denied_dialog_record,
                                (view, b) -> {
                                });
            }
        };
    }
}
