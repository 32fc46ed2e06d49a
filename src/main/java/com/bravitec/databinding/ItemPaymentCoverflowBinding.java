/*
 * Exposes the single CircleImageView of the item_payment_coverflow layout, together with static
 * helpers that inflate the layout or wrap an existing root. The overloads without a component fill
 * in DataBindingUtil's default component and forward to the deprecated versions. Those delegate to
 * ViewDataBinding, which creates the concrete subclass registered for that layout id.
 */
package com.bravitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravitec.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemPaymentCoverflowBinding extends ViewDataBinding {

  /**
   * A circular image view from the CircleImageView library, set once at construction.
   */
  @NonNull public final CircleImageView imageCover;

  /**
   * _localFieldCount sets how many observable fields ViewDataBinding tracks for this binding.
   */
  protected ItemPaymentCoverflowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView imageCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCover = imageCover;
  }

  /**
   * With attachToRoot true the inflated view is added to root. With false, root only supplies
   * layout parameters, and a null root supplies none.
   */
  @NonNull
  public static ItemPaymentCoverflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static ItemPaymentCoverflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPaymentCoverflowBinding>inflateInternal(inflater,R.layout.item_payment_coverflow, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPaymentCoverflowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the caller gets a detached view to place itself.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static ItemPaymentCoverflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPaymentCoverflowBinding>inflateInternal(inflater,R.layout.item_payment_coverflow, null, false, component);
  }

  @NonNull
  public static ItemPaymentCoverflowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view is the root of an inflated item_payment_coverflow.
   */
  @Deprecated
  public static ItemPaymentCoverflowBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPaymentCoverflowBinding) bind(component,view,R.layout.item_payment_coverflow);
  }
}
