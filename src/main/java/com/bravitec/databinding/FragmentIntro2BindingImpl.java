/*
 * Connects the fragment_intro2 layout, whose root is a LinearLayout, to its image and text views.
 * Because nothing is declared to bind, each rebind only resets the dirty flag. The public
 * constructor collects views by id with mapBindings, and the private one casts them into the
 * parent's fields. It then clears the root's tag, registers the binding on the root and requests
 * the first rebind.
 */
package com.bravitec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravitec.R;

public class FragmentIntro2BindingImpl extends FragmentIntro2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the bindings indexes cast in the private constructor.
        sViewsWithIds.put(R.id.imgIntro, 1);
        sViewsWithIds.put(R.id.txtIntro, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 marks every bit dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentIntro2BindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The array size of 3 covers the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentIntro2BindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root, @Nullable Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and schedules a pass, so a fresh binding always runs one pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id without storing it, because this layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object,
            int fieldId) {
        // Returns false because no observable fields are registered (a count of 0 is passed to the
        // parent).
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
