/*
 * Collects a real name, an ID number and identity photos, then uploads them in one multipart POST.
 * Tapping a photo slot sets photoType and opens a camera-or-album chooser. onActivityResult hands
 * the result to setBg, which shrinks the image and rewrites the fixed file for that slot. Whether
 * each file exists is how checkItem decides that a photo has been supplied; the health photo is
 * required only while isZhuDian is on. A successful upload deletes the files, stores audit status
 * "3" and opens RealNameAuthResultActivity; activityDestroy also deletes the files.
 */
package cn.com.e.crowdsourcing.person.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import cn.com.brisarex.community.platform.activity.CommonActivity;
import cn.com.brisarex.community.platform.application.CommonApplication;
import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.brisarex.community.platform.uitl.IDCard;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.person.R;
import cn.com.e.crowdsourcing.person.view.AndroidUtil;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证界面
 */
public class RealNameAuthActivity extends CommonActivity implements View.OnClickListener {

    private ImageView idCardHandPic;
    private ImageView idCardFrontPic;
    private ImageView idCardWhitePic;
    private ImageView idCardHealthPic;
    private Button submitPicBtn;
    private EditText realNameEt;
    private EditText realIdCardEt;
    private View applyZhudian;
    private ImageView zhudianImage;
    private HttpUtils httpUtils;
    /**
     * Holds the last tapped slot: "1" for hand, "2" for front, "5" for white and "4" for health.
     * startCamera and setBg both branch on it, so it must still hold the same value when the
     * picker result comes back.
     */
    private String photoType  = "";
    private boolean isZhuDian = false;//是否申请驻店
    /**
     * The four photos live at fixed names under the app's external files directory. Each file is
     * written by setBg, tested with exists() in checkItem and upload, and removed by deleteFiles.
     */
    private File idcardhand = new File(CommonApplication.getInstance().getExternalFilesDir(null), "idcardhand.jpg");
    private File idcardfront = new File(CommonApplication.getInstance().getExternalFilesDir(null), "idcardfront.jpg");
    private File idcardwhite = new File(CommonApplication.getInstance().getExternalFilesDir(null), "idcardwhite.jpg");
    private File idcardhealth = new File(CommonApplication.getInstance().getExternalFilesDir(null), "idcardhealth.jpg");
    /**
     * The index of each entry is the which value that dialogListener receives: 0 opens the camera
     * and 1 opens the album.
     */
    private String[] items = new String[] { "拍照", "相册" };
    private String title = "选择照片";
    //选择照片来源：0拍照，1相册
    private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0:
                    startCamera(dialog);
                    break;
                case 1:
                    startPick(dialog);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public Integer activityCreate() {
        return R.layout.person_center_real_name_acitivity;
    }

    @Override
    public void activityInit() {
        super.activityInit();
        findViewById(R.id.common_title_left_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.common_title_left_icon).setOnClickListener(this);
        ((ImageView) findViewById(R.id.common_title_left_icon)).setImageResource(R.drawable.main_back_icon);
        initView();
        setListener();
    }

    private void initView() {
        submitPicBtn = (Button)findViewById(R.id.person_center_real_name_finish_btn);
        realNameEt = (EditText)findViewById(R.id.person_center_real_name_et);
        realIdCardEt = (EditText)findViewById(R.id.person_center_real_name_id_num_et);
        idCardHandPic = (ImageView)findViewById(R.id.person_center_hand_pic_ll);
        idCardFrontPic = (ImageView)findViewById(R.id.person_center_id_front_pic_ll);
        idCardWhitePic = (ImageView)findViewById(R.id.person_center_id_white_color_pic_ll);
        idCardHealthPic = (ImageView)findViewById(R.id.person_center_id_health_certificate_pic_ll);
        applyZhudian = findViewById(R.id.person_center_real_name_apply_zhudian_ll);
        zhudianImage = (ImageView)findViewById(R.id.person_center_real_name_apply_zhudian_image);
        zhudianImage.setBackgroundResource(R.drawable.home_address_normal);
    }

