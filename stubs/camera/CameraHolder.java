// Stand-in for the camera device holder (a device, not here). No camera is opened: torch and
// zoom calls are accepted and remembered, and the camera source has no camera.
package camera;

import android.hardware.Camera;

public final class CameraHolder {
    public final CameraSource cameraSource = new CameraSource();
    private boolean torch;
    private float zoomRatio;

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

    public static final class CameraSource {
        public Camera getCamera() {
            return null;
        }

        public float getDisplayRotation() {
            return 0f;
        }
    }
}
