/*
 * Robolectric tests of the image upload round trip. The page calls uploadImage with a tag, and a
 * dialog offers gallery or camera. The test answers the picker, camera and crop requests itself.
 * The compressed file reaches the image server, and its URL returns to the page as a
 * getUploadImgUrl call carrying the tag. The failure tests check the toast for a down server and
 * for a non-success state, and that the loading dialog closes.
 */
package com.ixsario.redli.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ixsario.redli.command.HttpConfig;
import com.sun.net.httpserver.HttpServer;

import imageserver.ImageServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UploadTest extends Screens {
    /**
     * The servers bind to the port of HttpConfig.SERVICE_IMG, because that is where the upload is
     * sent.
     */
    private static final int PORT = URI.create(HttpConfig.SERVICE_IMG).getPort();

    /** The page asks for an image; the test plays the gallery (16) and the crop app (18). */
    private MainActivity uploadFromAlbum() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        bridge(main).uploadImage("7");
        // Item 0 of the source dialog is the gallery and item 1 is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Answers the picker with a media Uri, after which a crop request must follow.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a blank 64 by 64 JPEG where the crop asked for output, so the compress step finds
        // a file it can decode.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The loading dialog is up while the upload runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    @Test
    public void albumImageReachesTheServerAndItsUrlComesBackToThePage() throws Exception {
        HttpServer server = ImageServer.start(PORT);
        try {
            MainActivity main = uploadFromAlbum();
            // The result reaches the page as a javascript: URL loaded into the WebView, so the
            // test polls the last loaded URL.
            String js = await(() -> lastUrl(main).startsWith("javascript:") ? lastUrl(main) : null);
            String call = "javascript:getUploadImgUrl('";
            assertTrue(js, js.startsWith(call + HttpConfig.SERVICE_IMG + "/") && js.endsWith("','7')"));
            File compressed = new File(main.getExternalCacheDir(), "upload.jpg");
            // Cuts the 28-character call prefix and the 6-character tail ','7') to get the served
            // image URL, then checks that the server returns exactly the bytes of upload.jpg.
            try (InputStream served = new URL(js.substring(call.length(), js.length() - 6)).openStream()) {
                assertArrayEquals(Files.readAllBytes(compressed.toPath()), served.readAllBytes());
            }
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.stop(0);
        }
    }

    /** The device's media provider: Android scans the camera's output file, which gets a media Uri. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Records the path the app asked to scan, so the test can check that the crop starts from
         * that same file.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void cancelDoesNothingAndTheCameraPhotoGoesToTheCrop() {
        // Registers the provider under the media authority, so the app's scan request reaches it.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        MainActivity main = start(MainActivity.class, null);
        bridge(main).uploadImage("1");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancel must start no activity at all.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        bridge(main).uploadImage("1");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertTrue(camera.intent.hasExtra(MediaStore.EXTRA_OUTPUT));
        // The camera returns no data, and the photo is read from the EXTRA_OUTPUT file.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // The crop input is the file Uri of the scanned path, not the media Uri the provider
        // returned.
        assertEquals(Uri.fromFile(new File(MediaProvider.scanned)), crop.intent.getData());
    }

    @Test
    public void serverDownShowsTheNetworkError() throws Exception {
        // Nothing listens on the port, so the upload fails and a network error is shown.
        uploadFromAlbum();
        assertEquals("网络异常", await(ShadowToast::getTextOfLatestToast));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anotherStateFromTheServerShowsUploadFailed() throws Exception {
        // A reply that parses but whose state is not the success value produces the upload-failed
        // toast.
        HttpServer server = serve(PORT, "{\"state\":\"ERROR\"}".getBytes(StandardCharsets.UTF_8));
        try {
            uploadFromAlbum();
            assertEquals("图片上传失败", await(ShadowToast::getTextOfLatestToast));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.stop(0);
        }
    }
}