    private void setListener() {
        submitPicBtn.setOnClickListener(this);
        idCardFrontPic.setOnClickListener(this);
        idCardHandPic.setOnClickListener(this);
        idCardWhitePic.setOnClickListener(this);
        idCardHealthPic.setOnClickListener(this);
        applyZhudian.setOnClickListener(this);
    }


    @Override
    public void onClick (View v) {
        // Hides the soft keyboard before any click is handled, so it does not cover the chooser
        // dialog or the toasts.
        CommonUtil.hideInputModle(this);
        CommonUtil.isFastDoubleClick();
        if (v.getId() == R.id.person_center_real_name_finish_btn) {//提交实名认证
            if (checkItem()){
                upload();
            }
        }else if (v.getId() == R.id.person_center_hand_pic_ll){
            photoType = "1";
        }else if (v.getId() == R.id.person_center_id_front_pic_ll){
            photoType = "2";
        }else if (v.getId() == R.id.person_center_id_white_color_pic_ll){
            photoType = "5";
        }else if (v.getId() == R.id.person_center_id_health_certificate_pic_ll){
            photoType = "4";
        }else if (v.getId() == R.id.common_title_left_icon){
            finish();
        }else if (v.getId() == R.id.person_center_real_name_apply_zhudian_ll){
            // Toggles the flag and shows or hides the health upload area to match; checkItem reads
            // the same flag.
            isZhuDian = !isZhuDian;
            zhudianImage.setBackgroundResource(isZhuDian?R.drawable.home_address_checked:R.drawable.home_address_normal);
            findViewById(R.id.upload_health_pic_ll).setVisibility(isZhuDian?View.VISIBLE:View.GONE);
            //延迟滚动是为了等控件显示gone出现再执行滚到指定位置
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ((ScrollView)findViewById(R.id.real_name_scrollview)).fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }

        // Only the four photo slots reach this point, because the submit, back and toggle ids are
        // excluded. The chooser therefore always opens after photoType has been set above.
        if (v.getId() != R.id.person_center_real_name_finish_btn && v.getId() != R.id.common_title_left_icon && v.getId() != R.id.person_center_real_name_apply_zhudian_ll) {
            AndroidUtil.getListDialogBuilder(this, items, title, dialogListener).show();
        }
    }

    protected void startCamera(DialogInterface dialog) {
        dialog.dismiss();
        // The camera writes the full image straight to the slot's file through EXTRA_OUTPUT. That
        // is why the request-200 branch in onActivityResult calls setBg(null) and reads the file
        // back instead of using the returned intent.
        Intent intentPhote = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentPhote.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        Uri uri = null;
        if(photoType.equals("1")){
            uri = Uri.fromFile(idcardhand);
        }else if(photoType.equals("2")){
            uri = Uri.fromFile(idcardfront);
        }else if(photoType.equals("5")){
            uri = Uri.fromFile(idcardwhite);
        }else if(photoType.equals("4")){
            uri = Uri.fromFile(idcardhealth);
        }
        intentPhote.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        startActivityForResult(intentPhote, 200);
    }

