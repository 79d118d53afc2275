/*
 * Maps each server operation the app can call to a dotted service name and to the HTTP method used
 * to send it. ApiClient passes getServiceName into SoftApplication.buildRequestParams to build
 * metainfo, and passes the constant itself into each Request. Every constant declared here passes
 * HttpMethod.POST.
 */
package com.obsavia.borrowers.framework.http;

/**
 * ServiceName含义：服务名
 * HttpMethod含义：http请求方法
 */
public enum ApiOperation {

    //登陆
    OPT_LOGIN("systemitf.server.cust.login.app", HttpMethod.POST),
    //试用注册手机验证
    OPT_REGISTER_BY_MOBILE("systemitf.server.cust.regist.query", HttpMethod.POST),
    //注册获取短信验证码
    OPT_REGISTER_GET_SMSCODE("systemitf.server.cust.mobile.regist.verify", HttpMethod.POST),
    //注册信息提交(不获取贷款权限)
    OPT_REGISTER_NOLOAN("systemitf.server.cust.regist.news", HttpMethod.POST),
    //注册获取贷款权限及信息提交
    OPT_REGISTER_LOAN("systemitf.server.cust.face.verify", HttpMethod.POST),
    //认证手机获取验证码
    OPT_GET_CHANGEVERIFY("systemitf.server.cust.modify.mobile.verify", HttpMethod.POST),
    //手机号修改
    OPT_CHANGE_PHONE("systemitf.server.cust.modify.mobile", HttpMethod.POST),
    //提现账号变更获取验证码
    OPT_GET_ACC_VERIFY("systemitf.server.cust.modify.subsacno.verify", HttpMethod.POST),
    //绑定银行卡
    OPT_BIND_BARGAIN("systemitf.server.cust.bound.subsacno.protocol", HttpMethod.POST),
    //提现账号变更
    OPT_CHANGE_ACC("systemitf.server.cust.bound.subsacno", HttpMethod.POST),
    //密码重置
    OPT_CHANGE_PSW("systemitf.server.cust.change.password", HttpMethod.POST),
    //密码修改
    OPT_CHANGE_PASSWORD("systemitf.server.cust.change.password2", HttpMethod.POST),
    //头像变更
    OPT_CHANGE_HEADIMG("systemitf.server.cust.modify.persimage", HttpMethod.POST),
    //主页内容查询
    OPT_GET_CONTENTDATA("systemitf.server.cust.homepage.info", HttpMethod.POST),
    //我要议价页的列表查询
    OPT_TOBESIGN_LIST("systemitf.server.cust.cont.list", HttpMethod.POST),
    //我要议价页试算
    OPT_LOAN_CALC("systemitf.server.sales.loan.trial", HttpMethod.POST),
    //我要议价导购的列表查询
    OPT_CALL_BARGAIN("systemitf.server.cust.cont.request", HttpMethod.POST),
    //我要议价导购列表删除
    OPT_CANCEL_BARGAIN("systemitf.server.cust.cont.cancel", HttpMethod.POST),
    //签约完成
    OPT_SIGN_COMPLETE("systemitf.server.cust.cont.sign", HttpMethod.POST),
    //我要签约页的列表查询
    OPT_TOBEPAY_LIST("systemitf.server.cust.cont.signedlist", HttpMethod.POST),
    //我的贷款页的列表查询
    OPT_ALREADYLOAN_LIST("systemitf.server.cust.loanledger.list", HttpMethod.POST),
    //获取短信验证码
    OPT_APPLY_SEND_VALIDCODE("systemitf.server.cust.mobile.verify", HttpMethod.POST),
    //本月应还页的列表查询
    OPT_MONTH_TO_STAY("systemitf.server.cust.currmonth.pay", HttpMethod.POST),
    //本月应还信息查询
    OPT_MONTH_SHOULD_REPAY("systemitf.server.cust.currmonth.pay.overinfo", HttpMethod.POST),
    //还款记录页的列表查询
    OPT_REPAYMENT("systemitf.server.cust.loanledger.retubook.list", HttpMethod.POST),
    //还款计划页的列表查询
    OPT_REPAYMENT_PLAN("systemitf.server.cust.loanledger.retuplan.list2", HttpMethod.POST),
    //还款计划各期状态查询
    OPT_REPAYMENT_STATUS_TERM("systemitf.server.cust.loanledger.retuplan.list", HttpMethod.POST),
    //系统消息列表
    OPT_SYS_MSG_LIST("systemitf.server.cust.sysmessage.query", HttpMethod.POST),
    //系统消息内容查询
    OPT_SYS_MSG_DETAIL("systemitf.server.cust.sysmessage.browse", HttpMethod.POST),
    //业务通知列表
    OPT_BUSINESS_MSG_LIST("systemitf.server.cust.message.query", HttpMethod.POST),
    //业务通知内容查询
    OPT_BUSINESS_MSG_DETAIL("systemitf.server.cust.message.browse", HttpMethod.POST),
    //客服功能--在线客服
    OPT_CALL_MYSERVICE("systemitf.server.sales.product.customservice", HttpMethod.POST),
    //版本检测
    OPT_VERSION_CHECK("systemitf.server.version.check", HttpMethod.POST),
    //额度申请提交
    OPT_APPLY_CREDIT("systemitf.server.cust.credit.apply", HttpMethod.POST),
    //分期申请提交
    OPT_LOAN_SUBMIT("systemitf.server.sales.loan.submit", HttpMethod.POST),
    //取现页面信息查询
    OPT_CASH_PAGE_INFO("systemitf.server.cust.cash.pageinfo", HttpMethod.POST),
    //取现获取短信验证码
    OPT_CASH_GET_CODE("systemitf.server.cust.cash.verify", HttpMethod.POST),
    //取现试算
    OPT_CASH_COUNTER("systemitf.server.cust.cash.trial", HttpMethod.POST),
    //取现确认
    OPT_CASH_CONFIRM("systemitf.server.cust.cash.confirm", HttpMethod.POST),
    //取现结果查询
    OPT_CASH_RESULT("systemitf.server.cust.cash.result", HttpMethod.POST),
    //贷款计算器试算
    OPT_LOAN_CALCULATOR("systemitf.server.sales.loan.calculator", HttpMethod.POST),
    //产品说明页面（返回HTML）
    OPT_PROD_DESC("systemitf.server.sales.product.desc", HttpMethod.POST),
    //获取付款码前的人脸验证
    OPT_PAYCODE_FACE_VERIFY("systemitf.server.cust.paycode.face.verify", HttpMethod.POST),
    //获取付款码
    OPT_PAYCODE_QUERY("systemitf.server.cust.paycode.query", HttpMethod.POST),
    //可还款贷款列表
    OPT_REPAY_LOAN_LIST("systemitf.server.cust.repay.loan.list", HttpMethod.POST),
    //待还期次明细
    OPT_REPAY_TERM_LIST("systemitf.server.cust.repay.term.list", HttpMethod.POST),
    //还款银行卡列表
    OPT_REPAY_BANKCARD_LIST("systemitf.server.cust.repay.bankcard.list", HttpMethod.POST),
    //还款获取短信验证码
    OPT_REPAY_SMSCODE("systemitf.server.cust.repay.verify", HttpMethod.POST),
    //还款短信验证码确认（还款）
    OPT_REPAY_SMS_VERIFY("systemitf.server.cust.repay.confirm", HttpMethod.POST);


    /**
     * Set once by the constructor. A constant's name and its service name can differ in wording:
     * for example OPT_CHANGE_PSW maps to systemitf.server.cust.change.password, and
     * OPT_CHANGE_PASSWORD maps to systemitf.server.cust.change.password2.
     */
    private String serviceName;
    /**
     * The POST initializer runs before the constructor body, which then always overwrites it with
     * the argument. Passing null to the constructor would therefore store null, not POST.
     */
    private HttpMethod httpMethod = HttpMethod.POST;

    private int revision = 1;

    /**
     * Runs once per constant, in declaration order, when the enum class is initialized.
     */
    private ApiOperation(String serviceName, HttpMethod httpMethod) {
        this.serviceName = serviceName;
        this.httpMethod = httpMethod;
    }

    /**
     * Returns the string ApiClient hands to buildRequestParams, for example
     * systemitf.server.version.check for OPT_VERSION_CHECK.
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * Returns POST for every constant declared here, since each one passes HttpMethod.POST.
     */
    public HttpMethod getHttpMethod() {
        return httpMethod;
    }
}
