/*
 * Binds fragment_downloaded. inflate builds the layout and passes its root to bind. bind requires
 * the tabs and the ViewPager2 below the root and throws, naming the first one that is missing. The
 * root must be a LinearLayout, and that cast runs only after both lookups succeed.
 */
package com.quarerel.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.quarerel.statussaver.R;

/**
 * Holds the tab row and the pager of fragment_downloaded.
 */
public final class FragmentDownloadedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewpager2;

  private FragmentDownloadedBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabs,
      @NonNull ViewPager2 viewpager2) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with the parent for its layout params, then attached by hand if
    // asked. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_downloaded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadedBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
        break missingId;
      }

      // The cast comes last, so a missing child is reported by its id before a wrongly typed root
      // can throw ClassCastException.
      return new FragmentDownloadedBinding((LinearLayout) rootView, tabs, viewpager2);
    }
    // Lookups run tabs first, so a layout missing both views reports tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
