/*
 * Binds a layout whose LinearLayout root holds the RecyclerView rcvLayout and the TextViews
 * tvEmptyTeam and btnDone, all found by id through mapBindings. No variables or expressions are
 * declared. Once the views are handed to the parent class, binding reduces to setting, reporting
 * and clearing mDirtyFlags under this object's lock.
 */
package co.veltador.appalloygo.databinding;

import android.view.View;

public class DialogTeamSelectionBindingImpl extends DialogTeamSelectionBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root; these ids fill
     * slots 1 to 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(co.veltador.appalloygo.R.id.rcvLayout, 1);
        sViewsWithIds.put(co.veltador.appalloygo.R.id.tvEmptyTeam, 2);
        sViewsWithIds.put(co.veltador.appalloygo.R.id.btnDone, 3);
    }
    private final android.widget.LinearLayout boundView0;

    public DialogTeamSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogTeamSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the parent constructor's parameter order, here slots 3, 1, 2.
        // Since slots 2 and 3 are both TextViews, swapping them would still pass the casts but put
        // each view in the other's field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The layout declares no variables, so bit 0 stands for the one full rebind.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // Any id is accepted and its value dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind; there is nothing to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
