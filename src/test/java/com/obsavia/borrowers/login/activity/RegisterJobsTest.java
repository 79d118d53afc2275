/*
 * Covers sign-up, password reset, the bundled agreement page and the face capture.
 * RegisterActivity routes a phone number: a known borrower goes to RegisterLoanAct with the
 * customer id, a new number goes to RegisterNoLoanAct, and a registered number is refused. The
 * no-loan path registers with an SMS code. The loan path also needs a face picture from
 * VivoDetectionAct, which captureFace drives through its countdown and each liveness step with a
 * shadow camera. Time is moved by idling the main looper, so countdowns and timeouts run in test
 * time.
 */
package com.obsavia.borrowers.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.TextureView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.megvii.livenessdetection.Detector;
import com.obsavia.borrowers.JobTestSupport;
import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.main.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Jobs L2-L7: registration, password reset, the agreement and the face capture. */
public class RegisterJobsTest extends JobTestSupport {
    /**
     * In these tests the server routes BORROWER to customer C10002 and NEW_PHONE to no customer.
     */
    static final String NEW_PHONE = "13700001111", BORROWER = "13987654321";

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the delayed posts that fall due in that
        // time, such as countdown ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitToast(String text) throws Exception {
        waitFor(() -> text.equals(toast()));
    }

    /** Waits until the activity starts the given screen; returns its intent. */
    static Intent waitStarted(Activity act, Class<?> type) throws Exception {
        // Drains every started intent and keeps the last one for the wanted screen, so other
        // screens started around it cannot hide it; the array lets the lambda store the match.
        Intent[] seen = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(act).getNextStartedActivity()) != null) {
                if (i.getComponent().getClassName().equals(type.getName())) seen[0] = i;
            }
            return seen[0] != null;
        });
        return seen[0];
    }

    static void fill(Activity act, String psw, String confirm, boolean agree) {
        type(act, R.id.et_set_psw, psw);
        type(act, R.id.et_confirm_psw, confirm);
        CheckBox box = act.findViewById(R.id.cb_read_protocol);
        // Screens without the agreement box skip it.
        if (box != null) box.setChecked(agree);
    }

    /** VivoDetectionAct on a device with a back (0) and a front (1) camera, its preview surface ready. */
    static VivoDetectionAct openDetection(Intent intent) {
        // Registers a back camera at index 0 and a front camera at index 1, so the activity has a
        // front camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        VivoDetectionAct act = Robolectric.buildActivity(VivoDetectionAct.class, intent).setup().get();
        TextureView preview = act.findViewById(R.id.main_textureview);
        // The surface callback is called by hand with a 480 x 640 size, because no real surface
        // becomes available in the test.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
        return act;
    }

    /** Runs VivoDetectionAct on the front camera as a user facing it does; returns its result. */
    static Intent captureFace(Intent intent) throws Exception {
        VivoDetectionAct act = openDetection(intent);
        Camera.Size size = act.camera.getParameters().getPreviewSize();
        // A blank preview frame at 1.5 bytes per pixel, the YUV 4:2:0 size: a 640 x 480 preview
        // gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        ShadowCamera camera = shadowOf(act.camera);
        StringBuilder countdown = new StringBuilder();
        // Records each text the countdown view takes, separated by spaces, so the order of the
        // ticks can be checked.
        act.timeText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) { countdown.append(s).append(' '); }
        });
        // Six frames are fed before the clock moves 2.5 seconds. The countdown must then have
        // shown 3, 2, 1 and the start word, in that order.
        for (int i = 0; i < 6; i++) camera.invokePreviewCallback(frame);
        idle(2500);
        assertEquals("3 2 1 开始 ", countdown.toString());
        LinearLayout tips = act.findViewById(R.id.main_tips_bottom);
        String[] expected = {"请眨眼", "请张嘴", "请缓慢左右摇头", "请缓慢点头"};
        // For each configured step, the bottom tip must match the step before one frame moves on
        // to the next. The ordinal minus one indexes expected, so the steps used must have
        // ordinals 1 to 4.
        for (Detector.DetectionType step : act.stepController.detectionTypes) {
            String tip = ((TextView) tips.getChildAt(0)).getText().toString();
            assertEquals(expected[step.ordinal() - 1], tip);
            camera.invokePreviewCallback(frame);
        }
        // After the last step the activity finishes itself with RESULT_OK and a result intent.
        waitFor(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        return shadowOf(act).getResultIntent();
    }

    @Test
    public void registerRoutesBorrowerAndNewPhone() throws Exception {
        RegisterActivity act = start(RegisterActivity.class, null);
        // Empty and malformed numbers are refused by toast right after the click, with no wait.
        click(act, R.id.btn_next);
        assertEquals("手机号不能为空", toast());
        type(act, R.id.et_set_phone, "1381234");
        click(act, R.id.btn_next);
        assertEquals("手机号格式错误", toast());
        type(act, R.id.et_set_phone, BORROWER);
        click(act, R.id.btn_next);
        Intent loan = waitStarted(act, RegisterLoanAct.class);
        assertEquals(BORROWER, loan.getStringExtra("mobile"));
        assertEquals("C10002", loan.getStringExtra("custid"));
        // The same screen can route again after a match; a new number leads to the no-loan sign-up
        // carrying only the mobile.
        type(act, R.id.et_set_phone, NEW_PHONE);
        click(act, R.id.btn_next);
        assertEquals(NEW_PHONE, waitStarted(act, RegisterNoLoanAct.class).getStringExtra("mobile"));
        // The preset account's number is refused only after the server replies, so the toast is
        // waited for.
        type(act, R.id.et_set_phone, PHONE);
        click(act, R.id.btn_next);
        waitToast("该手机号已注册，请直接登录");
    }

    @Test
    public void newPhoneRegistersWithSmsCodeThenLogsIn() throws Exception {
        RegisterNoLoanAct act = start(RegisterNoLoanAct.class, new Intent().putExtra("mobile", NEW_PHONE));
        Button sms = act.findViewById(R.id.btn_getSmsCode);
        click(act, R.id.btn_getSmsCode);
        assertFalse(sms.isEnabled());
        // Sending starts a resend countdown on the button that shows 50 to 59 just after the
        // click; a minute of idling runs it out and restores the button.
        assertTrue(sms.getText().toString().matches("重新获取\\(5\\d\\)"));
        waitToast("验证码发送成功");
        idle(60000);
        assertTrue(sms.isEnabled());
        assertEquals(act.getString(R.string.reget_sms_code), sms.getText().toString());
        type(act, R.id.et_verify_num, server.lastSmsCode(NEW_PHONE));
        // The right code, matching passwords and the agreement complete sign-up, log in as the new
        // number and finish the screen.
        fill(act, "newpass123", "newpass123", true);
        click(act, R.id.btn_complete);
        waitStarted(act, MainActivity.class);
        assertTrue(SoftApplication.instance.isLoggedIn());
        assertEquals(NEW_PHONE, SoftApplication.instance.getUserInfo().mobile);
        assertTrue(act.isFinishing());
    }

    @Test
    public void registrationRefusesMissingAgreementMismatchAndWrongCode() throws Exception {
        RegisterNoLoanAct act = start(RegisterNoLoanAct.class, new Intent().putExtra("mobile", NEW_PHONE));
        click(act, R.id.btn_getSmsCode);
        waitToast("验证码发送成功");
        type(act, R.id.et_verify_num, server.lastSmsCode(NEW_PHONE));
        fill(act, "newpass123", "newpass123", false);
        click(act, R.id.btn_complete);
        assertEquals("请您阅读并同意协议", toast());
        fill(act, "newpass123", "newpass124", true);
        click(act, R.id.btn_complete);
        assertEquals("两次密码输入不同", toast());
        String code = server.lastSmsCode(NEW_PHONE);
        // Picks a six-digit code that differs from the real one, so the server must reject it.
        type(act, R.id.et_verify_num, code.equals("000000") ? "111111" : "000000");
        fill(act, "newpass123", "newpass123", true);
        click(act, R.id.btn_complete);
        waitToast("验证码错误");
        assertFalse(SoftApplication.instance.isLoggedIn());
        // The agreement link opens the protocol screen.
        click(act, R.id.tv_bargain);
        assertEquals(RegistProtocolAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void borrowerRegistersWithFaceThenLogsIn() throws Exception {
        Intent in = new Intent().putExtra("mobile", BORROWER).putExtra("custid", "C10002");
        RegisterLoanAct act = start(RegisterLoanAct.class, in);
        fill(act, "loan12345", "loan12345", true);
        click(act, R.id.btn_complete);
        // A borrower cannot finish sign-up without the face picture.
        assertEquals("请拍摄大头照", toast());
        click(act, R.id.bigPic);
        Intent face = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(VivoDetectionAct.class.getName(), face.getComponent().getClassName());
        // The result from captureFace is handed back as the face screen's activity result, which
        // supplies the picture for the second Complete.
        shadowOf(act).receiveResult(face, Activity.RESULT_OK, captureFace(face));
        click(act, R.id.btn_complete);
        waitStarted(act, MainActivity.class);
        assertTrue(ShadowToast.showedToast("注册成功，已开通借款功能"));
        assertEquals("C10002", SoftApplication.instance.getUserInfo().custid);
    }

    @Test
    public void livenessCountsDownRunsEachStepAndReturnsImage() throws Exception {
        Intent result = captureFace(new Intent());
        // The callback extra is JSON holding the result text, a non-empty delta and four image
        // paths, the first of them a non-empty file; image_best holds the best picture's bytes.
        JSONObject callback = new JSONObject(result.getStringExtra("callback"));
        assertEquals("验证成功", callback.getString("result"));
        assertFalse(callback.getString("delta").isEmpty());
        assertEquals(4, callback.getJSONArray("imgs").length());
        assertTrue(new File(callback.getJSONArray("imgs").getString(0)).length() > 0);
        assertTrue(result.getByteArrayExtra("image_best").length > 0);
    }

    @Test
    public void livenessStepWithoutFaceTimesOut() throws Exception {
        VivoDetectionAct act = openDetection(new Intent());
        // Starts by the button rather than by frames. After the 2.5-second countdown, 11 seconds
        // pass before one empty frame arrives. The step must then fail with the timeout toast and
        // a callback holding the same text, and return no best image.
        click(act, R.id.main_bottom_start);
        idle(2500);
        idle(11000);
        shadowOf(act.camera).invokePreviewCallback(new byte[0]);
        waitFor(act::isFinishing);
        assertEquals("活体检测超时失败", toast());
        assertTrue(shadowOf(act).getResultIntent().getStringExtra("callback").contains("活体检测超时失败"));
        assertNull(shadowOf(act).getResultIntent().getByteArrayExtra("image_best"));
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        ForgetPswActivity act = start(ForgetPswActivity.class, null);
        type(act, R.id.et_phone_num, PHONE);
        click(act, R.id.btn_getSmsCode);
        // The reset screen uses the same resend countdown of 50 to 59 seconds.
        assertTrue(((Button) act.findViewById(R.id.btn_getSmsCode)).getText().toString().matches("重新获取\\(5\\d\\)"));
        // The toast masks the number, keeping only its first three and last four digits.
        waitToast("验证码已发送至138****5678");
        type(act, R.id.et_verify_num, server.lastSmsCode(PHONE));
        fill(act, "reset12345", "reset12346", false);
        // Mismatched new passwords are refused before any request is sent.
        click(act, R.id.btn_complete);
        assertEquals("两次输入的新密码不相同", toast());
        // The agreement box stays unchecked, so the reset does not depend on it.
        fill(act, "reset12345", "reset12345", false);
        click(act, R.id.btn_complete);
        waitFor(act::isFinishing);
        assertEquals("密码重置成功，请重新登录", toast());
        // After the reset the old password must fail and the new one must log in.
        LoginActivity old = start(LoginActivity.class, null);
        type(old, R.id.cet_login_username, PHONE);
        type(old, R.id.et_login_psw, PASSWORD);
        click(old, R.id.btn_login);
        waitToast("用户名或密码错误");
        assertEquals(MainActivity.class.getName(), login(PHONE, "reset12345").getComponent().getClassName());
    }

    @Test
    public void agreementShowsBundledPage() throws Exception {
        RegistProtocolAct act = start(RegistProtocolAct.class, null);
        // The agreement page is the bundled register.html asset, loaded by URL, and the asset must
        // not be empty.
        assertEquals("file:///android_asset/protocol/register.html",
                shadowOf((android.webkit.WebView) act.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(act.getAssets().open("protocol/register.html").available() > 0);
    }
}
