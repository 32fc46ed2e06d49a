/*
 * Connects the fragment_intro4 layout, which has a LinearLayout root, to its image and text views.
 * It has no variables and watches no fields, so its bind step only resets the dirty flag.
 * mapBindings scans the views once in the public constructor, and the private one assigns them to
 * the parent. It then clears and re-tags the root and schedules the first rebind.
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

public class FragmentIntro4BindingImpl extends FragmentIntro4Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds the image and slot 2 the text, matching the casts in the private
        // constructor.
        sViewsWithIds.put(R.id.imgIntro, 1);
        sViewsWithIds.put(R.id.txtIntro, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Every bit starts dirty, so a pending bind is reported before anything else runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentIntro4BindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 3 equals the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentIntro4BindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root, @Nullable Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Forces one scheduled pass for every new binding.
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
     * Reports every variable as handled while storing none.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object,
            int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only work a pass does is resetting the flag.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
