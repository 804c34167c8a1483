/*
 * Gives typed access to the activity_face_recognition_kt layout: a LinearLayout root with a
 * FaceView, a fotoapparat CameraView exposed as previewView, and a TextView. Every inflate path
 * goes through bind, which checks each view by id in turn. It either returns a fully populated
 * binding or throws with the name of the missing id.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.views.widgets.FaceView;

import io.fotoapparat.view.CameraView;

public final class ActivityFaceRecognitionKtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FaceView faceView;

  @NonNull
  public final CameraView previewView;

  @NonNull
  public final TextView tvFaceProcessDesc;

  private ActivityFaceRecognitionKtBinding(@NonNull LinearLayout rootView,
      @NonNull FaceView faceView, @NonNull CameraView previewView,
      @NonNull TextView tvFaceProcessDesc) {
    this.rootView = rootView;
    this.faceView = faceView;
    this.previewView = previewView;
    this.tvFaceProcessDesc = tvFaceProcessDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceRecognitionKtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceRecognitionKtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the root is added explicitly afterwards, so a null
    // parent with attachToParent true cannot work.
    View root = inflater.inflate(R.layout.activity_face_recognition_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceRecognitionKtBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the error path after the labeled block can name the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.faceView;
      FaceView faceView = ViewBindings.findChildViewById(rootView, id);
      if (faceView == null) {
        break missingId;
      }

      // The id here is previewView, unlike the preview id in the CameraX face layout, and the
      // found view must be a fotoapparat CameraView.
      id = R.id.previewView;
      CameraView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tvFaceProcessDesc;
      TextView tvFaceProcessDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceProcessDesc == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type in the layout would throw
      // ClassCastException here.
      return new ActivityFaceRecognitionKtBinding((LinearLayout) rootView, faceView, previewView,
          tvFaceProcessDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, as the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
