/*
 * Edits one short text value on a single screen, chosen by the type extra: the user's nickname or
 * signature, a friend's remark, a couple title or a group name. The type is read from the intent
 * first. The view setup then picks the header buttons, and the data setup sets the limit, hint,
 * height and title and installs a byte-length filter and a counter watcher. Each edit updates the
 * current trimmed value, and canSavable compares it with the starting value to enable the save
 * button. Saving strips tabs and newlines, usually passes a sensitive-word check first, sends the
 * request for the type and closes once the result message reports success.
 */
package profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.focus.FriendManager;
import app.group2.GroupManager;
import app.ui.TextWatcherBinder;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import home.widget.ByteLengthFilter;

import request.CoupleRequest;
import request.FriendRequests;
import request.UserRequests;
import request.UserSettingRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetupEditTextUI extends BaseActivity implements TextView.OnEditorActionListener{

    public static final String EXTRA_DATA="extraData";
    public static final String EXTRA_TYPE="extraType";
    public static final String EXTRA_USER_ID="extraUserId";
    public static final String EXTRA_COUPLE_ID="extraCoupleId";
    public static final String EXTRA_GROUP_ID="extraGroupId";

    /**
     * Type codes for EXTRA_TYPE; any other value, including the TYPE_UNDEFINED default, makes
     * onInitData finish the screen and onInitView add no save button.
     */
    public static final int TYPE_COUPLE_TITLE=0x7ffb;
    public static final int TYPE_FRIEND_REMARK=0x7ffc;
    public static final int TYPE_NICKNAME=0x7ffd;
    public static final int TYPE_SIGNATURE=0x7ffe;
    public static final int TYPE_GROUP_NAME=0x7ffa;
    private static final int TYPE_UNDEFINED=0;

    /**
     * Set when the user confirms saving from the leave prompt, and cleared when a profile save
     * result reports failure.
     */
    private boolean saveAndExitActivity;
    private int mType;
    private EditText mEditText;
    private TextView mTextNumOfChar;
    private int mMaxLength;
    /**
     * mNewEditorValue is the current trimmed text, kept up to date by CharCountWatcher;
     * mOldEditorValue is the value the screen opened with, or the last one saved. Comparing the
     * two decides whether anything changed.
     */
    private String mNewEditorValue;
    private String mOldEditorValue;
    private String mExtraStr;
    private int mUserId;
    private long coupleId;
    private int groupId;

    private TextWatcherBinder mLimitEditTextProxy;

    /**
     * Edit box heights in dp, converted to pixels in onInitData; the signature box is taller
     * because it is the only type not limited to one line.
     */
    private static final float NICKNAME_HEIGHT =40.6f;
    private static final float SIGNATURE_HEIGHT=80f;
    private static final float FRIEND_REMARK_HEIGHT=40.6f;
    private static final float COUPLE_TITLE_HEIGHT=40.6f;
    private static final float GROUP_TITLE_HEIGHT=40.6f;

    /**
     * Message ids this screen listens for between onResume and onPause; handleMessage branches on
     * each of them.
     */
    private int[] messages=new int[]{
            40030001,
            40060011,
            40000016,
            40710015,
            40130047
    };


    /**
     * The header back icon goes through the same unsaved-change prompt as the hardware back key.
     */
    @Override
    public void onHeaderLeftButtonClick(View v) {
        saveModifyProfileLeft();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_setup_edittext);
    }

    /**
     * The binder is created only in onInitData, so it can still be null if the screen is torn down
     * before then.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mLimitEditTextProxy) {
            mLimitEditTextProxy.unbindWatcher(mEditText);
        }
    }

    /**
     * Save button, which needs a network. Tabs and newlines are removed before sending, and the
     * stripped text is written back so the box shows what is sent. Non-empty text goes to the
     * sensitive-word check, whose reply triggers the save; empty text and friend remarks skip the
     * check and save at once.
     */
    @Override
    public void onHeaderRightButtonClick(View v) {
        if (NetworkHelper.isAvailable(getContext())) {
            String str = mEditText.getText().toString().trim();
            String filStr = stringFilter(str);
            if (!TextUtils.equals(str, filStr)) {
                mEditText.setText(filStr);
            }
            if (!TextUtils.isEmpty(filStr) && TYPE_FRIEND_REMARK != mType) {
                checkSensitiveWord(filStr);
            } else {
                handleSaveProfileEvent();
            }
        } else {
            showToast(R.string.vst_string_common_network_unavailable);
        }
    }

    /**
     * Sets the limit, look and title for the type, then the filter, counter and starting text;
     * mType must already be set by onPreInitView. The old and new values both start as the raw
     * intent text, so no change exists yet.
     */
    @Override
    protected void onInitData() {
        saveAndExitActivity=false;
        mNewEditorValue= mOldEditorValue =getIntent().getStringExtra(EXTRA_DATA);
        switch (mType){
            case TYPE_NICKNAME:
                mMaxLength=8;
                mEditText.setSingleLine();
                mEditText.setHeight(ViewHelper.dp2px(this,NICKNAME_HEIGHT));
                mEditText.setHint(R.string.vst_string_common_nickname);
                mEditText.setGravity(Gravity.CENTER_VERTICAL);
                mExtraStr=getIntent().getStringExtra(EXTRA_DATA);
                getHeader().getTitleView().setText(R.string.vst_string_profile_setup_nickname);
                break;
            case TYPE_SIGNATURE:
                mMaxLength=50;
                mEditText.setHeight(ViewHelper.dp2px(this,SIGNATURE_HEIGHT));
                mEditText.setHint(R.string.vst_string_profile_hint_signature);
                mEditText.setGravity(Gravity.TOP);
                mEditText.setPadding(ViewHelper.dp2px(this,10),ViewHelper.dp2px(this,10),ViewHelper.dp2px(this,10),ViewHelper.dp2px(this,10));
                mExtraStr=getIntent().getStringExtra(EXTRA_DATA);
                getHeader().getTitleView().setText(R.string.vst_string_profile_setup_signature);
                break;
            case TYPE_FRIEND_REMARK:
                mMaxLength=8;
                mEditText.setSingleLine();
                mEditText.setHeight(ViewHelper.dp2px(this, FRIEND_REMARK_HEIGHT));
                mEditText.setHint(R.string.vst_string_profile_hint_friend_name);
                mEditText.setGravity(Gravity.CENTER_VERTICAL);
                mExtraStr=getIntent().getStringExtra(EXTRA_DATA);
                mUserId=getIntent().getIntExtra(EXTRA_USER_ID,0);
                getHeader().getTitleView().setText(R.string.vst_string_modify_remarks);
                break;
            case TYPE_COUPLE_TITLE:
                mMaxLength=8;
                mEditText.setMaxLines(1);
                mEditText.setHeight(ViewHelper.dp2px(this, COUPLE_TITLE_HEIGHT));
                mEditText.setHint(R.string.vst_string_common_enter_a_name);
                mEditText.setGravity(Gravity.CENTER_VERTICAL);

                mExtraStr=getIntent().getStringExtra(EXTRA_DATA);
                coupleId=getIntent().getLongExtra(EXTRA_COUPLE_ID,0);

                getHeader().getTitleView().setText(R.string.vst_string_common_enter_a_name);
                break;
            case TYPE_GROUP_NAME:
                mMaxLength=10;
                mEditText.setMaxLines(1);
                mEditText.setHeight(ViewHelper.dp2px(this, GROUP_TITLE_HEIGHT));
                mEditText.setHint(getString(R.string.vst_string_group_input_nickname_hint));
                mEditText.setGravity(Gravity.CENTER_VERTICAL);
                mExtraStr=getIntent().getStringExtra(EXTRA_DATA);
                groupId=getIntent().getIntExtra(EXTRA_GROUP_ID,0);

                getHeader().getTitleView().setText(getString(R.string.vst_string_group_set_chat_name));
                break;
            default://没有定义的类型直接退出
                finish();
                break;
        }
        // The filter caps the box at mMaxLength as measured by ByteLengthFilter, and the binder
        // attaches CharCountWatcher for later edits.
        mEditText.setFilters(new InputFilter[]{new ByteLengthFilter(mMaxLength)});
        mLimitEditTextProxy=new TextWatcherBinder();
        mLimitEditTextProxy.bindWatcher(mEditText, mMaxLength, null , new CharCountWatcher());
        // The counter for the starting text is clamped to the limit: a starting value that
        // ByteLengthFilter measures at 10, with a limit of 8, shows 8/8.
        if (!TextUtils.isEmpty(mExtraStr)){
            mEditText.setText(mExtraStr);
            if (ByteLengthFilter.byteLength(mExtraStr)>mMaxLength){
                mTextNumOfChar.setText(mMaxLength+"/"+mMaxLength);
            }else {
                mTextNumOfChar.setText(ByteLengthFilter.byteLength(mExtraStr)+"/"+mMaxLength);
            }
        }else {
            // Empty or missing starting text shows zero of the limit, e.g. 0/50 for a signature.
            mEditText.setText("");
            mTextNumOfChar.setText("0/" + mMaxLength);
        }
        // Sets the save button's first enabled state from the starting values.
        canSavable();
    }

    /**
     * The header gets a text save button only for the five known types; other types get none,
     * since onInitData finishes for them.
     */
    @Override
    protected void onInitView() {
        switch (mType){
            case TYPE_NICKNAME:
            case TYPE_SIGNATURE:
            case TYPE_FRIEND_REMARK:
            case TYPE_COUPLE_TITLE:
            case TYPE_GROUP_NAME:
                initHeader(HeaderButtonType.ICON,HeaderButtonType.TEXT,HeaderButtonType.TEXT);
                getHeader().getRightTextButton().setText(R.string.vst_string_save_common);
                break;
            default:
                initHeader(HeaderButtonType.ICON,HeaderButtonType.TEXT,HeaderButtonType.NONE);
                break;
        }

        if (mType==TYPE_SIGNATURE){
            mEditText=findViewById(R.id.edittext2);
        }else {
            mEditText=findViewById(R.id.edittext2);
        }
        // Editor actions are routed to onEditorAction, which swallows them.
        mEditText.setVisibility(View.VISIBLE);
        mEditText.setOnEditorActionListener(this);
        mTextNumOfChar =findViewById(R.id.text_num_of_char);
    }

    /**
     * Reads the type before the views are set up, because both onInitView and onInitData switch on
     * it.
     */
    @Override
    protected void onPreInitView() {
        mType=getIntent().getIntExtra(EXTRA_TYPE,TYPE_UNDEFINED);
    }

    /**
     * Consumes every IME action, so enter or done neither moves focus nor submits; saving happens
     * only through the header button or the leave prompt.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return true;
    }

    /**
     * A back key press goes to the leave prompt instead of closing the activity directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()== KeyEvent.ACTION_DOWN){
            saveModifyProfileLeft();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterMessages(messages);
    }

    /**
     * Listens for result messages only while the screen is in front, and raises the keyboard on
     * the edit box each time it resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerMessages(messages);
        ActivityHelper.showSoftInput(this,mEditText);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mEditText.requestFocus();
    }

    /**
     * Launcher for the couple-title editor. The two start overloads differ only in the type of the
     * last parameter: a long picks this one and an int picks the group-name one. A couple id held
     * in an int must therefore be passed as a long, e.g. 5L, or it lands in EXTRA_GROUP_ID.
     */
    public static void start(Context context, int type,String nickname,long coupleId){
        if (context==null){
            return;
        }
        Intent intent=new Intent(context, SetupEditTextUI.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_DATA, nickname);
        intent.putExtra(EXTRA_COUPLE_ID, coupleId);
        context.startActivity(intent);
    }
    /**
     * Launcher for the group-name editor; the old name fills the box, and gid is read back only
     * for TYPE_GROUP_NAME.
     */
    public static void start(Context context, int type,String oldGroupName,int gid){
        if (context==null){
            return;
        }
        Intent intent=new Intent(context, SetupEditTextUI.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_DATA, oldGroupName);
        intent.putExtra(EXTRA_GROUP_ID, gid);
        context.startActivity(intent);
    }

    /**
     * Starts the editor for a result with a user id, which onInitData reads only for the
     * friend-remark type; startActivityForActivity below puts the same extras.
     */
    public static void startActivity(Activity context, int requestCode, int type, String text, int userId){
        Intent intent=new Intent(context, SetupEditTextUI.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_DATA, text);
        intent.putExtra(EXTRA_USER_ID,userId);
        context.startActivityForResult(intent, requestCode);
    }
    public static void startActivityForActivity(Activity context, int requestCode, int type, String text, int userId){
        Intent intent=new Intent(context, SetupEditTextUI.class);
        intent.putExtra(EXTRA_TYPE,type);
        intent.putExtra(EXTRA_DATA,text);
        intent.putExtra(EXTRA_USER_ID,userId);
        context.startActivityForResult(intent,requestCode);
    }
    /**
     * Updates the save button and returns whether saving is possible. Couple titles are always
     * savable, and empty nicknames never are. Otherwise the text must differ from the old value:
     * old "Tom", new "Tom" disables; old "Tom", new "" enables, which allows clearing a signature;
     * old empty, new "" disables; old empty, new "Al" enables.
     */
    private boolean canSavable(){
        if (mType==TYPE_COUPLE_TITLE){
            getHeader().getRightTextButton().setEnabled(true);
            return true;
        }
        if (mType==TYPE_NICKNAME){
            if (TextUtils.isEmpty(mNewEditorValue)){
                getHeader().getRightTextButton().setEnabled(false);
                return false;
            }
        }
        if (!TextUtils.isEmpty(mOldEditorValue)&&!mOldEditorValue.equals(mNewEditorValue)||TextUtils.isEmpty(mOldEditorValue)&&!TextUtils.isEmpty(mNewEditorValue)){
            getHeader().getRightTextButton().setEnabled(true);
            return true;
        }else {
            getHeader().getRightTextButton().setEnabled(false);
            return false;
        }
    }

    /**
     * Removes every tab and newline; e.g. "a\tb\nc" becomes "abc".
     */
    private String stringFilter(String str){
        Pattern pattern = Pattern.compile("[\n\t]");
        Matcher matcher = pattern.matcher(str);
        String re = "";
        return matcher.replaceAll(re);
    }

    /**
     * The same change test as canSavable, without the per-type rules or the button update. It is
     * used for couple titles, whose canSavable result is always true and so says nothing about
     * edits.
     */
    private boolean isChange(){
        if (!TextUtils.isEmpty(mOldEditorValue)&&!mOldEditorValue.equals(mNewEditorValue)
                ||
                TextUtils.isEmpty(mOldEditorValue)&&!TextUtils.isEmpty(mNewEditorValue)){
            return true;
        }
        return false;
    }

    /**
     * Asks before leaving only when there is a change that could be saved: savable text, a
     * connection and an online user, or for couple titles just a change. Cancel closes without
     * saving. OK re-filters the text and saves through the same sensitive-word route as the save
     * button, and success then closes the screen.
     */
    private void saveModifyProfileLeft(){
        boolean isModify;
        if (mType==TYPE_COUPLE_TITLE){
            isModify = isChange();
        }else {
            isModify = canSavable()&& NetworkHelper.isConnected(this)&& MasterManager.isUserOnline();
        }
        if (isModify){
            new AlertDialogEx.Builder(this)
                    .setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                    .setMessage(R.string.vst_string_profile_tip_alread_modify)
                    .setNegativeButton(R.string.common_cancel, (dialog,which)->{
                        finish();
                    }).setPositiveButton(R.string.vst_string_common_ok, (dialog,which)->{
                saveAndExitActivity =true;
                String finalStr = stringFilter(mEditText.getText().toString().trim());
                mEditText.setText(finalStr);
                if (!TextUtils.isEmpty(finalStr)&&TYPE_FRIEND_REMARK!=mType){
                    checkSensitiveWord(finalStr);
                }else {
                    handleSaveProfileEvent();
                }
            }).create().show();
        }else {
            finish();
        }
    }

    /**
     * Sends the check only when showNetworkUnavailableIfNeed returns false; the reply is handled
     * in handleMessage.
     */
    private void checkSensitiveWord(String string){
        if (!showNetworkUnavailableIfNeed()){
            UserSettingRequest.checkSensitiveWord(0,string);
        }
    }

    /**
     * Routes result messages: arg1 is 0 on success and an error code otherwise. Successes go to
     * handleSaveSuccessEvent, which closes the screen. The method always returns false.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        int type=msg.arg1;
        switch (msg.what){
            case 40030001:
            case 40060011:
                dismissWaitingDialog();
                if (type==0){
                    handleSaveSuccessEvent();
                }else {
                    // Clears the flag set by the leave prompt; after a failed save the screen
                    // stays open.
                    saveAndExitActivity =false;
                    showToast(R.string.vst_string_profile_toast_save_failed);
                }
                break;
            // Only error 1020047 stops the save; success and every other error code go on to save
            // anyway.
            case 40000016:
                if (type==0){
                    handleSaveProfileEvent();
                }else if (type==1020047){// 1020047: text contains a sensitive word
                    showToast(R.string.vst_string_common_contain_sensitive_word);
                }else {
                    handleSaveProfileEvent();
                }
                break;
            case 40130047:
                dismissWaitingDialog();
                if (type==0){
                    handleSaveSuccessEvent();
                }else {
                    showToast("保存失败");
                }
                break;
            case 40710015:
                dismissWaitingDialog();
                if (type==0){
                    handleSaveSuccessEvent();
                }else {
                    showToast(R.string.vst_string_profile_toast_save_failed);
                }
                break;
            default:break;
        }
        return false;
    }

    /**
     * Sends the save request for the current type; each save method shows a waiting dialog, which
     * handleMessage dismisses on the result.
     */
    private void handleSaveProfileEvent(){
        switch (mType){
            case TYPE_NICKNAME:
                saveNickName();
                break;
            case TYPE_SIGNATURE:
                saveSignature();
                break;
            case TYPE_FRIEND_REMARK:
                saveFriendName();
                break;
            case TYPE_COUPLE_TITLE:
                saveCoupleTitle();
                break;
            case TYPE_GROUP_NAME:
                saveGroupName();
                break;
            default:break;
        }
    }

    /**
     * Records the saved text as the old value so the button disables, shows the success toast for
     * the type, then closes. Group names have no toast entry, so type stays 0 and nothing is
     * shown.
     */
    private void handleSaveSuccessEvent(){
        mOldEditorValue= mNewEditorValue;
        int type=0;
        switch (mType){
            case TYPE_NICKNAME:
                type=R.string.vst_string_profile_toast_save_nickname_success;
                break;
            case TYPE_SIGNATURE:
                type=R.string.vst_string_profile_toast_save_signature_success;
                break;
            case TYPE_FRIEND_REMARK:
                type=R.string.vst_string_profile_toast_save_friend_success;
                break;
            case TYPE_COUPLE_TITLE:
                type=R.string.vst_string_cp_name_modify_success;
                break;
            default:break;
        }
        if (type!=0){
            showToast(getString(type));
        }
        canSavable();
        finish();
    }

    /**
     * Builds a card from the master id with the trimmed text as the user name, and sends it.
     */
    private void saveNickName(){
        UserCard userCard=new UserCard(MasterManager.getMasterId());
        userCard.setUserName(mEditText.getText().toString().trim());
        UserRequests.updateUserCard(userCard);
        showWaitingDialog(R.string.profile_wait_saving, 15000);
    }

    private void saveSignature(){
        UserCard userCard=new UserCard(MasterManager.getMasterId());
        userCard.setSignature(mEditText.getText().toString().trim());
        // A cleared signature goes through setSignature with the empty string instead of a card
        // update.
        if (TextUtils.isEmpty(mEditText.getText().toString().trim())){
            UserRequests.setSignature(mEditText.getText().toString().trim());
        }else {
            UserRequests.updateUserCard(userCard);
        }
        showWaitingDialog(R.string.profile_wait_saving, 15000);
    }

    /**
     * Updates the cached Friend before the request is sent, so the local name changes even if the
     * server later reports failure; with no cache entry the request is still sent.
     */
    private void saveFriendName(){
        String str=mEditText.getText().toString().trim().replace("\t","").replace("\n","");
        Friend friend=FriendManager.getFriend(mUserId);
        if (friend!=null){
            friend.setUserName(str);
            friend.setNewUserName(str);
        }
        FriendRequests.updateFriendName(mUserId,str);
        showWaitingDialog(R.string.profile_wait_saving, 15000);
    }

    /**
     * Sends the name with coupleId, which is 0 when the intent had none.
     */
    private void saveCoupleTitle(){
        String str=mEditText.getText().toString().trim().replace("\t","").replace("\n","");
        CoupleRequest.setName(str,coupleId);
        showWaitingDialog(R.string.profile_wait_saving, 15000);
    }
    /**
     * The group name goes through GroupManager; groupId is 0 when the intent had none.
     */
    private void saveGroupName(){
        String groupName = mEditText.getText().toString().trim().replaceAll("[\t\n]", "");
        GroupManager.INSTANCE.notifyGroupName(groupId, groupName);
        showWaitingDialog(R.string.profile_wait_saving, 15000);
    }

    /**
     * Keeps the counter and mNewEditorValue current on every edit. The counter measures the
     * untrimmed text, while the stored value is trimmed, so "ab " is counted with its space but
     * compares as "ab".
     */
    private class CharCountWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            mTextNumOfChar.setText(ByteLengthFilter.byteLength(s.toString()) + "/" + mMaxLength);
            String resultStr=mEditText.getText().toString().trim();
            mNewEditorValue =resultStr;
            canSavable();
        }
    }
}
