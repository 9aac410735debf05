/*
 * Exposes the sample_card layout, a CardView root with five ImageViews and one LinearLayout,
 * through typed final fields. Both inflate overloads create the tree and end in bind. bind
 * resolves the six child ids in a fixed sequence and calls the private constructor only when every
 * one is found. The constructor takes the views by position and five of its parameters share the
 * ImageView type, so swapping two of them would still compile but wire the wrong views.
 */
package com.quarerel.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarerel.statussaver.R;

public final class SampleCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView deleteStatusicon;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final ImageView loadedStatusimg;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView saveStatusicon;

  @NonNull
  public final ImageView shareStatusicon;

  private SampleCardBinding(@NonNull CardView rootView, @NonNull ImageView deleteStatusicon,
      @NonNull LinearLayout linear, @NonNull ImageView loadedStatusimg, @NonNull ImageView play,
      @NonNull ImageView saveStatusicon, @NonNull ImageView shareStatusicon) {
    this.rootView = rootView;
    this.deleteStatusicon = deleteStatusicon;
    this.linear = linear;
    this.loadedStatusimg = loadedStatusimg;
    this.play = play;
    this.saveStatusicon = saveStatusicon;
    this.shareStatusicon = shareStatusicon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point the parent is used only for layout params. Attaching is done separately below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sample_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleCardBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    // Lookups run in the order deleteStatusicon, linear, loadedStatusimg, play, saveStatusicon,
    // shareStatusicon. If both play and shareStatusicon are missing, the exception names play,
    // because the first failure breaks out and leaves id at that value.
    missingId: {
      id = R.id.deleteStatusicon;
      ImageView deleteStatusicon = ViewBindings.findChildViewById(rootView, id);
      if (deleteStatusicon == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.loadedStatusimg;
      ImageView loadedStatusimg = ViewBindings.findChildViewById(rootView, id);
      if (loadedStatusimg == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.saveStatusicon;
      ImageView saveStatusicon = ViewBindings.findChildViewById(rootView, id);
      if (saveStatusicon == null) {
        break missingId;
      }

      id = R.id.shareStatusicon;
      ImageView shareStatusicon = ViewBindings.findChildViewById(rootView, id);
      if (shareStatusicon == null) {
        break missingId;
      }

      // A ClassCastException arises here if the root element is not a CardView.
      return new SampleCardBinding((CardView) rootView, deleteStatusicon, linear, loadedStatusimg,
          play, saveStatusicon, shareStatusicon);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
