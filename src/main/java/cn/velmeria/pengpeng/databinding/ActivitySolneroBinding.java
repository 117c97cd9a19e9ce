/*
 * Gives typed access to the views of the inflated activity_solnero layout: the root
 * ConstraintLayout and seven children, from the background image to the sound button. Both inflate
 * overloads inflate the layout without attaching it, add it to the parent only on request, then
 * hand the root to bind. bind looks the ids up one at a time in a fixed order and stops at the
 * first that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import solnero.widgets.FarmCloudView;
import solnero.widgets.SolneRoLandsLayout;
import solnero.widgets.SolneRoPrepareView;
import solnero.widgets.SolneRoScoreboard;

/**
 * Views of activity_solnero. The binding is only built once all seven views are found, so no
 * field is ever null.
 */
public final class ActivitySolneroBinding implements ViewBinding {

	/**
	 * Comes from a cast of the view given to bind, so the layout root must be a ConstraintLayout
	 * or bind throws ClassCastException.
	 */
	private final ConstraintLayout rootView;

	public final AppCompatImageView background;

	public final FarmCloudView cloudView;

	public final SolneRoLandsLayout lands;

	public final SolneRoPrepareView prepareView;

	public final AppCompatImageView quitBtn;

	public final SolneRoScoreboard scoreboard;

	public final AppCompatImageView soundBtn;

	private ActivitySolneroBinding(ConstraintLayout rootView, AppCompatImageView background,
			FarmCloudView cloudView, SolneRoLandsLayout lands,
			SolneRoPrepareView prepareView, AppCompatImageView quitBtn,
			SolneRoScoreboard scoreboard, AppCompatImageView soundBtn) {
		this.rootView = rootView;
		this.background = background;
		this.cloudView = cloudView;
		this.lands = lands;
		this.prepareView = prepareView;
		this.quitBtn = quitBtn;
		this.scoreboard = scoreboard;
		this.soundBtn = soundBtn;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivitySolneroBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the inflated root gets no layout params from a container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivitySolneroBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates with attachToRoot false even when attaching, so the parent only supplies layout
		// params here; attachment is done by addView below.
		View root = inflater.inflate(R.layout.activity_solnero, parent, false);
		if (attachToParent) {
			// A null parent with attachToParent true makes this throw NullPointerException.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivitySolneroBinding bind(@NonNull View rootView) {
		// Holds the id being looked up, so after a break it still names the view that was not
		// found.
		int id;
		// Any missing view leaves this block early and skips the return; checks run in field
		// order, so with both cloudView and soundBtn absent the error names cloudView.
		missingId: {
			id = R.id.background;
			AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
			if (background == null) {
				break missingId;
			}

			id = R.id.cloudView;
			FarmCloudView cloudView = ViewBindings.findChildViewById(rootView, id);
			if (cloudView == null) {
				break missingId;
			}

			id = R.id.lands;
			SolneRoLandsLayout lands = ViewBindings.findChildViewById(rootView, id);
			if (lands == null) {
				break missingId;
			}

			id = R.id.prepareView;
			SolneRoPrepareView prepareView = ViewBindings.findChildViewById(rootView, id);
			if (prepareView == null) {
				break missingId;
			}

			id = R.id.quitBtn;
			AppCompatImageView quitBtn = ViewBindings.findChildViewById(rootView, id);
			if (quitBtn == null) {
				break missingId;
			}

			id = R.id.scoreboard;
			SolneRoScoreboard scoreboard = ViewBindings.findChildViewById(rootView, id);
			if (scoreboard == null) {
				break missingId;
			}

			id = R.id.soundBtn;
			AppCompatImageView soundBtn = ViewBindings.findChildViewById(rootView, id);
			if (soundBtn == null) {
				break missingId;
			}

			return new ActivitySolneroBinding((ConstraintLayout) rootView, background, cloudView, lands,
					prepareView, quitBtn, scoreboard, soundBtn);
		}
		// getResourceName yields the full package:type/entry name, or throws if the id has no
		// resource name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
