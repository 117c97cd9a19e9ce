/*
 * Builds a two-page friend screen inside a presenter page. Page 0 shows MyFocusFragment and page 1
 * shows MyFollowersFragment, both in a NoScrollViewPager with a tab strip added to the header
 * container. The constructor must set up the pager before the tabs, because the tabs bind to the
 * pager's adapter, and the hint dot can only be drawn once the tabs exist. A page listener
 * rewrites the header title and clears the follower flag when page 1 is chosen, and message
 * 40000024 redraws the hint.
 */
package friend;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import app.focus.BlacklistManager;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragmentPageAdapter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;

import friend.widget.NoScrollViewPager;

import app.settings.MomentSettings;

import java.util.ArrayList;
import java.util.List;

import app.compat2.StatusBarUtils;

import app.context.AppContext;

class FavoritePageController extends PresenterPage<FavoriteUI>
{
	
	private NoScrollViewPager pager;
	private TextView titleView;
	private RelativeLayout headerLayout;
	/**
	 * Created in setupPager but registered with the pager only between onPrepare and onPause, so
	 * title changes stop following swipes while paused.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener;
	private YwTabLayout tabLayout;

	public FavoritePageController(FavoriteUI favoriteUI)
	{
		super(favoriteUI);
		setupPager();
		setupTabLayout();
		showFollowerHint();
	}

	private void setupTabLayout() {
		LinearLayout headerTabLayout = (LinearLayout) findView(R.id.common_header_tab_container);
		// Inflated with no parent, so it gets its layout params only when it is added to the
		// header container below.
		tabLayout = (YwTabLayout) LayoutInflater.from(getContext3()).inflate(R.layout.layout_tab, null);
		tabLayout.setupWithViewPager(pager);
		headerTabLayout.addView(tabLayout);
	}

	private void setupPager()
	{
		// Order matters: indexes 0 and 1 become the titles of the fragments that
		// FriendPagerAdapter creates at those positions.
		List<String> pageTitles = new ArrayList<>();
		Context context = AppContext.getAppContext();
		pageTitles.add(context.getString(R.string.vst_string_my_focus_title));
		pageTitles.add(context.getString(R.string.vst_string_my_followers_title));
		pager = (NoScrollViewPager) findView(R.id.home_viewpager);
		headerLayout = (RelativeLayout) findView(R.id.rl_header2);

		final ImageButton headerBackBtn = headerLayout.findViewById(R.id.common_header_left_icon_btn);
		headerBackBtn.setImageResource(R.drawable.common_header_back_icon);
		headerBackBtn.setOnClickListener(this::onBackClick);

		titleView = headerLayout.findViewById(R.id.common_header_text_title);
		titleView.setVisibility(View.VISIBLE);
		headerBackBtn.setVisibility(View.VISIBLE);
		StatusBarUtils.addTopPadding(headerLayout);
		BaseFragmentPageAdapter adapter = new BaseFragmentPageAdapter(getFragmentManager(), new FriendPagerAdapter(pageTitles));
		pager.setAdapter(adapter);
		pager.setCurrentItem(0,false);

		pageChangeListener = new ViewPager.SimpleOnPageChangeListener()
		{
			@Override public void onPageSelected(int position)
			{
				onPageTitleChanged(position);
			}
		};
	}

	private void showFollowerHint()
	{
		// Tab 1 is the followers page, and its dot mirrors the stored follow flag; the null check
		// skips the dot when no tab sits at index 1.
		YwTabLayout.Tab suvenirTab = tabLayout.getTabAt(1);
		if (suvenirTab != null) {
			suvenirTab.showHintPoint(MomentSettings.isFollow());
		}
	}

	private void onPageTitleChanged(int position)
	{
		// The stored flag is cleared first, so the showFollowerHint call that follows hides the
		// dot.
		if(position == 1){
			MomentSettings.setFollow(false);
			showFollowerHint();
			titleView.setText(getPresenterContainer().getString(R.string.vst_string_my_followers_title));
		} else {
			titleView.setText(getPresenterContainer().getString(R.string.vst_string_my_focus_title));
		}
	}

	@Override
	protected void onPrepare()
	{
		if(this.pageChangeListener != null && this.pager != null)
			this.pager.addOnPageChangeListener(this.pageChangeListener);
	}

	@Override
	protected void onPause()
	{
		if(this.pageChangeListener != null && this.pager != null)
			this.pager.removeOnPageChangeListener(this.pageChangeListener);
	}

	@Override
	protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder)
	{
		return builder.bind(40000024, this::onFocusHintMessage).getBindings();
	}

	private void onBackClick(View view)
	{
		getPresenterContainer().finish();
	}

	private void onFocusHintMessage(Message message)
	{
		showFollowerHint();
	}

	public void clearFavoriteHints()
	{
		BlacklistManager.initQueues();
	}
	public void onFollowersTabReady(int position)
	{
		if(position == 1){
			headerLayout.setVisibility(View.GONE);
			pager.setCanScroll(true);
		}
	}
	public void selectTab(int position){
		// The title is set directly because the page listener is detached while paused; passing
		// false switches pages without animation.
		pager.setCurrentItem(position,false);
		onPageTitleChanged(position);
	}
}
