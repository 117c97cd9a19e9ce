/*
 * Changes how long a ViewPager2 takes to scroll between pages. It swaps the LinearLayoutManager of
 * the pager's inner RecyclerView for a ScrollDurationManger built around the old one. Reflection
 * then points ViewPager2's own layout-manager field, and those of its page-transformer and
 * scroll-event helpers, at the new manager. Missing fields or access errors are only printed, so
 * steps done before the failure stay in effect.
 */
package viewpager.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import home.widget.banner.provider.ScrollDurationManger;

import java.lang.reflect.Field;

public class ViewPagerScrollHelper {


	/**
	 * 反射替换 ViewPager2 内部使用的 LayoutManager，用于改变滑动时长
	 * @param viewPager 目标 ViewPager2
	 * @param duration 滑动时长
	 */
	public static void setScrollDuration(ViewPager2 viewPager, final int duration) {
		try {
			//ViewPager2 的第一个子视图即其内部的 RecyclerView
			RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
			//过度拉伸效果设置
			recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
			//ViewPager2 内部是RecycleView控件，也就说LayoutManager这是操作LinearLayoutManage
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			// With no layout manager yet, nothing is replaced, though over-scroll has already been
			// turned off.
			if (layoutManager == null) return;
			//第一步加载 RecycleView.layoutManage  控件
			ScrollDurationManger scrollSmoothLinearLayoutManger = new ScrollDurationManger(viewPager, duration, layoutManager);
			//设置拉倒 recycleView 上
			recyclerView.setLayoutManager(scrollSmoothLinearLayoutManger);
			//第二步让原 layoutManager 的 mRecyclerView 继续指向 recyclerView
			Field fieldLayoutManager = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
			fieldLayoutManager.setAccessible(true);
			// setLayoutManager detaches the previous manager and clears its RecyclerView
			// reference; restoring it keeps the old manager, handed to ScrollDurationManger, tied
			// to the view.
			fieldLayoutManager.set(layoutManager, recyclerView);
			//第三步替换 ViewPager2 的 mLayoutManager
			Field fieldViewPager = ViewPager2.class.getDeclaredField("mLayoutManager");
			fieldViewPager.setAccessible(true);
			// ViewPager2 reads its own mLayoutManager field, so that field must also refer to the
			// new manager.
			fieldViewPager.set(viewPager, scrollSmoothLinearLayoutManger);

			//同步替换 PageTransformerAdapter 与 ScrollEventAdapter 中的 mLayoutManager
			Field fieldPageTransform = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
			fieldPageTransform.setAccessible(true);
			Object objPageTransform = fieldPageTransform.get(viewPager);
			// Each helper is updated only when present; a null helper is skipped.
			if (objPageTransform != null) {
				Field fieldLayoutManagerTransform = objPageTransform.getClass().getDeclaredField("mLayoutManager");
				fieldLayoutManagerTransform.setAccessible(true);
				fieldLayoutManagerTransform.set(objPageTransform, scrollSmoothLinearLayoutManger);
			}
			Field fieldScrollEventAdapter = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
			fieldScrollEventAdapter.setAccessible(true);
			Object objScrollEventAdapter = fieldScrollEventAdapter.get(viewPager);
			if (objScrollEventAdapter != null) {
				Field fieldLayoutManagerAdapter = objScrollEventAdapter.getClass().getDeclaredField("mLayoutManager");
				fieldLayoutManagerAdapter.setAccessible(true);
				fieldLayoutManagerAdapter.set(objScrollEventAdapter, scrollSmoothLinearLayoutManger);
			}
		} catch (NoSuchFieldException | IllegalAccessException e) {
			e.printStackTrace();
		}
	}


}
