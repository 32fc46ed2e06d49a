/*
 * Gives the fragment_intro4 layout typed fields for its image and text views, plus static
 * factories. The inflate overloads create the view tree, and the bind overloads wrap one that
 * already exists. The convenience overloads fill in DataBindingUtil's default component and
 * forward to the deprecated variants. Those delegate to ViewDataBinding, which builds the concrete
 * subclass for the layout id.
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

/** Binding for the fragment_intro4 layout. */
public abstract class FragmentIntro4Binding extends ViewDataBinding {

  @NonNull public final ImageView imgIntro;

  @NonNull public final TextView txtIntro;

  /**
   * Subclasses supply the views from their tree scan, and _localFieldCount is how many observable
   * fields ViewDataBinding tracks.
   */
  protected FragmentIntro4Binding(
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
   * When attachToRoot is true the inflated view is added to root. Otherwise root, if not null,
   * only provides layout parameters.
   */
  @NonNull
  public static FragmentIntro4Binding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentIntro4Binding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root,
      boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIntro4Binding>inflateInternal(
        inflater, R.layout.fragment_intro4, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIntro4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent with attachToRoot false returns a detached view with no parent layout
   * parameters.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentIntro4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIntro4Binding>inflateInternal(
        inflater, R.layout.fragment_intro4, null, false, component);
  }

  @NonNull
  public static FragmentIntro4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view should be the root of an inflated fragment_intro4, because the result is cast to this
   * type.
   */
  @Deprecated
  public static FragmentIntro4Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentIntro4Binding) bind(component, view, R.layout.fragment_intro4);
  }
}
