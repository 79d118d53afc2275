/*
 * Robolectric tests of the face check that comes before a pay code, and of the pay code screen
 * itself. faceCheck starts FaceCheckAct with a contract intent. It feeds back a passed liveness
 * result as the detection activity's reply and returns the intent FaceCheckAct then starts; the
 * pay code test starts ShowPayCodeAct with that intent. decode turns a displayed bitmap back into
 * text with ZXing, so the barcode and QR images can be compared with the printed code.
 */
package com.obsavia.borrowers.main_myloan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.obsavia.borrowers.JobTestSupport;
import com.obsavia.borrowers.R;
import com.obsavia.borrowers.login.activity.VivoDetectionAct;
import com.obsavia.borrowers.main_myloan.bean.TobePayBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Base64;
import java.util.Map;

/** Y6 face check before a pay code, Y7 the pay code. */
public class PayCodeJobsTest extends JobTestSupport {
    /**
     * Image bytes passed back as image_best in the liveness reply.
     */
    static final byte[] FACE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGNwa9pCEmIY1TCqYfhqAACXG3wQdHVYSAAAAABJRU5ErkJggg==");

    /** The signed contract awaiting payout in the seed data. */
    static Intent contract() {
        TobePayBean bean = new TobePayBean();
        bean.contno = "HT1901";
        bean.goodsname = "平板电脑";
        bean.goodsno = "G4901";
        bean.tcapi = "2500.00";
        bean.tterm = "6";
        // The bean travels under serializableBean, the same key ShowPayCodeAct's intent is later
        // read from.
        return new Intent().putExtra("serializableBean", bean);
    }

    /** Takes the face through FaceCheckAct and returns the ShowPayCodeAct intent it opens. */
    static Intent faceCheck(Intent contract) throws Exception {
        final FaceCheckAct act = start(FaceCheckAct.class, contract);
        click(act, R.id.next);
        // Pressing next before any photo is taken only shows a toast.
        assertEquals("请拍摄大头照", ShadowToast.getTextOfLatestToast());
        click(act, R.id.ll_livecheck);
        ShadowActivity.IntentForResult face = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(VivoDetectionAct.class.getName(), face.intent.getComponent().getClassName());
        // A start-for-result is also recorded as a plain start; draining it here means the later
        // wait sees only the start made after next.
        shadowOf(act).getNextStartedActivity(); // the same start, in the list of started activities
        // what VivoDetectionAct returns after a passed liveness check
        JSONObject callback = new JSONObject().put("result", act.getString(R.string.verify_success))
                .put("imgs", new JSONArray().put("/data/faceDetect/r1-best.jpg")).put("delta", "d3lt4");
        // The reply goes to the recorded intent with RESULT_OK, carrying the JSON under callback
        // and the image bytes.
        shadowOf(act).receiveResult(face.intent, Activity.RESULT_OK,
                new Intent().putExtra("callback", callback.toString()).putExtra("image_best", FACE));
        click(act, R.id.next);
        // A one-element array lets the lambda store the intent, since captured locals must be
        // effectively final.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(act).getNextStartedActivity()) != null);
        // FaceCheckAct finishes once it hands off to the next screen.
        assertTrue(act.isFinishing());
        return next[0];
    }

    static String decode(ImageView view) throws Exception {
        // The image must be a BitmapDrawable, or the cast throws.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // PURE_BARCODE tells the reader that the image holds only the code with nothing around it;
        // a code that cannot be read throws.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    @Test
    public void faceCheckOpensThePayCode() throws Exception {
        login(PHONE, PASSWORD);
        Intent next = faceCheck(contract());
        assertEquals(ShowPayCodeAct.class.getName(), next.getComponent().getClassName());
        TobePayBean bean = (TobePayBean) next.getSerializableExtra("serializableBean");
        assertEquals("HT1901", bean.contno);
        // The intent from the face check marks the code kind as 01.
        assertEquals("01", bean.verifycodekind);
    }

    @Test
    public void payCodeShownAsTextBarcodeAndQrAndRefreshed() throws Exception {
        login(PHONE, PASSWORD);
        final ShowPayCodeAct act = start(ShowPayCodeAct.class, faceCheck(contract()));
        waitFor(() -> act.payCodeView.getText().length() > 0);
        String code = act.payCodeView.getText().toString();
        // The code is exactly 18 digits.
        assertTrue(code.matches("\\d{18}"));
        assertEquals("平板电脑", act.<android.widget.TextView>findViewById(R.id.tradeName_tv).getText().toString());
        assertEquals(code, decode(act.barCodeView));
        assertEquals(code, decode(act.qrCodeView));
        // The code stays valid for 60 seconds; after 59 seconds of idling, 1 second is left.
        assertEquals("60秒", act.activeTimeView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1秒", act.activeTimeView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once the last second passes, the screen fetches a new code, and the wait ends when a
        // different code is shown.
        waitFor(() -> !code.equals(act.payCodeView.getText().toString()));
        // The QR image is redrawn with the new code too.
        assertEquals(act.payCodeView.getText().toString(), decode(act.qrCodeView));
        // Refreshing the code keeps the screen open.
        assertTrue(!act.isFinishing());
    }

    @Test
    public void payCodeWithoutFaceCheckIsRefusedAndTheScreenCloses() throws Exception {
        login(PHONE, PASSWORD);
        TobePayBean bean = (TobePayBean) contract().getSerializableExtra("serializableBean");
        // Setting kind 01 without running the face check gives an intent that looks checked but is
        // refused.
        bean.verifycodekind = "01";
        final ShowPayCodeAct act = start(ShowPayCodeAct.class, new Intent().putExtra("serializableBean", bean));
        waitFor(act::isFinishing);
        assertEquals("请先进行人脸验证", ShadowToast.getTextOfLatestToast());
        // No code is ever shown before the screen closes.
        assertEquals("", act.payCodeView.getText().toString());
    }
}
