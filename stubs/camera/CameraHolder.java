// Stand-in for the camera library's holder of the opened camera (a device, not here): the camera
// and the rotation its frames need to be shown upright. Torch and zoom calls are accepted and
// remembered.
package camera;

import android.hardware.Camera;

public class CameraHolder {
    public final CameraSource cameraSource;
    private boolean torch;
    private float zoomRatio;

    public CameraHolder(CameraSource cameraSource) {
        this.cameraSource = cameraSource;
    }

    public void setTorch(boolean on) {
        torch = on;
    }

    public boolean isTorchOn() {
        return torch;
    }

    public void setZoomRatio(float ratio) {
        zoomRatio = ratio;
    }

    public float getZoomRatio() {
        return zoomRatio;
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
