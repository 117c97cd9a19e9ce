/*
 * Shows two ranking tabs for a chat room in a ViewPager and lets the user whose id from
 * getMasterId() equals the intent id switch each tab into an edit mode and delete its list after
 * confirmation. Edit mode and delete availability are kept separately per tab in four flags, which
 * the tab clicks and incoming bus messages update. refreshCurrentState then maps the flags of
 * whichever tab is showing onto one shared set of header views: the delete text, the done button
 * and the more button. Clicking more or done toggles the showing tab's edit flag and broadcasts it
 * through MessageProxy.
 */
package chatroom.talrilix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.compat2.StatusBarUtils;
import app.model.RoomInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.widget.AlertDialogEx;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import common.adapters.YWFragmentPagerAdapter;
import common.ui.BaseActivity;

import java.util.Arrays;

public class RoomContributionUI extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_ROOM_ID = "extra_room_id";
    TalriLixPagerAdapter mFragmentFactory;
    private TextView mDoneBtn;

    private SmartTabLayout mYwTabLayout;

    private ViewPager mViewPager;

    private ImageView mMoreBtn;

    /**
     * Edit flags are toggled locally in onClick and also overwritten by incoming messages, so both
     * paths must end in refreshCurrentState.
     */
    private boolean mContributionModelIsEdit = false;

    private boolean mLikeModelIsEdit = false;

    private boolean mContributionDeleteEnable = false;

    private boolean mLikeDeleteEnable = false;

    private static final int TAB_CONTRIBUTION_RANK = 0;

    private static final int TAB_LIKE_RANK = 1;

    /**
     * Only ever 0 or 1, set from onPageSelected, and it picks which pair of flags drives the
     * header.
     */
    private int mCurrentTabIndex = TAB_CONTRIBUTION_RANK;

    /**
     * Holds the int read from EXTRA_ROOM_ID and is compared against getMasterId() to gate every
     * edit control.
     */
    private int mUserId;

    @Override
    protected void onInitData() {
    }

    /**
     * Other users return at once, so their header keeps its layout state and never shows delete or
     * done. Example: on the like tab with mLikeModelIsEdit true and mLikeDeleteEnable false,
     * delete and done are shown, delete is disabled, and more is hidden.
     */
    private void refreshCurrentState() {
        if (MasterManager.getMasterId() != mUserId) {
            return;
        }
        boolean isDeleteModel = mCurrentTabIndex == TAB_CONTRIBUTION_RANK? mContributionModelIsEdit: mLikeModelIsEdit;
        boolean isEnabled = mCurrentTabIndex == TAB_CONTRIBUTION_RANK? mContributionDeleteEnable: mLikeDeleteEnable;
        mTvDelete.setVisibility(isDeleteModel ? View.VISIBLE : View.GONE);
        // The enabled state is written only while visible; a hidden button keeps whatever enabled
        // value it last had.
        if (isDeleteModel) {
            mTvDelete.setEnabled(isEnabled);
        }
        mDoneBtn.setVisibility(isDeleteModel ? View.VISIBLE : View.GONE);
        mMoreBtn.setVisibility(isDeleteModel ? View.GONE : View.VISIBLE);
    }

    private TextView mTvDelete = null;

    @Override
    protected void onInitView() {
        mTvDelete = (TextView) $(cn.velmeria.pengpeng.R.id.tv_delete);
        mTvDelete.setOnClickListener(view -> showDeleteConfirmDialog());
        String[] titles = new String[] {getString(cn.velmeria.pengpeng.R.string.chat_room_contribution), getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_like_rank_tab)};
        mMoreBtn = (ImageView) $(cn.velmeria.pengpeng.R.id.more_btn);
        mDoneBtn = (TextView) $(cn.velmeria.pengpeng.R.id.done_btn);

        $(cn.velmeria.pengpeng.R.id.back_btn).setOnClickListener(this);

        // Only the matching user gets listeners on more and done, so for anyone else those taps do
        // nothing.
        if (MasterManager.getMasterId() == mUserId) {
            mMoreBtn.setVisibility(View.VISIBLE);
            mMoreBtn.setOnClickListener(this);
            mDoneBtn.setOnClickListener(this);
        }

        StatusBarUtils.addTopPadding($(cn.velmeria.pengpeng.R.id.header_layout));

        mViewPager = (ViewPager) $(cn.velmeria.pengpeng.R.id.room_contribution_viewpager);
        FrameLayout tabContainer = (FrameLayout) findViewById(cn.velmeria.pengpeng.R.id.tab_container);

        mFragmentFactory = new TalriLixPagerAdapter(Arrays.asList(titles));
        // The adapter receives the same intent id that gates the edit controls.
        mFragmentFactory.setRankType(mUserId);
        new YWFragmentPagerAdapter(getSupportFragmentManager(), mFragmentFactory)
                .buildTabLayout(getContext(), mViewPager, tabContainer, cn.velmeria.pengpeng.R.layout.common_header_tab_layout,
                        new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Reselecting the current page does not redraw the header.
                        if (mCurrentTabIndex != position) {
                            mCurrentTabIndex = position;
                            if (MasterManager.getMasterId() == mUserId) {
                                refreshCurrentState();
                            }
                        }
                    }
                });
    }

    /**
     * The message text follows the showing tab. The delete target is read from mCurrentTabIndex
     * when OK is pressed, not when the dialog opened.
     */
    private void showDeleteConfirmDialog() {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
        builder.setTitle(R.string.common_prompt);
        builder.setMessage(getString(mCurrentTabIndex == TAB_CONTRIBUTION_RANK
                ? cn.velmeria.pengpeng.R.string.vst_string_renlalia_rank_contribution_repeat_tips_an
                : cn.velmeria.pengpeng.R.string.vst_string_renlalia_rank_like_repeat_tips_an));
        builder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_ok, (dialog, which) -> {
            dialog.dismiss();
            delete(mCurrentTabIndex);
        });
        builder.create().show();
    }

    private void delete(int position) {
        mFragmentFactory.releaseFragment(position);
    }

    /**
     * A null room does nothing and starts no screen.
     */
    public static void startActivity(Context context, RoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        Intent intent = new Intent(context,RoomContributionUI.class);
        // The long id is narrowed to int because onCreate reads it with getIntExtra; an id outside
        // int range wraps to a different value.
        intent.putExtra(EXTRA_ROOM_ID, (int) roomInfo.getId());
        context.startActivity(intent);
    }

    public static void startActivity(Context context, long roomId) {
        Intent intent = new Intent(context,RoomContributionUI.class);
        intent.putExtra(EXTRA_ROOM_ID, (int) roomId);
        context.startActivity(intent);
    }

    /**
     * Bus ids this screen listens for; each one is dispatched in handleMessage.
     */
    private int[] mMsg = {
            40120016,
            40160023,
            40160024,
            40160019,
            40160021};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which then takes part in the getMasterId() comparison.
        mUserId = getIntent().getIntExtra("extra_room_id", 0);
        setContentView(cn.velmeria.pengpeng.R.layout.ui_room_contribution);
        registerMessages(mMsg);
    }

    /******************************** message **********************************/

    @Override
    protected boolean handleMessage(Message msg) {
        // Every flag case casts msg.obj to boolean, so a null or non-Boolean payload throws at the
        // unboxing or the cast.
        switch (msg.what) {
            case 40120016: {
                finish();
                break;
            }
            case 40160023: {
                mContributionDeleteEnable = (boolean) msg.obj;
                // Reapplied to the shared button through the state of the tab that is showing.
                refreshCurrentState();
                break;
            }
            case 40160024: {
                mLikeDeleteEnable = (boolean) msg.obj;
                refreshCurrentState();
                break;
            }
            case 40160019: {
                mContributionModelIsEdit = (boolean) msg.obj;
                refreshCurrentState();
                break;
            }
            case 40160021: {
                mLikeModelIsEdit = (boolean) msg.obj;
                refreshCurrentState();
                break;
            }
        }
        // Returns false for every id, including ones that were handled.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == cn.velmeria.pengpeng.R.id.back_btn) {
            finish();
        } else if (id == cn.velmeria.pengpeng.R.id.more_btn || id == cn.velmeria.pengpeng.R.id.done_btn) {
            // Only the showing tab's edit flag flips, and its new value goes out on that tab's own
            // message id so the other list is not affected.
            if (mCurrentTabIndex == TAB_CONTRIBUTION_RANK) {
                mContributionModelIsEdit = !mContributionModelIsEdit;
                MessageProxy.sendMessage(40160020, mContributionModelIsEdit);
            } else {
                mLikeModelIsEdit = !mLikeModelIsEdit;
                MessageProxy.sendMessage(40160022, mLikeModelIsEdit);
            }
            // Redraws right away instead of waiting for an incoming message to echo the change.
            refreshCurrentState();
        }
    }
}
