/*
 * Hosts three track tabs in a ViewPager, with titles from string resources and a header clear
 * button that acts on the tab being shown. Tab indexes 0, 1 and 2 map to track types 0, 1 and 2,
 * the same type numbers that RoomTrackFrag and UserTrackFrag store. Confirming the clear dialog
 * empties that type's items through TrackPagerAdapter and then marks them all read through
 * MessageTasks.
 */
package friend;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.focus.MessageTasks;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.DialogUtil;

import common.ui.BaseActivity;
import common.ui.BaseFragmentPageAdapter;
import common.ui.HeaderButtonType;

import java.util.Arrays;

public class MyTrackUI extends BaseActivity
{
	private int[] mMessages = {
			40060017
	};
	
	private ViewPager						mViewPager;
	/**
	 * Fixed at three entries, one per tab, filled in onCreate.
	 */
	private String[]						mTabTitles	= new String[3];
	private TrackPagerAdapter mFragmentFactory;
    private BaseFragmentPageAdapter          mPageAdapter;

	public static void startActivity(Activity activity)
	{
		Intent intent = new Intent(activity, MyTrackUI.class);
		activity.startActivity(intent);
	}

	public void allClearTrack(String tip, final int type)
	{
		// The dialog is shown only while the activity is running; otherwise the call does nothing.
		if (ActivityHelper.isActivityRunning(this)) {
			DialogUtil.showCustomTextDialog(MyTrackUI.this, getString(R.string.common_prompt),tip,getString(cn.velmeria.pengpeng.R.string.vst_string_common_clear),getString(cn.velmeria.pengpeng.R.string.common_cancel),new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Local items are cleared first, then MessageTasks marks every track of that
					// type read.
					mFragmentFactory.clearTrackItems(type);
					MessageTasks.markAllRead(type);
				}
			},null);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Resources resources = getResources();
		mTabTitles[0] = resources.getString(cn.velmeria.pengpeng.R.string.vst_string_room);
		mTabTitles[1] = resources.getString(cn.velmeria.pengpeng.R.string.vst_string_common_play_friend);
		mTabTitles[2] = resources.getString(cn.velmeria.pengpeng.R.string.vst_string_moment);
		registerMessages(mMessages);
		setContentView(cn.velmeria.pengpeng.R.layout.ui_my_track);
	}

	@Override
	protected void onInitView()
	{
		initHeader(HeaderButtonType.ICON, HeaderButtonType.TAB, HeaderButtonType.TEXT);
		getHeader().getRightTextButton().setText(cn.velmeria.pengpeng.R.string.vst_string_common_clear);
		mViewPager = (ViewPager) findViewById(cn.velmeria.pengpeng.R.id.home_viewpager);
		// A limit of 2 keeps both neighbours of any page alive, so with three pages every fragment
		// stays created while switching.
		mViewPager.setOffscreenPageLimit(2);
        mFragmentFactory = new TrackPagerAdapter(Arrays.asList(mTabTitles));
		mPageAdapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), mFragmentFactory);
		mViewPager.setAdapter(mPageAdapter);
		mViewPager.setCurrentItem(0,false);
		initHeaderTab(mViewPager);
	}

	@Override
	protected boolean handleMessage(Message msg)
	{
		return false;
	}
	@Override public void onHeaderRightButtonClick(View view)
	{
		int currentItem = mViewPager.getCurrentItem();
		// Each index picks its own prompt text and passes the index as the type; any other index
		// shows no dialog.
		if (currentItem == 0){
			allClearTrack(getString(cn.velmeria.pengpeng.R.string.circle_my_tracks_clear_room_tip),0);
		} else if (currentItem == 1){
			allClearTrack(getString(cn.velmeria.pengpeng.R.string.circle_my_tracks_clear_renlalia_tip),1);
		} else if (currentItem == 2){
			allClearTrack(getString(cn.velmeria.pengpeng.R.string.circle_my_tracks_clear_moment_tip),2);
		}
	}
}
