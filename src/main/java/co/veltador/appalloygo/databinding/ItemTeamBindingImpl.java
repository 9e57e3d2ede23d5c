/*
 * Concrete item_team binding that records which variables changed in a bitmask and pushes only
 * those into the views on the next executeBindings pass. Each setter stores its value, ORs its bit
 * into the mask under the object lock, fires a property-change notice and requests a rebind.
 * executeBindings then takes and clears the mask under the same lock and writes the radio button
 * and title as the bits require. The constructor's invalidateAll sets the full-rebind bit, so the
 * first pass writes both views.
 */
package co.veltador.appalloygo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.veltador.appalloygo.BR;
import co.veltador.appalloygo.R;

public class ItemTeamBindingImpl extends ItemTeamBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the logo is found by id, at slot 3; slots 0 to 2 are the views found by their
        // binding tags.
        sViewsWithIds.put(R.id.imvLogo, 3);
    }

    public ItemTeamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemTeamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags mapBindings used to find these three views; the logo was found by id and
        // needs none.
        this.btnSelected.setTag(null);
        this.layoutTeamItem.setTag(null);
        this.tvTeamTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the mask to exactly 0x4, the full-rebind bit; each test in executeBindings
                // (0x7, 0x6, 0x5) includes it, so both views are rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.teamName == variableId) {
            setTeamName((String) variable);
        }
        else if (BR.isTeamSelected == variableId) {
            setIsTeamSelected((Boolean) variable);
        }
        else {
            // Unknown ids return false so callers can tell the variable is not in this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setTeamName(@Nullable String TeamName) {
        this.mTeamName = TeamName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.teamName);
        super.requestRebind();
    }
    public void setIsTeamSelected(@Nullable Boolean IsTeamSelected) {
        this.mIsTeamSelected = IsTeamSelected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isTeamSelected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so a field change never triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock means a setter that runs during this
            // pass sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String teamName = mTeamName;
        java.lang.Boolean isTeamSelected = mIsTeamSelected;
        boolean javaLangObjectIsTeamSelected = false;
        boolean isTeamSelectedBoolean = false;

        // Example: after setIsTeamSelected(null) the mask is 0x2, the null check skips unboxing,
        // and the button is set unchecked.
        if ((dirtyFlags & 0x7L) != 0) {
                if (isTeamSelected != null) {
                    // read isTeamSelected.booleanValue()
                    javaLangObjectIsTeamSelected = isTeamSelected.booleanValue();
                }
                isTeamSelectedBoolean = javaLangObjectIsTeamSelected;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.btnSelected, isTeamSelectedBoolean);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTeamTitle, teamName);
        }
    }
    // bit 0: teamName, bit 1: isTeamSelected, bit 2: rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
