/*
 * Drives the real-name form from start to end. Each photo slot is filled through the picker
 * dialog, either as a camera capture written to the file the form asked for or as a gallery pick
 * served by Gallery. The finish button then validates the form and uploads it to the courier
 * record that AppHarness logged in. Tests compare that record and the locally stored audit status,
 * then cover the result screen for rejected and verified couriers and the IDCard number rules.
 */
package cn.com.e.crowdsourcing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import backend.Backend;
import cn.com.brisarex.community.platform.uitl.IDCard;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.person.CrowdPersonMainActivity;
import cn.com.e.crowdsourcing.person.activity.RealNameAuthActivity;
import cn.com.e.crowdsourcing.person.activity.RealNameAuthResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name form (photos, checks, upload), its result screen and the ID number rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RealNameAuthActivityTest {

    /**
     * A valid 18-character number ending in X, used by every submit that should pass the ID check.
     */
    private static final String ID = "11010519491231002X";

    /**
     * The device's media store: a picked image as the gallery hands it over (a DATA path and its
     * bytes), and the scan the platform asks for when a camera is given a file to write.
     */
    public static class Gallery extends ContentProvider {
        /**
         * It is static because Robolectric creates the provider instance. gallery() must set it
         * before the form receives a pick result, since both query and openFile read it.
         */
        static File picked;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Any query, whatever its Uri or projection, gets one row holding the picked file's
            // path in the DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {picked.getAbsolutePath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(picked, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            // Returns a file Uri for whatever path is passed in, as the scan result for a camera
            // output file.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    private AppHarness harness;
    private Backend.Courier courier;
    private RealNameAuthActivity form;

    @Before
    public void setUp() {
        harness = new AppHarness();
        // The returned record is changed in place by the upload, which is why the tests read its
        // fields after submitting.
        courier = harness.loginAs("10002");
        Robolectric.setupContentProvider(Gallery.class, "media");
        form = Robolectric.buildActivity(RealNameAuthActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        harness.close();
    }

    /**
     * Writes a solid-colour bitmap of the given size as a quality-90 JPEG, so the file starts with
     * the JPEG start-of-image bytes FF D8.
     */
    private static void jpeg(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Taps a photo slot, picks a source in the dialog and returns the screen's request. */
    private Intent choose(int slot, int source) {
        form.findViewById(slot).performClick();
        // Item 1 is the gallery, so callers pass 0 for the camera and 1 for the gallery.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("选择照片", shadowOf(dialog).getTitle().toString());
        assertEquals("相册", shadowOf(dialog).getItems()[1].toString());
        shadowOf(dialog).clickOnItem(source);
        // Also drops the picker launch from the plain started-activity queue, so later checks see
        // only the screens the form opens afterwards.
        shadowOf(form).getNextStartedActivity();
        return shadowOf(form).getNextStartedActivityForResult().intent;
    }

    /** The camera's part: it writes the photo to the file the screen asked for. */
    private void camera(int slot) throws Exception {
        Intent request = choose(slot, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The result carries no data and the form reads its own output file, so the photo must be
        // on disk before the result is delivered.
        jpeg(new File(output.getPath()), 300, 400);
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, null);
        // A bitmap background on the slot is how the form shows that the photo was accepted.
        assertTrue(form.findViewById(slot).getBackground() instanceof BitmapDrawable);
    }

    /** The gallery's part: it returns the picked image's content Uri (a JPEG padded to the size). */
    private void gallery(int slot, int size) throws Exception {
        Intent request = choose(slot, 1);
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // Set before the result is delivered, because the form looks the image up through Gallery
        // while it handles the result.
        Gallery.picked = File.createTempFile("picked", ".jpg");
        jpeg(Gallery.picked, 200, 200);
        try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(Gallery.picked, "rw")) {
            // Pads the file with trailing bytes up to size. A size of 0, or any size below the
            // JPEG's own length, leaves the file unchanged.
            file.setLength(Math.max(file.length(), size));
        }
        // Gallery ignores the Uri, so the id at its end has no effect; only the media authority
        // matters.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    private String submit(String name, String id) {
        // Clears earlier toasts, so the return value is null when the click itself shows no
        // message.
        ShadowToast.reset();
        ((EditText) form.findViewById(R.id.person_center_real_name_et)).setText(name);
        ((EditText) form.findViewById(R.id.person_center_real_name_id_num_et)).setText(id);
        form.findViewById(R.id.person_center_real_name_finish_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void completeFormUploadsAndShowsTheReview() throws Exception {
        // The health certificate row stays hidden until the zhudian option is ticked, and only
        // after that is its photo required.
        assertEquals(View.GONE, form.findViewById(R.id.upload_health_pic_ll).getVisibility());
        form.findViewById(R.id.person_center_real_name_apply_zhudian_ll).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.upload_health_pic_ll).getVisibility());
        camera(R.id.person_center_hand_pic_ll);
        camera(R.id.person_center_id_front_pic_ll);
        // One slot is filled from the gallery, unpadded, so both photo sources reach the upload.
        gallery(R.id.person_center_id_white_color_pic_ll, 0);
        camera(R.id.person_center_id_health_certificate_pic_ll);

        assertNull(submit("张三", ID));
        Intent next = AppHarness.nextStarted(form);
        assertEquals(RealNameAuthResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());
        // Status 3 is written both to the local preferences and to the courier record on the
        // backend.
        assertEquals("3", SpUtils.getAuditStatus());
        assertEquals("3", courier.auditstatus);
        assertEquals("张三", courier.realname);
        assertEquals(ID, courier.idcard);
        assertEquals(4, courier.photos.size());
        // Each of the four uploaded photos must still begin with the JPEG marker FF D8, whichever
        // source it came from.
        for (byte[] photo : courier.photos.values()) {
            assertEquals((byte) 0xFF, photo[0]);
            assertEquals((byte) 0xD8, photo[1]);
        }
        // The camera file for the hand photo is removed from the app folder once the upload
        // succeeds.
        assertFalse(new File(form.getExternalFilesDir(null), "idcardhand.jpg").exists());

        RealNameAuthResultActivity result = Robolectric.buildActivity(RealNameAuthResultActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.person_center_real_name_audit_tv).getVisibility());
        assertEquals("返回", ((TextView) result.findViewById(R.id.person_center_real_name_result_btn)).getText().toString());
        result.findViewById(R.id.person_center_real_name_result_btn).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void formRefusesEachMissingOrWrongItem() throws Exception {
        // The checks run in a fixed order and stop at the first failure: name, then ID number,
        // then the hand, front, white and health photos. Each missing item is therefore reported
        // only after the earlier ones are fixed.
        assertEquals(form.getString(R.string.str_real_name_error), submit("Zhang San", ID));
        // Same digits as ID except for a wrong check digit, so only the ID rule fails.
        assertEquals(form.getString(R.string.str_id_number_error), submit("张三", "110105194912310021"));
        assertEquals(form.getString(R.string.str_upload_hand_pic_tip), submit("张三", ID));
        camera(R.id.person_center_hand_pic_ll);
        assertEquals(form.getString(R.string.str_upload_front_pic_tip), submit("张三", ID));
        camera(R.id.person_center_id_front_pic_ll);
        assertEquals(form.getString(R.string.str_upload_white_pic_tip), submit("张三", ID));
        camera(R.id.person_center_id_white_color_pic_ll);
        // Ticking zhudian only after the white photo makes the health photo the next required
        // item.
        form.findViewById(R.id.person_center_real_name_apply_zhudian_ll).performClick();
        assertEquals(form.getString(R.string.str_upload_health_pic_tip), submit("张三", ID));

        // A gallery image over 1 MB is refused and leaves the slot empty.
        ShadowToast.reset();
        // 1100 * 1024 gives 1,126,400 bytes, which is above the 1,048,576 bytes of 1 MB.
        gallery(R.id.person_center_id_health_certificate_pic_ll, 1100 * 1024);
        assertEquals(form.getString(R.string.str_select_limit_size_pic), ShadowToast.getTextOfLatestToast());
        assertFalse(form.findViewById(R.id.person_center_id_health_certificate_pic_ll).getBackground() instanceof BitmapDrawable);
        assertNull(shadowOf(form).getNextStartedActivity());

        // A complete form with the backend unreachable: the transport's message, and no review.
        camera(R.id.person_center_id_health_certificate_pic_ll);
        // The stop comes after the last photo, so every validation passes and only the request
        // fails.
        harness.backend.stop();
        // The click itself shows no toast; the failure message appears only after submit has
        // returned.
        assertNull(submit("张三", ID));
        assertTrue(AppHarness.toast().length() > 0);
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("", courier.auditstatus);
        assertEquals("", SpUtils.getAuditStatus());
    }

    @Test
    public void cameraWritesTheIdPhotoIntoTheAppsOwnFolder() throws Exception {
        Intent request = choose(R.id.person_center_id_front_pic_ll, 0);
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture target must sit directly in getExternalFilesDir(null).
        assertEquals(form.getExternalFilesDir(null), new File(output.getPath()).getParentFile());
    }

    @Test
    public void resultScreenFollowsTheReviewState() throws Exception {
        // Rejected: the backend's remark, and "再次申请" reopens the form.
        Backend.Courier rejected = harness.loginAs("10003");
        // Built without an intent, so what it shows comes from the courier who is logged in.
        RealNameAuthResultActivity result = Robolectric.buildActivity(RealNameAuthResultActivity.class).setup().get();
        assertEquals("实名认证未通过，原因：" + rejected.auditremark,
                ((TextView) result.findViewById(R.id.person_center_real_name_fail_tv)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.person_center_real_name_success_tv).getVisibility());
        TextView button = (TextView) result.findViewById(R.id.person_center_real_name_result_btn);
        assertEquals("再次申请", button.getText().toString());
        button.performClick();
        assertEquals(RealNameAuthActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());

        // Verified: "去抢单" closes the personal centre and itself, back to the board.
        harness.loginAs("10001");
        // The personal centre is created first, so that the button has a live centre to close.
        CrowdPersonMainActivity centre = Robolectric.buildActivity(CrowdPersonMainActivity.class).setup().get();
        result = Robolectric.buildActivity(RealNameAuthResultActivity.class).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.person_center_real_name_success_tv).getVisibility());
        button = (TextView) result.findViewById(R.id.person_center_real_name_result_btn);
        assertEquals("去抢单", button.getText().toString());
        button.performClick();
        assertTrue(centre.isFinishing());
        assertTrue(result.isFinishing());
    }

    @Test
    public void idCardNumbersAreCheckedByAreaDateAndCheckDigit() throws Exception {
        // IDCardValidate signals success with the string "true", and any other text counts as a
        // failure. The check character can be X or x, and the 15-digit form is accepted as well.
        assertEquals("true", IDCard.IDCardValidate(ID));
        assertEquals("true", IDCard.IDCardValidate("11010519491231002x"));
        assertEquals("true", IDCard.IDCardValidate("330106199003071236"));
        assertEquals("true", IDCard.IDCardValidate("440304920229456"));
        String[] wrong = {
                "110105194912310021", // check digit
                "990105194912310023", // area
                "110105194902301234", // 30 February
                "110105299001011230", // in the future
                "11010519491231002", // length
                "1101051949123100XX", // letters
                "", null,
        };
        for (String id : wrong) {
            // The input is the assertion message, so a failure names it. The null and empty inputs
            // must return a value without throwing.
            assertFalse(id, "true".equals(IDCard.IDCardValidate(id)));
        }
    }
}
