/*
 * Implements the family ranking header, which owns three included row bindings and watches them as
 * observed fields. On each rebind it hands entries 0, 1 and 2 of the top list to rows one, two and
 * three. setTop or invalidateAll sets bits in mDirtyFlags and calls requestRebind. executeBindings
 * then reads and clears the flags under the instance lock and runs the children's pending
 * bindings. Lifecycle owner, invalidation and pending-binding checks are all passed on to the
 * three children.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.velmeria.pengpeng.R;

import family.model.FamilySimple;

import java.util.List;

public class HeaderFamilyRankBindingImpl extends HeaderFamilyRankBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Five binding slots: 0 is the root FrameLayout and 1 is the ConstraintLayout that holds the
    // three includes. Slots 2 to 4 are the included row bindings, each from
    // header_family_rank_item. No other ids are mapped, so sViewsWithIds is null.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(1, 
            new String[] {"header_family_rank_item", "header_family_rank_item", "header_family_rank_item"},
            new int[] {2, 3, 4},
            new int[] {R.layout.header_family_rank_item, R.layout.header_family_rank_item, R.layout.header_family_rank_item});
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  @NonNull
  private final ConstraintLayout mboundView1;

  public HeaderFamilyRankBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private HeaderFamilyRankBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 3 reserves one observed slot per included row, and onFieldChange
    // receives those slot numbers.
    super(bindingComponent, root, 3
        , (cn.velmeria.pengpeng.databinding.HeaderFamilyRankItemBinding) bindings[2]
        , (cn.velmeria.pengpeng.databinding.HeaderFamilyRankItemBinding) bindings[3]
        , (cn.velmeria.pengpeng.databinding.HeaderFamilyRankItemBinding) bindings[4]
        );
    // Registers this binding as each child's container before the views are tagged.
    setContainedBinding(this.familyRankingTop1);
    setContainedBinding(this.familyRankingTop2);
    setContainedBinding(this.familyRankingTop3);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the rebind-everything bit. Assigning instead of OR-ing drops other pending bits,
        // and 0x10 alone still passes the 0x18 test in executeBindings.
        mDirtyFlags = 0x10L;
    }
    familyRankingTop1.invalidateAll();
    familyRankingTop2.invalidateAll();
    familyRankingTop3.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A child with pending work also counts, so callers see pending state anywhere in the subtree.
    if (familyRankingTop1.hasPendingBindings()) {
        return true;
    }
    if (familyRankingTop2.hasPendingBindings()) {
        return true;
    }
    if (familyRankingTop3.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 40 is the same id that setTop announces through notifyPropertyChanged; any other id returns
    // false. A value that is not a List fails the cast with a ClassCastException.
    if (40 == variableId) {
      setTop((List<FamilySimple>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTop(@Nullable List<FamilySimple> Top) {
    this.mTop = Top;
    synchronized(this) {
      // Bit 0x8 marks top as changed. The lock keeps this OR from racing the read-and-clear in
      // executeBindings.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    familyRankingTop1.setLifecycleOwner(lifecycleOwner);
    familyRankingTop2.setLifecycleOwner(lifecycleOwner);
    familyRankingTop3.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Observed slots do not follow construction order: slot 0 is row two, slot 1 is row one and
    // slot 2 is row three. Each handler sets its dirty bit and returns true only for fieldId 0;
    // any other field id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeFamilyRankingTop2((cn.velmeria.pengpeng.databinding.HeaderFamilyRankItemBinding) object, fieldId);
      case 1 :
        return onChangeFamilyRankingTop1((cn.velmeria.pengpeng.databinding.HeaderFamilyRankItemBinding) object, fieldId);
      case 2 :
        return onChangeFamilyRankingTop3((cn.velmeria.pengpeng.databinding.HeaderFamilyRankItemBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeFamilyRankingTop2(cn.velmeria.pengpeng.databinding.HeaderFamilyRankItemBinding FamilyRankingTop2, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFamilyRankingTop1(cn.velmeria.pengpeng.databinding.HeaderFamilyRankItemBinding FamilyRankingTop1, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFamilyRankingTop3(cn.velmeria.pengpeng.databinding.HeaderFamilyRankItemBinding FamilyRankingTop3, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reads and clears the flags in one locked step, so changes made while this pass runs set
      // new bits for a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.util.List<FamilySimple> top = mTop;
    family.model.FamilySimple topFromList2 = null;
    family.model.FamilySimple topFromList0 = null;
    family.model.FamilySimple topFromList1 = null;

    // 0x18 is the top bit 0x8 plus the rebind-everything bit 0x10; the child bits 0x1 to 0x4 never
    // reset the models here. getFromList returns null for an index past the end, so a two-entry
    // list gives row three a null model. A null top leaves all three models null.
    if ((dirtyFlags & 0x18L) != 0) {



        if (top != null) {
            topFromList2 = getFromList(top, 2);
        }

        if (top != null) {
            topFromList0 = getFromList(top, 0);
        }

        if (top != null) {
            topFromList1 = getFromList(top, 1);
        }
    }
    if ((dirtyFlags & 0x18L) != 0) {

        this.familyRankingTop1.setModel(topFromList0);
        this.familyRankingTop2.setModel(topFromList1);
        this.familyRankingTop3.setModel(topFromList2);
    }
    // Child bindings run on every pass, whichever bits were set.
    executeBindingsOn(familyRankingTop1);
    executeBindingsOn(familyRankingTop2);
    executeBindingsOn(familyRankingTop3);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): familyRankingTop2
      flag 1 (0x2L): familyRankingTop1
      flag 2 (0x4L): familyRankingTop3
      flag 3 (0x8L): top
      flag 4 (0x10L): null
    flag mapping end*/
}
