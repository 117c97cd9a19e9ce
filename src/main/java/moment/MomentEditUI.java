/*
 * Runs the screen for writing a moment post. A type code (mType) from the launching Intent picks
 * which edit fragment fills moment_container, and the activity itself handles the shared text box:
 * a byte-length limit, #topic colouring, @mentions, the emoji panel, a location tip and a
 * visibility (power) selector. onPreInitView reads mType and the file paths from the Intent, and
 * initMomentEditFragment builds the matching fragment. Later, registered messages and activity
 * results change mType and rebuild the fragment. The publish button is enabled when the fragment's
 * canSend is true or the content has text, and sending passes the text, power, mentioned users and
 * chosen friends to the fragment's onSend. MomentActions.getSelectedPaths() is a shared selection
 * list that this screen fills, clears when the type changes, and clears in onDestroy.
 */
package moment;

import app.call.CallManager;

import app.chatroom.ChatRoomManager;
import app.chatroom.ReferHelper;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import app.model.TextRange;

import app.permission.PermissionDialogUtil;
import app.permission.PermissionHelper;
import app.permission.StatusCallback;

import app.call3.MomentPlayRecordHelper;

import app.settings.SettingsStore;

import app.toast.ToastUtil;

import app.session.MomentActions;
import app.session.MomentManager;
import app.session.VideoThumbnailUtil;

import app.moment.MentionSpan;
import app.moment.MomentInfo;
import app.moment.MomentUser;
import app.moment.StringPair;

import app.location.LocationCenter;
import app.location.LocationHelper;
import app.location.LocationInfo;
import app.location.LocationListener2;

import app.common.UserCardManager;

import app.context.AppContext;
import app.context.FileUtils;

import app.log.Log2;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.lmkit.widget.DrawableCenterTextView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.widget.emoji.EmojiViewFrame;
import common.widget.inputbox.SoftInputObservableRoot;

import friend.FriendSelectorUI;

import home.widget.ByteLengthFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the fragment's MomentEditListener (getContent, updateCanSend), the emoji frame's state
 * listener, and the click handler for most controls, so the state in its fields is shared by all
 * of these callbacks.
 */
public class MomentEditUI extends BaseActivity implements View.OnClickListener, BaseMomentEditFragment.MomentEditListener, EmojiViewFrame.FaceStateListener, View.OnTouchListener {

    /**
     * Private extra keys, read back only inside this class by onPreInitView and
     * initMomentEditFragment. EXTRA_FILE_PATH is read as a record, image or video path depending
     * on mType.
     */
    private static final String EXTRA_MOMENT_TYPE   = "extra_moment_type";
    private static final String EXTRA_FILE_PATH     = "extra_record_file_path";
    private static final String EXTRA_IMAGE_PATH_LIST = "extra_image_file_path_list";
    private static final String EXTRA_FROM_SHARE     = "extra_from_share";
    private static final String EXTRA_FROM_SHARE_TYPE     = "extra_from_share_type";

    public static final String LAST_POWER = "last_power";

    /**
     * Public extra keys. EXTRA_FROM is read with FROM_MOMENT_MINE as its default for type
     * 0x00000002 and with FROM_MOMENT_NEW for type 0x00000003. ARGS_FRIENDS is read from the power
     * result when the power is 3 or 4.
     */
    public static final String                   EXTRA_TITLE     = "extra_title";
    public static final String                   EXTRA_SHARE_IMG     = "extra_share_img";
    public static final String                   EXTRA_URL     = "extra_url";
    public static final String                   EXTRA_TOPIC     = "extra_topic";
    public static final String                   EXTRA_FROM      = "extra_from";
    public static final String                   EXTRA_ROOM_ID = "extra_room_id";
    public static final String                   EXTRA_JUMP_FROM     = "extra_jump_from";
    public static final String                   ARGS_FRIENDS     = "args_friends";

    /**
     * Matches a '#' that is at the start of the text or right after whitespace, followed by one or
     * more characters that are not '#', '|', '^' or whitespace. For "hi #cats #dogs" it finds
     * "#cats" and "#dogs". For "a#b" it finds nothing, because the '#' follows a letter.
     */
    public final static Pattern TOPIC_PATTERN = Pattern.compile("(^|(?<=\\s))#[^#|^\\s]+");

    /**
     * Request code for the friend selector that adds mentions. The short value widens to int, so
     * it can serve as a case label in onActivityResult.
     */
    public final static short                    REQUEST_CODE    = 5524;
    /**
     * Values sent under EXTRA_FROM and passed on to the record fragment.
     */
    public static final int FROM_MOMENT_NEW = 1;
    public static final int                      FROM_MOMENT_MINE = 2;
    public static final int                      FROM_MOMENT_TOPIC = 3;


    /**
     * Byte limits, measured with ByteLengthFilter.byteLength. The first is checked on publish; the
     * second is used for type 0x00000003. Both are 500.
     */
    private static final int MAX_CHAR_LENGTH = 500;
    private static final int MAX_CHAR_LENGTH_RECORD = 500;

    private String  mTopic;
    private String  mImagePath;
    private ArrayList<String> mImagePathList;

    private ImageView  mCameraButton;
    private ImageView  mRecordButton;
    private ImageView  mSubjectButton;
    private ImageView  mReferButton;
    private EditText mContent;
    private EmojiViewFrame mEmojiViewFrame;

    private String          mRecordPath;
    private ImageView       mTopDeleteImg;
    private TextView        mTopciText;
    private LinearLayout    mTopciLl;
    private TextView mTvContentCount;

    private ImageView mEmoji;
    private ImageView mKeyboard;
    private LinearLayout mFunction;
    private LinearLayout mFunctionLayout;

