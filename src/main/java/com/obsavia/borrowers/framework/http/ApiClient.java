/*
 * Builds one Request object per server operation for the borrower app, so callers get a ready
 * request here and hand it to whatever sends it. Each builder packs its arguments into a JSON
 * string for the datainfo key. It asks the shared SoftApplication for the metainfo string, tagged
 * with the operation's service name. It then pairs that two-key map with the ApiOperation and
 * either a fresh parser or a response class. Every builder catches any exception thrown along the
 * way, prints it and returns null, so callers must check for null before sending. The single
 * instance reads SoftApplication.instance when it is first created, so getInstance must first run
 * after that static is set.
 */
package com.obsavia.borrowers.framework.http;

import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.framework.parser.SubBaseParser;
import com.obsavia.borrowers.login.parser.GetLoginParser;
import com.obsavia.borrowers.login.parser.RegByMobileParser;
import com.obsavia.borrowers.main.parser.ContentDataParser;
import com.obsavia.borrowers.main.response.CallServiceResponse;
import com.obsavia.borrowers.main_myloan.bean.CheckTobeSignBean;
import com.obsavia.borrowers.main_myloan.bean.DeleteBean;
import com.obsavia.borrowers.main_myloan.response.AlreadyLoanResponse;
import com.obsavia.borrowers.main_myloan.response.BindBargainResponse;
import com.obsavia.borrowers.main_myloan.response.CallBargainResponse;
import com.obsavia.borrowers.main_myloan.response.LoanCalcResponse;
import com.obsavia.borrowers.main_myloan.response.TobePayResponse;
import com.obsavia.borrowers.main_myloan.response.TobeSignResponse;
import com.obsavia.borrowers.main_myrepay.parser.MonthShouldParser;
import com.obsavia.borrowers.main_myrepay.parser.MonthToStayParser;
import com.obsavia.borrowers.main_myrepay.parser.RepayPlanParser;
import com.obsavia.borrowers.main_myrepay.parser.RepaymentParser;
import com.obsavia.borrowers.msgpush.parser.MsgDetailParser;
import com.obsavia.borrowers.msgpush.parser.MsgParser;
import com.obsavia.borrowers.splash.VersionResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求任务类 --单例模式
 */
public class ApiClient {

    /**
     * Read once, when the singleton is constructed. If SoftApplication.instance is still null at
     * that moment, this stays null for the life of the object, and every builder below then throws
     * inside its try block and returns null.
     */
    private SoftApplication application = SoftApplication.instance;

    /**
     * Private, so getInstance is the only way to obtain the one shared object.
     */
    private ApiClient() {
    }

    /**
     * Created lazily on the first getInstance call rather than when the class loads.
     */
    private static ApiClient instance = null;

