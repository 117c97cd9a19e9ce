/*
 * Connects the activity_vip layout to a VipViewModel, a locale and a title. Its setters and
 * LiveData change callbacks set bits in mDirtyFlags and request a rebind. executeBindings takes a
 * snapshot of those bits under a lock, clears them, and recomputes only the view properties whose
 * inputs changed: button, tips and indicator texts from the VIP flag, the button's enabled state
 * and colour from the VIP type list, the price line from the flag plus the locale, and the header
 * title. The included header binding is invalidated, given the lifecycle owner, and executed
 * together with this one, so pending work in either one counts as pending.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import binding.BindingUtils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;
import java.util.Locale;

import app.membership.Vip;

import vip.viewmodel.VipViewModel;

public class ActivityVipBindingImpl extends ActivityVipBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The mapped view array has twelve slots. Slot 0, the root, contains the common_header_new
        // include, whose binding is stored in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"common_header_new"},
            new int[] {6},
            new int[] {R.layout.common_header_new});
        // Gives id-only views (those with no expressions) slots 7 to 11, after the
        // expression-bound views in slots 0 to 5 and the include in slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
        sViewsWithIds.put(R.id.viewPagerContainer, 9);
        sViewsWithIds.put(R.id.tvPrivilege, 10);
        sViewsWithIds.put(R.id.vipPrivilegeRecyclerView, 11);
    }

    // Dirty flag bits: 0x1 header, 0x2 vip state, 0x4 vip types, 0x8 view model,
    // 0x10 title, 0x20 locale, 0x40 full rebind; higher bits hold branch results.
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills the twelve-slot array that the private
        // constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are reserved: 0 for the header binding, 1 for the VIP-active
        // LiveData and 2 for the VIP type list. onFieldChange dispatches on these indexes.
        super(bindingComponent, root, 3, (Button) bindings[5], (ScrollView) bindings[7],
                (SmartTabLayout) bindings[8], (TextView) bindings[3], (TextView) bindings[10],
                (TextView) bindings[4], (TextView) bindings[2], (CommonHeaderNewBinding) bindings[6],
                (FrameLayout) bindings[9], (ConstraintLayout) bindings[1], (RecyclerView) bindings[11],
                (LinearLayout) bindings[0]);
        // Views with bound expressions have their binding tags cleared once they are mapped.
        this.btnVipOpen.setTag(null);
        this.tvPrice.setTag(null);
        this.tvVipTips.setTag(null);
        this.tvVipTypeIndicator.setTag(null);
        setContainedBinding(this.v5CommonHeader);
        this.vipCardLayout.setTag(null);
        this.vipRoot.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial dirty value with the full-rebind bit and schedules the
        // first executeBindings.
        invalidateAll();
    }

    private boolean onChangeV5CommonHeader(CommonHeaderNewBinding v5CommonHeader, int fieldId) {
        // Field id 0 signals that the observed object itself changed, so any other id is reported
        // as not handled.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeVipViewModelIsVip(MediatorLiveData<Boolean> vipViewModelVipActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeVipViewModelVipTypes(MutableLiveData<List<Vip>> vipViewModelVipTypes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VipViewModel vipViewModel = mVipViewModel;
        String textTitle = mTextTitle;
        Locale locale = mLocale;
        boolean vipActive;
        String btnVipOpenText;
        String tvVipTipsText;
        String tvVipTypeIndicatorText;
        List<Vip> vipViewModelVipTypes;
        boolean vipViewModelVipTypesIsNotNull;

        // 0x6e covers full rebind, locale, view model, types and VIP state. If none of these is
        // set, only the title can have changed.
        if ((dirtyFlags & 0x6eL) != 0) {
            // Locale is part of 0x6a because the price text it feeds is formatted with the locale.
            // A locale-only change (0x20) re-reads the VIP flag but skips the texts guarded by
            // 0x4a.
            if ((dirtyFlags & 0x6aL) != 0) {
                LiveData<Boolean> vipViewModelVipActive;
                if (vipViewModel != null) {
                    vipViewModelVipActive = vipViewModel.getVipActive();
                } else {
                    vipViewModelVipActive = null;
                }
                // Re-registers slot 1 on the model's current LiveData, so a newly set view model
                // is observed and the old one is dropped.
                updateLiveDataRegistration(1, vipViewModelVipActive);
                // safeUnbox turns a missing LiveData or a null value into false, so the non-VIP
                // strings are shown.
                vipActive = ViewDataBinding.safeUnbox(vipViewModelVipActive != null ? vipViewModelVipActive.getValue() : null);
                if ((dirtyFlags & 0x4aL) != 0) {
                    if (vipActive) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x6aL) != 0) {
                    // Records the VIP branch in bit 0x4000. The price line below formats the
                    // remaining days only when that bit is set.
                    if (vipActive) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x4aL) != 0) {
                    btnVipOpenText = btnVipOpen.getResources().getString(vipActive ? R.string.vst_string_vip_renewal : R.string.vst_string_vip_buy);
                    tvVipTipsText = tvVipTips.getResources().getString(vipActive ? R.string.vst_string_vip_tips : R.string.vst_string_non_vip_tips);
                    tvVipTypeIndicatorText = vipActive ? tvVipTypeIndicator.getResources().getString(R.string.vst_string_vip_usercard)
                            : tvVipTypeIndicator.getResources().getString(R.string.vst_string_non_vip_member);
                } else {
                    btnVipOpenText = null;
                    tvVipTypeIndicatorText = null;
                    tvVipTipsText = null;
                }
            } else {
                btnVipOpenText = null;
                tvVipTypeIndicatorText = null;
                tvVipTipsText = null;
                vipActive = false;
            }
            // 0x4c covers full rebind, view model and type-list changes, the inputs of the open
            // button's enabled state and colour.
            long vipTypesFlags = dirtyFlags & 0x4cL;
            if (vipTypesFlags != 0) {
                LiveData<List<Vip>> vipViewModelVipTypes1;
                if (vipViewModel != null) {
                    vipViewModelVipTypes1 = vipViewModel.getVipBeans();
                } else {
                    vipViewModelVipTypes1 = null;
                }
                updateLiveDataRegistration(2, vipViewModelVipTypes1);
                if (vipViewModelVipTypes1 != null) {
                    vipViewModelVipTypes = vipViewModelVipTypes1.getValue();
                } else {
                    vipViewModelVipTypes = null;
                }
                vipViewModelVipTypesIsNotNull = vipViewModelVipTypes != null;
                if (vipTypesFlags != 0) {
                    if (vipViewModelVipTypesIsNotNull) {
                        // Bit 0x1000 records a non-null list, so the emptiness check below runs
                        // only on a list that exists.
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            } else {
                vipViewModelVipTypes = null;
                vipViewModelVipTypesIsNotNull = false;
            }
        } else {
            btnVipOpenText = null;
            vipViewModelVipTypes = null;
            tvVipTypeIndicatorText = null;
            tvVipTipsText = null;
            vipActive = false;
            vipViewModelVipTypesIsNotNull = false;
        }
        boolean vipViewModelVipTypesIsNotEmpty;
        if ((dirtyFlags & 0x1000L) != 0) {
            // A non-null list counts as non-empty unless isEmpty returns true. For example, three
            // VIP types enable the button, while an empty list disables it.
            vipViewModelVipTypesIsNotEmpty = !(vipViewModelVipTypes != null ? vipViewModelVipTypes.isEmpty() : false);
        } else {
            vipViewModelVipTypesIsNotEmpty = false;
        }
        String leftDurationText;
        if ((dirtyFlags & 0x4000L) != 0) {
            Integer remainingDays = vipViewModel != null ? vipViewModel.getRemainingDays() : null;
            // Localizes the duration string with the current locale; Java's String.format applies
            // no localization when the locale is null.
            leftDurationText = String.format(locale, tvPrice.getResources().getString(R.string.vst_string_vip_left_duration),
                    remainingDays);
        } else {
            leftDurationText = null;
        }
        long vipTypesFlags = dirtyFlags & 0x4cL;
        int btnVipOpenTextColor;
        if (vipTypesFlags != 0) {
            // A null list forces the result to false, so the button is disabled and drawn in the
            // level-2 font colour.
            if (!vipViewModelVipTypesIsNotNull) {
                vipViewModelVipTypesIsNotEmpty = false;
            }
            if (vipTypesFlags != 0) {
                dirtyFlags |= vipViewModelVipTypesIsNotEmpty ? 0x100L : 0x80L;
            }
            btnVipOpenTextColor = getColorFromResource(btnVipOpen,
                    vipViewModelVipTypesIsNotEmpty ? R.color.common_text_black : R.color.v5_font_level_2_color);
        } else {
            btnVipOpenTextColor = 0;
            vipViewModelVipTypesIsNotEmpty = false;
        }
        long vipActiveFlags = dirtyFlags & 0x6aL;
        // When the VIP flag was re-read, members see the formatted duration and non-members an
        // empty price. Otherwise the value stays null and tvPrice is not touched.
        String tvPriceText = vipActiveFlags != 0 ? (vipActive ? leftDurationText : "") : null;
        if ((dirtyFlags & 0x4cL) != 0) {
            this.btnVipOpen.setEnabled(vipViewModelVipTypesIsNotEmpty);
            this.btnVipOpen.setTextColor(btnVipOpenTextColor);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            TextViewBindingAdapter.setText(this.btnVipOpen, btnVipOpenText);
            TextViewBindingAdapter.setText(this.tvVipTips, tvVipTipsText);
            TextViewBindingAdapter.setText(this.tvVipTypeIndicator, tvVipTypeIndicatorText);
            BindingUtils.applyVipState(this.tvVipTypeIndicator, vipActive);
            BindingUtils.applyVipState(this.vipCardLayout, vipActive);
        }
        if (vipActiveFlags != 0) {
            TextViewBindingAdapter.setText(this.tvPrice, tvPriceText);
        }
        // 0x50 is the title bit plus full rebind; the title is passed on to the included header
        // binding.
        if ((dirtyFlags & 0x50L) != 0) {
            this.v5CommonHeader.setTextTitle(textTitle);
        }
        // Runs the header's own pending bindings in the same pass.
        executeBindingsOn(v5CommonHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included header counts too, so a change that is pending only there still reports
        // true.
        if (v5CommonHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces, rather than ORs, the flags with the full-rebind bit, which every guard
            // mask in executeBindings includes.
            mDirtyFlags = 0x40L;
        }
        v5CommonHeader.invalidateAll();
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                return onChangeVipViewModelVipTypes((MutableLiveData<List<Vip>>) object, fieldId);
            }
            return onChangeVipViewModelIsVip((MediatorLiveData<Boolean>) object, fieldId);
        }
        // Slot 0 is the header binding registered by setContainedBinding; any slot above 2 is
        // reported as not handled.
        return onChangeV5CommonHeader((CommonHeaderNewBinding) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the header, so its LiveData is observed under the same
        // lifecycle.
        v5CommonHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setLocale(@Nullable Locale Locale) {
        this.mLocale = Locale;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies property id 27, the id that setVariable routes to setLocale, then schedules
        // executeBindings.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setTextTitle(@Nullable String TextTitle) {
        this.mTextTitle = TextTitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 46, 39 and 27 match the ones that each setter notifies. Any other id returns false
        // and leaves the binding unchanged.
        if (46 == variableId) {
            setVipViewModel((VipViewModel) variable);
        } else if (39 == variableId) {
            setTextTitle((String) variable);
        } else {
            if (27 != variableId) {
                return false;
            }
            setLocale((Locale) variable);
        }
        return true;
    }

    @Override
    public void setVipViewModel(@Nullable VipViewModel VipViewModel) {
        this.mVipViewModel = VipViewModel;
        synchronized(this) {
            // Bit 0x8 falls inside every view-model guard mask, so each LiveData is re-read and
            // re-registered on the next executeBindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
}
