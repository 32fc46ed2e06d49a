/*
 * Exposes four views of the fragment_order_history layout: a LinearLayout for tags, two
 * RecyclerViews and a TextView named for an empty list. It also provides static factories to
 * inflate the layout or wrap an existing root. Overloads without a component pass
 * DataBindingUtil's default component to the deprecated forms. Those delegate to ViewDataBinding,
 * which creates the concrete subclass for the layout id.
 */
package com.bravitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravitec.R;

public abstract class FragmentOrderHistoryBinding extends ViewDataBinding {

  @NonNull public final LinearLayout llTags;

  @NonNull public final RecyclerView rvOrderHistory;

  @NonNull public final RecyclerView rvTags;

  @NonNull public final TextView txtAppointmentListEmpty;

  /**
   * The parameters follow field order (llTags, rvOrderHistory, rvTags, txtAppointmentListEmpty),
   * not the order in the layout. Subclasses must pass the views in this sequence.
   */
  protected FragmentOrderHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llTags, RecyclerView rvOrderHistory,
      RecyclerView rvTags, TextView txtAppointmentListEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTags = llTags;
    this.rvOrderHistory = rvOrderHistory;
    this.rvTags = rvTags;
    this.txtAppointmentListEmpty = txtAppointmentListEmpty;
  }

  /**
   * With attachToRoot true the view joins root. With false, root only lends layout parameters, and
   * a null root lends none.
   */
  @NonNull
  public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderHistoryBinding>inflateInternal(inflater,R.layout.fragment_order_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, so the caller adds the returned root itself.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderHistoryBinding>inflateInternal(inflater,R.layout.fragment_order_history, null, false, component);
  }

  @NonNull
  public static FragmentOrderHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view is expected to be the root of an inflated fragment_order_history, because the runtime's
   * binding is cast to this type.
   */
  @Deprecated
  public static FragmentOrderHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOrderHistoryBinding) bind(component,view,R.layout.fragment_order_history);
  }
}
