package camera;

import android.hardware.Camera;

/**
 * Stands in for the camera library's holder of the opened camera (a device): the camera and the
 * rotation its frames need to be shown upright.
 */
public class CameraHolder {
    public final CameraSource cameraSource;

    public CameraHolder(CameraSource cameraSource) {
        this.cameraSource = cameraSource;
    }

    public static class CameraSource {
        private final Camera camera;
        private final float displayRotation;

        public CameraSource(Camera camera, float displayRotation) {
            this.camera = camera;
            this.displayRotation = displayRotation;
        }

        public Camera getCamera() {
            return camera;
        }

        public float getDisplayRotation() {
            return displayRotation;
        }
    }
}
