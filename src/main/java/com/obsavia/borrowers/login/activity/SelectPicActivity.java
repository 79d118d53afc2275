/*
 * A bottom-sheet screen that lets the user take a photo or pick one from the gallery, crops it to
 * a 500x500 square and hands it back to the caller. Each step is a startActivityForResult with its
 * own request code: 1 for the gallery, 2 for the camera and 3 for the crop. onActivityResult
 * chains them, so camera or gallery leads to cropImage and the crop leads to returnImageResult.
 * cameraUri and imageTimestamp carry state across these round trips and are saved with the
 * instance state, so a recreated instance can still find the files. The result is written into the
 * launching Intent as image bytes, file name and path, and returned with RESULT_OK.
 */
package com.obsavia.borrowers.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 从相册获取/拍照获取
 */
public class SelectPicActivity extends Activity implements View.OnClickListener{

    //拍照获取
    private TextView takePhotoText;
    //相册获取
    private TextView albumText;
    //取消
    private TextView cancelText;
    //返回数据的Intent
    private Intent requestIntent;
    //拍照获取的图像的系统路径
    private Uri cameraUri;
    //临时图像保存目录
    private java.io.File tempDir;
    //图像裁剪后的文件路径
    private Uri cropUri;
    //要生成的图像文件名
    private String imageTimestamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_bottom_dialog);
        initViews();
        // The camera or crop app may be in front while this activity is recreated.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
            imageTimestamp = savedInstanceState.getString("imageTimestamp");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match the ones read back in onCreate.
        outState.putParcelable("cameraUri", cameraUri);
        outState.putString("imageTimestamp", imageTimestamp);
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        takePhotoText = (TextView) findViewById(R.id.takephoto_text);
        takePhotoText.setOnClickListener(this);
        albumText = (TextView) findViewById(R.id.album_text);
        albumText.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.cancle_text);
        cancelText.setOnClickListener(this);
        // The caller's own Intent is reused as the result, so any extras it arrived with are
        // returned as well.
        requestIntent = getIntent();

        // Uses Constants.IMAGE_TEMP_PATH, the same prefix that openCamera and cropImage use for
        // their output files.
        tempDir = new File(Constants.IMAGE_TEMP_PATH);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
    }

    /**
     * 处理各种点击事件
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.takephoto_text:
            openCamera();
            break;
        case R.id.album_text:
            openAlbum();
            break;
        case R.id.cancle_text:
            finish();
            break;
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // ACTION_PICK on external images returns the chosen image's content Uri as the result
        // data, which case 1 of onActivityResult reads.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // 1：相册
        startActivityForResult(intent, 1);
    }

    /**
     * 打开相机
     */
    private void openCamera() {

        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 检查存储卡是否存在
            String state = Environment.getExternalStorageState();
            java.io.File pictureFile = null;
            // Without mounted external storage no file is made and the camera is never launched,
            // so the tap does nothing.
            if(Environment.MEDIA_MOUNTED.equals(state)) {
                // 存储卡存在
                pictureFile = new java.io.File(Constants.IMAGE_TEMP_PATH + System.currentTimeMillis() + ".JPEG");
            }
            //创建一个用于拍照后存放图片的临时文件
            if(pictureFile != null) {
                // Kept in a field because the camera writes to EXTRA_OUTPUT and its result may
                // carry no Uri. Case 2 of onActivityResult crops from this field instead.
                cameraUri = Uri.fromFile(pictureFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

                // 2：拍照
                startActivityForResult(intent, 2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用系统自带的裁剪图像功能
     * @param uri
     */
    private void cropImage(Uri uri) {
        try {
            // The formatted time becomes the crop file's base name under IMAGE_TEMP_PATH, with
            // ".JPEG" appended.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmss");
            imageTimestamp = formatter.format(new Date());
            // returnImageResult rebuilds the read path from Constants.IMAGE_TEMP_PATH plus
            // imageTimestamp, so imageTimestamp must not change between the crop and the result.
            cropUri = Uri.fromFile(new File(Constants.IMAGE_TEMP_PATH + imageTimestamp + ".JPEG"));

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            //发送裁剪信号
            intent.putExtra("crop", "true");
            // An aspect of 1:1 with an output of 500 by 500 asks the crop app for a 500x500
            // square. These extras are read by the crop activity.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 500);
            intent.putExtra("outputY", 500);
            intent.putExtra("scale", true);
            // The crop is written to cropUri. For that reason return-data is false and
            // returnImageResult reads the file rather than the result Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("return-data", false); // true时，返回的是小图像的bitmap对象

            // 3：裁剪
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取裁剪后的图片，转换为byte[]并返回
     * @param data
     */
    private void returnImageResult(Intent data) {

        try {
            String imgPath = Constants.IMAGE_TEMP_PATH + imageTimestamp + ".JPEG";
            FileInputStream in = new FileInputStream(imgPath);
            Bitmap bitMap = BitmapFactory.decodeStream(in);
            in.close();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // Re-encodes as JPEG at quality 100, the format that imgName's suffix names.
            bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            byte[] imgBytes = baos.toByteArray();
            // 在Intent中加入图像byte[]
            requestIntent.putExtra("imgBytes", imgBytes);
            // 在Intent中加入图像名称，含后缀
            requestIntent.putExtra("imgName", imageTimestamp + ".JPEG");
            //图片文件地址
            requestIntent.putExtra("imgpath", imgPath);

            // Only reached when reading and encoding succeed. On IOException the stack trace is
            // printed and the activity stays open with no result set.
            setResult(RESULT_OK, requestIntent);

            finish();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_CANCELED goes on. super.onActivityResult is only called for
        // those results.
        if(resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 2:
                    // data is not used here, and the file at the saved cameraUri is what gets
                    // cropped.
                    cropImage(cameraUri);
                    break;
                case 1:
                    if(data != null) {
                        Uri uri = data.getData();
                        if(uri != null) {
                            cropImage(uri);
                        }
                    }
                    break;
                case 3:
                    if(data != null) {
                        // data is only null-checked. returnImageResult rebuilds the file path from
                        // imageTimestamp.
                        returnImageResult(data);
                    }
                    break;
                default:
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
