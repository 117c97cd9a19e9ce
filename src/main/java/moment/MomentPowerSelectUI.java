/*
 * Lets the user pick who can see a moment from five levels, numbered 0 to 4, and returns the
 * choice to the calling activity through the result code. The caller passes the current level, a
 * friend id list and the level that list was chosen under; onPreInitView reads these before
 * onInitView marks the current row. Tapping a row for levels 0 to 2 finishes at once with result
 * REQUEST_CODE plus the level. Levels 3 and 4 first open the friend selector and finish only when
 * it returns a non-empty id list, which is attached as "args_friends".
 */
package moment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import app.log.Log2;

import friend.FriendSelectorUI;

import java.util.ArrayList;

/**
 * 动态权限选择
 */
public class MomentPowerSelectUI extends BaseActivity implements View.OnClickListener {

    /**
     * Intent key for the starting level; the chosen level is also added to REQUEST_CODE to form
     * the result code.
     */
    public static final String POWER = "power";
    /**
     * Serves as the request code for this screen and for the friend selector, and as the base of
     * every non-cancel result, so a caller reads the level as resultCode minus 56565; for example
     * 56568 means level 3.
     */
    public static final int REQUEST_CODE = 56565;

    /**
     * One tappable row per level: public 0, only friend 1, private 2, part 3, mask 4.
     */
    private View mPublic, mOnlyFriend, mPrivate, mPart, mMask;
    /**
     * Check marks for those rows; only the one for the starting level is ever made visible.
     */
    private View mPublicSelect, mOnlyFriendSelect, mPrivateSelect, mPartSelect, mMaskSelect;
    /**
     * Friend ids for level 3 or 4; onPreInitView replaces it with the caller's list, and
     * onActivityResult refills it with the selector's ids before returning it.
     */
    private ArrayList<Integer> mSelectedFriends = new ArrayList<>();
    /**
     * Starts from the intent (default 0) and is overwritten by onClick before updatePower runs.
     */
    private int mPower = 0; //动态权限
    /**
     * Level the passed friend list belongs to; the default -1 matches no level, so the selector
     * then opens with nobody preselected.
     */
    private int mLastPower = -1;

    /**
     * The friends and lastPower arguments let an earlier part or mask choice be shown again when
     * the user picks that same level.
     */
    public static void startActivityForResult(Activity context, int power, ArrayList<Integer> friends, int lastPower) {
        Intent intent = new Intent(context, MomentPowerSelectUI.class);
        intent.putExtra(POWER, power);
        intent.putIntegerArrayListExtra("args_friends", friends);
        intent.putExtra("last_power", lastPower);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_moment_power_select);
    }

    @Override
    protected void onPreInitView() {
        mPower = getIntent().getIntExtra(POWER, 0);
        mSelectedFriends = getIntent().getIntegerArrayListExtra("args_friends");
        mLastPower = getIntent().getIntExtra("last_power", -1);
    }

    @Override
    protected void onInitView() {
        // The left icon cancels; the right text button has an empty handler, so it does nothing
        // here.
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_moment_who_can_see);

        mPublic = findViewById(R.id.moment_public);
        mOnlyFriend = findViewById(R.id.moment_only_friend);
        mPrivate = findViewById(R.id.moment_private);
        mPart = findViewById(R.id.moment_part);
        mMask = findViewById(R.id.moment_mask);
        mPublicSelect = findViewById(R.id.moment_public_select);
        mOnlyFriendSelect = findViewById(R.id.moment_only_friend_select);
        mPrivateSelect = findViewById(R.id.moment_private_select);
        mPartSelect = findViewById(R.id.moment_part_select);
        mMaskSelect = findViewById(R.id.moment_mask_select);
        mPublic.setOnClickListener(this);
        mOnlyFriend.setOnClickListener(this);
        mPrivate.setOnClickListener(this);
        mPart.setOnClickListener(this);
        mMask.setOnClickListener(this);

        // true only marks the current level and never finishes, so opening the screen does not
        // return a result.
        updatePower(true);

    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
        // RESULT_CANCELED is 0, which cannot clash with level results, since those start at 56565.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onHeaderRightButtonClick(View view) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.moment_public) {
            mPower = 0;
        } else if (view.getId() == R.id.moment_only_friend) {
            mPower = 1;
        } else if (view.getId() == R.id.moment_private) {
            mPower = 2;
        } else if (view.getId() == R.id.moment_part) {
            mPower = 3;
        } else if (view.getId() == R.id.moment_mask) {
            mPower = 4;
        }
        // Clicks are handled only on the five rows, so mPower is always one of 0 to 4 here and
        // false makes updatePower act on it.
        updatePower(false);
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    /**
     * 初始化时只标记当前权限，点击时返回结果或进入好友选择
     */
    private void updatePower(boolean gotoNext) {
        // A starting level outside 0 to 4 matches no case, so no check mark is shown.
        switch (mPower) {

            case 0:
                if (gotoNext) {
                    mPublicSelect.setVisibility(View.VISIBLE);
                } else {
                    // For example, level 2 finishes with result 56567 and no intent data.
                    setResult(REQUEST_CODE + mPower);
                    finish();
                }
                break;
            case 1:
                if (gotoNext) {
                    mOnlyFriendSelect.setVisibility(View.VISIBLE);
                } else {
                    setResult(REQUEST_CODE + mPower);
                    finish();
                }
                break;
            case 2:
                if (gotoNext) {
                    mPrivateSelect.setVisibility(View.VISIBLE);
                } else {
                    setResult(REQUEST_CODE + mPower);
                    finish();
                }
                break;
            case 3:
                if (gotoNext) {
                    mPartSelect.setVisibility(View.VISIBLE);
                } else {

                    // Part and mask need a friend list, so finishing waits for the selector's
                    // result in onActivityResult.
                    gotoFriendSelectUI();
                }
                break;
            case 4:
                if (gotoNext) {
                    mMaskSelect.setVisibility(View.VISIBLE);
                } else {
                    gotoFriendSelectUI();
                }
                break;
        }
    }

    /**
     * 选择好友界面
     */
    private void gotoFriendSelectUI() {
        FriendSelectorUI.SelectorOptions options = new FriendSelectorUI.SelectorOptions();
        options.topTitle = getString(R.string.vst_string_moment_power_select_friend);
        options.buttonTitle = getString(R.string.vst_string_common_done);
        options.online = false;
        options.classify = false;
        options.count = -1;
        options.filterIds = new ArrayList<>();
        // Prefills the earlier selection only when the same level is picked again; switching from
        // part (3) to mask (4) starts empty.
        options.selectedFriends = mPower == mLastPower ? mSelectedFriends : new ArrayList<>();
        options.netState = false;
        // Reuses REQUEST_CODE, which is what onActivityResult checks before reading the ids.
        FriendSelectorUI.startActivityForResult(MomentPowerSelectUI.this, options, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            int[] ids = data.getIntArrayExtra("friend_selector_userid_list");
            if (ids != null) {
                // An empty list or a cancelled selector leaves this screen open so the user can
                // choose again.
                if (ids.length > 0) {
                    mSelectedFriends.clear();
                    for (int i = 0; i < ids.length; i++) {
                        mSelectedFriends.add(ids[i]);
                    }
                    Log2.debug("ceshi-UI", mSelectedFriends.toString());
                    Intent intent = new Intent();
                    intent.putIntegerArrayListExtra("args_friends", mSelectedFriends);
                    // The code carries the level and the intent carries the ids; mask with ids 7
                    // and 9 gives 56569 with args_friends [7, 9].
                    setResult(REQUEST_CODE + mPower, intent);
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
