/*
 * Holds the concrete binding for activity_withdraw_money, which keeps pending work as bits in
 * mDirtyFlags and applies it in executeBindings. Each bindable variable setter and each watched
 * LiveData change sets its own bit and asks for a rebind. executeBindings takes and clears the
 * bits, then reads from BalanceViewModel only what the set bits need and re-registers LiveData
 * observers. It pushes the values into the included balance and header bindings, then runs their
 * bindings. The views come from a slot array built by mapBindings from the tables in the static
 * block.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import talvivan.viewmodel.BalanceViewModel;

import java.text.DecimalFormat;

public class ActivityWithdrawMoneyBindingImpl extends ActivityWithdrawMoneyBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// Eleven binding slots: 0 the root, 1 an inner ConstraintLayout, 2 and 3 the two includes,
		// 4 to 10 the views with ids.
		sIncludes = new ViewDataBinding.IncludedLayouts(11);
		// The include whose layout is common_header_new sits under slot 0 and its binding is
		// stored in slot 2.
		sIncludes.setIncludes(0,
				new String[]{"common_header_new"},
				new int[]{2},
				new int[]{R.layout.common_header_new});
		// The include whose layout is layout_withdraw_balance sits under slot 1, the inner
		// ConstraintLayout, and its binding is stored in slot 3.
		sIncludes.setIncludes(1,
				new String[]{"layout_withdraw_balance"},
				new int[]{3},
				new int[]{R.layout.layout_withdraw_balance});
		// Maps view ids to slots 4 to 10, and the private constructor casts those slots into the
		// typed fields.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.withdrawScrollView, 4);
		sViewsWithIds.put(R.id.withdrawLayout, 5);
		sViewsWithIds.put(R.id.withdrawMoneyTitleTv, 6);
		sViewsWithIds.put(R.id.withdrawMoneyRecyclerView, 7);
		sViewsWithIds.put(R.id.withdrawBtn, 8);
		sViewsWithIds.put(R.id.noticeTitleTv, 9);
		sViewsWithIds.put(R.id.noticeTv, 10);
	}

	@NonNull
	private final ConstraintLayout mboundView1;

	/**
	 * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x80.
	 */
	private long mDirtyFlags = -1;

	public ActivityWithdrawMoneyBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Replaces pending bits with 0x80 only; every mask tested in executeBindings contains
			// 0x80, so the next pass recomputes everything.
			mDirtyFlags = 128L;
		}
		// The included bindings are invalidated too, because they keep their own dirty state.
		v5CommonHeader.invalidateAll();
		balanceLayout.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Checked under the same lock the setters use, then the included bindings are asked as
			// well.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (v5CommonHeader.hasPendingBindings()) {
			return true;
		}
		if (balanceLayout.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// 39 and 8 are the same ids the two setters pass to notifyPropertyChanged; an unknown id
		// returns false and changes nothing.
		if (39 == variableId) {
			setTextTitle((String) variable);
		} else if (8 == variableId) {
			setBalanceViewModel((BalanceViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setTextTitle(@Nullable String TextTitle) {
		this.mTextTitle = TextTitle;
		synchronized (this) {
			// Bit 0x20 is tested only by mask 0xa0, so a new title updates only the header.
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(39);
		super.requestRebind();
	}

	@Override
	public void setBalanceViewModel(@Nullable BalanceViewModel BalanceViewModel) {
		this.mBalanceViewModel = BalanceViewModel;
		synchronized (this) {
			// Bit 0x40 is in masks 0xc1, 0xc8, 0xc0 and 0xd0, so a new view model re-reads all
			// four balance values but leaves the title alone.
			mDirtyFlags |= 0x40L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		v5CommonHeader.setLifecycleOwner(lifecycleOwner);
		balanceLayout.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Cases 0, 3 and 4 match the slots passed to updateLiveDataRegistration in
		// executeBindings; any other id returns false.
		switch (localFieldId) {
			case 0:
				return onChangeBalanceViewModelMoneyExpiredTomorrow((androidx.lifecycle.MediatorLiveData<java.lang.Double>) object, fieldId);
			case 1:
				return onChangeBalanceLayout((LayoutWithdrawBalanceBinding) object, fieldId);
			case 2:
				return onChangeV5CommonHeader((CommonHeaderNewBinding) object, fieldId);
			case 3:
				return onChangeBalanceViewModelMoneyUnit((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
			case 4:
				return onChangeBalanceViewModelBalance((androidx.lifecycle.MediatorLiveData<java.lang.Double>) object, fieldId);
		}
		return false;
	}

	private boolean onChangeBalanceViewModelMoneyExpiredTomorrow(
			@Nullable MediatorLiveData<Double> BalanceViewModelMoneyExpiredTomorrow, int fieldId) {
		// Only fieldId 0 counts as a change here, and it sets bit 0x1.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeBalanceLayout(
			@Nullable LayoutWithdrawBalanceBinding BalanceLayout, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeV5CommonHeader(@Nullable CommonHeaderNewBinding V5CommonHeader,
			int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeBalanceViewModelMoneyUnit(@Nullable MutableLiveData<String> BalanceViewModelMoneyUnit,
			int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeBalanceViewModelBalance(
			@Nullable MediatorLiveData<Double> BalanceViewModelBalance, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		// Flags are copied and cleared under the lock, so a change made during this pass sets new
		// bits for the next pass instead of being lost.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String textTitle = mTextTitle;
		talvivan.viewmodel.BalanceViewModel balanceViewModel = mBalanceViewModel;
		androidx.lifecycle.LiveData<java.lang.Double> balanceViewModelBalance = null;
		java.lang.String balanceViewModelMoneyUnitGetValue = null;
		java.text.DecimalFormat balanceViewModelGetFormatter = null;
		androidx.lifecycle.LiveData<java.lang.Double> balanceViewModelMoneyExpiredTomorrow = null;
		java.lang.Double balanceViewModelBalanceGetValue = null;
		androidx.lifecycle.LiveData<java.lang.String> balanceViewModelMoneyUnit = null;
		java.lang.Double balanceViewModelMoneyExpiredTomorrowGetValue = null;

		// 0xd9 is the union of the bits that need BalanceViewModel: 0x80, 0x40, 0x10, 0x08 and
		// 0x01.
		if ((dirtyFlags & 0xd9L) != 0) {


			// Example: a change in the LiveData from getCoins sets only 0x1, and 0x1 & 0xc1 is
			// non-zero, so only this value is re-read.
			if ((dirtyFlags & 0xc1L) != 0) {

				if (balanceViewModel != null) {
					// read balanceViewModel.moneyExpiredTomorrow
					balanceViewModelMoneyExpiredTomorrow = balanceViewModel.getCoins();
				}
				// Re-registers slot 0 on each pass, so after a view model swap the observer
				// follows the new LiveData; with a null view model a null is passed.
				updateLiveDataRegistration(0, balanceViewModelMoneyExpiredTomorrow);


				if (balanceViewModelMoneyExpiredTomorrow != null) {
					// read balanceViewModel.moneyExpiredTomorrow.getValue()
					balanceViewModelMoneyExpiredTomorrowGetValue = balanceViewModelMoneyExpiredTomorrow.getValue();
				}
			}
			if ((dirtyFlags & 0xc8L) != 0) {


				if (balanceViewModel != null) {
					// read balanceViewModel.moneyUnit
					balanceViewModelMoneyUnit = balanceViewModel.getBalanceText();
				}
				updateLiveDataRegistration(3, balanceViewModelMoneyUnit);


				if (balanceViewModelMoneyUnit != null) {
					// read balanceViewModel.moneyUnit.getValue()
					balanceViewModelMoneyUnitGetValue = balanceViewModelMoneyUnit.getValue();
				}
			}
			// The formatter is read without any LiveData registration, so it refreshes only when
			// the view model is set or everything is invalidated.
			if ((dirtyFlags & 0xc0L) != 0) {

				if (balanceViewModel != null) {
					// read balanceViewModel.formatter
					balanceViewModelGetFormatter = balanceViewModel.getFormatter();
				}
			}
			if ((dirtyFlags & 0xd0L) != 0) {

				if (balanceViewModel != null) {
					// read balanceViewModel.balance
					balanceViewModelBalance = balanceViewModel.getBalance();
				}
				updateLiveDataRegistration(4, balanceViewModelBalance);


				if (balanceViewModelBalance != null) {
					// read balanceViewModel.balance.getValue()
					balanceViewModelBalanceGetValue = balanceViewModelBalance.getValue();
				}
			}
		}
		// These values stay null when the view model or its LiveData is null, and null is passed
		// on to balanceLayout.
		if ((dirtyFlags & 0xd0L) != 0) {

			this.balanceLayout.setBalanceMoney(balanceViewModelBalanceGetValue);
		}
		if ((dirtyFlags & 0xc8L) != 0) {

			this.balanceLayout.setBalanceMoneyUnit(balanceViewModelMoneyUnitGetValue);
		}
		if ((dirtyFlags & 0xc0L) != 0) {

			this.balanceLayout.setDecimalFormat(balanceViewModelGetFormatter);
		}
		if ((dirtyFlags & 0xc1L) != 0) {

			this.balanceLayout.setExpirationTomorrow(balanceViewModelMoneyExpiredTomorrowGetValue);
		}
		// Example: setTextTitle sets 0x20, and 0x20 & 0xa0 is non-zero while 0x20 and each balance
		// mask give zero, so only the header is updated.
		if ((dirtyFlags & 0xa0L) != 0) {

			this.v5CommonHeader.setTextTitle(textTitle);
		}
		// Runs the included bindings after their variables were set above, so they display this
		// pass's values.
		executeBindingsOn(v5CommonHeader);
		executeBindingsOn(balanceLayout);
	}

	private ActivityWithdrawMoneyBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root, Object[] bindings) {
		// 5 local fields match cases 0 to 4 in onFieldChange.
		super(bindingComponent,
				root,
				5,
				(cn.velmeria.pengpeng.databinding.LayoutWithdrawBalanceBinding) bindings[3],
				(TextView) bindings[9],
				(TextView) bindings[10],
				(cn.velmeria.pengpeng.databinding.CommonHeaderNewBinding) bindings[2],
				(Button) bindings[8],
				(ConstraintLayout) bindings[5],
				(RecyclerView) bindings[7],
				(TextView) bindings[6],
				(ConstraintLayout) bindings[0],
				(ScrollView) bindings[4]);
		// Registers the included binding as a child of this one.
		setContainedBinding(this.balanceLayout);
		this.mboundView1 = (ConstraintLayout) bindings[1];
		// Clears the tag the mapping step relied on, as is done for withdrawRoot below.
		this.mboundView1.setTag(null);
		setContainedBinding(this.v5CommonHeader);
		this.withdrawRoot.setTag(null);
		setRootTag(root);
		// Marks everything dirty so the first executeBindings fills every bound value.
		invalidateAll();
	}

}