    /**
     * Starts at a placeholder value, but onPreInitView replaces it before any view is built; a
     * missing extra gives 0x00000001.
     */
    private int              mType      = 0x7ffffffe;
    /**
     * Read from EXTRA_FROM_SHARE_TYPE and passed unchanged to the fragment's onSend.
     */
    private int              mFromShare = 0;
    /**
     * Visibility setting from 0 to 4, shown by updatePower. It is set from a result as resultCode
     * minus 56565.
     */
    private int mPower = 0;// 发送权限

    /**
     * Guards against sending twice: onHeaderRightButtonClick clears it before sendMoment, and only
     * message 40200001 sets it again.
     */
    private boolean       mRequestFlag = true;

    private LocationListener2 mOnLocationListener;

    private SoftInputObservableRoot mSoftInput;

    /**
     * Mention records kept in step with the text by ReferHelper's watcher and by
     * addReferIfNotExist.
     */
    private final List<MomentUser> mReferInfos = new ArrayList<>();

    /**
     * The input filter in onInitView gets the value that is current when it is built. That happens
     * right after the first initMomentEditFragment call, so later changes to this field only
     * affect addTextSpan and the toast text.
     */
    private int mMaxLength = MAX_CHAR_LENGTH;

    private String TAG = "MomentEditUI";

    private BaseMomentEditFragment                mMomentEditFragment;
    private String                                  mVideoPath;
    /**
     * Friends picked for power 3 or 4. It is passed to the power selector and to onSend, and
     * cleared for any other power.
     */
    private ArrayList<Integer> mSelectedFriends = new ArrayList<>();

    /**
     * Stays -1 until a power result arrives, and is then kept equal to mPower.
     */
    private int mLastPower = -1;
    /**
     * Loaded in onInitView and used both for the topic colour spans and for MentionSpan in
     * makeSpan.
     */
    private int mTopicTextColor;
    private ImageView     mLocationImg, mLocationClose;
    private TextView      mLocationText;
    private LinearLayout mLocationLayout;
    /**
     * Set by message 40200028 and cleared to "" right after the record fragment takes it, so a
     * later rebuild does not reuse the old background.
     */
    private String mRecordBgImagePath;

    /**
     * Permission sets for recording: audio only for voice, and camera plus audio for video.
     */
    @NonNull
    private final String[] audioPermissions = new String[]{ Manifest.permission.RECORD_AUDIO };
    @NonNull
    private final String[] videoPermissions = new String[]{ Manifest.permission.CAMERA,
                                                            Manifest.permission.RECORD_AUDIO };

    private TextView mPowerText;

