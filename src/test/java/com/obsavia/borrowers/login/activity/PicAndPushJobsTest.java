/*
 * Covers the picture picker and the opened push notification. The picker test plays the part of
 * the other apps: it answers SelectPicActivity's album, camera and crop requests with results and
 * writes real image files where the requests point, then checks the picture the activity returns.
 * The push test sends notification-opened broadcasts to the application and checks which detail
 * screen, if any, is started for each message type.
 */
package com.obsavia.borrowers.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.obsavia.borrowers.JobTestSupport;
import com.obsavia.borrowers.R;
import com.obsavia.borrowers.msgpush.activity.BusinessMsgDetailActivity;
import com.obsavia.borrowers.msgpush.activity.SysMsgDetailActivity;
import com.obsavia.borrowers.msgpush.bean.MsgBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;

/** Jobs L8 (picture picker) and L9 (opened push notification). */
public class PicAndPushJobsTest extends JobTestSupport {

    /** Does what the camera or crop app does: writes a picture where the intent asks. */
    static void writePicture(Uri where) throws Exception {
        // Treats the URI path as a file path, so it fits file URIs such as the camera and crop
        // outputs; the parent folders are created first.
        File file = new File(where.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small 20 x 20 PNG gives the activity a real image to read.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void photoOrAlbumPictureIsCroppedAndReturned() throws Exception {
        // External storage is reported as mounted, as on a device with storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SelectPicActivity act = start(SelectPicActivity.class, new Intent().putExtra("from", "test"));
        click(act, R.id.album_text);
        IntentForResult album = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A content URI picked from the album must lead straight to a crop request for that same
        // URI.
        shadowOf(act).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, shadowOf(act).getNextStartedActivityForResult().intent.getData());

        click(act, R.id.takephoto_text);
        IntentForResult camera = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera request names its output file. The photo is written there before success is
        // reported with no data, as a camera app would.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(photo);
        shadowOf(act).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(act).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
        // The crop output is written the same way, and the crop result intent carries no data of
        // its own.
        writePicture(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(act).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        assertTrue(act.isFinishing());
        Intent result = shadowOf(act).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The result carries the from extra given at start and the cropped image as bytes that
        // decode to a bitmap. It also carries a file path whose name matches imgName.
        assertEquals("test", result.getStringExtra("from"));
        byte[] img = result.getByteArrayExtra("imgBytes");
        assertNotNull(BitmapFactory.decodeByteArray(img, 0, img.length));
        assertTrue(new File(result.getStringExtra("imgpath")).getName().equals(result.getStringExtra("imgName")));
    }

    @Test
    public void openedNotificationShowsSystemOrBusinessMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The EXTRA_EXTRA JSON carries the message type and id. Type 2 must open the
        // system-message detail, showing the title and the alert as its content.
        Intent sys = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgtype\":\"2\",\"msgid\":\"S020\",\"url\":\"\"}")
                .putExtra(JPushInterface.EXTRA_ALERT, "系统升级通知：今晚维护")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "系统升级通知");
        app.sendBroadcast(sys);
        waitFor(() -> true);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(SysMsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        SysMsgDetailActivity page = start(SysMsgDetailActivity.class, detail);
        assertEquals("系统升级通知", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("系统升级通知：今晚维护", ((TextView) page.findViewById(R.id.tv_content)).getText().toString());

        // Copying the intent and replacing only the extra switches to type 1. That must open the
        // business-message detail with userMsg set and a MsgBean holding the id.
        app.sendBroadcast(new Intent(sys).putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgtype\":\"1\",\"msgid\":\"B008\",\"url\":\"\"}"));
        waitFor(() -> true);
        Intent biz = shadowOf(app).getNextStartedActivity();
        assertEquals(BusinessMsgDetailActivity.class.getName(), biz.getComponent().getClassName());
        assertTrue(biz.getBooleanExtra("userMsg", false));
        assertEquals("B008", ((MsgBean) biz.getSerializableExtra("serializableBean")).msgid);

        // With no extra JSON, no detail screen is started.
        Intent plain = new Intent(sys);
        plain.removeExtra(JPushInterface.EXTRA_EXTRA);
        app.sendBroadcast(plain);
        waitFor(() -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
