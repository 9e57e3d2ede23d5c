/*
 * Concrete binding for app_loader_activity that locates its views and runs an empty binding pass.
 * A static table gives each view id a slot from 1 to 16, the public constructor has
 * ViewDataBinding's mapBindings fill a 17-slot array with slot 0 for the root, and the private
 * constructor casts each slot into the base class's fields. The layout has no variables or
 * expressions, so the dirty flag only records that a rebind is pending, and executeBindings just
 * clears it.
 */
package co.veltador.appalloygo.databinding;

import android.view.View;

public class AppLoaderActivityBindingImpl extends AppLoaderActivityBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are array slots; slot 0 stays free for the root RelativeLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(co.veltador.appalloygo.R.id.appHostContainer, 1);
        sViewsWithIds.put(co.veltador.appalloygo.R.id.progressBar, 2);
        sViewsWithIds.put(co.veltador.appalloygo.R.id.layoutDownloading, 3);
        sViewsWithIds.put(co.veltador.appalloygo.R.id.tvDownloadingMsg, 4);
        sViewsWithIds.put(co.veltador.appalloygo.R.id.tvDownloadProgress, 5);
        sViewsWithIds.put(co.veltador.appalloygo.R.id.downloadProgressbar, 6);
        sViewsWithIds.put(co.veltador.appalloygo.R.id.layoutError, 7);
        sViewsWithIds.put(co.veltador.appalloygo.R.id.imvError, 8);
        sViewsWithIds.put(co.veltador.appalloygo.R.id.tvTitleError, 9);
        sViewsWithIds.put(co.veltador.appalloygo.R.id.tvErrorMsg, 10);
        sViewsWithIds.put(co.veltador.appalloygo.R.id.btnRetry, 11);
        sViewsWithIds.put(co.veltador.appalloygo.R.id.dividerView, 12);
        sViewsWithIds.put(co.veltador.appalloygo.R.id.bottomAction, 13);
        sViewsWithIds.put(co.veltador.appalloygo.R.id.imvClose, 14);
        sViewsWithIds.put(co.veltador.appalloygo.R.id.imvIconApp, 15);
        sViewsWithIds.put(co.veltador.appalloygo.R.id.tvPreviewModeEnabled, 16);
    }
    private final android.widget.RelativeLayout boundView0;

    public AppLoaderActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 17 is one more than the highest slot, 16, so every id in sViewsWithIds has
        // room.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private AppLoaderActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the base constructor's parameter order, not slot order: btnRetry's id
        // maps to slot 11, so bindings[11] is cast to AppCompatTextView and passed third. A new
        // view needs a table entry, a slot below the array size and a cast inserted here in field
        // order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.view.View) bindings[12]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        this.boundView0 = (android.widget.RelativeLayout) bindings[0];
        this.boundView0.setTag(null);
        // setRootTag ties this binding to the root view so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // Calling invalidateAll here schedules the first binding pass, so hasPendingBindings
        // reports true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The layout declares no variables; every id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and no change is ever
        // handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; with no expressions to evaluate,
            // hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
