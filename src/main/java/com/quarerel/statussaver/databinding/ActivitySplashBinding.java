/*
 * Binds activity_splash. inflate builds the layout and hands its root to bind, which checks for
 * the logo and start views. bind then builds the binding or throws, naming the missing id. The
 * root is cast rather than searched, so background and rootView are the same RelativeLayout.
 */
package com.quarerel.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarerel.statussaver.R;

/**
 * Holds the views of activity_splash; its root is the background view itself.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button start;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull ImageView logo, @NonNull Button start) {
    this.rootView = rootView;
    this.background = background;
    this.logo = logo;
    this.start = start;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent for its layout params but attached only when
    // asked. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      // findChildViewById never matches the root itself, which is why the root is cast. A root of
      // another type throws ClassCastException before any id is checked.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, background, logo, start);
    }
    // id still holds the last id assigned before the break. So if logo and start are both missing,
    // logo is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
