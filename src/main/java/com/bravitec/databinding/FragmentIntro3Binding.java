/*
 * Provides typed access to the ImageView and TextView in fragment_intro3 and static ways to get
 * that binding. The inflate overloads either attach to a parent or return a detached view. The
 * bind overloads wrap an existing view. The short overloads supply DataBindingUtil's default
 * component and delegate to the deprecated ones. Those call ViewDataBinding, which picks the
 * concrete subclass from the layout id.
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

/** Binding for the fragment_intro3 layout. */
public abstract class FragmentIntro3Binding extends ViewDataBinding {

  @NonNull public final ImageView imgIntro;

  @NonNull public final TextView txtIntro;

  /**
   * The views arrive already found by the subclass's scan, and _localFieldCount sets how many
   * observable fields ViewDataBinding watches.
   */
  protected FragmentIntro3Binding(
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
   * root may be null; then attachToRoot has nothing to attach to and no parent layout parameters
   * are applied.
   */
  @NonNull
  public static FragmentIntro3Binding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentIntro3Binding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root,
      boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIntro3Binding>inflateInternal(
        inflater, R.layout.fragment_intro3, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIntro3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentIntro3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false gives a detached root view.
    return ViewDataBinding.<FragmentIntro3Binding>inflateInternal(
        inflater, R.layout.fragment_intro3, null, false, component);
  }

  @NonNull
  public static FragmentIntro3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on view being the root of an inflated fragment_intro3.
   */
  @Deprecated
  public static FragmentIntro3Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentIntro3Binding) bind(component, view, R.layout.fragment_intro3);
  }
}
