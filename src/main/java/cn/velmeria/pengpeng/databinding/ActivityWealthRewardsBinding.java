/*
 * Gives typed access to the views of the inflated activity_wealth_rewards layout: a
 * ConstraintLayout root plus nine children, among them a text view, a MagicIndicator, an
 * RtlViewPager, a header, images and a title container. inflate always inflates without attaching,
 * adds the root to the parent only when asked, then passes it to bind. bind resolves each id in a
 * fixed order and builds the binding only when all nine resolve. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import common.widget.CommonHeaderView;

import image.view.WebImageProxyView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * All view references are public and final, set once by the private constructor from bind.
 */
public final class ActivityWealthRewardsBinding implements ViewBinding {

	/**
	 * Cast from the view passed to bind, so a root of any other type fails with ClassCastException
	 * rather than the missing-view error.
	 */
	private final ConstraintLayout rootView;

	public final AppCompatTextView goToBuyCoinText;

	public final MagicIndicator indicator;

	public final RtlViewPager viewPager;

	/**
	 * Looked up by R.id.wealth_reward_header; this and the other melriTo fields take their ids
	 * from the wealth_reward_ prefix, not from the field names.
	 */
	public final CommonHeaderView melriToHeader;

	public final ImageView melriToInfoRoot;

	public final ImageView melriToLevel;

	/**
	 * Typed as WebImageProxyView, so the view with that id in the layout must be of this type for
	 * the assignment to succeed.
	 */
	public final WebImageProxyView melriToNextBest;

	public final ImageView melriToTitleBg;

	public final FrameLayout wealthRewardsTitleContainer;

	private ActivityWealthRewardsBinding(ConstraintLayout rootView, AppCompatTextView goToBuyCoinText,
			MagicIndicator indicator, RtlViewPager viewPager,
			CommonHeaderView melriToHeader, ImageView melriToInfoRoot,
			ImageView melriToLevel, WebImageProxyView melriToNextBest,
			ImageView melriToTitleBg, FrameLayout wealthRewardsTitleContainer) {
		this.rootView = rootView;
		this.goToBuyCoinText = goToBuyCoinText;
		this.indicator = indicator;
		this.viewPager = viewPager;
		this.melriToHeader = melriToHeader;
		this.melriToInfoRoot = melriToInfoRoot;
		this.melriToLevel = melriToLevel;
		this.melriToNextBest = melriToNextBest;
		this.melriToTitleBg = melriToTitleBg;
		this.wealthRewardsTitleContainer = wealthRewardsTitleContainer;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityWealthRewardsBinding inflate(@NonNull LayoutInflater inflater) {
		// Delegates with a null parent and no attachment, so the root has no parent-derived layout
		// params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityWealthRewardsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent with attachToRoot false lets the inflater size the root from the parent's
		// layout params without adding it yet.
		View root = inflater.inflate(R.layout.activity_wealth_rewards, parent, false);
		if (attachToParent) {
			// Attaching after inflation keeps the returned root the layout's own view; a null
			// parent here throws NullPointerException.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityWealthRewardsBinding bind(@NonNull View rootView) {
		// Tracks the id of each lookup so the error after the labeled block reports the view that
		// broke the chain.
		int id;
		missingId: {
			id = R.id.goToBuyCoinText;
			AppCompatTextView goToBuyCoinText = ViewBindings.findChildViewById(rootView, id);
			if (goToBuyCoinText == null) {
				break missingId;
			}

			id = R.id.indicator;
			MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
			if (indicator == null) {
				break missingId;
			}

			id = R.id.viewPager;
			RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
			if (viewPager == null) {
				break missingId;
			}

			// The id name differs from the field name melriToHeader; renaming either side needs
			// the other kept in step.
			id = R.id.wealth_reward_header;
			CommonHeaderView melriToHeader = ViewBindings.findChildViewById(rootView, id);
			if (melriToHeader == null) {
				break missingId;
			}

			id = R.id.wealth_reward_info_root;
			ImageView melriToInfoRoot = ViewBindings.findChildViewById(rootView, id);
			if (melriToInfoRoot == null) {
				break missingId;
			}

			id = R.id.wealth_reward_level;
			ImageView melriToLevel = ViewBindings.findChildViewById(rootView, id);
			if (melriToLevel == null) {
				break missingId;
			}

			id = R.id.wealth_reward_next_best;
			WebImageProxyView melriToNextBest = ViewBindings.findChildViewById(rootView, id);
			if (melriToNextBest == null) {
				break missingId;
			}

			id = R.id.wealth_reward_title_bg;
			ImageView melriToTitleBg = ViewBindings.findChildViewById(rootView, id);
			if (melriToTitleBg == null) {
				break missingId;
			}

			id = R.id.wealth_rewards_title_container;
			FrameLayout wealthRewardsTitleContainer = ViewBindings.findChildViewById(rootView, id);
			if (wealthRewardsTitleContainer == null) {
				break missingId;
			}

			// Reached only when every lookup above returned non-null.
			return new ActivityWealthRewardsBinding((ConstraintLayout) rootView, goToBuyCoinText, indicator,
					viewPager, melriToHeader, melriToInfoRoot, melriToLevel,
					melriToNextBest, melriToTitleBg, wealthRewardsTitleContainer);
		}
		String missingId = rootView.getResources().getResourceName(id);
		// NullPointerException is thrown for a layout mismatch, so callers see it at bind time,
		// not on later field access.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
