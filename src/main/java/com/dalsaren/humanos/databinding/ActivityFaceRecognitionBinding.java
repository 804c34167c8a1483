/*
 * Gives typed access to the activity_face_recognition layout: a LinearLayout root holding a
 * FaceView, a CameraX PreviewView and a TextView. Both inflate overloads end in bind, which looks
 * up each view by id and returns a binding only when all three are found. Otherwise it throws,
 * naming the id it could not find.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.views.widgets.FaceView;

public final class ActivityFaceRecognitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FaceView faceView;

  @NonNull
  public final PreviewView preview;

  @NonNull
  public final TextView tvFaceProcessDesc;

  private ActivityFaceRecognitionBinding(@NonNull LinearLayout rootView,
      @NonNull FaceView faceView, @NonNull PreviewView preview,
      @NonNull TextView tvFaceProcessDesc) {
    this.rootView = rootView;
    this.faceView = faceView;
    this.preview = preview;
    this.tvFaceProcessDesc = tvFaceProcessDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; adding the root is done here, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_face_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceRecognitionBinding bind(@NonNull View rootView) {
    // id always holds the id most recently searched for, so when the labeled block is exited it
    // names the view that was not found.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. If both faceView and preview are
      // absent, only faceView is reported.
      id = R.id.faceView;
      FaceView faceView = ViewBindings.findChildViewById(rootView, id);
      if (faceView == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.tvFaceProcessDesc;
      TextView tvFaceProcessDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceProcessDesc == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view stops being a
      // LinearLayout.
      return new ActivityFaceRecognitionBinding((LinearLayout) rootView, faceView, preview,
          tvFaceProcessDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name of the missing id, not its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
