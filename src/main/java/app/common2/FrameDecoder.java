/*
 * Turns a raw camera preview frame into a cropped, rotated Bitmap. decodeFrame compresses the
 * frame to JPEG at quality 50, using the camera's current preview size and format, and decodes it
 * back into a Bitmap. cropBitmap cuts a square around the given rect, and rotateBitmap turns the
 * result by the display rotation. decodeCroppedFrame runs the three in that order.
 */
package app.common2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import kotlin.jvm.internal.Intrinsics;

import camera.CameraHolder;

import java.io.ByteArrayOutputStream;

import java.lang.Math;

public final class FrameDecoder {
    public static final FrameDecoder INSTANCE = new FrameDecoder();

    private FrameDecoder() {
    }

    // Crops a square around the rect, a quarter larger than its longer side, kept inside the bitmap.
    public final Bitmap cropBitmap(Bitmap bitmap, Rect rect) {
        if (bitmap != null && rect != null) {
            try {
                int centerX = rect.centerX();
                int centerY = rect.centerY();
                int size = Math.max(rect.width(), rect.height());
                // Adds a quarter: a 200x100 rect gives size 200, cropSize 250 and a half-extent of
                // 125 around the center.
                int cropSize = size + size / 4;
                int left = centerX - cropSize / 2;
                int top = centerY - cropSize / 2;
                int right = centerX + cropSize / 2;
                int bottom = centerY + cropSize / 2;
                int width = bitmap.getWidth();
                // A square that runs off an edge shifts inward and keeps its size, clamped to the
                // bitmap: centerX 50, cropSize 250 and width 1000 give left -75, which becomes
                // left 0, right 250.
                if (left < 0) {
                    right = Math.min(cropSize, width);
                    left = 0;
                } else if (right > width) {
                    left = Math.max(width - cropSize, 0);
                    right = width;
                }
                int height = bitmap.getHeight();
                if (top < 0) {
                    bottom = Math.min(cropSize, height);
                    top = 0;
                } else if (bottom > height) {
                    top = Math.max(height - cropSize, 0);
                    bottom = height;
                }
                // If createBitmap throws, the exception is swallowed and the original, uncropped
                // bitmap is returned.
                bitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
            } catch (Exception ignored) {
            }
        } else {
            // A null bitmap or a null rect gives null.
            bitmap = null;
        }
        return bitmap;
    }

    private final Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        // createBitmap can return the source itself; recycling it then would destroy the result,
        // so the source is freed only when a new bitmap was made.
        if (!Intrinsics.areEqual(rotated, bitmap)) {
            bitmap.recycle();
        }
        return rotated;
    }

    private final Bitmap decodeFrame(byte[] data, CameraHolder cameraHolder) {
        // Preview size and format are read at decode time, so data must match the camera's current
        // preview settings.
        Camera.Parameters parameters = cameraHolder.cameraSource.getCamera().getParameters();
        Intrinsics.checkNotNullExpressionValue(parameters, "cameraManager.camera.camera.parameters");
        int previewWidth = parameters.getPreviewSize().width;
        int previewHeight = parameters.getPreviewSize().height;
        YuvImage yuvImage = new YuvImage(data, parameters.getPreviewFormat(), previewWidth, previewHeight, null);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, previewWidth, previewHeight), 50, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        // A frame that cannot be decoded makes this check throw rather than return null.
        Intrinsics.checkNotNullExpressionValue(decodeByteArray, "decodeByteArray(bytes, 0, bytes.size)");
        return decodeByteArray;
    }

    public final Bitmap decodeCroppedFrame(byte[] data, Rect rect, CameraHolder cameraManager) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(cameraManager, "cameraManager");
        // A null rect makes cropBitmap return null, which rotateBitmap passes through as null.
        return rotateBitmap(cropBitmap(decodeFrame(data, cameraManager), rect), cameraManager.cameraSource.getDisplayRotation());
    }
}
