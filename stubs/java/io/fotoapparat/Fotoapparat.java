// Stand-in for the Fotoapparat camera library (not served): a camera is a device, so this one
// starts and stops and hands no frames to its processor.
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.characteristic.LensPosition;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.selector.ResolutionSelector;
import io.fotoapparat.view.CameraView;

public class Fotoapparat {
    public static Builder with(Context context) {
        return new Builder();
    }

    public void start() {
    }

    public void stop() {
    }

    public static class Builder {
        public Builder into(CameraView cameraView) {
            return this;
        }

        public Builder lensPosition(LensPosition lensPosition) {
            return this;
        }

        public Builder frameProcessor(FrameProcessor frameProcessor) {
            return this;
        }

        public Builder previewResolution(ResolutionSelector selector) {
            return this;
        }

        public Fotoapparat build() {
            return new Fotoapparat();
        }
    }
}
