/*
 * Checks the user-image picker. Type 0 takes a camera photo and type 1 picks one from the album.
 * Either way the image goes to a crop screen, whose bitmap reaches the game as JPEG bytes. Without
 * the matching permission, a permission request is made instead and no picker starts. Cancels send
 * nothing, and a device with no camera app gets a toast.
 */
package org.dalrotix.TqBallGame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class ImagePickerTest extends AppTest {
    /**
     * The content URI returned by the camera or album, expected later as the crop screen's data.
     */
    private static final Uri PHOTO = Uri.parse("content://media/external/images/media/7");

    private IntentForResult pick(int type) {
        // idle runs any work this call posted to the main looper before the next started activity
        // is read.
        ImagePicker.getInstance().putUserImage(type);
        idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Feeds a result to the screen started by request and returns the screen that result starts
     * next, or null if none.
     */
    private IntentForResult answer(IntentForResult request, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void cameraPhotoIsCroppedAndSentAsJpeg() {
        // Granted first; without it the picker asks for the permission instead of opening the
        // camera.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IntentForResult camera = pick(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        IntentForResult crop = answer(camera, Activity.RESULT_OK, new Intent().setData(PHOTO));
        // The crop screen uses the UPLOAD_RESULT request code, which tells its answer apart from
        // the camera's.
        assertEquals(List.of("com.android.camera.action.CROP", ImagePicker.UPLOAD_RESULT), List.of(crop.intent.getAction(), crop.requestCode));

        Bitmap cropped = Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888);
        answer(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Compressed with the same settings, JPEG at quality 100, so both the byte count and the
        // bytes can be compared with what the game got.
        cropped.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        assertEquals(List.of("nativeSetImageResult(" + jpeg.size() + " bytes)"), received);
        assertArrayEquals(jpeg.toByteArray(), ShadowTqCocosHelper.userImage);
    }

    @Test
    public void albumPhotoIsCropped() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        IntentForResult album = pick(1);
        assertEquals(List.of(Intent.ACTION_PICK, "image/*"), List.of(album.intent.getAction(), album.intent.getType()));
        // The album's chosen URI goes to the crop screen unchanged.
        assertEquals(PHOTO, answer(album, Activity.RESULT_OK, new Intent().setData(PHOTO)).intent.getData());
    }

    @Test
    public void missingPermissionIsAskedForAndNothingStarts() {
        // Type 0 needs CAMERA and type 1 needs READ_EXTERNAL_STORAGE, each under its own request
        // code.
        assertPermissionAsked(pick(0), ImagePicker.CAMERA_PERMISSION_CODE, Manifest.permission.CAMERA);
        assertPermissionAsked(pick(1), ImagePicker.REQUEST_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void assertPermissionAsked(IntentForResult asked, int requestCode, String permission) {
        // Robolectric records a permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS and the given request code.
        assertEquals(List.of(PackageManager.ACTION_REQUEST_PERMISSIONS, requestCode), List.of(asked.intent.getAction(), asked.requestCode));
        assertArrayEquals(new String[] {permission}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Nothing was started after the request, so no picker opened.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, new Intent());
    }

    @Test
    public void cameraCancelledOrMissingIsHandled() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A cancelled camera answer starts no crop screen.
        assertNull(answer(pick(0), Activity.RESULT_CANCELED, new Intent().setData(PHOTO)));
        // A cancelled crop sends nothing to the game, which is checked just below.
        answer(answer(pick(0), Activity.RESULT_OK, new Intent().setData(PHOTO)), Activity.RESULT_CANCELED, new Intent());
        assertEquals(List.of(), received);

        // With checkActivities(true), starting an intent that no activity handles fails, as on a
        // device with no camera app. The picker then shows the permission_Tips toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertNull(pick(0));
        assertEquals(activity.getString(OtherPlatform.string.permission_Tips), ShadowToast.getTextOfLatestToast());
    }
}