    /**
     * Returns the same object on every call after the first. The first call creates it and,
     * through the field initializer, binds it to whatever SoftApplication.instance holds at that
     * moment.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    //以下请求参数均只有两个字段:1.元数据(metainfo),2.数据(JSON字符串格式)
    //用户登录
    public com.obsavia.borrowers.framework.http.Request requestLogin(String mobile, String idcard, String password) {
        // Every builder below follows this shape: start from null, fill a JSONObject, serialize it
        // to datainfo, put metainfo and datainfo into a fresh map, and wrap them in a Request. The
        // same ApiOperation constant must be used for metainfo and for the Request, or the service
        // name in the metadata will not match the operation being sent.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            // With fastjson's default settings a JSONObject skips null values when serialized, so
            // a null mobile leaves the mobile key out of datainfo rather than sending it as null.
            jso.put("mobile", mobile);
            // The idcard argument goes out under the key paperid, not under idcard.
            jso.put("paperid", idcard);
            jso.put("password", password);

            // The JSON text is produced once here, so any later change to jso would not reach the
            // request.
            String datainfo = jso.toJSONString();
            // A new map per call, so two requests built back to back share no parameter state.
            Map<String, String> params = new HashMap<>();
            // buildRequestParams receives only the dotted service name, for this call
            // systemitf.server.cust.login.app; everything else in metainfo comes from the
            // application object.
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_LOGIN.getServiceName()));
            params.put("datainfo", datainfo);
            // Login replies go through GetLoginParser. A new parser is made per request, so no
            // parse state carries over between two login attempts.
            result = new com.obsavia.borrowers.framework.http.Request(ApiOperation.OPT_LOGIN, params, new GetLoginParser());
        } catch (Exception e) {
            // The stack trace goes to standard error, and the caller gets null instead of a
            // half-built request.
            e.printStackTrace();
            result = null;
        }
        // Null here means an exception was caught above; otherwise it is the Request built in the
        // try block.
        return result;
    }

    //试用注册手机验证
    public com.obsavia.borrowers.framework.http.Request requestRegisterByMobile(String mobile) {
        // Sends only the mobile number, so datainfo is a one-key object such as {"mobile":"m"}.
        // Unlike the other registration steps here, the reply is read by RegByMobileParser rather
        // than SubBaseParser.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("mobile", mobile);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_REGISTER_BY_MOBILE.getServiceName()));
            params.put("datainfo", datainfo);
            result = new com.obsavia.borrowers.framework.http.Request(ApiOperation.OPT_REGISTER_BY_MOBILE, params, new RegByMobileParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //注册获取手机验证码
    public com.obsavia.borrowers.framework.http.Request requestRegisterSmsCode(String mobile, String verifycodekind) {
        // Both arguments are passed through unchecked; verifycodekind travels as a string, and
        // nothing here interprets or validates it.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("mobile", mobile);
            jso.put("verifycodekind", verifycodekind);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_REGISTER_GET_SMSCODE.getServiceName()));
            params.put("datainfo", datainfo);
            // SubBaseParser is the common parser also used by the other registration, password and
            // account-change builders in this class.
            result = new com.obsavia.borrowers.framework.http.Request(ApiOperation.OPT_REGISTER_GET_SMSCODE, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //注册信息提交(不获取贷款权限)
    public com.obsavia.borrowers.framework.http.Request requestRegisterNoLoan(String mobile, String verifycode, String password) {
        // Takes the same three keys as requestResetPassword below (mobile, verifycode and
        // password) but targets the registration operation, so the two builders must not be
        // swapped when editing.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("mobile", mobile);
            jso.put("verifycode", verifycode);
            jso.put("password", password);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_REGISTER_NOLOAN.getServiceName()));
            params.put("datainfo", datainfo);
            result = new com.obsavia.borrowers.framework.http.Request(ApiOperation.OPT_REGISTER_NOLOAN, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //密码重置
    public com.obsavia.borrowers.framework.http.Request requestResetPassword(String mobile, String verifycode, String password) {
        // Identifies the user by mobile number and SMS code, not by userid and old password as
        // requestChangePassword does. This uses OPT_CHANGE_PSW, while requestChangePassword uses
        // OPT_CHANGE_PASSWORD, and the two constants map to different service names.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("mobile", mobile);
            jso.put("verifycode", verifycode);
            jso.put("password", password);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_CHANGE_PSW.getServiceName()));
            params.put("datainfo", datainfo);
            result = new com.obsavia.borrowers.framework.http.Request(ApiOperation.OPT_CHANGE_PSW, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //密码修改
    public com.obsavia.borrowers.framework.http.Request requestChangePassword(String userid, String oldpassword, String password) {
        // Identified by userid together with the old password. A null oldpassword would drop that
        // key from datainfo instead of sending an empty value.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("userid", userid);
            jso.put("oldpassword", oldpassword);
            jso.put("password", password);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_CHANGE_PASSWORD.getServiceName()));
            params.put("datainfo", datainfo);
            result = new com.obsavia.borrowers.framework.http.Request(ApiOperation.OPT_CHANGE_PASSWORD, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //认证手机获取验证码
    public com.obsavia.borrowers.framework.http.Request requestChangePhoneVerify(String userid, String mobile, String password) {
        // Sends userid, mobile and the current password. The code typed by the user only travels
        // in requestChangePhone, under the key verify.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("userid", userid);
            jso.put("mobile", mobile);
            jso.put("password", password);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_GET_CHANGEVERIFY.getServiceName()));
            params.put("datainfo", datainfo);
            result = new com.obsavia.borrowers.framework.http.Request(ApiOperation.OPT_GET_CHANGEVERIFY, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //手机号修改
    public com.obsavia.borrowers.framework.http.Request requestChangePhone(String userid, String mobile, String verify) {
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("userid", userid);
            jso.put("mobile", mobile);
            // The key here is verify, not verifycode as in the registration and reset builders, so
            // a body copied from those would not match this operation.
            jso.put("verify", verify);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_CHANGE_PHONE.getServiceName()));
            params.put("datainfo", datainfo);
            result = new com.obsavia.borrowers.framework.http.Request(ApiOperation.OPT_CHANGE_PHONE, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //提现账号变更获取验证码
    public com.obsavia.borrowers.framework.http.Request requestAccountVerify(String userid, String mobile) {
        // Sends only userid and mobile. The account change itself, requestChangeAccount, carries
        // the code under verifycode.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("userid", userid);
            jso.put("mobile", mobile);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_GET_ACC_VERIFY.getServiceName()));
            params.put("datainfo", datainfo);
            result = new com.obsavia.borrowers.framework.http.Request(ApiOperation.OPT_GET_ACC_VERIFY, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //提现账号变更
    public com.obsavia.borrowers.framework.http.Request requestChangeAccount(String custid, String mobile, String verifycode,
                                                                            String subsacno, String bankname, String bankcode, String acnoimaget,
                                                                            String acnoimagetname, String acnoimagef, String acnoimagefname) {
        // Identifies the customer by custid, not by the userid used in requestAccountVerify, so a
        // caller needs both ids across the two steps of one account change.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            // All ten arguments become string keys with the same names. The image pairs
            // acnoimaget/acnoimagetname and acnoimagef/acnoimagefname are sent as whatever strings
            // the caller supplies, with no encoding done here.
            jso.put("custid", custid);
            jso.put("mobile", mobile);
            jso.put("verifycode", verifycode);
            jso.put("subsacno", subsacno);
            jso.put("bankname", bankname);
            jso.put("bankcode", bankcode);
            jso.put("acnoimaget", acnoimaget);
            jso.put("acnoimagetname", acnoimagetname);
            jso.put("acnoimagef", acnoimagef);
            jso.put("acnoimagefname", acnoimagefname);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_CHANGE_ACC.getServiceName()));
            params.put("datainfo", datainfo);
            result = new com.obsavia.borrowers.framework.http.Request(ApiOperation.OPT_CHANGE_ACC, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //主页内容查询
    public com.obsavia.borrowers.framework.http.Request requestContentData(String custid) {
        // Home page query keyed by custid only; the reply goes to ContentDataParser.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("custid", custid);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_GET_CONTENTDATA.getServiceName()));
            params.put("datainfo", datainfo);
            result = new com.obsavia.borrowers.framework.http.Request(ApiOperation.OPT_GET_CONTENTDATA, params, new ContentDataParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //头像变更
    public com.obsavia.borrowers.framework.http.Request requestChangeHeadImage(String userid, String mobile, String filename) {
        // The image travels by file name only, under filename.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("userid", userid);
            // JSON keys are case-sensitive, so this key stays exactly as written, with a capital
            // M.
            jso.put("Mobile", mobile);
            jso.put("filename", filename);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_CHANGE_HEADIMG.getServiceName()));
            params.put("datainfo", datainfo);
            result = new com.obsavia.borrowers.framework.http.Request(ApiOperation.OPT_CHANGE_HEADIMG, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //我要议价--查询待签订单
    public Request requestTobeSignList(String custid) {
        // Request and com.obsavia.borrowers.framework.http.Request name the same class, since
        // ApiClient sits in that package. This builder passes the response class TobeSignResponse
        // instead of a parser instance, which is the second way a Request is told how to read its
        // reply.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("custid", custid);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_TOBESIGN_LIST.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_TOBESIGN_LIST, params, TobeSignResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //我要议价导购查询
    public com.obsavia.borrowers.framework.http.Request requestCallBargain(ArrayList<CheckTobeSignBean> datalist) {
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            // fastjson writes the list as a JSON array of CheckTobeSignBean objects under
            // datalist. An empty list gives "datalist":[], and a null list leaves the key out.
            jso.put("datalist", datalist);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_CALL_BARGAIN.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_CALL_BARGAIN, params, CallBargainResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //客服功能--在线客服
    public Request requestMyService() {
        Request result = null;
        try {
            // No input is needed, but datainfo is still sent: an empty JSONObject serializes to
            // {}, so the map keeps both keys like every other builder.
            JSONObject jso = new JSONObject();

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_CALL_MYSERVICE.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_CALL_MYSERVICE, params, CallServiceResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //待支付订单查询
    public com.obsavia.borrowers.framework.http.Request requestTobePayList(String custid) {
        // Same single-custid body as requestTobeSignList, but under the operation OPT_TOBEPAY_LIST
        // and read into TobePayResponse.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("custid", custid);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_TOBEPAY_LIST.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_TOBEPAY_LIST, params, TobePayResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //我的贷款查询
    public com.obsavia.borrowers.framework.http.Request requestAlreadyLoanList(String custid, String contno, String loanid, String begindate, String enddate, String loanacno) {
        // Filters on six keys. Passing null drops a key entirely, while passing an empty string
        // sends it as "", and the two reach the server differently.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("custid", custid);
            jso.put("contno", contno);
            jso.put("loanid", loanid);
            // Dates go as plain strings with no format check here, so begindate and enddate must
            // already be formatted before this call.
            jso.put("begindate", begindate);
            jso.put("enddate", enddate);
            jso.put("loanacno", loanacno);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_ALREADYLOAN_LIST.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_ALREADYLOAN_LIST, params, AlreadyLoanResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //本月应还查询
    public com.obsavia.borrowers.framework.http.Request requestMonthToStay(String custid) {
        // Takes custid only, while requestMonthShouldRepay below is keyed by a single loan account
        // number instead.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("custid", custid);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_MONTH_TO_STAY.getServiceName()));
            params.put("datainfo", datainfo);
            result = new com.obsavia.borrowers.framework.http.Request(ApiOperation.OPT_MONTH_TO_STAY, params, new MonthToStayParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //本月应还信息查询
    public com.obsavia.borrowers.framework.http.Request requestMonthShouldRepay(String loanacno) {
        // Keyed by loanacno, the same key the repayment plan, repayment record and repay detail
        // builders use to pick one loan account.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("loanacno", loanacno);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_MONTH_SHOULD_REPAY.getServiceName()));
            params.put("datainfo", datainfo);
            result = new com.obsavia.borrowers.framework.http.Request(ApiOperation.OPT_MONTH_SHOULD_REPAY, params, new MonthShouldParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //我要议价导购列表删除
    public com.obsavia.borrowers.framework.http.Request requestCancelBargain(ArrayList<DeleteBean> datalist) {
        // Mirrors requestCallBargain's datalist shape but with DeleteBean items, and reads its
        // reply through SubBaseParser rather than a response class.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("datalist", datalist);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_CANCEL_BARGAIN.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_CANCEL_BARGAIN, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //签约完成
    public com.obsavia.borrowers.framework.http.Request requestSignComplete(String loanid) {
        // Identified by loanid, not by custid or loanacno.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("loanid", loanid);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_SIGN_COMPLETE.getServiceName()));
            params.put("datainfo", datainfo);
            result = new com.obsavia.borrowers.framework.http.Request(ApiOperation.OPT_SIGN_COMPLETE, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //还款计划查询
    public com.obsavia.borrowers.framework.http.Request requestRepaymentPlan(String loanacno, String queryenddate) {
        // Only an end date bounds this query, whereas requestRepayment below takes both
        // querybegindate and queryenddate.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("loanacno", loanacno);
            jso.put("queryenddate", queryenddate);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_REPAYMENT_PLAN.getServiceName()));
            params.put("datainfo", datainfo);
            result = new com.obsavia.borrowers.framework.http.Request(ApiOperation.OPT_REPAYMENT_PLAN, params, new RepayPlanParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //注册获取贷款权限及信息提交
    public Request requestRegisterLoan(String custid, String faceImage, String faceImageFile, String password, String delta) {
        // Sends the face image data together with the password and the delta string. The keys are
        // lower-cased, so faceImage goes out as faceimage and faceImageFile as faceimagefile.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("custid", custid);
            jso.put("faceimage", faceImage);
            jso.put("faceimagefile", faceImageFile);
            jso.put("password", password);
            jso.put("delta", delta);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_REGISTER_LOAN.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_REGISTER_LOAN, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //还款记录查询
    public com.obsavia.borrowers.framework.http.Request requestRepayment(String loanacno, String querybegindate, String queryenddate) {
        // Both date bounds go through as strings, so an open-ended query has to be expressed by
        // the values the caller passes.
        com.obsavia.borrowers.framework.http.Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("loanacno", loanacno);
            jso.put("querybegindate", querybegindate);
            jso.put("queryenddate", queryenddate);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_REPAYMENT.getServiceName()));
            params.put("datainfo", datainfo);
            result = new com.obsavia.borrowers.framework.http.Request(ApiOperation.OPT_REPAYMENT, params, new RepaymentParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //我要议价页试算
    public Request requestLoanCalc(String custtype, String apptcapi, String apptterm, String retukind) {
        // All four trial inputs are strings passed through unchanged, so any numeric formatting or
        // range check must happen before this call. This trial uses OPT_LOAN_CALC and
        // LoanCalcResponse, distinct from loanCalc below, which uses OPT_LOAN_CALCULATOR and more
        // keys.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("custtype", custtype);
            jso.put("apptcapi", apptcapi);
            jso.put("apptterm", apptterm);
            jso.put("retukind", retukind);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_LOAN_CALC.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_LOAN_CALC, params, LoanCalcResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //绑定银行卡
    public Request requestBindBargain(String custid) {
        // Only custid is sent, and the reply is read into BindBargainResponse. This is a separate
        // operation from the account change in requestChangeAccount, which uses OPT_CHANGE_ACC.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("custid", custid);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_BIND_BARGAIN.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_BIND_BARGAIN, params, BindBargainResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //业务通知查询
    public Request requestBusinessMsgList(String custid, String apptype, String pagenum, String mobile) {
        // pagenum is a string chosen by the caller, so paging happens outside this class: each
        // page is a new Request built with the next page number, and MsgParser reads every page.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("custid", custid);
            jso.put("apptype", apptype);
            jso.put("pagenum", pagenum);
            jso.put("mobile", mobile);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_BUSINESS_MSG_LIST.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_BUSINESS_MSG_LIST, params, new MsgParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //业务通知内容查看
    public Request requestBusinessMsgDetail(String msgid, String receflag) {
        // Opens one message by msgid and passes receflag through as given; MsgDetailParser reads
        // the reply.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("msgid", msgid);
            jso.put("receflag", receflag);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_BUSINESS_MSG_DETAIL.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_BUSINESS_MSG_DETAIL, params, new MsgDetailParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //系统消息列表
    public Request requestSysMsgList(String apptype, String pagenum) {
        // Shares MsgParser with requestBusinessMsgList, so both lists come back in the same parsed
        // form, but this body carries no custid or mobile.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("apptype", apptype);
            jso.put("pagenum", pagenum);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_SYS_MSG_LIST.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_SYS_MSG_LIST, params, new MsgParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //版本检测
    public Request requestVersionCheck(String opersysterm, String version) {
        // Sends both strings under keys named exactly like the parameters; the reply is read into
        // VersionResponse.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("opersysterm", opersysterm);
            jso.put("version", version);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_VERSION_CHECK.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_VERSION_CHECK, params, VersionResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //额度申请--银行卡短信验证码
    public Request buildBankCardCodeRequest(String mobile, String subsacno, String liceid, String custname, String bankname) {
        // Five fields go into one body. This builder uses OPT_APPLY_SEND_VALIDCODE and sends no
        // verifycodekind, unlike requestRegisterSmsCode.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("mobile", mobile);
            jso.put("subsacno", subsacno);
            jso.put("liceid", liceid);
            jso.put("custname", custname);
            jso.put("bankname", bankname);
            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_APPLY_SEND_VALIDCODE.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_APPLY_SEND_VALIDCODE, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //额度申请提交（客户信息的字段名即报文的key）
    public Request buildCreditRequest(com.obsavia.borrowers.main_apply_installment.bean.CustomerInfo custInfo) {
        // Serializes the whole CustomerInfo with fastjson instead of building a JSONObject key by
        // key, so adding, renaming or removing a CustomerInfo property changes the request body
        // directly.
        Request result = null;
        try {
            String datainfo = com.alibaba.fastjson.JSON.toJSONString(custInfo);
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_APPLY_CREDIT.getServiceName()));
            params.put("datainfo", datainfo);
            // UpCustomInfoParser, from the installment-apply package, reads this reply instead of
            // the shared SubBaseParser.
            result = new Request(ApiOperation.OPT_APPLY_CREDIT, params, new com.obsavia.borrowers.main_apply_installment.parser.UpCustomInfoParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //分期申请提交
    public Request createLoanSubmitRequest(com.obsavia.borrowers.main_repayment.bean.LoanSubmitReqBean bean) {
        // Like buildCreditRequest, the body is the serialized bean, here LoanSubmitReqBean, and
        // SubBaseParser reads the reply.
        Request result = null;
        try {
            String datainfo = com.alibaba.fastjson.JSON.toJSONString(bean);
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_LOAN_SUBMIT.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_LOAN_SUBMIT, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //取现页面信息（最低金额、可选期数、客户类型）
    public Request getCashPageInfo(String custid) {
        // One custid in, and the reply is read into PageInfoResponse from the cashloan package.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("custid", custid);
            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_CASH_PAGE_INFO.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_CASH_PAGE_INFO, params, com.obsavia.borrowers.cashloan.response.PageInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //取现获取短信验证码，返回贷款编号
    public Request applyCashGetCode(com.obsavia.borrowers.cashloan.bean.ApplyCashGetCodeBean bean) {
        // The body is the serialized ApplyCashGetCodeBean, and the reply is read into
        // CheckCodeResponse.
        Request result = null;
        try {
            String datainfo = com.alibaba.fastjson.JSON.toJSONString(bean);
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_CASH_GET_CODE.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_CASH_GET_CODE, params, com.obsavia.borrowers.cashloan.response.CheckCodeResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //取现试算
    public Request loanCounter(com.obsavia.borrowers.cashloan.bean.LoanCounterBean bean) {
        // Serializes LoanCounterBean and reads the reply into the same CheckCodeResponse class as
        // applyCashGetCode, so both replies come back as one type.
        Request result = null;
        try {
            String datainfo = com.alibaba.fastjson.JSON.toJSONString(bean);
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_CASH_COUNTER.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_CASH_COUNTER, params, com.obsavia.borrowers.cashloan.response.CheckCodeResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //取现确认
    public Request confirmLoan(String loanidnum) {
        // Only loanidnum is sent, and SubBaseParser reads the reply.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("loanidnum", loanidnum);
            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_CASH_CONFIRM.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_CASH_CONFIRM, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //取现结果查询
    public Request getCashResult(String custid) {
        // Queries by custid rather than by the loanidnum that confirmLoan sends.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("custid", custid);
            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_CASH_RESULT.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_CASH_RESULT, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //贷款计算器试算：原始报文交给 BaseActivity.getNetWorkDate 的 RequestCallBack（LoanCalcAct 自己解析）
    public Request loanCalc(String custtype, String custid, String prodid, String apptcapi, String apptterm, String retukind, String begindate) {
        // Seven keys against four for requestLoanCalc: this adds custid, prodid and begindate, and
        // it goes to a different operation.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("custtype", custtype);
            jso.put("custid", custid);
            jso.put("prodid", prodid);
            jso.put("apptcapi", apptcapi);
            jso.put("apptterm", apptterm);
            jso.put("retukind", retukind);
            jso.put("begindate", begindate);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_LOAN_CALCULATOR.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_LOAN_CALCULATOR, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //产品说明页面（path: about / prodIntro）
    public Request prodDesc(String path) {
        // The reply is the page itself (HTML, not JSON): SubBaseParser then leaves code empty, and
        // the raw page reaches the RequestCallBack as the reply body.
        Request result = null;
        // path selects the page and is sent like any other key inside datainfo.
        try {
            JSONObject jso = new JSONObject();
            jso.put("path", path);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_PROD_DESC.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_PROD_DESC, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //获取付款码前的人脸验证
    public Request createFaceCheckRequest(String contno, String custid, String faceImage, String faceImageFile, String delta) {
        // Same keys as requestRegisterLoan's face upload, plus the contract number.
        Request result = null;
        // Unlike requestRegisterLoan, no password is sent, and contno ties the check to one
        // contract.
        try {
            JSONObject jso = new JSONObject();
            jso.put("contno", contno);
            jso.put("custid", custid);
            jso.put("faceimage", faceImage);
            jso.put("faceimagefile", faceImageFile);
            jso.put("delta", delta);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_PAYCODE_FACE_VERIFY.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_PAYCODE_FACE_VERIFY, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //获取付款码（verifycodekind: 01-支付 02-续期）
    public Request createPayCodeRequest(String contno, String verifycodekind) {
        // contno picks the contract, and the reply is read into CheckPayCodeResponse.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("contno", contno);
            jso.put("verifycodekind", verifycodekind);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_PAYCODE_QUERY.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_PAYCODE_QUERY, params,
                    com.obsavia.borrowers.main_myloan.response.CheckPayCodeResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //可还款贷款列表（与我的贷款列表同样的查询条件）
    public Request getRepayListRequest(String custid, String contno, String loanid, String begindate, String enddate, String loanacno) {
        // Builds the same six-key body as requestAlreadyLoanList, so one set of filter values fits
        // both. The operation and the response class, RepayListResponse, differ.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("custid", custid);
            jso.put("contno", contno);
            jso.put("loanid", loanid);
            jso.put("begindate", begindate);
            jso.put("enddate", enddate);
            jso.put("loanacno", loanacno);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_REPAY_LOAN_LIST.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_REPAY_LOAN_LIST, params,
                    com.obsavia.borrowers.main_repayment.response.RepayListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //待还期次明细（listtype: 1-逾期全额结清 2-提前还款）
    public Request getRepayDetailRequest(String loanacno, String listtype) {
        // listtype is sent unchanged; nothing here checks it against the two values listed in the
        // method comment.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("loanacno", loanacno);
            jso.put("listtype", listtype);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_REPAY_TERM_LIST.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_REPAY_TERM_LIST, params,
                    com.obsavia.borrowers.main_repayment.response.RepayTermResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //还款银行卡列表
    public Request getBankCardListRequest(String loanacno, String custid) {
        // Needs both the loan account number and the customer id in one body.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("loanacno", loanacno);
            jso.put("custid", custid);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_REPAY_BANKCARD_LIST.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_REPAY_BANKCARD_LIST, params,
                    com.obsavia.borrowers.main_repayment.response.BankCardListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //还款获取短信验证码
    public Request getRepaySmsCodeRequest(com.obsavia.borrowers.main_repayment.bean.RepayVerifyCode repayVerifyCode) {
        // datainfo is the bean itself: its field names are the keys, and datalist holds the chosen
        // periods.
        Request result = null;
        // Serialized with GsonUtils instead of fastjson, so key naming and null handling follow
        // that helper rather than the JSON.toJSONString used by the other bean-based builders.
        try {
            String datainfo = com.obsavia.borrowers.util.GsonUtils.toJson(repayVerifyCode);
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_REPAY_SMSCODE.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_REPAY_SMSCODE, params,
                    com.obsavia.borrowers.main_repayment.response.RepaySmsResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //还款短信验证码确认，通过后还款
    public Request getRepaySmsVerifyRequest(String smsserial, String verifycode, String smstoken) {
        // Sends the serial and token together with the typed verifycode as three string keys;
        // SubBaseParser reads the reply.
        Request result = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("smsserial", smsserial);
            jso.put("verifycode", verifycode);
            jso.put("smstoken", smstoken);

            String datainfo = jso.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("metainfo", application.buildRequestParams(ApiOperation.OPT_REPAY_SMS_VERIFY.getServiceName()));
            params.put("datainfo", datainfo);
            result = new Request(ApiOperation.OPT_REPAY_SMS_VERIFY, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
