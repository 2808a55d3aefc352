/*
 * Drives the launcher screen, Activity_Start, through its permission flow under Robolectric. The
 * tests expect it to open CaptureActivity and finish at once when all three permissions are
 * granted; otherwise it requests them, and a denial shows a dialog that cannot be cancelled, which
 * either asks again or points to the app's settings. Results are fed straight into
 * onRequestPermissionsResult, and each button press is followed by running the main looper.
 */
package com.google.zxing.client.android;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Activity_StartTest {
    /**
     * Order matters: the request is compared with this array element by element, and GRANTED and
     * DENIED hold one result per entry at the same index.
     */
    private static final String[] PERMISSIONS = {CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
            PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
            PackageManager.PERMISSION_DENIED};

    private final Application application = RuntimeEnvironment.getApplication();

    /** Whether the screen has opened CaptureActivity; the permission requests it started are passed over. */
    private static boolean openedCapture(Activity activity) {
        // getNextStartedActivity removes each intent it returns, so the loop drains the queue and
        // a later call sees only screens started after it.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(CaptureActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    private static void assertOpenedCaptureAndFinished(Activity activity) {
        assertTrue(openedCapture(activity));
        assertTrue(activity.isFinishing());
    }

    /**
     * The latest dialog is the last one shown in the whole test, so after a result that shows none
     * it is an earlier dialog.
     */
    private static AlertDialog answer(Activity_Start activity, int requestCode, int[] results) {
        activity.onRequestPermissionsResult(requestCode, PERMISSIONS, results);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Running the main looper lets anything the button's listener posted finish before the
        // test looks at started screens or requests.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedPermissionsOpenCaptureAtOnce() {
        // Granted before the screen is built, so its check during setup finds them.
        shadowOf(application).grantPermissions(PERMISSIONS);
        assertOpenedCaptureAndFinished(Robolectric.buildActivity(Activity_Start.class).setup().get());
    }

    @Test
    public void asksForThePermissionsAndOpensCaptureOnceGranted() {
        ActivityController<Activity_Start> controller = Robolectric.buildActivity(Activity_Start.class).setup();
        Activity_Start activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertFalse(openedCapture(activity));

        // The screen is paused while the answer arrives and the grant is made in the shadow, so
        // resuming is where the test expects the capture screen to open.
        controller.pause();
        shadowOf(application).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, GRANTED);
        controller.resume();
        assertOpenedCaptureAndFinished(activity);
    }

    @Test
    public void deniedWhileTheSystemMayAskOffersTryAgainOrDeny() {
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        Activity_Start activity = Robolectric.buildActivity(Activity_Start.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();

        AlertDialog dialog = answer(activity, first.requestCode, DENIED);
        assertEquals(application.getString(com.simpleapp.barcode.scanner.R.string.string_areyousure),
                shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // A new request object shows that the positive button asked again instead of closing the
        // screen.
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        assertFalse(activity.isFinishing());

        // The second denial reuses the first request code; declining it finishes the screen
        // without opening capture.
        click(answer(activity, first.requestCode, DENIED), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertFalse(openedCapture(activity));
    }

    @Test
    public void deniedForGoodOffersTheSettingsOrNotNow() {
        Activity_Start activity = Robolectric.buildActivity(Activity_Start.class).setup().get();

        // Code 0 is the one the other tests treat as the screen's own; with no rationale flag set,
        // the denial counts as for good.
        AlertDialog dialog = answer(activity, 0, DENIED);
        assertEquals(application.getString(com.simpleapp.barcode.scanner.R.string.string_help_text2),
                shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // Earlier started intents are dropped so the next one read is the one the positive button
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.simpleapp.barcode.scanner", settings.getDataString());

        click(answer(activity, 0, DENIED), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsGrantedInTheSettingsOpenCaptureOnReturn() {
        ActivityController<Activity_Start> controller = Robolectric.buildActivity(Activity_Start.class).setup();
        click(answer(controller.get(), 0, DENIED), DialogInterface.BUTTON_POSITIVE);
        // Stopping and restarting stands for leaving to the settings screen and coming back after
        // granting there.
        controller.pause().stop();
        shadowOf(application).grantPermissions(PERMISSIONS);
        controller.restart().resume();
        assertOpenedCaptureAndFinished(controller.get());
    }

    @Test
    public void aResultForAnotherRequestCodeCountsAsDenied() {
        ActivityController<Activity_Start> controller = Robolectric.buildActivity(Activity_Start.class).setup();
        controller.pause();
        // A grant under code 1 is expected to be handled as a denial: a dialog shows and the
        // screen neither opens capture nor finishes.
        AlertDialog dialog = answer(controller.get(), 1, GRANTED);
        controller.resume();

        assertTrue(dialog.isShowing());
        assertFalse(openedCapture(controller.get()));
        assertFalse(controller.get().isFinishing());
    }
}
