/*
 * Exposes the image and text views of the fragment_intro2 layout and offers static factories that
 * either inflate the layout or wrap a view that is already inflated. Each overload without a
 * component argument fills in DataBindingUtil's default component and forwards to its deprecated
 * counterpart. That counterpart does the work through ViewDataBinding, and the data binding
 * runtime picks the concrete subclass from the layout id.
 */
package com.bravitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravitec.R;

/** Binding for the fragment_intro2 layout. */
public abstract class FragmentIntro2Binding extends ViewDataBinding {

  @NonNull public final ImageView imgIntro;

  @NonNull public final TextView txtIntro;

  /**
   * Subclasses pass in views already found in the inflated tree, and _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  protected FragmentIntro2Binding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ImageView imgIntro,
      TextView txtIntro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgIntro = imgIntro;
    this.txtIntro = txtIntro;
  }

  /**
   * With attachToRoot true the new view is added to root. With false, root only supplies layout
   * parameters, and a null root supplies none.
   */
  @NonNull
  public static FragmentIntro2Binding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentIntro2Binding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root,
      boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIntro2Binding>inflateInternal(
        inflater, R.layout.fragment_intro2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIntro2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the result is detached and has no parent layout parameters.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentIntro2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIntro2Binding>inflateInternal(
        inflater, R.layout.fragment_intro2, null, false, component);
  }

  @NonNull
  public static FragmentIntro2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever binding the runtime returns for fragment_intro2, so the view is expected to be
   * the root of an inflated fragment_intro2.
   */
  @Deprecated
  public static FragmentIntro2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentIntro2Binding) bind(component, view, R.layout.fragment_intro2);
  }
}
