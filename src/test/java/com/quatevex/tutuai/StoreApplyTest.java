/*
 * Drives the store application screen MenDianInfoActivity from a signed-in user through the steps
 * a person would take, and checks what the fake backend then holds. Picture and video slots are
 * filled by answering the activity's pending start-for-result picker intents with a Uri. A video
 * Uri resolves through the Videos provider, which is registered under the "media" authority and
 * returns a row pointing at a small cache file. The tests cover a full submission, resending a
 * refused application with its stored pictures, the storage permission gate in front of the video
 * album, and the order of the form's validation toasts.
 */
package com.quatevex.tutuai;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.MenDianInfoActivity;
import com.quatevex.tutuai.ui.ShiLiKangJiaMengActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreApplyTest extends AppTestBase {

    /**
     * Application context, used to place the picture and video files in the cache directory and to
     * read the base URL resource.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The phone's media store: a picked video's content Uri gives its file. */
    public static class Videos extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself, so the test can only
         * reach it through a static field. video() sets it before registering the provider. query
         * dereferences it, so a query made before video() runs throws a NullPointerException.
         */
        static File video;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the Uri, projection, selection and sort order. Every query returns one row
            // whose DATA column holds the file's path and whose _ID is 1, so any media lookup
            // resolves to that file.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID});
            cursor.addRow(new Object[]{video.getPath(), 1});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // A fixed video MIME type is reported for every Uri, so a resolver type check sees the
            // picked item as a video.
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update are no-ops: the tests only read from this provider.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Both storage permissions are kept in one array. open(true) grants them together, and the
     * permission test passes the same array to onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Signs in before opening the screen. When storage is true it also grants storage, so album
     * picks go straight to the picker without a permission request. The "eye" platform extra
     * matches the platform of the store record that the refused-application test seeds.
     */
    private MenDianInfoActivity open(boolean storage) throws Exception {
        signedIn();
        if (storage) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        return open(MenDianInfoActivity.class, new Intent().putExtra("platform", "eye"));
    }

    private Uri video() throws Exception {
        Videos.video = new File(context.getCacheDir(), "store.mp4");
        // Writes exactly 8 bytes. The first test asserts that the stored video is 8 bytes long,
        // which shows the video is sent byte for byte.
        Files.write(Videos.video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The authority "media" is the host of the content Uri returned below, so the resolver
        // routes that Uri's query to Videos.
        Robolectric.setupContentProvider(Videos.class, "media");
        return Uri.parse("content://media/external/video/media/1");
    }

    /** A picture of noise, too big to pass uncompressed. */
    private File picture() throws Exception {
        // 400 × 400 = 160000 pixels of random colour. Noise gives PNG little to compress, so the
        // file stays large and the test can show that the uploaded copy is smaller.
        int[] pixels = new int[400 * 400];
        // A fixed seed of 1 gives the same pixels, and so the same file size, on every run.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // OR-ing 0xff000000 makes each pixel fully opaque. nextInt(0xffffff) supplies the red,
            // green and blue bits in the range 0 to 0xfffffe.
            pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        File file = new File(context.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the slot, picks from the album in its dialog, answers the picker with the Uri and waits for the upload. */
    private void pick(Activity activity, int id, Uri uri) throws Exception {
        click(activity, id);
        // tvPhoto is the album option in the dialog that tapping the slot opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPhoto).performClick();
        answerPicker(activity, uri);
    }

    private void answerPicker(Activity activity, Uri uri) throws Exception {
        // Counting toasts before the result is delivered lets the wait notice a new toast.
        // Otherwise it could match the success toast left over from the previous pick.
        int toasts = ShadowToast.shownToastCount();
        // Taking the next started-for-result intent also consumes it, so each pick must answer
        // exactly the picker that this tap opened.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Robolectric does not answer picker intents by itself. The result is handed back to the
        // activity with RESULT_OK and the Uri as its data.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // The upload finishes asynchronously, so the test polls until at least one more toast has
        // been shown.
        AppLauncher.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    private void pickRegion(Activity activity) throws Exception {
        // The region dialog is filled by clicking the province, city and district rows in that
        // order, then confirming. The first test later expects the store's area to be the last of
        // the three.
        click(activity, R.id.tvAddress1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String name : new String[]{"广东省", "深圳市", "南山区"}) {
            clickRow(dialog.getWindow().getDecorView(), name, R.id.llItem);
        }
        dialog.findViewById(R.id.tvCommit).performClick();
    }

    @Test
    public void picturesAndVideoAreUploadedAndTheApplicationSent() throws Exception {
        // These coordinates are checked twice: in the text the map screen shows, and in the
        // latitude stored on the submitted record.
        locatedAt(22.54, 113.95);
        MenDianInfoActivity apply = open(true);
        File picture = picture();
        // Five picture slots get the same noisy picture. pick waits for each upload's toast before
        // the next slot is tapped.
        for (int id : new int[]{R.id.ivUploadIdZheng, R.id.ivUploadIdFan, R.id.ivYingYeZhiZhao, R.id.ivDianNei1, R.id.ivDianNei2}) {
            pick(apply, id, Uri.fromFile(picture));
        }
        click(apply, R.id.ivDianNei3);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPhoto).performClick();
        // The first pick for this slot is answered with RESULT_OK but no data. The video pick into
        // the same slot right after must still work, which checks that an empty result leaves the
        // slot usable.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        pick(apply, R.id.ivDianNei3, video());

        click(apply, R.id.llLoaction);
        // Tapping the location row starts the map activity; AppLauncher.next gives back that
        // started screen.
        Activity map = AppLauncher.next(apply);
        waitForText(map, "纬度 22.54，经度 113.95");
        click(map, R.id.tvSure);
        // Robolectric does not carry the map's result back by itself. The map's result intent is
        // delivered to the application screen as the answer to its pending started-for-result
        // intent.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        pickRegion(apply);
        type(apply, R.id.etAdressDetail, "科技园南路9号");
        type(apply, R.id.etIdCardNo, "440301199001011234");
        click(apply, R.id.tvSubmit);
        waitForToast("提交成功");

        // The new store's id is 6 because the seeded data holds five stores, as the validation
        // test asserts. The refused-application test seeds its own store under this same id.
        JsonObject store = item("stores", 6);
        assertEquals("1", store.get("userId").getAsString());
        assertEquals(0, store.get("status").getAsInt());
        assertEquals("南山区", store.get("area").getAsString());
        assertEquals(22.54, store.get("latitude").getAsDouble(), 1e-6);
        // Three comma-separated URLs, one per shop slot in slot order, so index 2 is the video
        // picked into the third slot.
        String[] pictures = store.get("storePicUrls").getAsString().split(",");
        assertEquals(3, pictures.length);
        // backend.files is keyed by the URL's tail starting at "files/". The refused-application
        // test seeds a file under the same key form.
        byte[] video = backend.files.get(pictures[2].substring(pictures[2].indexOf("files/")));
        assertEquals(8, video.length);
        byte[] uploaded = backend.files.get(pictures[0].substring(pictures[0].indexOf("files/")));
        // The stored picture is smaller than the source PNG, which shows the app re-encodes
        // pictures before uploading them.
        assertTrue(uploaded.length < picture.length());
        assertEquals(1, item("users", 1).get("hasStore").getAsInt());
        // After submitting, the screen opened with type 2 shows the completed label.
        waitForText(open(ShiLiKangJiaMengActivity.class, new Intent().putExtra("type", 2)), "已完善");
    }

    @Test
    public void aRefusedApplicationShowsItsPicturesAndIsSentAgain() throws Exception {
        // Stores the picture under the key that the URL built on the next line points to, so image
        // loading of the seeded URLs finds real bytes.
        backend.files.put("files/shop.png", Files.readAllBytes(picture().toPath()));
        String url = context.getString(R.string.base_url) + "files/shop.png";
        // Status 3 marks a refused application. Its third shop entry is the literal text "null",
        // not a URL.
        addRecord("stores", "id", 6, "platform", "eye", "status", 3, "userName", "张三", "mobile", "13800000001",
                "province", "广东省", "city", "深圳市", "area", "南山区", "details", "科技园南路9号", "idCardNo", "440301199001011234",
                "idCardPicUrls", url + "," + url, "businessLicencePicUrls", url, "storePicUrls", url + "," + url + ",null");
        MenDianInfoActivity apply = open(true);
        // Picasso hands over its loaded images in batches 200 ms apart, on the paused clock
        AppLauncher.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Polling ends once the first shop slot shows a drawable, which means the stored
            // pictures were loaded back into the form.
            return ((ImageView) apply.findViewById(R.id.ivDianNei1)).getDrawable() != null;
        });
        // Submits without changing anything. The stored URLs are resent as they are, and the
        // status goes from 3 back to 0.
        click(apply, R.id.tvSubmit);
        waitForToast("提交成功");
        assertEquals(0, item("stores", 6).get("status").getAsInt());
        // The URLs come back unchanged, including the literal "null" entry, so nothing was
        // uploaded again.
        assertEquals(url + "," + url + ",null", item("stores", 6).get("storePicUrls").getAsString());
    }

    @Test
    public void theVideoAlbumOpensOnceTheStoragePermissionIsGranted() throws Exception {
        // Opened without storage permission, so tapping the album option must request it instead
        // of starting the picker.
        MenDianInfoActivity apply = open(false);
        click(apply, R.id.ivDianNei3);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPhoto).performClick();
        int requestCode = shadowOf(apply).getLastRequestedPermission().requestCode;
        // The request code tells the activity which pick to resume. Here the video slot's request
        // is expected to use REQUEST_PICK_LOCAL_VIDEO.
        assertEquals(MenDianInfoActivity.REQUEST_PICK_LOCAL_VIDEO, requestCode);
        // The grant is applied to the shadow application first, so the platform's permission state
        // agrees with the GRANTED results passed on the next line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Robolectric does not call onRequestPermissionsResult itself, so the test calls it with
        // both permissions granted.
        apply.onRequestPermissionsResult(requestCode, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The grant callback must have started the picker: answerPicker fails if there is no
        // pending ACTION_PICK intent.
        answerPicker(apply, video());
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ivShiPin).getVisibility());
    }

    @Test
    public void eachMissingFieldShowsItsToast() throws Exception {
        MenDianInfoActivity apply = open(true);
        // The name field is emptied so the first check, on the name, fails.
        type(apply, R.id.tvRealName, "");
        click(apply, R.id.tvSubmit);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.tvRealName, "张三");
        click(apply, R.id.tvSubmit);
        assertEquals("请先选择所在区域", ShadowToast.getTextOfLatestToast());
        pickRegion(apply);
        click(apply, R.id.tvSubmit);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.etAdressDetail, "科技园南路9号");
        type(apply, R.id.etIdCardNo, "440301199001011234");
        click(apply, R.id.tvSubmit);
        // The checks run in this order: name, region, detailed address, then the front ID photo.
        // Each toast appears only after the earlier fields are valid.
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        // Still five stores, so no failed validation creates a record.
        assertEquals(5, backend.state.getAsJsonArray("stores").size());
    }
}
