/*
 * Walks the four steps of a limit application (ID card photos, liveness check, personal data with
 * area, then cards with an SMS code), plus the area wheels and the instalment form. Each step
 * writes into the CustomerInfo held by SoftApplication, and the tests read what it stored there.
 * Screens started for a result are answered through answer, which delivers RESULT_OK and drains
 * the main looper, so the activity's handling has run before any assertion. Tests of later steps
 * set a fresh CustomerInfo instead of running earlier ones. The OCR test starts FaceOcrStub on
 * port 8090 and stops it in finally; without it the photo reading fails.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obsavia.borrowers.JobTestSupport;
import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.login.activity.VivoDetectionAct;
import com.obsavia.borrowers.main.activity.ArrayListAct;
import com.obsavia.borrowers.main.activity.MainActivity;
import com.obsavia.borrowers.main_apply_installment.bean.CustomerInfo;
import com.obsavia.borrowers.widget.DateSelection;
import com.obsavia.borrowers.widget.wheelview.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.FaceOcrStub;

public class ApplyJobsTest extends JobTestSupport {
    /**
     * DATA is the file FaceOcrStub reads its answers from; ID is the number the OCR test expects
     * back and the later tests use as valid.
     */
    static final String DATA = "stubs/stubserver/data.json", ID = "110105198506153215";

    static byte[] png() throws Exception {
        // The path is relative to the working directory, so tests must run from the module
        // directory.
        return Files.readAllBytes(Paths.get("src/main/res/drawable/sign_step1_camera.png"));
    }

    /** Answers the screen the activity started for a result; returns the intent it was started with. */
    static Intent answer(Activity act, Intent data) {
        // Consumes the next start-for-result; if nothing was started, r is null and this line
        // throws.
        IntentForResult r = shadowOf(act).getNextStartedActivityForResult();
        shadowOf(act).receiveResult(r.intent, Activity.RESULT_OK, data);
        // Draining the looper runs whatever the result handler posted.
        shadowOf(Looper.getMainLooper()).idle();
        return r.intent;
    }

    static String next(Activity act) {
        // Throws when nothing was started, unlike HomeJobTest's next, which returns null.
        return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Takes a photo through IDCardGrabAct for the side the step-1 screen asks and hands it back. */
    static void photo(ApplyLimitAAct act, int button, int side) throws Exception {
        // Side 0 is the front and 1 is the back of the card.
        click(act, button);
        IntentForResult grab = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(side, grab.intent.getIntExtra("side", -1));
        IDCardGrabAct camera = start(IDCardGrabAct.class, new Intent(grab.intent));
        click(camera, R.id.idcard_take);
        Intent shot = shadowOf(camera).getResultIntent();
        // The grab screen must return an image extra, though its content is replaced below.
        assertNotNull(shot.getByteArrayExtra("idcardImg"));
        // Robolectric's camera takes an empty picture: hand back a real image instead
        shadowOf(act).receiveResult(grab.intent, Activity.RESULT_OK, shot.putExtra("idcardImg", png()));
    }

    @Test
    public void idCardPhotosAreReadThenStep2() throws Exception {
        // The OCR stub listens on port 8090; finally stops it even when an assertion fails.
        FaceOcrStub ocr = FaceOcrStub.start(8090, DATA);
        try {
            final ApplyLimitAAct act = start(ApplyLimitAAct.class, null);
            photo(act, R.id.front_ll, 0);
            // OCR runs asynchronously, so each side's fields are awaited before the next photo.
            waitFor(() -> act.nameEdit.getText().length() > 0);
            photo(act, R.id.opposite_ll, 1);
            waitFor(() -> act.validPeriodEdit.getText().length() > 0);
            assertEquals("李明", act.nameEdit.getText().toString());
            assertEquals(ID, act.idNumberText.getText().toString());
            assertEquals("北京市朝阳区建国路88号", act.addressEdit.getText().toString());
            assertEquals("北京市公安局朝阳分局", act.issuingUnitEdit.getText().toString());
            assertEquals(View.VISIBLE, act.frontInfoLayout.getVisibility());
            click(act, R.id.next);
            // Step 1 opens step 2 only once both sides have been read.
            assertEquals(ApplyLimitBAct.class.getName(), next(act));
            CustomerInfo info = SoftApplication.instance.getCustomerInfo();
            assertEquals(ID, info.liceid);
            // The birth date equals digits 7–14 of ID.
            assertEquals("19850615", info.birtdate);
            assertEquals("1", info.sexsign);
            assertEquals("20150601", info.licevaliditybeg);
            assertEquals("20350601", info.licevalidityend);
            // The front image is kept on disk and its path stored.
            assertTrue(new File(info.liceimaget).isFile());
        } finally {
            ocr.stop();
        }
    }

    @Test
    public void idCardChecksOcrFailureAndPickedDates() throws Exception {
        ApplyLimitAAct act = start(ApplyLimitAAct.class, null);
        // Next with no photos asks for the front first.
        click(act, R.id.next);
        assertEquals("请拍摄身份证正面", ShadowToast.getTextOfLatestToast());
        // With no OCR service the front photo is refused after the attempt.
        photo(act, R.id.front_ll, 0); // no OCR service answers
        waitFor(() -> "照片不合格，请重新拍摄！".equals(ShadowToast.getTextOfLatestToast()));
        click(act, R.id.next);
        assertEquals("请拍摄身份证反面", ShadowToast.getTextOfLatestToast());
        photo(act, R.id.opposite_ll, 1);
        // Four toasts so far: missing front, failed front, missing back, failed back.
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        click(act, R.id.next);
        // With OCR failed the name is empty and must be typed in.
        assertEquals(AppConstants.TOAST_NAME_EMPTY, ShadowToast.getTextOfLatestToast());
        type(act, R.id.idcard_name, "李明");
        type(act, R.id.idcard_addr, "北京市朝阳区建国路88号");
        ((TextView) act.findViewById(R.id.idcard_no)).setText("110105198506153216");
        click(act, R.id.next);
        assertEquals(AppConstants.TOAST_IDCARD_NO_INVALID, ShadowToast.getTextOfLatestToast());
        ((TextView) act.findViewById(R.id.idcard_no)).setText(ID);
        click(act, R.id.next);
        assertEquals("请输入身份证有效期", ShadowToast.getTextOfLatestToast());
        type(act, R.id.valid_period, "2016.03.05x-2026.03.05"); // a stray letter: the start falls back
        click(act, R.id.next);
        assertEquals(ApplyLimitBAct.class.getName(), next(act));
        // The unreadable start date is stored as 19000101; the end date is still parsed.
        assertEquals("19000101", act.customerInfo.licevaliditybeg);
        assertEquals("20260305", act.customerInfo.licevalidityend);
        click(act, R.id.choose_start_date);
        assertTrue(act.findViewById(R.id.datePickerView).isShown());
        // The picker's callback is called directly with the date the test wants.
        act.onDateSelected(new DateSelection(2016, 3, 5), AppConstants.dateSelectType);
        click(act, R.id.cb_forever);
        click(act, R.id.next);
        assertEquals(ApplyLimitBAct.class.getName(), next(act));
        assertEquals("20160305", act.customerInfo.licevaliditybeg);
        // Choosing the no-expiry box stores 20990101 as the end date.
        assertEquals("20990101", act.customerInfo.licevalidityend);
        click(act, R.id.ll_title_bar_left);
        // The back button asks for confirmation; textView4 confirms leaving.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView4).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void livenessImagesAreKeptThenStep3() throws Exception {
        // A fresh CustomerInfo lets step 2 run without step 1.
        SoftApplication.instance.setCustomerInfo(new CustomerInfo());
        ApplyLimitBAct act = start(ApplyLimitBAct.class, null);
        click(act, R.id.next);
        assertEquals("请进行活体检测", ShadowToast.getTextOfLatestToast());
        click(act, R.id.ll_livecheck);
        // Four image files listed in the callback's imgs array, each holding real PNG bytes.
        JSONArray imgs = new JSONArray();
        for (int i = 0; i < 4; i++) {
            File f = File.createTempFile("face" + i, ".jpg");
            Files.write(f.toPath(), png());
            imgs.put(f.getPath());
        }
        Intent live = answer(act, new Intent().putExtra("image_best", png()).putExtra("callback",
                new JSONObject().put("result", "验证成功").put("imgs", imgs).put("delta", "d1").toString()));
        assertEquals(VivoDetectionAct.class.getName(), live.getComponent().getClassName());
        CustomerInfo info = SoftApplication.instance.getCustomerInfo();
        // The first path goes to persimage and the fourth to faceimage3.
        assertEquals(imgs.getString(0), info.persimage);
        assertEquals(imgs.getString(3), info.faceimage3);
        assertNotNull(((ImageView) act.findViewById(R.id.bigPic)).getDrawable());
        click(act, R.id.next);
        assertEquals(ApplyLimitCAct.class.getName(), next(act));
        // a new check deletes the kept image: cancelled, it has to be done again
        click(act, R.id.ll_livecheck);
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(act, R.id.next);
        // Two toasts: the refusal before any check and the one after the cancelled check.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /** Fills a step-3 fragment: the area from ProvinceAndCityAct, the texts, then next. */
    static void fill(ApplyLimitCAct act, View page, String unit) {
        page.findViewById(R.id.apply_area).performClick();
        // Mimics the area picker's result extras.
        Intent area = answer(act, new Intent().putExtra("province", "北京市").putExtra("city", "北京市")
                .putExtra("district", "朝阳区").putExtra("zipcode", "100020"));
        assertEquals(ProvinceAndCityAct.class.getName(), area.getComponent().getClassName());
        ((EditText) page.findViewById(R.id.apply_addr)).setText("建国路88号");
        ((EditText) page.findViewById(R.id.apply_unit)).setText(unit);
        ((EditText) page.findViewById(R.id.apply_connname)).setText("王芳");
        ((EditText) page.findViewById(R.id.apply_connmobile)).setText("13900001111");
        page.findViewById(R.id.apply_next).performClick();
        assertEquals(ApplyLimitDAct_Credit.class.getName(), next(act));
    }

    @Test
    public void personalDataAndAreaThenStep4() throws Exception {
        // Granted permission and a simulated GPS fix let step 3 record the location.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        SoftApplication.instance.setCustomerInfo(new CustomerInfo());
        ApplyLimitCAct act = start(ApplyLimitCAct.class, null);
        click(act, R.id.apply_next);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // The worker fragment shows first.
        fill(act, act.applyLimitFragment.getView(), "某科技公司");
        CustomerInfo info = SoftApplication.instance.getCustomerInfo();
        assertEquals("1", info.custtype);
        assertEquals("某科技公司", info.workcorp);
        // The house address joins province, city and district; the street goes elsewhere.
        assertEquals("北京市北京市朝阳区", info.houseaddr);
        assertEquals("100020", info.housecode);
        // The latitude is stored as the text of the simulated fix.
        assertEquals("39.9", info.gps_latitude);

        ((RadioButton) act.findViewById(R.id.credit_rb_student)).setChecked(true);
        // Idle lets the fragment switch run before checking that the worker page is hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.applyLimitFragment.isHidden());
        fill(act, act.applyLimitFragmentB.getView(), "某某大学");
        // The student page sets customer type 2 and stores the unit as the school.
        assertEquals("2", info.custtype);
        assertEquals("某某大学", info.studyinst);
    }

    static Intent bank(String name, String code) {
        // Builds the extras ArrayListAct returns, name and code of the chosen bank.
        return new Intent().putExtra("selecName", name).putExtra("selecCode", code);
    }

    @Test
    public void cardsAndSmsCodeSubmitTheApplication() throws Exception {
        // The login gives the screen the phone shown at the top and the session for the
        // submission.
        login(PHONE, PASSWORD);
        CustomerInfo info = new CustomerInfo();
        info.custname = "李明";
        info.liceid = ID;
        SoftApplication.instance.setCustomerInfo(info);
        final ApplyLimitDAct_Credit act = start(ApplyLimitDAct_Credit.class, null);
        assertEquals(PHONE, text(act.getWindow().getDecorView(), R.id.phone_tv));
        click(act, R.id.debitCard_rl);
        Intent list = answer(act, bank("中国建设银行", "0105"));
        assertEquals(ArrayListAct.class.getName(), list.getComponent().getClassName());
        assertEquals(AppConstants.FROM_DEBIT_BANK_LIST, list.getStringExtra("fromWhere"));
        type(act, R.id.debitCardNo_et, "6217000011112222333");
        click(act, R.id.sendValiCode);
        // codeSent turns true once the send succeeds, and the send button stays disabled after it.
        waitFor(() -> act.codeSent);
        assertFalse(act.sendValiCodeButton.isEnabled());
        type(act, R.id.creditNo_et, "6225880011112222");
        click(act, R.id.next);
        // The credit card's bank is checked before the verification code.
        assertEquals("信用卡银行名称为空", ShadowToast.getTextOfLatestToast());
        click(act, R.id.creditName);
        answer(act, bank("招商银行", "0308"));
        click(act, R.id.next);
        assertEquals(AppConstants.MSG_EMPTY_VERIFY_CODE, ShadowToast.getTextOfLatestToast());
        // The leading x makes the code wrong, so the server rejects it.
        type(act, R.id.valiCode_et, "x" + server.lastSmsCode(PHONE));
        click(act, R.id.next);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(act, R.id.valiCode_et, server.lastSmsCode(PHONE));
        click(act, R.id.next);
        waitFor(() -> "额度申请已提交，请等待审批".equals(ShadowToast.getTextOfLatestToast()));
        // On success the application returns to the home screen.
        assertEquals(MainActivity.class.getName(), next(act));
        // The debit card's bank code and number land in the shared CustomerInfo.
        assertEquals("0105", info.bankcode);
        assertEquals("6217000011112222333", info.subsacno);
        // the card numbers reach no log
        for (ShadowLog.LogItem log : ShadowLog.getLogs())
            assertFalse(log.msg, log.msg.contains("6217000011112222333") || log.msg.contains("6225880011112222"));
    }

    @Test
    public void wheelsReturnProvinceCityDistrictAndZipcode() {
        ProvinceAndCityAct act = start(ProvinceAndCityAct.class, null);
        ((WheelView) act.findViewById(R.id.id_province)).setCurrentItem(2);
        ((WheelView) act.findViewById(R.id.id_city)).setCurrentItem(1);
        ((WheelView) act.findViewById(R.id.id_district)).setCurrentItem(1);
        click(act, R.id.btn_confirm);
        Intent r = shadowOf(act).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // Province index 2, city 1 and district 1 give this place, and the zip code is joined
        // after it.
        assertEquals("广东省深圳市南山区518052", r.getStringExtra("province") + r.getStringExtra("city")
                + r.getStringExtra("district") + r.getStringExtra("zipcode"));
        // 鼓楼区 is a district of both 南京市 and 福州市
        act = start(ProvinceAndCityAct.class, null);
        ((WheelView) act.findViewById(R.id.id_province)).setCurrentItem(3);
        ((WheelView) act.findViewById(R.id.id_district)).setCurrentItem(1);
        click(act, R.id.btn_confirm);
        r = shadowOf(act).getResultIntent();
        // The city wheel stays at its first entry; the assertion ties the zip code to the chosen
        // city, so a lookup by district name alone could give the other city's code.
        assertEquals("南京市鼓楼区210009", r.getStringExtra("city") + r.getStringExtra("district") + r.getStringExtra("zipcode"));
    }

    @Test
    public void instalmentIsCheckedAndStoredToSign() throws Exception {
        login(PHONE, PASSWORD);
        final InstallmentAAct act = start(InstallmentAAct.class, null);
        Dialog notice = ShadowDialog.getLatestDialog();
        // A notice dialog shows when the screen opens, and textView3 closes it.
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.textView3).performClick();
        assertFalse(notice.isShowing());
        click(act, R.id.btn_confirm_commit);
        // The shop number is checked first.
        assertEquals("请输入门店编号", ShadowToast.getTextOfLatestToast());
        type(act, R.id.et_shopcode, "S001");
        type(act, R.id.et_empno, "E01");
        type(act, R.id.et_prodno, "G9001");
        type(act, R.id.et_amo, "12a");
        click(act, R.id.btn_confirm_commit);
        // A non-numeric amount and an amount below 1000 are refused with different toasts.
        assertEquals("分期总金额输入有误", ShadowToast.getTextOfLatestToast());
        type(act, R.id.et_amo, "999.5");
        click(act, R.id.btn_confirm_commit);
        assertEquals("分期总金额小于1000", ShadowToast.getTextOfLatestToast());
        type(act, R.id.et_amo, "3000");
        ((RadioButton) act.findViewById(R.id.loanterm_rb_12)).setChecked(true);
        click(act, R.id.btn_confirm_commit);
        // The form finishes once the server accepts it.
        waitFor(act::isFinishing);
        com.alibaba.fastjson.JSONObject goods = null;
        // The stored contract is found by its goods number; if none matches, goods stays null and
        // the next line throws.
        for (Object o : query("cust.cont.list", "{}").getJSONObject("resultdata").getJSONArray("datalist")) {
            if ("G9001".equals(((com.alibaba.fastjson.JSONObject) o).getString("goodsno"))) goods = (com.alibaba.fastjson.JSONObject) o;
        }
        // The amount comes back with two decimals, and the term is the 12 chosen above.
        assertEquals("3000.00", goods.getString("apptcapi"));
        assertEquals("12", goods.getString("apptterm"));
    }

    /** Asks the stand-in server directly, as the logged-in user. */
    com.alibaba.fastjson.JSONObject query(String service, String datainfo) {
        // The request is assembled by string concatenation: the service name is appended to the
        // fixed prefix, and the logged-in user's token goes into metainfo. datainfo is inserted
        // unquoted, so it must already be valid JSON.
        return server.call("{\"metainfo\":{\"serviceid\":\"systemitf.server." + service + "\",\"userid\":\"U10001\",\"token\":\""
                + SoftApplication.instance.getUserInfo().token + "\"},\"datainfo\":" + datainfo + "}");
    }
}
