/*
 * Binds fragment_downloaded_image_status. inflate builds the layout and hands its root to bind,
 * which requires the not_found text and the RecyclerView below the root. On success the root is
 * cast to FrameLayout and stored with both views. Otherwise bind throws with the resource name of
 * the first id it could not find.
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

/**
 * Holds the views of fragment_downloaded_image_status. bind sets every field once,
     and none is ever null.
 */
public final class FragmentDownloadedImageStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView notFound;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentDownloadedImageStatusBinding(@NonNull FrameLayout rootView,
      @NonNull TextView notFound, @NonNull RecyclerView recyclerview) {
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
  public static FragmentDownloadedImageStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadedImageStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root take layout params made for it. Attaching is left to the
    // attachToParent check below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_downloaded_image_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadedImageStatusBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.not_found;
      // The search covers the root's children, not the root itself. If the root is not a
      // ViewGroup, this returns null, so not_found is what gets reported.
      TextView notFound = ViewBindings.findChildViewById(rootView, id);
      if (notFound == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      return new FragmentDownloadedImageStatusBinding((FrameLayout) rootView, notFound,
          recyclerview);
    }
    // getResourceName throws Resources.NotFoundException if id belongs to no resource, and that
    // exception replaces this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