    private DrawableCenterTextView mPowerTip;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the power selector with the current power, chosen friends and last power, so it
        // can show the current choice.
        if (id == R.id.power_tip) {
            MomentPowerSelectUI.startActivityForResult(this, mPower, mSelectedFriends, mLastPower);
        } else if (id == R.id.location_tip) {
            String sLocationAddress = LocationCenter.getInstance().getCurrentCity();

            if (!TextUtils.isEmpty(sLocationAddress)) {
                if (MomentManager.isShowSign()) {
                    mLocationText.setText(getString(R.string.vst_string_moment_title_location_to));
                    mLocationClose.setVisibility(View.GONE);
                    MomentManager.setShowSign(false);
                    updateLocationView(false);
                } else {
                    mLocationText.setText(LocationCenter.getInstance().getCurrentCity());
                    mLocationClose.setVisibility(View.VISIBLE);
                    MomentManager.setShowSign(true);
                    updateLocationView(true);
                }
            } else {
                updateLocationView(false);
                if (LocationHelper.isLocationReady()) {
                    mLocationText.setText(getString(R.string.vst_string_moment_title_location_loading));
                    mLocationClose.setVisibility(View.GONE);
                    MomentManager.setShowSign(true);
                } else {
                    LocationHelper.showLocationAlert(this);
                }
            }
        } else if (id == R.id.emoji) {
            mEmojiViewFrame.togglePanel();
        } else if (id == R.id.keyboard) {
            mEmojiViewFrame.restoreSoftInput();
        } else if (id == R.id.function_subject || id == R.id.moment_topic_ll) {
            MomentTopicListUI.startActivityForResult(this);// topic
        } else if (id == R.id.moment_topic_close_img) {
            topicStatuChange(false);
        } else if (id == R.id.function_refer) {// at功能
            // Collects the ids already mentioned in the text and passes them as the selector's
            // filterIds.
            ArrayList<Integer> filterIds = new ArrayList<>();
            for (TextRange referSpan : ReferHelper.getReferSpans(mContent.getText())) {
                filterIds.add(referSpan.getUserId());
            }
            FriendSelectorUI.SelectorOptions options = new FriendSelectorUI.SelectorOptions();
            options.topTitle = getString(R.string.vst_string_friends_contacts);
            options.buttonTitle = getString(R.string.vst_string_common_ok);
            options.online = false;
            options.count = -1;
            options.filterIds = filterIds;
            FriendSelectorUI.startActivityForResult(this, options, REQUEST_CODE);
        } else if (id == R.id.function_camera) {
            // Type 0x00000003 blocks both camera and record, and so does
            // ChatRoomManager.canSpeak(), each with a centred toast.
            if (mType == 0x00000003) {
                showToastInCenter(R.string.vst_string_moment_video_not_click_for_room);
                return;
            }
            if (ChatRoomManager.canSpeak()) {
                showToastInCenter(getString(R.string.vst_string_common_toast_in_chat_room_not_operate));
                return;
            }
            // For types 1, 7, 8 and 9, the camera opens directly only while nothing is selected;
            // with any selection, or with any other type, the user must first confirm the
            // replacement.
            if (mType == 0x00000001 || mType == 0x00000007 || mType == 0x00000008 || mType == 0x00000009) {
                if (MomentActions.getSelectedPaths().size() == 0) {
                    jumpEditUI(R.id.function_camera);
                } else {
                    showReplaceDialog(R.id.function_camera);
                }
            } else {
                showReplaceDialog(R.id.function_camera);
            }
        } else if (id == R.id.function_record) {
            if (mType == 0x00000003) {
                showToastInCenter(R.string.vst_string_moment_record_not_click_for_room);
                return;
            }
            if (ChatRoomManager.canSpeak()) {
                showToastInCenter(getString(R.string.vst_string_common_toast_in_chat_room_not_operate));
                return;
            }
            if (mType == 0x00000001 || mType == 0x00000007 || mType == 0x00000008 || mType == 0x00000009) {
                // Recording proceeds directly with zero or one selected path, because updateRecord
                // passes a single selected image to the recorder. With two or more, the user must
                // confirm first.
                if (MomentActions.getSelectedPaths().size() < 2) {
                    jumpEditUI(R.id.function_record);
                } else {
                    showReplaceDialog(R.id.function_record);
                }
            } else {
                showReplaceDialog(R.id.function_record);
            }
        } else if (id == R.id.moment_container) {
            // A tap on the fragment area brings up the keyboard on the text box.
            ActivityHelper.showSoftInput(this, mContent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open emoji panel; only if nothing was closed does the key go to the
        // fragment, then to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mEmojiViewFrame.hidePanelIfShown()) {
            return true;
        }
        // 接管键盘事件，如果影响了，通知Fragment自行处理
        if (mMomentEditFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void faceStateChanged(boolean isShowFace) {
        if (isShowFace) {
            mFunction.setVisibility(View.VISIBLE);
            mEmoji.setVisibility(View.GONE);
            mKeyboard.setVisibility(View.VISIBLE);
        } else {
            mEmoji.setVisibility(View.VISIBLE);
            mKeyboard.setVisibility(View.GONE);
        }
    }

    @Override
    public String getContent() {
        // Gives the fragment the text with its line breaks collapsed by MomentActions, the same
        // form used to decide whether publishing is allowed.
        return MomentActions.collapseLineBreaks(mContent.getText().toString());
    }

    @Override
    public void updateCanSend(boolean canSend) {
        String content = MomentActions.collapseLineBreaks(mContent.getText().toString());
        // Works out the enabled state again from the fragment's canSend and from whether the
        // collapsed text has text; the passed flag does not enter into it.
        getHeader().getRightTextButton().setEnabled(mMomentEditFragment.canSend() || MomentActions.hasText(content));
    }

    public void cancel() {
    }

    public void ok() {
    }

    @Override
    public void finish() {
        // The location listener is removed here and again in onDestroy, so it stops getting
        // updates as soon as the screen starts closing.
        super.finish();
        LocationCenter.getInstance().removeListener(mOnLocationListener);
    }

    @Override
    protected void onInitData() {
        // A topic from the Intent is trimmed, given a trailing space, inserted at the cursor and
        // coloured. For example, " #cats" becomes "#cats ".
        updateUserAvatar();
        updateUserLocation();
        if (!TextUtils.isEmpty(mTopic)) {
            insertText(mContent, mTopic.trim() + " ");
            updateColorIfHaveTopic();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared selection so that the next editor does not start with this screen's
        // images.
        MomentActions.getSelectedPaths().clear();
        LocationCenter.getInstance().removeListener(mOnLocationListener);
        ActivityHelper.hideSoftInput(this);
        if (mMomentEditFragment != null) {
            // Detaches this activity from the fragment so the fragment holds no callbacks into a
            // destroyed screen.
            mMomentEditFragment.setMomentEditListener(null);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Handles the ids registered through mMsg and returns false in every case.
        switch (msg.what) {
            case 40200001:
                // Reopens the send guard, closes the waiting dialog and finishes the screen.
                mRequestFlag = true;
                dismissWaitingDialog();
                finish();
                break;
            case 40200005:
                // When the selection has become empty, the type returns to 0x00000001 and the
                // publish state is refreshed; the fragment is not rebuilt.
                if (MomentActions.getSelectedPaths().size() == 0) {
                    mType = 0x00000001;
                    getHeader().getRightTextButton().setEnabled(mMomentEditFragment.canSend() || MomentActions.hasText(mContent.getText().toString()));
                }
                break;
            case 40200028:
                // msg.obj holds the record path and the background image path. The type moves to
                // 0x00000002 and the fragment is rebuilt only when the record path is non-empty.
                StringPair pair = (StringPair) msg.obj;
                mRecordPath     = pair.getFirst();
                mRecordBgImagePath = pair.getSecond();
                if (!TextUtils.isEmpty(mRecordPath)) {
                    mType = 0x00000002;
                    initMomentEditFragment();
                }
                break;
            case 40200035:
                // Drops the video and the selection, and rebuilds as type 0x00000001 so the
                // picture fragment takes over.
                mVideoPath = null;
                MomentActions.getSelectedPaths().clear();
                mType = 0x00000001;
                initMomentEditFragment();
                getHeader().getRightTextButton().setEnabled(mMomentEditFragment.canSend() || MomentActions.hasText(mContent.getText().toString()));
                break;
            case 40200038:
                // Same reset as the previous case, but it drops the record path instead of the
                // video.
                mRecordPath = null;
                MomentActions.getSelectedPaths().clear();
                mType = 0x00000001;
                initMomentEditFragment();
                getHeader().getRightTextButton().setEnabled(mMomentEditFragment.canSend() || MomentActions.hasText(mContent.getText().toString()));
                break;
        }
        return false;
    }

    @Override
    protected void onInitView() {
        // initHeader must run first, and mFunction, mFunctionLayout and mPowerTip must be found,
        // before initMomentEditFragment below, because it sets their visibility and the header
        // button.
        initHeader();
        mSoftInput = findViewById(R.id.content_container_layout);
        mLocationLayout = findViewById(R.id.location_tip);
        mLocationText = findViewById(R.id.location_text);
        mTopciLl = findViewById(R.id.moment_topic_ll);
        mTopciText = findViewById(R.id.moment_topic_text);
        mTopDeleteImg = findViewById(R.id.moment_topic_close_img);
        mLocationImg = findViewById(R.id.location_image);
        mLocationClose = findViewById(R.id.location_image_close);
        mPowerTip = findViewById(R.id.power_tip);

        mContent = (EditText) findViewById(cn.velmeria.pengpeng.R.id.content);
        mFunction = (LinearLayout) findViewById(R.id.function);
        mFunctionLayout = (LinearLayout) findViewById(R.id.function_layout);
        mSubjectButton = (ImageView) findViewById(R.id.function_subject);
        mReferButton = (ImageView) findViewById(R.id.function_refer);
        mCameraButton = (ImageView) findViewById(R.id.function_camera);
        mRecordButton = (ImageView) findViewById(R.id.function_record);
        mTvContentCount = findViewById(R.id.tv_content_count);
        // Fills the counter with the byte length of the text, which is empty at this point unless
        // the layout gives it text.
        mTvContentCount.setText(String.format(Locale.ENGLISH, getString(R.string.dynamic_content_count), ByteLengthFilter.byteLength(mContent.getText().toString())));
        mLocationLayout.setOnClickListener(this);
        mPowerTip.setOnClickListener(this);
        mSubjectButton.setOnClickListener(this);
        mReferButton.setOnClickListener(this);
        mTopciLl.setOnClickListener(this);
        mTopDeleteImg.setOnClickListener(this);
        mCameraButton.setOnClickListener(OnSingleClickListener.wrap(2000, this));
        mRecordButton.setOnClickListener(this);

        mEmoji = (ImageView) $(R.id.emoji);
        mEmoji.setOnClickListener(this);
        mKeyboard = (ImageView) $(R.id.keyboard);
        mKeyboard.setOnClickListener(this);
        mEmojiViewFrame = (EmojiViewFrame) $(R.id.emoji_container);
        // Panel open and close events come back to faceStateChanged.
        mEmojiViewFrame.setOnStateListerner(this);
        mEmojiViewFrame.setEditText(mContent);

        findViewById(R.id.moment_container).setOnClickListener(this);

        initMomentEditFragment();

        // Must be loaded before onInitData inserts the topic, because updateColorIfHaveTopic uses
        // it.
        mTopicTextColor = getResources().getColor(R.color.moment_link_topic_text);

        // Rejects input once the text would exceed mMaxLength as measured by ByteLengthFilter. The
        // callback shows the limit toast when that happens.
        mContent.setFilters(new InputFilter[] { new ByteLengthFilter(mMaxLength, () -> showToast(getString(R.string.moment_input_limit, mMaxLength))) });
        // After every change this recolours topics, refreshes publish, and updates the counter
        // from the collapsed text. The counter changes colour once the length exceeds 500, the
        // same number onHeaderRightButtonClick enforces.
        ReferHelper.addTextWatcher(mContent, mReferInfos, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateColorIfHaveTopic();
                String content = MomentActions.collapseLineBreaks(s.toString());
                getHeader().getRightTextButton().setEnabled(mMomentEditFragment.canSend() || MomentActions.hasText(content));
                int length = ByteLengthFilter.byteLength(content);
                mTvContentCount.setText(String.format(Locale.ENGLISH, getString(R.string.dynamic_content_count), length));
                if (length > 500) {
                    mTvContentCount.setTextColor(AppContext.getColor(R.color.common_dialog_text));
                } else {
                    mTvContentCount.setTextColor(AppContext.getColor(R.color.dynamic_edit_count));
                }
            }
        });
        mContent.setOnFocusChangeListener((v, hasFocus) -> Log2.debug(TAG, "hasFocus " + hasFocus));
        // Refreshes the location row whenever LocationCenter reports a change. It is registered
        // just below and removed in finish and onDestroy.
        mOnLocationListener = new LocationListener2() {
            @Override
            public void onLocationChanged(LocationInfo locationInfo) {
                updateUserLocation();
            }
        };
        // A positive height change from the soft-input root, which is taken as the keyboard
        // opening, makes the function bar visible.
        mSoftInput.setOnSizeChangedListener(heightDiff -> {
            if (heightDiff > 0) {
                mFunction.setVisibility(View.VISIBLE);
            }
        });
        LocationCenter.getInstance().addListener2(mOnLocationListener);

        findViewById(R.id.root_view).setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        // Runs before the views exist and reads only Intent data. EXTRA_FILE_PATH goes to
        // mRecordPath for type 3, to mImagePath for types 1, 7, 8 and 9 (along with the image
        // list), and to mVideoPath for types 6 and 10.
        mTopic = getIntent().getStringExtra(EXTRA_TOPIC);
        mType = getIntent().getIntExtra(EXTRA_MOMENT_TYPE, 0x00000001);
        mFromShare = getIntent().getIntExtra(EXTRA_FROM_SHARE_TYPE, 0);
        if (mType == 0x00000003) {
            mRecordPath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        } else if (mType == 0x00000001 || mType == 0x00000007 || mType == 0x00000008 || mType == 0x00000009) {
            mImagePathList = getIntent().getStringArrayListExtra(EXTRA_IMAGE_PATH_LIST);
            mImagePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        } else if (mType == 0x00000006 || mType == 0x0000000a) {
            mVideoPath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_moment_edit);
        // Subscribes to the ids in mMsg, whose events arrive in handleMessage.
        registerMessages(mMsg);
    }

    /**
     * Message ids this screen listens for. handleMessage has cases for five of them.
     */
    private int[] mMsg = {
            40200001,
            40200028,
            40200005,
            40000016,
            40200035,
            40200038,
    };

    @Override
    public void onHeaderRightButtonClick(View button) {
        // Publishing runs three checks in order: the raw text must be within MAX_CHAR_LENGTH
        // bytes, it must hold at most 10 topics, and the send guard must be open. A failed check
        // shows a toast and leaves the guard unchanged.
        if (ByteLengthFilter.byteLength(mContent.getText().toString()) > MAX_CHAR_LENGTH) {
            showToast(R.string.dynamic_content_count_out);
            return;
        }
        if (findTopicCount() > 10) {
            showToast(R.string.vst_string_moment_topic_count_limit);
            return;
        }
        if (mRequestFlag) {
            mRequestFlag = false;
            sendMoment();
        }
    }

    /**
     * Counts the matches of TOPIC_PATTERN in the raw text. "#a #b c" gives 2, and so does "#a
     * #b#c", because the last '#' does not follow whitespace.
     */
    private int findTopicCount() {
        int count = 0;
        String content = mContent.getText().toString();
        Matcher matcher = TOPIC_PATTERN.matcher(content);
        while(matcher.find()) {
            count++;
        }
        return count;
    }

    @Override
    public void onHeaderLeftButtonClick(View button) {
        // An enabled publish button means there is something to lose, so the fragment's onCancel
        // decides what to do; otherwise the screen just closes.
        if (getHeader().getRightTextButton().isEnabled()) {
            mMomentEditFragment.onCancel();
        } else {
            finish();
        }
    }

    private void initHeader() {
        initHeader(HeaderButtonType.TEXT, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        getHeader().getLeftTextButton().setText(R.string.common_cancel);
        getHeader().getRightTextButton().setText(R.string.vst_string_common_publish);
        getHeader().getTitleView().setText(R.string.vst_string_common_title);
    }

    /**
     * Builds the fragment for mType. Types with no case, including 7, 8 and 9, get the picture
     * fragment without changing the selection or the function bar.
     */
    private void initMomentEditFragment() {
        switch (mType) {
            case 0x00000001:
                // A single image path replaces the selection. An image list is appended and then
                // set to null, so a later rebuild cannot add it again. jumpCameraUI and
                // updateRecord set mImagePath to null for the same reason.
                if (!TextUtils.isEmpty(mImagePath)) {
                    MomentActions.getSelectedPaths().clear();
                    MomentActions.getSelectedPaths().add(mImagePath);
                } else if (mImagePathList != null && mImagePathList.size() > 0) {
                    MomentActions.getSelectedPaths().addAll(mImagePathList);
                    mImagePathList = null;
                }
                mMomentEditFragment = PictureMomentEditFragment.newInstance(getIntent().getIntExtra(EXTRA_FROM_SHARE, 0));
                mFunction.setVisibility(View.VISIBLE);
                break;
            case 0x00000002:
            	mMaxLength = MAX_CHAR_LENGTH;
                // Takes the record and background paths from message 40200028. EXTRA_FROM falls
                // back to FROM_MOMENT_MINE here.
                mMomentEditFragment = RecordMomentEditFragment.newInstance(mRecordPath, mRecordBgImagePath, getIntent().getIntExtra(EXTRA_FROM, FROM_MOMENT_MINE));
                mRecordBgImagePath = "";
                mFunction.setVisibility(View.VISIBLE);
                break;
            case 0x00000003:
                mMaxLength = MAX_CHAR_LENGTH_RECORD;
                // This record form also takes the room id extra, and it hides the function bar.
                mMomentEditFragment = RecordMomentEditFragment.newInstance(mRecordPath, getIntent().getIntExtra(EXTRA_FROM, FROM_MOMENT_NEW), getIntent().getIntExtra(EXTRA_ROOM_ID, 0));
                mFunction.setVisibility(View.GONE);
                break;
            case 0x00000005:
                mMomentEditFragment = UrlMomentEditFragment.newInstance(getIntent().getStringExtra(EXTRA_URL), getIntent().getStringExtra(EXTRA_TITLE), getIntent().getStringExtra(EXTRA_SHARE_IMG));
                // Link posts take their url, title and image from the Intent.
                mPowerTip.setVisibility(View.GONE);// 外链不显示权限
                mFunctionLayout.setVisibility(View.GONE);// 外链不显示下方的功能条
                break;
            case 0x00000006:
                mMomentEditFragment = VideoMomentEditFragment.newInstance(mVideoPath, false);// 视频动态
                break;
            case 0x0000000a:
                mMomentEditFragment = VideoMomentEditFragment.newInstance(mVideoPath, true);// 视频动态
                break;
            case 0x7ffffffd:
                // MOMENT_INFO carries the moment being forwarded, put there by the MomentInfo
                // overload of startActivity.
                mMomentEditFragment = RelayMomentEditFragment.newInstance((MomentInfo) getIntent().getSerializableExtra(MOMENT_INFO));
                mPowerTip.setVisibility(View.GONE);// 转发不显示权限
                mFunctionLayout.setVisibility(View.GONE);// 转发不显示下方的功能条
                break;
            default:
                mMomentEditFragment = PictureMomentEditFragment.newInstance(getIntent().getIntExtra(EXTRA_FROM_SHARE, 0));
                break;
        }
        mMomentEditFragment.setMomentEditListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.moment_container, mMomentEditFragment);
        // commitAllowingStateLoss lets the swap happen even after the state has been saved, as can
        // occur when this runs from onActivityResult or a message handler.
        transaction.commitAllowingStateLoss();
        // Only the fragment's canSend is used here; text is folded in the next time the watcher or
        // updateCanSend runs.
        getHeader().getRightTextButton().setEnabled(mMomentEditFragment.canSend());
    }

    /**
     * Shows the label and icon for mPower values 0 to 4; any other value leaves the tip as it was.
     */
    public void updatePower() {
        switch (mPower) {
            case 0:// 公开
                mPowerTip.setText(R.string.vst_string_moment_public);
                mPowerTip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.moment_power_setting_public_icon), null, null, null);
                break;
            case 1:
                mPowerTip.setText(R.string.vst_string_only_moment_friend);
                mPowerTip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.moment_power_setting_friend_icon), null, null, null);
                break;
            case 2:
                mPowerTip.setText(R.string.vst_string_moment_private);
                mPowerTip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.moment_power_setting_hide_icon), null, null, null);
                break;
            case 3:
                mPowerTip.setText(R.string.vst_string_moment_part);
                mPowerTip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.moment_power_setting_part_icon), null, null, null);
                break;
            case 4:
                mPowerTip.setText(R.string.vst_string_moment_mask);
                mPowerTip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.moment_power_setting_mask_icon), null, null, null);
                break;
        }
    }

    /**
     * Starts the editor with a file path, source, type and topic, for example a recording.
     */
    public static void startActivity(Context context, String recordPath, int from, int type, String topic) {
        Intent dynamicEditIntent = new Intent(context, MomentEditUI.class);
        dynamicEditIntent.putExtra(EXTRA_FILE_PATH, recordPath);
        dynamicEditIntent.putExtra(EXTRA_FROM, from);
        dynamicEditIntent.putExtra(EXTRA_TOPIC, topic);
        dynamicEditIntent.putExtra(EXTRA_MOMENT_TYPE, type);
        context.startActivity(dynamicEditIntent);
    }

    /**
     * Same as the previous overload, plus a room id that type 0x00000003 passes to the record
     * fragment.
     */
    public static void startActivity(Context context, String recordPath, int from, int type, String topic,int roomId) {
        Intent dynamicEditIntent = new Intent(context, MomentEditUI.class);
        dynamicEditIntent.putExtra(EXTRA_FILE_PATH, recordPath);
        dynamicEditIntent.putExtra(EXTRA_FROM, from);
        dynamicEditIntent.putExtra(EXTRA_TOPIC, topic);
        dynamicEditIntent.putExtra(EXTRA_MOMENT_TYPE, type);
        dynamicEditIntent.putExtra(EXTRA_ROOM_ID, roomId);
        context.startActivity(dynamicEditIntent);
    }

    /**
     * The from argument is stored under EXTRA_FROM_SHARE and fromShare under
     * EXTRA_FROM_SHARE_TYPE, while EXTRA_FROM is always set to FROM_MOMENT_MINE.
     */
    public static void startActivity(Context context, ArrayList<String> pathList, int jumpFrom, int from, int type, String topic,int fromShare) {
        Intent dynamicEditIntent = new Intent(context, MomentEditUI.class);
        dynamicEditIntent.putStringArrayListExtra(EXTRA_IMAGE_PATH_LIST, pathList);
        dynamicEditIntent.putExtra(EXTRA_FROM, FROM_MOMENT_MINE);
        dynamicEditIntent.putExtra(EXTRA_FROM_SHARE, from);//是否来自分享
        dynamicEditIntent.putExtra(EXTRA_FROM_SHARE_TYPE, fromShare);
        dynamicEditIntent.putExtra(EXTRA_TOPIC, topic);
        dynamicEditIntent.putExtra(EXTRA_MOMENT_TYPE, type);
        context.startActivity(dynamicEditIntent);
    }

    /**
     * Defaults pass down the chain: an empty topic, then jumpFrom 0, then type 0x00000001.
     */
    public static void startActivity(Context context) {
        startActivity(context, "");
    }

    public static void startActivity(Context context, String topic) {
        startActivity(context, topic, 0);
    }

    public static void startActivity(Context context, String topic, int jumpFrom) {
        // A null context makes this a no-op.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MomentEditUI.class);
        intent.putExtra(EXTRA_TOPIC, topic);
        intent.putExtra(EXTRA_MOMENT_TYPE, 0x00000001);
        intent.putExtra(EXTRA_JUMP_FROM, jumpFrom);
        context.startActivity(intent);
    }

    /**
     * A link post opens only while the network is connected; otherwise a toast is shown and
     * nothing starts.
     */
    public static void startActivity(Context context, String url, String title, String shareImg) {
        if (NetworkHelper.isConnected(context)) {
            Intent dynamicEditIntent = new Intent(context, MomentEditUI.class);
            dynamicEditIntent.putExtra(EXTRA_MOMENT_TYPE, 0x00000005);
            dynamicEditIntent.putExtra(EXTRA_URL, url);
            dynamicEditIntent.putExtra(EXTRA_TITLE, title);
            dynamicEditIntent.putExtra(EXTRA_SHARE_IMG, shareImg);
            context.startActivity(dynamicEditIntent);
        } else {
            ToastUtil.showToast(context.getText(R.string.common_network_unavailable));
        }
    }

    public static final String MOMENT_INFO = "moment_info";

    /**
     * Forwarding needs a connection and a root moment with state 0; any other state returns
     * without feedback.
     */
    public static void startActivity(Context context, MomentInfo root) {
        if (!NetworkHelper.isConnected(context)) {
            ToastUtil.showToast(context.getText(R.string.vst_string_common_network_unavailable));
            return;
        }
        if (root.getState() != 0) {
            return;
        }

        Intent relayIntent = new Intent(context, MomentEditUI.class);
        relayIntent.putExtra(EXTRA_MOMENT_TYPE, 0x7ffffffd);
        relayIntent.putExtra(MOMENT_INFO, root);
        context.startActivity(relayIntent);
    }

    private void insertText(EditText editText, String text) {
        // Inserts at the selection start, so any selected text stays and sits after the insert.
        editText.getText().insert(editText.getSelectionStart(), text);
    }

    private boolean addTextSpan(String text, int userId) {
        if ((mContent.getText().length() + text.length()) > mMaxLength) {
            showToast(getString(R.string.moment_input_limit, mMaxLength));
            return false;
        }

        insertText(mContent, text);
        SpannableString spannableString = new SpannableString(mContent.getText());
        int start = mContent.getSelectionEnd() - text.length();
        int end = mContent.getSelectionEnd();
        TextRange userRange = new TextRange(start, end, text);
        makeSpan(spannableString, userRange, userId);
        mContent.setText(spannableString);
        mContent.setSelection(end);
        return true;
    }

    private void makeSpan(Spannable spannable, TextRange textRange, int id) {
        // Flag 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge
        // does not join the mention.
        spannable.setSpan(new MentionSpan(id, textRange.getText(), mTopicTextColor), textRange.getStart(), textRange.getEnd(), 33);
    }

    private void sendMoment() {
        // Disables publish at once, so repeated taps stop even before the send guard is checked.
        getHeader().getRightTextButton().setEnabled(false);
        List<TextRange> spans = ReferHelper.getReferSpans(mContent.getText());
        List<MomentUser> users = new ArrayList<>();
        for (TextRange span : spans) {
            users.add(new MomentUser(span.getUserId(), span.getText()));
        }

        // Each mention span becomes a MomentUser. The trim call is told whether mentions exist,
        // and then the fragment does the actual send.
        String content = MomentActions.trimWithSpace(mContent.getText().toString(), spans.size() > 0);
        mMomentEditFragment.onSend(content, mPower, users, mFromShare, mSelectedFriends);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 1 is the video recorder started by jumpCameraUI. Any returned data switches
            // to type 0x00000006 with its output path.
            case 1:
                if (data != null) {
                    mType = 0x00000006;
                    mVideoPath = data.getStringExtra("extra_output_path");
                    initMomentEditFragment();
                }
                break;
            case 100:
                if (resultCode == RESULT_OK) {
                    String topic = data.getStringExtra(EXTRA_TOPIC);
                    if (topic != null) {
                        // Pads the topic with spaces so its '#' follows whitespace and
                        // TOPIC_PATTERN matches it. "#cats" becomes " #cats ".
                        topic = " " + topic.trim() + " ";
                        insertText(mContent, topic);
                        updateColorIfHaveTopic();
                    }
                }
                break;
            case 20088:
                // Only resultCode 2 with a non-empty dstPath moves to type 0x0000000a; an empty
                // path leaves the current type and fragment alone.
                if (resultCode == 2 && data != null) {
                    mVideoPath = data.getStringExtra("dstPath");
                    if (TextUtils.isEmpty(mVideoPath)) {
                        break;
                    }
                    mType = 0x0000000a;
                    mVideoPath = data.getStringExtra("dstPath");
                    initMomentEditFragment();
                }
                break;
            case REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    // 提及
                    int[] userIds = data.getIntArrayExtra("friend_selector_userid_list");
                    List<Integer> ids = new ArrayList<>();
                    if (userIds != null) {
                        for (int userId : userIds) {
                            ids.add(userId);
                        }
                    }
                    ReferHelper.addReferIfNotExist(mContent, mReferInfos, ids, ContextCompat.getColor(this, R.color.common_text_yellow), Color.BLACK, false);
                }
                break;
            case 56565:
                // The power arrives added to 56565 in the result code: 56568 gives power 3, so the
                // friend list is read, while 56565 gives 0 and the list is cleared. A result code
                // of 0 changes nothing.
                if (resultCode != 0) {
                    mPower = resultCode - 56565;
                    updatePower();
                    mLastPower = mPower;
                    if (mPower == 3 || mPower == 4) {
                        mSelectedFriends = data.getIntegerArrayListExtra(ARGS_FRIENDS);
                    } else {
                        mSelectedFriends.clear();
                    }
                    Log2.debug("ceshi-EDIT", mSelectedFriends.toString());
                }
                break;
        }
        // Every result is also forwarded to the fragment, and this happens after any rebuild
        // above, so a newly created fragment gets it.
        mMomentEditFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Before recording, this refuses while in a chat room or during an active call, choosing the
     * call toast by call type. Otherwise it asks for permissions: camera plus audio leads to
     * jumpCameraUI, and audio alone leads to updateRecord. A denial shows a permission tip.
     */
    private void jumpEditUI(@IdRes final int type) {
        if (type == R.id.function_camera) {
            if (ChatRoomManager.canSpeak()) {
                ToastUtil.showCenterToastRes(R.string.vst_string_common_toast_in_chat_room_not_operate);
            } else if(CallManager.isCallActive2()) {
                if(CallManager.getCallType() == 3) {
                    ToastUtil.showCenterToastRes(R.string.vst_common_toast_calling_not_operate);
                } else {
                    ToastUtil.showCenterToastRes(R.string.vst_string_profile_call_talking_no_operation);
                }
            }else{
                PermissionHelper.INSTANCE.requestCombinedInActivity(this, videoPermissions, new StatusCallback() {
                    @Override
                    public void onRationale(String deniedPermission) {
                    }

                    @Override
                    public void onDenied(String deniedPermission) {
                        PermissionDialogUtil.getInstance().showPermissionTip(MomentEditUI.this, R.string.permission_denied_dialog_record_and_camera, (view, isShowAgain) -> {
                        });
                    }

                    @Override
                    public void onGranted(String deniedPermission) {
                        jumpCameraUI();
                    }
                });
            }
        } else if (type == R.id.function_record) {
            if (ChatRoomManager.canSpeak()) {
                ToastUtil.showCenterToastRes(R.string.vst_string_common_toast_in_chat_room_not_operate);
            } else if(CallManager.isCallActive2()) {
                if(CallManager.getCallType() == 3) {
                    ToastUtil.showCenterToastRes(R.string.vst_common_toast_calling_not_operate);
                } else {
                    ToastUtil.showCenterToastRes(R.string.vst_string_profile_call_talking_no_operation);
                }
            }else{
                PermissionHelper.INSTANCE.requestCombinedInActivity(this, audioPermissions, new StatusCallback() {
                    @Override
                    public void onRationale(String deniedPermission) {

                    }

                    @Override
                    public void onDenied(String deniedPermission) {
                        PermissionDialogUtil.getInstance().showPermissionTip(MomentEditUI.this, R.string.vst_string_permission_denied_dialog_record, (view, isShowAgain) -> {
                        });
                    }

                    @Override
                    public void onGranted(String deniedPermission) {
                        updateRecord();
                    }
                });
            }
        }
    }

    /**
     * 跳转至录视频
     */
    public void jumpCameraUI() {
        // Clears the single image so a later picture rebuild won't restore it, resets playback and
        // hides the keyboard. It then starts the recorder with a new output path under request 1,
        // which onActivityResult turns into a video post.
        mImagePath = null;
        MomentPlayRecordHelper.resetOnUiThread();
        ActivityHelper.hideSoftInput(this, mContent);
        MomentVideoRecordUI.startActivityForResult(this, VideoThumbnailUtil.createVideoFilePath(), 1);
    }

    /**
     * The user cannot dismiss the dialog by back or by tapping outside; it has to be OK or cancel.
     * On OK, a record type (2 or 3) is reset to type 1 with an empty selection and rebuilt before
     * the jump.
     */
    private void showReplaceDialog(@IdRes final int type) {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
        builder.setMessage(R.string.vst_string_moment_replace_edit);
        builder.setPositiveButton(R.string.vst_string_common_ok,
                (dialog, which) -> {
                    if (mType == 0x00000003 || mType == 0x00000002) {
                        MomentActions.getSelectedPaths().clear();
                        mType = 1;
                        initMomentEditFragment();
                    }
                    jumpEditUI(type);
                });
        builder.setNegativeButton(R.string.common_cancel, null);
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void updateRecord() {
        // Deletes any earlier recording file and clears its path before a new one is made. Exactly
        // one selected image is passed to the recorder; otherwise it gets an empty string.
        mImagePath = null;
        MomentPlayRecordHelper.resetOnUiThread();
        if (FileUtils.isFileExist(mRecordPath)) {
            FileUtils.deleteFile(mRecordPath);
            mRecordPath = null;
        }
        List<String> imgList = MomentActions.getSelectedPaths();
        MomentRecordUI.startActivityByPath(this, imgList.size() == 1 ? imgList.get(0) : "");
    }

    private void updateUserAvatar() {
        // Calls getMasterCard and discards the return value.
        UserCardManager.getMasterCard();
    }

    /**
     * Removes every ForegroundColorSpan and then colours each topic match again. Removing first
     * keeps spans from stacking and takes colour off text that is no longer a topic. Spans of
     * other kinds, such as MentionSpan, stay.
     */
    private void updateColorIfHaveTopic() {
        Editable editable = mContent.getText();
        String newText = editable.toString();
        int len = newText.length();

        ForegroundColorSpan[] spans = editable.getSpans(0, len, ForegroundColorSpan.class);
        if (spans != null && spans.length > 0) {
            for (ForegroundColorSpan span : spans) {
                editable.removeSpan(span);
            }
        }
        Matcher matcher = TOPIC_PATTERN.matcher(newText);
        while (matcher.find()) {
            editable.setSpan(new ForegroundColorSpan(mTopicTextColor), matcher.start(), matcher.end(), 33);
        }
    }

    /**
     * The false branch resets the topic chip to its default text and colour and hides its close
     * button; the true branch leaves the text as it is.
     */
    private void topicStatuChange(boolean isShow) {
        if (isShow) {
            mTopciText.setTextColor(getResources().getColor(R.color.moment_link_topic_text));
            mTopciText.setTextColor(getResources().getColor(R.color.white));
            mTopDeleteImg.setVisibility(View.VISIBLE);
            mTopciLl.setSelected(true);
        } else {
            mTopciText.setTextColor(getResources().getColor(R.color.moment_topic_edit_text));
            mTopciText.setText(getString(R.string.moment_edit_topic_default));
            mTopDeleteImg.setVisibility(View.GONE);
            mTopciLl.setSelected(false);
        }
    }

    private void updateUserLocation() {
        // Posts to the UI thread so it can be called from the location listener. With LBS enabled,
        // the row shows the city when one is known and the prompt otherwise, and the show-sign
        // flag is set to true in both cases. With LBS off, it shows the prompt and clears the
        // flag.
        Dispatcher.runOnUiThread(() -> {
            if (SettingsStore.isEnableLbs()) {
                String sLocationAddress = LocationCenter.getInstance().getCurrentCity();
                if (!TextUtils.isEmpty(sLocationAddress)) {
                    mLocationText.setText(LocationCenter.getInstance().getCurrentCity());
                    mLocationClose.setVisibility(View.VISIBLE);
                    MomentManager.setShowSign(true);
                    updateLocationView(true);
                } else {
                    mLocationText.setText(getString(R.string.vst_string_moment_title_location_to));
                    mLocationClose.setVisibility(View.GONE);
                    MomentManager.setShowSign(true);
                    updateLocationView(false);
                }
            } else {
                mLocationText.setText(getString(R.string.vst_string_moment_title_location_to));
                mLocationText.setTextColor(getResources().getColor(R.color.moment_edit_tip));
                mLocationClose.setVisibility(View.GONE);
                MomentManager.setShowSign(false);
                updateLocationView(false);
            }
        });
    }

    /**
     * Sets the selected state on the row, its close icon and its image together, and changes the
     * text colour to match.
     */
    private void updateLocationView(boolean isSelect) {
        if (isSelect) {
            mLocationLayout.setSelected(true);
            mLocationClose.setSelected(true);
            mLocationImg.setSelected(true);
            mLocationText.setTextColor(getResources().getColor(R.color.common_dialog_text));
        } else {
            mLocationLayout.setSelected(false);
            mLocationClose.setSelected(false);
            mLocationImg.setSelected(false);
            mLocationText.setTextColor(getResources().getColor(R.color.moment_edit_tip));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The Rect is created empty, so contains returns false, and every ACTION_DOWN hides the
        // keyboard and the emoji panel. The touch is never consumed.
        Rect rect = new Rect();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!rect.contains((int) event.getX(),(int)event.getY())) {
                ActivityHelper.hideSoftInput(this);
                mEmojiViewFrame.hidePanelIfShown();
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch reaching the activity hides the keyboard when a focused view is still attached
        // to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null){
            if (getCurrentFocus().getWindowToken() != null){
                ActivityHelper.hideSoftInput(this);
            }
        }
        return super.onTouchEvent(event);
    }
}
