/*
 * Connects an inflated intro layout, whose root is a LinearLayout, to its image and text views. It
 * has no variables or observed fields, so each bind pass only clears its dirty flag. The public
 * constructor scans the view tree once through mapBindings. The private constructor then hands the
 * found views to the parent's fields, tags the root and schedules the first rebind.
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

public class FragmentIntro1BindingImpl extends FragmentIntro1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The bindings array keeps the root at index 0, the image at slot 1 and the text at slot
        // 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgIntro, 1);
        sViewsWithIds.put(R.id.txtIntro, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * All bits start set, so hasPendingBindings already reports true before the constructor's own
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentIntro1BindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Three slots are needed: the root plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentIntro1BindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root, @Nullable Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it from the view later.
        setRootTag(root);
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
     * Reports success for every id and stores nothing.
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

    /**
     * Nothing is bound to any view, so clearing the flag is the whole pass.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