    protected void startPick(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent pickIntent;
        if (CommonUtil.getSdkCode() <= Build.VERSION_CODES.KITKAT) {
            pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            pickIntent = new Intent(Intent.ACTION_PICK);
        }
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, 100);
    }

    /**
     * With an album bitmap, the bitmap is first written to the slot's file. In every case the file
     * is then decoded at reduced size into a 480x800 box, shown as the slot background, and
     * written back as JPEG, so the uploaded file is always the reduced copy.
     */
    private void setBg(Bitmap bm) {
        if(photoType.equals("1")){
            if(bm!=null){
                compressBmpToFile(bm, idcardhand);
            }
            Bitmap bitmap = getBitmapFromUrl(idcardhand.getAbsolutePath(), 480, 800);
            idCardHandPic.setBackgroundDrawable(new BitmapDrawable(bitmap));
            compressBmpToFile(bitmap, idcardhand);
        }else if(photoType.equals("2")){
            if(bm!=null) {
                compressBmpToFile(bm, idcardfront);
            }
            Bitmap bitmap = getBitmapFromUrl(idcardfront.getAbsolutePath(), 480, 800);
            idCardFrontPic.setBackgroundDrawable(new BitmapDrawable(bitmap));
            compressBmpToFile(bitmap, idcardfront);
        }else if(photoType.equals("5")){
            if(bm!=null) {
                compressBmpToFile(bm, idcardwhite);
            }
            Bitmap bitmap = getBitmapFromUrl(idcardwhite.getAbsolutePath(), 480, 800);
            idCardWhitePic.setBackgroundDrawable(new BitmapDrawable(bitmap));
            compressBmpToFile(bitmap, idcardwhite);
        }else if(photoType.equals("4")){
            if(bm!=null) {
                compressBmpToFile(bm, idcardhealth);
            }
            Bitmap bitmap = getBitmapFromUrl(idcardhealth.getAbsolutePath(), 480, 800);
            idCardHealthPic.setBackgroundDrawable(new BitmapDrawable(bitmap));
            compressBmpToFile(bitmap, idcardhealth);
        }
    }

    private void upload() {
        // xUtils HttpUtils with a 60000 ms timeout. The field is replaced on every submit.
        httpUtils = new HttpUtils(60000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", SpUtils.getUserid());
        params.addBodyParameter("idcard", realIdCardEt.getText().toString().trim());
        params.addBodyParameter("realname", realNameEt.getText().toString().trim());
        // The hand, front and white files are always attached; checkItem has already confirmed
        // that they exist.
        params.addBodyParameter("scszfzzmpic", idcardhand);
        params.addBodyParameter("sfzzmpic", idcardfront);
        params.addBodyParameter("yczppic", idcardwhite);
        //如果健康资质存在，就加上
        if (idcardhealth.exists()) {
            params.addBodyParameter("jkzpic", idcardhealth);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, SpUtils.getloadImageUrl(), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String msg) {
                // Dismisses the loading dialog shown in onStart and shows the library's message.
                Log.i("MainActivity", e.getExceptionCode() + "=====" + msg);
                dismissDialog();
                showToast(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();
                Log.i("MainActivity", "====upload_success=====" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getString("resultcode").equals("0")) {
                        // On success the local photos are removed first, so a later visit starts
                        // with every slot empty.
                        deleteFiles();
                        SpUtils.setAuditStatus("3");
                        startActivity(new Intent(RealNameAuthActivity.this, RealNameAuthResultActivity.class));
                        finish();
                    }else {
                        showToast(jsonObject.getString("resultdesc"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.str_network_exception));
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(getString(R.string.str_commit_loading),false,false);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            ContentResolver resolver = getContentResolver();
            // For album picks the MediaStore DATA column gives a file path, and only that path is
            // used to measure the size. A null cursor, a missing column or an unreadable image
            // throws, and the outer catch shows the invalid-picture toast.
            if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                Uri originalUri = data.getData();
                if (originalUri != null) {
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };
                    Cursor cursor = getContentResolver().query(originalUri, filePathColumn, null, null, null);
                    String filePath;
                    try {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        filePath = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }
                    long fileSize = getFileSize(new File(filePath));
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                    //如果图片大小大于1M就不让上传
                    if(fileSize / 1024 > 1 * 1024){
                        showToast(getString(R.string.str_select_limit_size_pic));
                    }else{
                        setBg(bitmap);
                    }
                }
            } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
                // Camera result: the photo is already in the slot's file, so setBg gets no bitmap.
                setBg(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            /**非法图片提示**/
            showToast(getString(R.string.str_select_right_pic));
        }
    }

    /**
     * Decodes in two passes. The first pass reads only the bounds and picks a sample size; the
     * second decodes the subsampled image. The matrix then scales uniformly into a 480x800 box, or
     * 800x480 for wide images. For example, a decoded 600x800 image gives sx 0.8 and sy 1.0, so
     * scale 0.8 and a 480x640 result. A 240x400 image gives a scale of 2 and is enlarged to
     * 480x800. The intermediate bitmap is recycled once the scaled copy exists.
     */
    private Bitmap getBitmapFromUrl(String filePath, double width, double height) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, (int) width, (int) height);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float sx = 0;
        float sy = 0;
        // 长图，即宽度<=高度
        if (bitmapWidth <= bitmapHeight) {
            sx = (float) (width / bitmapWidth);
            sy = (float) (height / bitmapHeight);
        }
        // 宽图，即宽度>高度
        else if (bitmapWidth > bitmapHeight) {
            sx = (float) (height / bitmapWidth);
            sy = (float) (width / bitmapHeight);
        }
        matrix.postScale(Math.min(sx, sy), Math.min(sx, sy));
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        bitmap.recycle();
        return scaledBitmap;
    }

    // 获取文件大小
    private static long getFileSize(File f) throws Exception {
        // The size comes from FileInputStream.available(). A missing file returns 0 after an empty
        // file is created at that path.
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    //获取bitmap的大小
    public long getBitmapsize(Bitmap bitmap) {
        // Uses getByteCount from HONEYCOMB_MR1 onward, and rowBytes times height before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();

    }
    //检查必填项
    private boolean checkItem() {
        // Checks run in order and stop at the first failure, which shows its own toast. The name
        // must be non-empty and pass CommonUtil.isChinese; IDCard.IDCardValidate must return the
        // string "true". Then the hand, front and white files must exist, plus the health file
        // when isZhuDian is set. Any exception counts as a failure.
        try {
            if(TextUtils.isEmpty(realNameEt.getText().toString()) || !CommonUtil.isChinese(realNameEt.getText().toString())){
                showToast(getString(R.string.str_real_name_error));
                return false;
            }
            if(TextUtils.isEmpty(realIdCardEt.getText().toString()) || !IDCard.IDCardValidate(realIdCardEt.getText().toString()).equals("true")){
                showToast(getString(R.string.str_id_number_error));
                return false;
            }
            if(!idcardhand.exists()){
                showToast(getString(R.string.str_upload_hand_pic_tip));
                return false;
            }
            if(!idcardfront.exists()){
                showToast(getString(R.string.str_upload_front_pic_tip));
                return false;
            }
            if(!idcardwhite.exists()){
                showToast(getString(R.string.str_upload_white_pic_tip));
                return false;
            }
           if(isZhuDian){
               if(!idcardhealth.exists()){
                   showToast(getString(R.string.str_upload_health_pic_tip));
                   return false;
               }
           }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return  true;
    }

    @Override
    public void activityStop() {
        super.activityStop();
    }

    @Override
    public void activityStart() {
        super.activityStart();
    }

    @Override
    public void activityBackPressed() {
        super.activityBackPressed();
        // Finishes explicitly after the base handling.
        finish();
    }

    @Override
    public void activityDestroy() {
        super.activityDestroy();
        // Removes the photos on destroy, so stale files from this visit cannot satisfy checkItem
        // on the next one.
        deleteFiles();
    }

    /**
     * The null checks are defensive, because the four fields are assigned at construction.
     * delete() results are ignored.
     */
    private void deleteFiles() {
        if (idcardhand != null && idcardhand.exists()) {
            idcardhand.delete();
        }
        if (idcardfront != null && idcardfront.exists()) {
            idcardfront.delete();
        }
        if (idcardwhite != null && idcardwhite.exists()) {
            idcardwhite.delete();
        }
        if (idcardhealth != null && idcardhealth.exists()) {
            idcardhealth.delete();
        }
    }

    @Override
    public void activityPause() {
        super.activityPause();
    }

    @Override
    public void activityResume() {
        super.activityResume();
    }

    @Override
    public String titleString() {
        return getString(R.string.str_real_name_title);
    }

    /**
     * 质量压缩法
     *
     * @param bmp
     */
    private void compressBmpToFile(Bitmap bmp, File file) {
        // Compresses the whole JPEG into memory first and then writes it in a single call. Errors
        // are only printed, and both streams are closed in finally.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null)
                    baos.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns 1 when the image already fits the box. Otherwise it returns the smaller of the two
     * rounded ratios, so the decoded image stays at least about as large as requested. For
     * example, 3000x4000 against 480x800 gives heightRatio 5 and widthRatio round(6.25) = 6, so
     * the result is 5.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * The same bounds-then-decode pass as getBitmapFromUrl with a 480x800 box, but without the
     * final matrix scaling.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
