/*
 * Wraps the video_viewer layout, a RelativeLayout root containing one VideoView with id
 * mvideoPlayer. inflate produces the view tree and forwards it to bind, which finds the VideoView
 * by id. bind fails with a NullPointerException naming the id when it is absent, and otherwise
 * returns a binding holding both views.
 */
package com.quarerel.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarerel.statussaver.R;

public final class VideoViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoView mvideoPlayer;

  private VideoViewerBinding(@NonNull RelativeLayout rootView, @NonNull VideoView mvideoPlayer) {
    this.rootView = rootView;
    this.mvideoPlayer = mvideoPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null; the root is added to it after inflation
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.video_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoViewerBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.mvideoPlayer;
      VideoView mvideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (mvideoPlayer == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout makes this cast throw ClassCastException.
      return new VideoViewerBinding((RelativeLayout) rootView, mvideoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
