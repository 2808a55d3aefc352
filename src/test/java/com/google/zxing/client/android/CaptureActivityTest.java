/*
 * Runs CaptureActivity against Robolectric's camera: the screen is opened with the intent the
 * launcher starts, the preview surface's creation is fired by hand, and synthetic NV21 frames are
 * pushed through the preview callback. The tests check the decoded text, that a frame without a
 * code is skipped, and that pausing releases the camera.
 */
package com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.simpleapp.barcode.scanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    // Robolectric's camera gives 640x480 preview frames.
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    private ActivityController<CaptureActivity> controller;
    private ShadowCamera camera;

    /** Opens the screen as the launcher does, and lets the preview's surface come up. */
    private CaptureActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        // Built from the intent Activity_Start started, so the screen starts as it would from the
        // launcher.
        controller = Robolectric.buildActivity(CaptureActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        CaptureActivity activity = controller.get();
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        // Calling surfaceCreated on each registered callback sets the screen's holder and, since
        // onResume already opened the camera, starts the preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The camera field is private, so it is read by reflection to reach its shadow.
        camera = shadowOf((Camera) ReflectionHelpers.getField(activity, "camera"));
        assertTrue(camera.isPreviewing());
        return activity;
    }

    /** An NV21 frame: white, with the code's dark modules drawn black into its Y plane. */
    private static byte[] frame(BitMatrix code) {
        // NV21 holds a full Y plane and a half-size chroma plane: 640 * 480 = 307200 luminance
        // bytes plus 153600, 460800 in all.
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(nv21, 0, WIDTH * HEIGHT, (byte) 0xFF);
        // 0x80 is neutral chroma, leaving the frame grey-scale.
        Arrays.fill(nv21, WIDTH * HEIGHT, nv21.length, (byte) 0x80);
        // A 300x300 code is centred at left (640 - 300) / 2 = 170 and top (480 - 300) / 2 = 90.
        int left = (WIDTH - code.getWidth()) / 2;
        int top = (HEIGHT - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Rows are WIDTH bytes apart, so for that code module (0, 0) lands at 90 * 640
                    // + 170 = 57770.
                    nv21[(top + y) * WIDTH + left + x] = 0;
                }
            }
        }
        return nv21;
    }

    @Test
    public void aFrameWithAQrCodePutsItsTextOnTheScreen() throws Exception {
        CaptureActivity activity = open();
        camera.invokePreviewCallback(frame(new QRCodeWriter().encode("SCAN-4711", BarcodeFormat.QR_CODE, 300, 300)));
        assertEquals("SCAN-4711", ((TextView) activity.findViewById(R.id.result_view)).getText().toString());

        controller.pause();
        assertTrue(camera.isReleased());
    }

    @Test
    public void aBlankFrameIsPassedOver() {
        CaptureActivity activity = open();
        // A 1x1 matrix with no set bit gives an all-white frame; the decode finds nothing and the
        // text stays empty.
        camera.invokePreviewCallback(frame(new BitMatrix(1)));
        assertEquals("", ((TextView) activity.findViewById(R.id.result_view)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
