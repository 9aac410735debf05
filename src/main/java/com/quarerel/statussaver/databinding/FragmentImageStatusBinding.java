/*
 * Wraps the fragment_image_status layout, a FrameLayout holding a TextView and a RecyclerView, so
 * callers reach those views through typed fields instead of repeated lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind resolves each child id in turn and is
 * the only place an instance is created, because the constructor is private. A caller either
 * inflates fresh views or binds a root that is already inflated, then uses getRoot as the content
 * view.
 */
package com.quarerel.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarerel.statussaver.R;

public final class FragmentImageStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView notFound;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentImageStatusBinding(
      @NonNull FrameLayout rootView,
      @NonNull TextView notFound,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.notFound = notFound;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent fixed at false, the parent can supply layout params without receiving
    // the view, so the add below happens at most once. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_image_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageStatusBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.not_found;
      TextView notFound = ViewBindings.findChildViewById(rootView, id);
      if (notFound == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      return new FragmentImageStatusBinding((FrameLayout) rootView, notFound, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
