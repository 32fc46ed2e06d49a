/*
 * Exposes the title TextView of the fragment_sell_recycle layout and static factories that inflate
 * that layout or wrap an already inflated root. The overloads without a component supply
 * DataBindingUtil's default and forward to the deprecated versions. Those delegate to
 * ViewDataBinding, which builds the concrete subclass for the layout id.
 */
package com.bravitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravitec.R;

public abstract class FragmentSellRecycleBinding extends ViewDataBinding {

  @NonNull public final TextView txtTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to watch, and txtTitle comes
   * from the subclass's scan of the tree.
   */
  protected FragmentSellRecycleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtTitle = txtTitle;
  }

  /**
   * attachToRoot true adds the new view to root. false uses root, when not null, only for layout
   * parameters.
   */
  @NonNull
  public static FragmentSellRecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentSellRecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSellRecycleBinding>inflateInternal(inflater,R.layout.fragment_sell_recycle, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSellRecycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent with no attaching returns a detached view without parent layout parameters.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentSellRecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSellRecycleBinding>inflateInternal(inflater,R.layout.fragment_sell_recycle, null, false, component);
  }

  @NonNull
  public static FragmentSellRecycleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view should be the root of an inflated fragment_sell_recycle, because the returned binding
   * is cast to this type.
   */
  @Deprecated
  public static FragmentSellRecycleBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSellRecycleBinding) bind(component,view,R.layout.fragment_sell_recycle);
  }
}
