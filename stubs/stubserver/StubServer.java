/*
 * Stand-in for the app's backend, which can't be had here.
 *
 * It speaks the app's contract: one POST URL (any path), body {"metainfo":{...},"datainfo":{...}},
 * dispatch on metainfo.serviceid (the names in framework/http/ApiOperation), reply
 * {"code","message","resultdata"} with "000000" for success. State lives in memory, seeded from a
 * data file (stubs/stubserver/data.json); every reply is computed from the request and that state.
 * GET /download/<file> serves the download of the current app version. The product pages
 * (sales.product.desc) reply with the page itself, as HTML.
 * Only the JDK (com.sun.net.httpserver) and fastjson are used.
 *
 * Passwords arrive as CryptoUtils.encryptWithPrefix(prefix, password): AES/ECB/PKCS5Padding with
 * key = MD5(prefix, UTF-8), Base64. The server tries the prefixes the request carries, then the
 * customer's phone, ID number and userid, and compares with the stored plain password.
 * SMS codes are printed as "[sms] <phone> kind=<kind> code=<code>" and readable via lastSmsCode.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

    public static final String OK = "000000", FAIL = "E0001", TOKEN_ERROR = "systemitf.server.sales.TokenError";
    /** acflag of a settled loan (the app's Constants.LOAN_SETTLED; AlreadyLoanAdapter tests "o"). */
    public static final String SETTLED = "o";
    /** acflag of a loan being repaid: normally (Constants.REPAY_STATUS_NORMAL "1") or with an overdue term ("2"). */
    public static final String REPAYING = "1", OVERDUE = "2";

    private static final String SVC = "systemitf.server.";
    private static final DateTimeFormatter D8 = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final long SMS_TTL_MS = 10 * 60 * 1000L;
    private static final String[] USER_INFO = {"custid", "userid", "custname", "faceimage", "faceimagename", "liceid",
            "sexsign", "birtdate", "othername", "mobile", "subsacno", "bankcode", "bankname", "token", "invite"};

    /** A refused request: its code and the Chinese message the app shows. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    /** One operation: the caller (null for services that need no login), metainfo and datainfo. */
    private interface Op {
        JSONObject run(JSONObject me, JSONObject meta, JSONObject d);
    }

    private final Map<String, Op> ops = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final int port;
    private final JSONObject data;
    private final JSONArray customers, tosign, signed, loans, sysmsgs, bizmsgs;
    /** phone|kind -> {code, expiry millis}. */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private byte[] apkBytes;

    // ------------------------------------------------------------------ lifecycle

    /** Starts the server on 127.0.0.1:port (0 = any free port, see {@link #port()}) seeded from dataFile. */
    public static StubServer start(int port, String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        return new StubServer(port, JSON.parseObject(text, Feature.OrderedField));
    }

    private StubServer(int port, JSONObject seed) throws IOException {
        data = seed;
        customers = array("customers");
        tosign = array("tosign");
        signed = array("signed");
        loans = array("loans");
        sysmsgs = array("sysmsgs");
        bizmsgs = array("bizmsgs");
        register();
        normalize();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() { return port; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this phone (any kind), or null. */
    public synchronized String lastSmsCode(String phone) { return lastSms.get(phone); }

    /** The pending SMS code of this phone and kind ("05" register, "09" reset, "phone", "acct", "apply"), or null. */
    public synchronized String smsCode(String phone, String kind) {
        String[] e = smsCodes.get(phone + "|" + kind);
        return e == null ? null : e[0];
    }

    public static void main(String[] args) throws Exception {
        String p = setting("stub.port", "STUB_PORT", "8089");
        String f = setting("stub.data", "STUB_DATA", "stubs/stubserver/data.json");
        StubServer s = start(Integer.parseInt(p.trim()), f);
        System.out.println("[stub] stand-in backend on http://127.0.0.1:" + s.port() + "/iloan (data " + f + ")");
    }

    private static String setting(String property, String env, String def) {
        String v = System.getProperty(property);
        if (empty(v)) v = System.getenv(env);
        return empty(v) ? def : v;
    }

    /** The service table: every operation of the app's ApiOperation. */
    private void register() {
        on("cust.login.app", false, (me, m, d) -> login(d));
        on("cust.regist.query", false, (me, m, d) -> registQuery(d));
        on("cust.mobile.regist.verify", false, (me, m, d) -> registSms(d));
        on("cust.regist.news", false, (me, m, d) -> registerNoLoan(d));
        on("cust.face.verify", false, (me, m, d) -> registerLoan(d));
        on("cust.change.password", false, (me, m, d) -> resetPassword(d));
        on("cust.change.password2", true, (me, m, d) -> changePassword(me, d));
        on("cust.modify.mobile.verify", true, (me, m, d) -> phoneSms(me, d));
        on("cust.modify.mobile", true, (me, m, d) -> changePhone(me, d));
        on("cust.modify.subsacno.verify", true, (me, m, d) -> otherSms(me, d, "userid", "acct"));
        on("cust.mobile.verify", true, (me, m, d) -> otherSms(me, d, "custid", "apply"));
        on("cust.bound.subsacno", true, (me, m, d) -> changeAccount(me, d));
        on("cust.bound.subsacno.protocol", true, (me, m, d) -> bindText(me, d));
        on("cust.modify.persimage", true, (me, m, d) -> changeAvatar(me, d));
        on("cust.homepage.info", true, (me, m, d) -> home(me, d));
        on("sales.loan.trial", true, (me, m, d) -> ok("试算成功", trial(s(d, "custtype"), s(d, "apptcapi"), s(d, "apptterm"))));
        on("cust.cont.list", true, (me, m, d) -> creditList(me, d, tosign, true));
        on("cust.cont.signedlist", true, (me, m, d) -> creditList(me, d, signed, false));
        on("cust.cont.request", true, (me, m, d) -> contract(me, d));
        on("cust.cont.cancel", true, (me, m, d) -> cancel(me, d));
        on("cust.cont.sign", true, (me, m, d) -> sign(me, d));
        on("cust.loanledger.list", true, (me, m, d) -> ledgerList(me, d));
        on("cust.currmonth.pay", true, (me, m, d) -> monthPay(me, d));
        on("cust.currmonth.pay.overinfo", true, (me, m, d) -> overInfo(me, d));
        on("cust.loanledger.retubook.list", true, (me, m, d) -> records(me, d));
        on("cust.loanledger.retuplan.list2", true, (me, m, d) -> plan(me, d));
        on("cust.loanledger.retuplan.list", true, (me, m, d) -> planStatus(me, d));
        // loan calculator, product pages, pay code, repayment
        on("sales.loan.calculator", false, (me, m, d) -> calculator(d));
        on("sales.product.desc", false, (me, m, d) -> page(d));
        on("cust.paycode.face.verify", true, (me, m, d) -> payFace(me, d));
        on("cust.paycode.query", true, (me, m, d) -> payCode(me, d));
        on("cust.repay.loan.list", true, (me, m, d) -> repayLoans(me, d));
        on("cust.repay.term.list", true, (me, m, d) -> repayTerms(me, d));
        on("cust.repay.bankcard.list", true, (me, m, d) -> repayCards(me, d));
        on("cust.repay.verify", true, (me, m, d) -> repaySms(me, d));
        on("cust.repay.confirm", true, (me, m, d) -> repayConfirm(me, d));
        on("cust.sysmessage.query", false, (me, m, d) -> msgPage(sysmsgs, null, d));
        on("cust.sysmessage.browse", false, (me, m, d) -> msgRead(sysmsgs, null, d));
        on("cust.message.query", true, (me, m, d) -> msgPage(bizmsgs, owner(me, s(d, "custid")), d));
        on("cust.message.browse", true, (me, m, d) -> msgRead(bizmsgs, me, d));
        on("sales.product.customservice", false, (me, m, d) -> ok("查询成功", o("abouttext", b64(text("customservice")))));
        on("version.check", false, (me, m, d) -> version(m, d));
        // credit application, instalment and cash loan
        on("cust.credit.apply", true, (me, m, d) -> applyCredit(me, d));
        on("sales.loan.submit", true, (me, m, d) -> loanSubmit(me, d));
        on("cust.cash.pageinfo", true, (me, m, d) -> cashPage(me, d));
        on("cust.cash.verify", true, (me, m, d) -> cashCode(me, d));
        on("cust.cash.trial", true, (me, m, d) -> cashTrial(me, d));
        on("cust.cash.confirm", true, (me, m, d) -> cashConfirm(me, d));
        on("cust.cash.result", true, (me, m, d) -> cashResult(me, d));
    }

    private void on(String service, boolean needsLogin, Op op) {
        ops.put(SVC + service, op);
        if (!needsLogin) open.add(SVC + service);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equalsIgnoreCase(ex.getRequestMethod())) {
                String file = data.getJSONObject("version").getString("file");
                if (path.equals("/download/" + file)) send(ex, 200, "application/vnd.android.package-archive", apk(file));
                else if (path.startsWith("/download/")) send(ex, 404, "text/plain; charset=utf-8", utf8("no such file\n"));
                else send(ex, 200, "text/plain; charset=utf-8", utf8("stand-in backend: POST {\"metainfo\":{...},\"datainfo\":{...}}\n"));
                return;
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            JSONObject reply = call(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            if (reply.containsKey(PAGE)) send(ex, OK.equals(reply.getString("code")) ? 200 : 404, "text/html; charset=utf-8", utf8(reply.getString(PAGE)));
            else send(ex, 200, "application/json;charset=utf-8", utf8(reply.toJSONString()));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Answers one request body (also usable without HTTP). */
    public JSONObject call(String body) {
        String service = "?";
        JSONObject reply;
        try {
            JSONObject req = JSON.parseObject(body);
            if (req == null) throw fail("请求内容为空");
            JSONObject meta = part(req, "metainfo"), d = part(req, "datainfo");
            service = meta.getString("serviceid");
            if (empty(service)) throw fail("缺少服务名serviceid");
            Op op = ops.get(service);
            if (op == null) throw fail("未知的服务：" + service);
            synchronized (this) {
                reply = op.run(open.contains(service) ? null : session(meta), meta, d);
            }
        } catch (Fail f) {
            reply = reply(f.code, f.getMessage(), null);
        } catch (JSONException e) {
            reply = reply(FAIL, "请求格式错误", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = reply("ERROR", "服务器错误", null);
        }
        System.out.println("[req] " + service + " -> " + reply.getString("code"));
        return reply;
    }

    private static JSONObject part(JSONObject req, String key) {
        Object v = req.get(key);
        if (v instanceof JSONObject) return (JSONObject) v;
        if (v instanceof String && !empty((String) v)) return JSON.parseObject((String) v);
        return new JSONObject();
    }

    private static JSONObject reply(String code, String message, Object result) {
        return o("code", code, "message", message, "resultdata", result == null ? new JSONObject() : result);
    }

    private static JSONObject ok(String message, Object result) { return reply(OK, message, result); }

    // ------------------------------------------------------------------ accounts

    /** The logged-in customer named by metainfo userid + token. */
    private JSONObject session(JSONObject meta) {
        String uid = meta.getString("userid"), token = meta.getString("token");
        if (!empty(uid) && !empty(token)) {
            for (JSONObject c : rows(customers)) if (uid.equals(str(c, "userid")) && token.equals(str(c, "token"))) return c;
        }
        throw new Fail(TOKEN_ERROR, "登录已失效，请重新登录");
    }

    /** The customer a request names by custid (some screens send the userid there); only the caller's own. */
    private JSONObject owner(JSONObject me, String id) {
        if (empty(id) || id.equals(str(me, "custid")) || id.equals(str(me, "userid"))) return me;
        for (JSONObject c : rows(customers)) {
            if (id.equals(str(c, "custid")) || id.equals(str(c, "userid"))) throw fail("无权查询其他客户的信息");
        }
        throw fail("客户不存在：" + id);
    }

    private JSONObject login(JSONObject d) {
        String mobile = s(d, "mobile"), paperid = s(d, "paperid").toUpperCase(), pwd = s(d, "password");
        if (empty(mobile) && empty(paperid)) throw fail("请输入身份证号或手机号");
        if (empty(pwd)) throw fail("请输入密码");
        JSONObject c = find(customers, "liceid", paperid);
        if (c == null) c = find(customers, "mobile", mobile);
        if (c == null) throw fail("用户不存在，请先注册");
        if (!c.getBooleanValue("registered")) throw fail("该用户尚未注册，请先注册");
        if (matchPassword(c, pwd, paperid, mobile) == null) throw fail("用户名或密码错误");
        c.put("token", hex(16));
        return ok("登录成功", copy(new JSONObject(true), c, USER_INFO));
    }

    private JSONObject registQuery(JSONObject d) {
        JSONObject c = find(customers, "mobile", mobile(d, "mobile"));
        if (c != null && c.getBooleanValue("registered")) throw fail("该手机号已注册，请直接登录");
        return ok("查询成功", o("custid", str(c, "custid")));
    }

    private JSONObject registSms(JSONObject d) {
        String m = mobile(d, "mobile"), kind = s(d, "verifycodekind");
        JSONObject c = find(customers, "mobile", m);
        boolean registered = c != null && c.getBooleanValue("registered");
        if (!"05".equals(kind) && !"09".equals(kind)) throw fail("验证码类型错误：" + kind);
        if ("05".equals(kind) && registered) throw fail("该手机号已注册，请直接登录");
        if ("09".equals(kind) && !registered) throw fail("该手机号尚未注册");
        sendSms(m, kind);
        return ok("验证码已发送至" + mask(m), null);
    }

    private JSONObject registerNoLoan(JSONObject d) {
        String m = mobile(d, "mobile");
        JSONObject c = find(customers, "mobile", m);
        if (c != null && c.getBooleanValue("registered")) throw fail("该手机号已注册，请直接登录");
        String pwd = newPassword(c, s(d, "password"), m);
        checkSms(m, "05", s(d, "verifycode"));
        if (c == null) {
            c = copy(new JSONObject(true), null, "custid", "custname", "liceid", "sexsign", "birtdate", "othername",
                    "subsacno", "bankcode", "bankname", "faceimage", "faceimagename", "credamttotal", "credvaild",
                    "credbegindate", "credenddate");
            c.put("mobile", m);
            c.put("invite", "0");
            customers.add(c);
        }
        activate(c, pwd);
        return ok("注册成功", null);
    }

    private JSONObject registerLoan(JSONObject d) {
        String custid = required(d, "custid", "缺少客户编号");
        JSONObject c = find(customers, "custid", custid);
        if (c == null) throw fail("客户不存在：" + custid);
        if (c.getBooleanValue("registered")) throw fail("该客户已注册，请直接登录");
        if (empty(s(d, "faceimage"))) throw fail("请先完成人脸识别");
        String pwd = newPassword(c, s(d, "password"));
        c.put("faceimage", s(d, "faceimage"));
        c.put("faceimagename", s(d, "faceimagefile"));
        activate(c, pwd);
        return ok("注册成功，已开通借款功能", null);
    }

    private void activate(JSONObject c, String password) {
        c.put("password", password);
        c.put("registered", true);
        for (int n = 10001; empty(str(c, "userid")); n++) if (find(customers, "userid", "U" + n) == null) c.put("userid", "U" + n);
    }

    private JSONObject resetPassword(JSONObject d) {
        String m = mobile(d, "mobile");
        JSONObject c = find(customers, "mobile", m);
        if (c == null || !c.getBooleanValue("registered")) throw fail("该手机号尚未注册");
        String pwd = newPassword(c, s(d, "password"), m);
        checkSms(m, "09", s(d, "verifycode"));
        c.put("password", pwd);
        c.put("token", "");
        return ok("密码重置成功，请重新登录", null);
    }

    private JSONObject changePassword(JSONObject me, JSONObject d) {
        JSONObject c = owner(me, s(d, "userid"));
        String prefix = matchPassword(c, required(d, "oldpassword", "请输入原密码"), s(d, "userid"));
        if (prefix == null) throw fail("原密码错误");
        String pwd = newPassword(c, required(d, "password", "请输入新密码"), prefix);
        if (pwd.equals(str(c, "password"))) throw fail("新密码不能与原密码相同");
        c.put("password", pwd);
        return ok("密码修改成功", null);
    }

    private JSONObject phoneSms(JSONObject me, JSONObject d) {
        JSONObject c = owner(me, s(d, "userid"));
        String m = mobile(d, "mobile");
        if (m.equals(str(c, "mobile"))) throw fail("新手机号不能与原手机号相同");
        if (find(customers, "mobile", m) != null) throw fail("该手机号已被其他用户使用");
        if (matchPassword(c, required(d, "password", "请输入登录密码"), m) == null) throw fail("登录密码错误");
        sendSms(m, "phone");
        return ok("验证码已发送至" + mask(m), null);
    }

    private JSONObject changePhone(JSONObject me, JSONObject d) {
        JSONObject c = owner(me, s(d, "userid"));
        String m = mobile(d, "mobile");
        if (find(customers, "mobile", m) != null && !m.equals(str(c, "mobile"))) throw fail("该手机号已被其他用户使用");
        checkSms(m, "phone", s(d, "verify"));
        c.put("mobile", m);
        return ok("手机号修改成功", null);
    }

    /** SMS code to a phone typed on a logged-in screen (account change "acct", loan application "apply"). */
    private JSONObject otherSms(JSONObject me, JSONObject d, String idKey, String kind) {
        owner(me, s(d, idKey));
        String m = mobile(d, "mobile");
        sendSms(m, kind);
        return ok("验证码已发送至" + mask(m), null);
    }

    private JSONObject changeAccount(JSONObject me, JSONObject d) {
        JSONObject c = owner(me, s(d, "custid"));
        String m = mobile(d, "mobile"), acno = s(d, "subsacno").replace(" ", "");
        if (!acno.matches("\\d{12,19}")) throw fail("银行卡号格式不正确");
        String bank = required(d, "bankname", "请选择银行卡类型");
        checkSms(m, "acct", s(d, "verifycode"));
        c.put("subsacno", acno);
        c.put("bankname", bank);
        c.put("bankcode", s(d, "bankcode"));
        return ok("提现账号修改成功", null);
    }

    private JSONObject bindText(JSONObject me, JSONObject d) {
        JSONObject c = owner(me, s(d, "custid"));
        String acno = str(c, "subsacno");
        String html = fill(text("bindcard"), "custname", str(c, "custname"), "liceid", str(c, "liceid"),
                "bankname", str(c, "bankname"), "cardtail", acno.substring(Math.max(0, acno.length() - 4)),
                "date", LocalDate.now().toString());
        return ok("查询成功", o("proctext", b64(html)));
    }

    private JSONObject changeAvatar(JSONObject me, JSONObject d) {
        JSONObject c = owner(me, s(d, "userid"));
        String image = s(d, "Mobile"); // the app sends the Base64 image under this key
        if (empty(image)) throw fail("请选择头像图片");
        try {
            if (Base64.getMimeDecoder().decode(image).length == 0) throw fail("头像图片格式错误");
        } catch (IllegalArgumentException e) {
            throw fail("头像图片格式错误");
        }
        c.put("faceimage", image);
        c.put("faceimagename", empty(s(d, "filename")) ? "avatar.png" : s(d, "filename"));
        return ok("头像修改成功", null);
    }

    // ------------------------------------------------------------------ passwords and SMS

    /** Reverses CryptoUtils.encryptWithPrefix; null if this prefix does not fit. */
    public static String decrypt(String base64, String prefix) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, key(prefix));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The same cipher as the app's CryptoUtils.encryptWithPrefix (handy for tests). */
    public static String encrypt(String prefix, String password) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, key(prefix));
        return Base64.getEncoder().encodeToString(c.doFinal(utf8(password)));
    }

    private static SecretKeySpec key(String prefix) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(utf8(prefix)), "AES");
    }

    /** Candidate prefixes: those the request carries, then the customer's phone, ID number and userid. */
    private static List<String> prefixes(JSONObject c, String... first) {
        Set<String> all = new LinkedHashSet<>();
        for (String p : first) if (!empty(p)) all.add(p);
        for (String k : new String[]{"mobile", "liceid", "userid"}) if (!empty(str(c, k))) all.add(str(c, k));
        return new ArrayList<>(all);
    }

    /** The prefix under which enc decrypts to the stored password, or null. */
    private static String matchPassword(JSONObject c, String enc, String... first) {
        String stored = str(c, "password");
        if (empty(stored) || empty(enc)) return null;
        for (String p : prefixes(c, first)) if (stored.equals(decrypt(enc, p))) return p;
        return null;
    }

    /** A password being set: the first candidate prefix that yields printable ASCII. */
    private static String newPassword(JSONObject c, String enc, String... first) {
        if (empty(enc)) throw fail("请输入密码");
        for (String p : prefixes(c, first)) {
            String v = decrypt(enc, p);
            if (!empty(v) && v.chars().allMatch(ch -> ch > 32 && ch < 127)) return v;
        }
        throw fail("密码无法识别，请重新输入");
    }

    private void sendSms(String phone, String kind) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + kind, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_TTL_MS)});
        lastSms.put(phone, code);
        System.out.println("[sms] " + phone + " kind=" + kind + " code=" + code);
    }

    private void checkSms(String phone, String kind, String code) {
        if (empty(code)) throw fail("请输入验证码");
        String[] e = smsCodes.get(phone + "|" + kind);
        if (e == null) throw fail("请先获取验证码");
        if (System.currentTimeMillis() > Long.parseLong(e[1])) {
            smsCodes.remove(phone + "|" + kind);
            throw fail("验证码已过期，请重新获取");
        }
        if (!e[0].equalsIgnoreCase(code.trim())) throw fail("验证码错误");
        smsCodes.remove(phone + "|" + kind);
    }

    // ------------------------------------------------------------------ credit and contracts

    /** {total, used, left}; used = signed contracts not yet paid out + principal still owed on loans. */
    private BigDecimal[] credit(JSONObject c) {
        BigDecimal total = dec(str(c, "credamttotal")), used = BigDecimal.ZERO;
        for (JSONObject s : mine(signed, c)) used = used.add(dec(str(s, "tcapi")));
        for (JSONObject l : mine(loans, c)) {
            for (JSONObject t : schedule(l)) if (!t.getBooleanValue("paid")) used = used.add(dec(str(t, "scapi")));
        }
        return new BigDecimal[]{total, used, total.subtract(used)};
    }

    private JSONObject home(JSONObject me, JSONObject d) {
        JSONObject c = owner(me, s(d, "custid"));
        int settled = 0, unread = 0;
        BigDecimal paid = BigDecimal.ZERO, unpaid = BigDecimal.ZERO;
        for (JSONObject l : mine(loans, c)) {
            boolean all = true;
            for (JSONObject t : schedule(l)) {
                if (t.getBooleanValue("paid")) paid = paid.add(dec(str(t, "samt")));
                else unpaid = unpaid.add(dec(str(t, "samt")));
                all &= t.getBooleanValue("paid");
            }
            if (all) settled++;
        }
        for (JSONObject m : mine(bizmsgs, c)) if ("0".equals(str(m, "receflag"))) unread++;
        boolean credit = !empty(str(c, "credamttotal"));
        BigDecimal[] cr = credit(c);
        return ok("查询成功", o("contsignnum", "" + mine(tosign, c).size(), "contfinishnum", "" + mine(signed, c).size(),
                "contovernum", "" + settled, "massagenum", "" + unread,
                "credamttotal", credit ? money(cr[0]) : "", "credvaild", str(c, "credvaild"),
                "useamt", credit ? money(cr[1]) : "", "leftamt", credit ? money(cr[2]) : "",
                "totalamt", money(paid), "totaloveramt", money(unpaid),
                "begindate", str(c, "credbegindate"), "enddate", str(c, "credenddate")));
    }

    private JSONObject rate(String custtype) {
        if (empty(custtype)) throw fail("缺少客户类型");
        JSONObject r = data.getJSONObject("rates").getJSONObject(custtype);
        if (r == null) throw fail("不支持的客户类型：" + custtype);
        return r;
    }

    /** Loan trial: fee = the plan's monthly fee (rounded) x terms, magfee likewise, servfee once; totalamt = all of it. */
    private JSONObject trial(String custtype, String capi, String term) {
        JSONObject r = rate(custtype);
        BigDecimal a = m2(amount(capi));
        int n = intOf(term, -1);
        if (a.signum() <= 0) throw fail("借款金额必须大于0");
        if (n < 1 || n > 60) throw fail("借款期数须为1到60之间的整数");
        BigDecimal mf = dec(r.getString("monthfee")), mg = dec(r.getString("magfee")), nn = BigDecimal.valueOf(n);
        BigDecimal fee = m2(a.multiply(mf)).multiply(nn), mag = m2(a.multiply(mg)).multiply(nn);
        BigDecimal serv = m2(a.multiply(dec(r.getString("servfee")))), per = a.divide(nn, 2, RoundingMode.DOWN);
        JSONArray list = new JSONArray();
        for (int k = 1; k <= n; k++) {
            list.add(o("sdate", LocalDate.now().plusMonths(k).format(D8),
                    "tcapi", money(k < n ? per : a.subtract(per.multiply(BigDecimal.valueOf(n - 1)))),
                    "fee", money(a.multiply(mf)), "magfee", money(a.multiply(mg)), "servfee", money(k == 1 ? serv : BigDecimal.ZERO)));
        }
        return o("tcapi", money(a), "fee", money(fee), "magfee", money(mag), "servfee", money(serv),
                "totalamt", money(a.add(fee).add(mag).add(serv)), "rate", money(mf.movePointRight(2)),
                "firstrepayday", LocalDate.now().plusMonths(1).format(D8), "datalist", list);
    }

    /** To-sign (cont.list) or signed and awaiting payout (cont.signedlist), with the credit figures. */
    private JSONObject creditList(JSONObject me, JSONObject d, JSONArray source, boolean toSign) {
        JSONObject c = owner(me, s(d, "custid"));
        BigDecimal[] cr = credit(c);
        JSONArray list = new JSONArray();
        for (JSONObject t : mine(source, c)) {
            if (!toSign) {
                list.add(copy(new JSONObject(true), t, "loanid", "contno", "goodsname", "amt", "tterm", "begindate",
                        "enddate", "apprstate", "goodsno", "tcapi", "custid", "verifycode", "verifycodevalid"));
                continue;
            }
            JSONObject o = copy(new JSONObject(true), t, "loanid", "goodsno", "goodsname", "apprstate", "oritcapi",
                    "custid", "custtype", "apptcapi", "apptterm");
            o.put("flag", "1");
            o.put("tcapi", str(t, "apptcapi"));
            o.put("tterm", str(t, "apptterm"));
            o.put("amt", trial(str(t, "custtype"), str(t, "apptcapi"), str(t, "apptterm")).getString("totalamt"));
            list.add(o);
        }
        return ok("查询成功", o("custid", str(c, "custid"), "credamttotal", money(cr[0]), "useamt", money(cr[1]),
                "leftamt", money(cr[2]), "datalist", list));
    }

    /** Contract text for the chosen loans; flag "1" with tcapi also sets the amount of a to-sign loan. */
    private JSONObject contract(JSONObject me, JSONObject d) {
        JSONArray chosen = d.getJSONArray("datalist");
        if (chosen == null || chosen.isEmpty()) throw fail("请选择要签约的贷款");
        StringBuilder rows = new StringBuilder();
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject item : rows(chosen)) {
            String id = str(item, "loanid"), tcapi = str(item, "tcapi"), amount, term;
            JSONObject row = mineById(tosign, me, id);
            if (row != null) {
                if ("1".equals(str(item, "flag")) && !empty(tcapi)) {
                    BigDecimal v = amount(tcapi);
                    if (v.compareTo(dec(str(row, "oritcapi"))) > 0) throw fail("借款金额不能超过审批金额" + str(row, "oritcapi") + "元");
                    if (v.compareTo(new BigDecimal("1000")) < 0) throw fail("单笔贷款金额不能小于1000元");
                    row.put("apptcapi", money(v));
                }
                amount = str(row, "apptcapi");
                term = str(row, "apptterm");
            } else if ((row = mineById(signed, me, id)) != null || (row = mineById(loans, me, id)) != null
                    || (row = mineById(array("cashloans"), me, id)) != null) {
                amount = str(row, "tcapi");
                term = str(row, "tterm");
            } else {
                throw fail("贷款不存在：" + id);
            }
            JSONObject calc = trial(str(row, "custtype"), amount, term);
            rows.append("<tr><td>").append(id).append("</td><td>").append(str(row, "goodsname")).append("</td><td>")
                    .append(amount).append("</td><td>").append(term).append("</td><td>")
                    .append(calc.getString("rate")).append("%</td><td>").append(calc.getString("totalamt")).append("</td></tr>");
            sum = sum.add(dec(amount));
        }
        String html = fill(text("contract"), "custname", str(me, "custname"), "liceid", str(me, "liceid"),
                "mobile", str(me, "mobile"), "bankname", str(me, "bankname"), "subsacno", str(me, "subsacno"),
                "rows", rows.toString(), "total", money(sum), "date", LocalDate.now().toString());
        return ok("查询成功", o("conttext", b64(html)));
    }

    private JSONObject cancel(JSONObject me, JSONObject d) {
        JSONArray chosen = d.getJSONArray("datalist");
        if (chosen == null || chosen.isEmpty()) throw fail("请选择要删除的贷款");
        List<JSONObject> gone = new ArrayList<>();
        for (JSONObject item : rows(chosen)) {
            JSONObject t = mineById(tosign, me, str(item, "loanid"));
            if (t == null) throw fail("待签约贷款不存在：" + str(item, "loanid"));
            gone.add(t);
        }
        tosign.removeAll(gone);
        return ok("删除成功", null);
    }

    /** Signing moves the loans (loanid "id1,id2,...") from the to-sign list to the signed list. */
    private JSONObject sign(JSONObject me, JSONObject d) {
        List<JSONObject> picked = new ArrayList<>();
        BigDecimal need = BigDecimal.ZERO;
        for (String id : required(d, "loanid", "请选择要签约的贷款").split(",")) {
            if (id.trim().isEmpty()) continue;
            JSONObject t = mineById(tosign, me, id.trim());
            if (t == null) throw fail("待签约贷款不存在：" + id.trim());
            if (picked.contains(t)) continue;
            picked.add(t);
            need = need.add(dec(str(t, "apptcapi")));
        }
        if (picked.isEmpty()) throw fail("请选择要签约的贷款");
        BigDecimal left = credit(me)[2];
        if (need.compareTo(left) > 0) throw fail("可用额度不足，当前可用额度" + money(left) + "元");
        String today = LocalDate.now().format(D8);
        for (JSONObject t : picked) {
            tosign.remove(t);
            JSONObject s = copy(new JSONObject(true), t, "loanid", "custid", "goodsno", "goodsname", "custtype");
            int n = 1;
            while (find(signed, "contno", "HT" + today + String.format("%03d", n)) != null) n++;
            s.put("contno", "HT" + today + String.format("%03d", n));
            s.put("tcapi", str(t, "apptcapi"));
            s.put("tterm", str(t, "apptterm"));
            signed.add(normalizeSigned(s));
        }
        return ok("签约成功", null);
    }

    // ------------------------------------------------------------------ loans and repayments

    /**
     * The loan's terms: sterm, sdate, scapi (equal principal, the last term takes the rest), sinte (monthly fee +
     * management fee), samt, bal (principal left after the term), paid (a repayment record exists), overdue (unpaid
     * and due before this month).
     */
    private List<JSONObject> schedule(JSONObject loan) {
        BigDecimal p = dec(str(loan, "tcapi")), left = p;
        int n = loan.getIntValue("tterm");
        JSONObject r = rate(str(loan, "custtype"));
        BigDecimal inte = m2(p.multiply(dec(r.getString("monthfee")).add(dec(r.getString("magfee")))));
        BigDecimal per = p.divide(BigDecimal.valueOf(n), 2, RoundingMode.DOWN);
        Set<String> paid = new HashSet<>();
        for (JSONObject rec : rows(loan.getJSONArray("records"))) paid.add(str(rec, "sterm"));
        LocalDate begin = LocalDate.parse(str(loan, "begindate"), D8), monthStart = LocalDate.now().withDayOfMonth(1);
        List<JSONObject> terms = new ArrayList<>();
        for (int k = 1; k <= n; k++) {
            BigDecimal capi = k < n ? per : left;
            left = left.subtract(capi);
            LocalDate due = dueDate(begin, k, loan.getIntValue("dueday"));
            boolean done = paid.contains("" + k);
            terms.add(o("sterm", "" + k, "sdate", due.format(D8), "scapi", money(capi), "sinte", money(inte),
                    "samt", money(capi.add(inte)), "bal", money(left), "paid", done, "overdue", !done && due.isBefore(monthStart)));
        }
        return terms;
    }

    private static LocalDate dueDate(LocalDate begin, int k, int day) {
        LocalDate m = begin.plusMonths(k);
        return m.withDayOfMonth(Math.min(day > 0 ? day : begin.getDayOfMonth(), m.lengthOfMonth()));
    }

    /** What an overdue term costs today: fixed late fee + daily penalty on the term amount. */
    private JSONObject overdueTerm(JSONObject loan, JSONObject t) {
        long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(str(t, "sdate"), D8), LocalDate.now()));
        BigDecimal samt = dec(str(t, "samt")), fine = dec(data.getString("latefee"));
        BigDecimal pen = m2(samt.multiply(dec(data.getString("finerate"))).multiply(BigDecimal.valueOf(days)));
        return o("loanacno", str(loan, "loanacno"), "sdate", str(t, "sdate"), "scapi", str(t, "scapi"),
                "sfee", str(t, "sinte"), "fine", money(fine), "soverdue", money(pen), "sumcapi", money(samt.add(fine).add(pen)));
    }

    private JSONObject myLoan(JSONObject me, JSONObject d) {
        String acno = required(d, "loanacno", "缺少借据号");
        JSONObject l = find(loans, "loanacno", acno);
        if (l == null) throw fail("借据不存在：" + acno);
        if (empty(str(me, "custid")) || !str(me, "custid").equals(str(l, "custid"))) throw fail("无权查询该借据");
        return l;
    }

    /** One AlreadyLoanBean. */
    private JSONObject ledger(JSONObject loan, JSONObject c) {
        List<JSONObject> terms = schedule(loan);
        JSONObject r = rate(str(loan, "custtype")), next = null;
        int overdue = 0, current = 1;
        BigDecimal bal = BigDecimal.ZERO, overbal = BigDecimal.ZERO, overinte = BigDecimal.ZERO;
        for (JSONObject t : terms) {
            if (!LocalDate.parse(str(t, "sdate"), D8).isAfter(YearMonth.now().atEndOfMonth())) current = t.getIntValue("sterm");
            if (t.getBooleanValue("paid")) continue;
            if (next == null) next = t;
            bal = bal.add(dec(str(t, "scapi")));
            if (!t.getBooleanValue("overdue")) continue;
            overdue++;
            overbal = overbal.add(dec(str(t, "scapi")));
            overinte = overinte.add(dec(overdueTerm(loan, t).getString("soverdue")));
        }
        String payoff = "", annual = money(dec(r.getString("monthfee")).movePointRight(2).multiply(BigDecimal.valueOf(12)));
        for (JSONObject rec : rows(loan.getJSONArray("records"))) if (str(rec, "rdate").compareTo(payoff) > 0) payoff = str(rec, "rdate");
        JSONObject o = o("sdate", next == null ? "" : str(next, "sdate"));
        copy(o, loan, "loanid", "contno", "goodsname", "begindate", "enddate", "tterm", "tcapi", "loanacno", "goodsno", "custid");
        o.putAll(o("amt", trial(str(loan, "custtype"), str(loan, "tcapi"), str(loan, "tterm")).getString("totalamt"),
                "cterm", "" + (next == null ? terms.size() : current), "bal", money(bal), "interate", annual,
                "inteadjukind", "1", "basicinterate", annual, "overbal", money(overbal), "fineadjukind", "1",
                "finerate", data.getString("finerate"), "overinte", money(overinte), "retukind", "A01",
                "retukindname", "等额本金", "bankid", "0001", "custname", str(c, "custname"), "operid", "S0001",
                "duebillno", str(loan, "loanacno"), "prodid", "1010010", "prodname", r.getString("name"),
                "acflag", next == null ? SETTLED : overdue > 0 ? OVERDUE : REPAYING, "payoffdate", next == null ? payoff : "",
                "sumoverterm", "" + overdue, "serioverterm", "" + overdue, "maxoverterm", "" + overdue));
        return o;
    }

    private JSONObject ledgerList(JSONObject me, JSONObject d) {
        JSONObject c = owner(me, s(d, "custid"));
        JSONArray list = new JSONArray();
        for (JSONObject l : mine(loans, c)) {
            if (!matches(l, d, "contno") || !matches(l, d, "loanid") || !matches(l, d, "loanacno")) continue;
            if (!empty(s(d, "begindate")) && str(l, "begindate").compareTo(s(d, "begindate")) < 0) continue;
            if (!empty(s(d, "enddate")) && str(l, "begindate").compareTo(s(d, "enddate")) > 0) continue;
            list.add(ledger(l, c));
        }
        return ok("查询成功", o("datalist", list));
    }

    /** This month's repayments: one row per loan not yet settled (RepayInfoBean). */
    private JSONObject monthPay(JSONObject me, JSONObject d) {
        JSONObject c = owner(me, s(d, "custid"));
        JSONArray list = new JSONArray();
        for (JSONObject l : mine(loans, c)) {
            JSONObject cur = null, next = null;
            BigDecimal over = BigDecimal.ZERO;
            for (JSONObject t : schedule(l)) {
                if (YearMonth.from(LocalDate.parse(str(t, "sdate"), D8)).equals(YearMonth.now())) cur = t;
                if (!t.getBooleanValue("paid") && next == null) next = t;
                if (t.getBooleanValue("overdue")) over = over.add(dec(overdueTerm(l, t).getString("sumcapi")));
            }
            if (next == null) continue;
            boolean due = cur != null && !cur.getBooleanValue("paid");
            boolean dueToday = due && !LocalDate.parse(str(cur, "sdate"), D8).isAfter(LocalDate.now());
            JSONObject o = copy(new JSONObject(true), l, "loanacno", "tterm", "tcapi", "begindate", "enddate");
            list.add(o.fluentPutAll(o("cterm", str(cur != null ? cur : next, "sterm"), "curramt", dueToday ? str(cur, "samt") : "0.00",
                    "sumover", money(over), "sdate", str(cur != null ? cur : next, "sdate"), "ssummonth", due ? str(cur, "samt") : "0.00")));
        }
        return ok("查询成功", o("datalist", list));
    }

    private JSONObject overInfo(JSONObject me, JSONObject d) {
        JSONObject l = myLoan(me, d);
        JSONArray list = new JSONArray();
        for (JSONObject t : schedule(l)) if (t.getBooleanValue("overdue")) list.add(overdueTerm(l, t));
        return ok("查询成功", o("datalist", list));
    }

    private JSONObject records(JSONObject me, JSONObject d) {
        JSONObject l = myLoan(me, d);
        String from = s(d, "querybegindate"), to = s(d, "queryenddate");
        JSONArray list = new JSONArray();
        for (JSONObject rec : rows(l.getJSONArray("records"))) {
            String day = str(rec, "rdate");
            if ((empty(from) || day.compareTo(from) >= 0) && (empty(to) || day.compareTo(to) <= 0)) list.add(rec);
        }
        return ok("查询成功", o("datalist", list));
    }

    private JSONObject plan(JSONObject me, JSONObject d) {
        JSONObject l = myLoan(me, d);
        String to = s(d, "queryenddate");
        JSONArray list = new JSONArray();
        for (JSONObject t : schedule(l)) {
            if (!empty(to) && str(t, "sdate").compareTo(to) > 0) continue;
            JSONObject o = copy(new JSONObject(true), t, "sterm", "samt", "scapi", "sinte", "sdate", "bal");
            o.put("overflag", t.getBooleanValue("overdue") ? "1" : "0");
            list.add(o);
        }
        JSONObject r = copy(new JSONObject(true), ledger(l, me), "begindate", "enddate", "loanacno", "interate");
        return ok("查询成功", r.fluentPutAll(o("bal", str(l, "tcapi"), "custname", str(me, "custname"),
                "retufeedesc", "提前还款免收违约金", "datalist", list)));
    }

    /** retuplan.list: the state of every term (OverDetailBean). */
    private JSONObject planStatus(JSONObject me, JSONObject d) {
        JSONObject l = myLoan(me, d);
        JSONArray list = new JSONArray();
        for (JSONObject t : schedule(l)) {
            boolean paid = t.getBooleanValue("paid"), over = t.getBooleanValue("overdue");
            JSONObject o = o("loanacno", str(l, "loanacno"), "acdate", str(l, "begindate"));
            list.add(copy(o, t, "sdate", "sterm", "scapi", "sinte").fluentPutAll(o("overflag", over ? "1" : "0",
                    "sbfine", "0.00", "safine", over ? overdueTerm(l, t).getString("fine") : "0.00",
                    "rcapi", paid ? str(t, "scapi") : "0.00", "rinte", paid ? str(t, "sinte") : "0.00",
                    "rbfine", "0.00", "rafine", "0.00", "payoffflag", paid ? "1" : "0")));
        }
        return ok("查询成功", o("datalist", list));
    }

    // ------------------------------------------------------------------ calculator, product pages, pay code, repayment

    /** Key of a reply that is a page: handle sends it as the HTML body (404 when code is not OK). */
    private static final String PAGE = "page";
    /** Repayments waiting for their SMS code: serial -> {token, custid, mobile, loanacno, sdates, card}. */
    private final Map<String, JSONObject> repays = new HashMap<>();

    /** Loan calculator: the trial, with totalamt the regular monthly repayment (principal share + monthly fees). */
    private JSONObject calculator(JSONObject d) {
        JSONObject r = trial(s(d, "custtype"), s(d, "apptcapi"), s(d, "apptterm"));
        r.put("totalamt", monthly(r));
        return ok("试算成功", r);
    }

    /** The regular monthly repayment of a trial: the first term's principal share + monthly fees. */
    private static String monthly(JSONObject trial) {
        JSONObject first = trial.getJSONArray("datalist").getJSONObject(0);
        return money(dec(str(first, "tcapi")).add(dec(str(first, "fee"))).add(dec(str(first, "magfee"))));
    }

    /** A product page by path: "about", or "prodIntro" with the fees of each loan type. */
    private JSONObject page(JSONObject d) {
        String html = data.getJSONObject("pages").getString(s(d, "path"));
        if (html == null) return o("code", FAIL, PAGE, "no such page: " + s(d, "path"));
        StringBuilder rows = new StringBuilder();
        for (String type : data.getJSONObject("rates").keySet()) {
            JSONObject r = rate(type);
            rows.append("<tr><td>").append(r.getString("name")).append("</td><td>").append(pct(r, "monthfee"))
                    .append("</td><td>").append(pct(r, "magfee")).append("</td><td>").append(pct(r, "servfee")).append("</td></tr>");
        }
        return o("code", OK, PAGE, fill(html, "rates", rows.toString()));
    }

    private static String pct(JSONObject rate, String key) {
        return dec(rate.getString(key)).movePointRight(2).stripTrailingZeros().toPlainString() + "%";
    }

    /** The caller's contract by number: signed and awaiting payout, or a loan. */
    private JSONObject myContract(JSONObject me, String contno) {
        JSONObject c = find(signed, "contno", contno);
        if (c == null) c = find(loans, "contno", contno);
        if (c == null || !str(me, "custid").equals(str(c, "custid"))) throw fail("合同不存在：" + contno);
        return c;
    }

    /** The face taken before a pay code: it allows pay codes for this contract for "faceminutes". */
    private JSONObject payFace(JSONObject me, JSONObject d) {
        owner(me, s(d, "custid"));
        JSONObject c = myContract(me, required(d, "contno", "缺少合同编号"));
        try {
            if (Base64.getMimeDecoder().decode(required(d, "faceimage", "请先完成人脸识别")).length == 0) throw fail("人脸图片格式错误");
        } catch (IllegalArgumentException e) {
            throw fail("人脸图片格式错误");
        }
        required(d, "delta", "请先完成人脸识别");
        c.put("faceuntil", System.currentTimeMillis() + data.getIntValue("faceminutes") * 60000L);
        return ok("人脸验证通过", null);
    }

    /** A new pay code for a contract (01 payment: awaiting payout; 02 renewal: a loan not settled); paraid = seconds valid. */
    private JSONObject payCode(JSONObject me, JSONObject d) {
        String kind = s(d, "verifycodekind");
        JSONObject c = myContract(me, required(d, "contno", "缺少合同编号"));
        boolean fits = "01".equals(kind) ? signed.contains(c) : "02".equals(kind) && loans.contains(c) && !unpaid(c).isEmpty();
        if (!fits) throw fail("该合同不能获取" + ("02".equals(kind) ? "续期" : "付款") + "码");
        if (c.getLongValue("faceuntil") < System.currentTimeMillis()) throw fail("请先进行人脸验证");
        StringBuilder code = new StringBuilder("28");
        while (code.length() < 18) code.append(random.nextInt(10));
        c.put("paycode", code.toString());
        return ok("获取付款码成功", o("paycode", code.toString(), "paraid", "" + data.getIntValue("paycodeseconds")));
    }

    private List<JSONObject> unpaid(JSONObject loan) {
        List<JSONObject> open = new ArrayList<>();
        for (JSONObject t : schedule(loan)) if (!t.getBooleanValue("paid")) open.add(t);
        return open;
    }

    /** What an unpaid term costs today: its amount, plus late fee and penalty when overdue. */
    private BigDecimal due(JSONObject loan, JSONObject t) {
        return t.getBooleanValue("overdue") ? dec(overdueTerm(loan, t).getString("sumcapi")) : dec(str(t, "samt"));
    }

    /** The loans not settled (ledger filters), with what is due in all and this month (overdue terms included). */
    private JSONObject repayLoans(JSONObject me, JSONObject d) {
        JSONArray list = new JSONArray();
        BigDecimal total = BigDecimal.ZERO, month = BigDecimal.ZERO;
        for (Object x : ledgerList(me, d).getJSONObject("resultdata").getJSONArray("datalist")) {
            JSONObject row = (JSONObject) x;
            if (SETTLED.equals(str(row, "acflag"))) continue;
            list.add(row);
            JSONObject l = find(loans, "loanacno", str(row, "loanacno"));
            for (JSONObject t : unpaid(l)) {
                total = total.add(due(l, t));
                if (t.getBooleanValue("overdue") || YearMonth.from(LocalDate.parse(str(t, "sdate"), D8)).equals(YearMonth.now())) month = month.add(due(l, t));
            }
        }
        return ok("查询成功", o("totalamt", money(total), "monthamt", money(month), "datalist", list));
    }

    /** The unpaid terms of a loan (RepayBBean) for full settlement ("1") or repaying ahead ("2"). */
    private JSONObject repayTerms(JSONObject me, JSONObject d) {
        JSONObject l = myLoan(me, d);
        String type = s(d, "listtype");
        if (!"1".equals(type) && !"2".equals(type)) throw fail("还款类型错误：" + type);
        JSONArray list = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject t : unpaid(l)) {
            JSONObject over = overdueTerm(l, t);
            boolean late = t.getBooleanValue("overdue");
            list.add(copy(new JSONObject(true), t, "sdate", "scapi", "sinte").fluentPutAll(o("safine1", late ? over.getString("soverdue") : "0.00",
                    "sbfine1", late ? over.getString("fine") : "0.00", "sinte1", "0.00", "sfee", "0.00", "samt", money(due(l, t)))));
            total = total.add(due(l, t));
        }
        if (list.isEmpty()) throw fail("该贷款已结清");
        return ok("查询成功", o("listtype", type, "totalamt", money(total), "datalist", list));
    }

    /** The cards a loan can be repaid from: the customer's account and the cards used for earlier repayments. */
    private JSONObject repayCards(JSONObject me, JSONObject d) {
        myLoan(me, d);
        JSONObject c = owner(me, s(d, "custid"));
        JSONArray list = new JSONArray();
        if (!empty(str(c, "subsacno"))) list.add(o("bankcode", str(c, "bankcode"), "bankname", str(c, "bankname"), "card_id", str(c, "subsacno")));
        if (c.getJSONArray("repaycards") != null) list.addAll(c.getJSONArray("repaycards"));
        return ok("查询成功", o("custname", str(c, "custname"), "liceid", str(c, "liceid"), "datalist", list));
    }

    /**
     * A repayment asks for its SMS code: the borrower's own name and ID, a card, the earliest unpaid terms in order
     * (all of them for a full settlement) and their exact amount. The code goes to the card's phone.
     */
    private JSONObject repaySms(JSONObject me, JSONObject d) {
        JSONObject c = owner(me, s(d, "custid"));
        JSONObject l = myLoan(me, o("loanacno", s(d, "businesskey")));
        if (!s(d, "card_holder").equals(str(c, "custname"))) throw fail("持卡人姓名与借款人不一致");
        if (!s(d, "identity_code").equalsIgnoreCase(str(c, "liceid"))) throw fail("证件号码与借款人不一致");
        String card = s(d, "card_id").replace(" ", "");
        if (!card.matches("\\d{12,19}")) throw fail("银行卡号格式不正确");
        required(d, "bankcode", "请选择银行卡");
        required(d, "bankname", "请选择银行卡");
        String m = mobile(d, "media_id");
        List<JSONObject> open = unpaid(l);
        JSONArray chosen = d.getJSONArray("datalist");
        if (chosen == null || chosen.isEmpty() || chosen.size() > open.size()) throw fail("请重新选择还款期数");
        if ("1".equals(s(d, "listtype")) && chosen.size() < open.size()) throw fail("逾期贷款须全额结清");
        JSONArray sdates = new JSONArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < chosen.size(); i++) {
            if (!str(open.get(i), "sdate").equals(str(chosen.getJSONObject(i), "sdate"))) throw fail("请按期次顺序还款");
            sdates.add(str(open.get(i), "sdate"));
            sum = sum.add(due(l, open.get(i)));
        }
        if (amount(s(d, "amount")).compareTo(sum) != 0) throw fail("还款金额有误，应还" + money(sum) + "元");
        sendSms(m, "repay");
        String serial = hex(8), token = hex(16);
        repays.put(serial, o("token", token, "custid", str(c, "custid"), "mobile", m, "loanacno", str(l, "loanacno"), "sdates", sdates,
                "amount", money(sum), "card", o("bankcode", s(d, "bankcode"), "bankname", s(d, "bankname"), "card_id", card)));
        return ok("验证码已发送至" + mask(m), o("smsserial", serial, "smstoken", token));
    }

    /** The SMS code confirms the repayment: its terms get repayment records and a new card is kept on file. */
    private JSONObject repayConfirm(JSONObject me, JSONObject d) {
        JSONObject p = repays.get(s(d, "smsserial"));
        if (p == null || !str(p, "token").equals(s(d, "smstoken")) || !str(p, "custid").equals(str(me, "custid"))) throw fail("请重新获取验证码");
        checkSms(str(p, "mobile"), "repay", s(d, "verifycode"));
        repays.remove(s(d, "smsserial"));
        JSONObject l = find(loans, "loanacno", str(p, "loanacno"));
        List<JSONObject> terms = new ArrayList<>();
        for (JSONObject t : unpaid(l)) if (p.getJSONArray("sdates").contains(str(t, "sdate"))) terms.add(t);
        if (terms.size() != p.getJSONArray("sdates").size()) throw fail("所选期次已还款，请重新选择");
        String today = LocalDate.now().format(D8);
        for (JSONObject t : terms) {
            JSONObject over = overdueTerm(l, t);
            boolean late = t.getBooleanValue("overdue");
            l.getJSONArray("records").add(o("sterm", str(t, "sterm"), "rdate", today, "actime", today + "120000", "listtype", "01",
                    "rcapi", str(t, "scapi"), "rinte", str(t, "sinte"), "bal", str(t, "bal"), "overflag", late ? "1" : "0", "busitype", "01",
                    "listid", str(l, "loanacno") + "-" + str(t, "sterm"), "loanacno", str(l, "loanacno"), "loanbooknum", str(l, "contno"),
                    "tcapi", str(l, "tcapi"), "overbal", "0.00", "rafine", late ? over.getString("soverdue") : "0.00", "overinte", "0.00",
                    "rbfine", late ? over.getString("fine") : "0.00", "isornotflag", "1"));
        }
        JSONObject card = p.getJSONObject("card");
        if (me.getJSONArray("repaycards") == null) me.put("repaycards", new JSONArray());
        boolean known = str(card, "card_id").equals(str(me, "subsacno"));
        for (JSONObject k : rows(me.getJSONArray("repaycards"))) known |= str(card, "card_id").equals(str(k, "card_id"));
        if (!known) me.getJSONArray("repaycards").add(card);
        return ok("还款成功，本次还款" + str(p, "amount") + "元", null);
    }

    // ------------------------------------------------------------------ messages, texts, version

    private int pageSize() {
        int n = data.getIntValue("pagesize");
        return n > 0 ? n : 15;
    }

    /** A page of messages (1-based pagenum), newest first; c == null means system messages. */
    private JSONObject msgPage(JSONArray source, JSONObject c, JSONObject d) {
        int page = Math.max(1, intOf(s(d, "pagenum"), 1));
        List<JSONObject> all = c == null ? rows(source) : mine(source, c);
        all.sort((a, b) -> str(b, "senddate").compareTo(str(a, "senddate")));
        int from = Math.min(all.size(), (page - 1) * pageSize()), to = Math.min(all.size(), from + pageSize());
        JSONArray list = new JSONArray();
        for (JSONObject m : all.subList(from, to)) list.add(msgBean(m, c));
        return ok("查询成功", o("pagenum", "" + page, "pagesize", "" + pageSize(), "totalnum", "" + all.size(), "datalist", list));
    }

    /** Opening a message marks it read (receflag "1"; unread is "0"). */
    private JSONObject msgRead(JSONArray source, JSONObject c, JSONObject d) {
        String id = required(d, "msgid", "缺少消息编号");
        for (JSONObject m : c == null ? rows(source) : mine(source, c)) {
            if (id.equals(str(m, "msgid"))) return ok("查询成功", msgBean(m.fluentPut("receflag", "1"), c));
        }
        throw fail("消息不存在：" + id);
    }

    private static JSONObject msgBean(JSONObject m, JSONObject c) {
        return copy(o("mobile", str(c, "mobile")), m, "msgcontext", "msgid", "msgtitle", "receflag", "senddate");
    }

    private JSONObject version(JSONObject meta, JSONObject d) {
        String sent = empty(s(d, "version")) ? str(meta, "version") : s(d, "version");
        if (empty(sent)) throw fail("缺少版本号");
        JSONObject v = data.getJSONObject("version");
        boolean newer = compareVersions(v.getString("current"), sent) > 0;
        return ok(newer ? "发现新版本" + v.getString("current") : "当前已是最新版本",
                o("downloadurl", newer ? "http://127.0.0.1:" + port + "/download/" + v.getString("file") : "",
                        "version", v.getString("current"), "note", str(v, "note")));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\D+"), y = b.trim().split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    /** A small stand-in download (a zip with one text entry). */
    private synchronized byte[] apk(String file) throws IOException {
        if (apkBytes == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write(utf8("Stand-in download " + file + ", version " + data.getJSONObject("version").getString("current")
                        + ", served by the stand-in backend.\n"));
                zip.closeEntry();
            }
            apkBytes = out.toByteArray();
        }
        return apkBytes;
    }

    private String text(String name) { return data.getJSONObject("texts").getString(name); }

    // ------------------------------------------------------------------ credit application, instalment and cash loan

    /** A credit application (step 4 of the app's flow); the SMS code is needed unless the debit card is the one on file. */
    private JSONObject applyCredit(JSONObject me, JSONObject d) {
        required(d, "custname", "请输入姓名");
        if (!empty(str(me, "liceid")) && !str(me, "liceid").equalsIgnoreCase(s(d, "liceid"))) throw fail("身份证号与注册信息不一致");
        String m = mobile(d, "mobile"), acno = s(d, "subsacno");
        if (!acno.matches("\\d{12,19}")) throw fail("借记卡号格式不正确");
        if (!s(d, "creditacno").matches("\\d{12,19}")) throw fail("信用卡号格式不正确");
        if (!acno.equals(str(me, "subsacno"))) checkSms(m, "apply", s(d, "verifycode"));
        JSONObject app = new JSONObject(true);
        app.putAll(d);
        app.remove("verifycode");
        app.put("custid", str(me, "custid"));
        app.put("apprstate", "01");
        array("applications").add(app);
        return ok("额度申请已提交，请等待审批", copy(new JSONObject(true), app, "custid", "custname", "liceid", "mobile",
                "subsacno", "bankname", "creditacno", "creditbankname", "custtype", "prodid", "apprstate"));
    }

    /** An instalment loan from a store: each goods item joins the customer's loans to sign. */
    private JSONObject loanSubmit(JSONObject me, JSONObject d) {
        JSONObject c = owner(me, s(d, "custid"));
        if (empty(str(c, "credamttotal"))) throw fail("您尚未获得授信额度");
        required(d, "bankid", "请输入门店编号");
        required(d, "operid", "请输入销售员工工号");
        List<JSONObject> goods = rows(d.getJSONArray("datalist"));
        if (goods.isEmpty()) throw fail("请输入商品编码");
        JSONArray ids = new JSONArray();
        for (JSONObject g : goods) {
            String goodsno = required(g, "goodsno", "请输入商品编码"), capi = s(g, "apptcapi");
            if (amount(capi).compareTo(new BigDecimal("1000")) < 0) throw fail("分期总金额不能小于1000元");
            trial(s(d, "custtype"), capi, s(d, "apptterm"));
            int n = 3001;
            while (find(tosign, "loanid", "L" + n) != null || find(signed, "loanid", "L" + n) != null) n++;
            tosign.add(o("loanid", "L" + n, "custid", str(c, "custid"), "goodsno", goodsno, "goodsname", "商品" + goodsno,
                    "oritcapi", money(amount(capi)), "apptcapi", money(amount(capi)), "apptterm", s(d, "apptterm"),
                    "custtype", s(d, "custtype"), "apprstate", "01", "bankid", s(d, "bankid"), "operid", s(d, "operid")));
            ids.add("L" + n);
        }
        return ok("分期申请已提交，请到待签约页面签约", o("datalist", ids));
    }

    private JSONObject cashPage(JSONObject me, JSONObject d) {
        JSONObject c = owner(me, s(d, "custid"));
        if (empty(str(c, "credamttotal"))) throw fail("您尚未获得授信额度");
        return ok("查询成功", copy(new JSONObject(true), data.getJSONObject("cash"), "mincashamt", "appttermset", "custtype"));
    }

    /** A cash amount lies between the minimum and the credit left; the term is one of appttermset. */
    private BigDecimal cashAmount(JSONObject c, JSONObject d) {
        JSONObject cash = data.getJSONObject("cash");
        BigDecimal a = amount(s(d, "apptcapi"));
        if (a.compareTo(dec(cash.getString("mincashamt"))) < 0) throw fail("申请金额小于" + cash.getString("mincashamt") + "元");
        if (a.compareTo(credit(c)[2]) > 0) throw fail("申请金额超过您的最大取现额度");
        if (!Arrays.asList(cash.getString("appttermset").split(",")).contains(s(d, "apptterm"))) throw fail("不支持的借款期数：" + s(d, "apptterm"));
        rate(s(d, "custtype"));
        return a;
    }

    /** The SMS code of a cash loan; the loan waits under its id (loanidnum) until it is confirmed. */
    private JSONObject cashCode(JSONObject me, JSONObject d) {
        JSONObject c = owner(me, s(d, "custid"));
        BigDecimal a = cashAmount(c, d);
        String m = mobile(d, "mobile");
        JSONObject app = mineById(array("cashloans"), c, s(d, "loanidnum"));
        if (app == null || !"pending".equals(str(app, "state"))) {
            app = o("loanid", "CL" + (1001 + array("cashloans").size()), "custid", str(c, "custid"), "goodsname", "现金分期", "state", "pending");
            array("cashloans").add(app);
        }
        app.fluentPutAll(o("tcapi", money(a), "tterm", s(d, "apptterm"), "custtype", s(d, "custtype"), "mobile", m, "verified", false));
        sendSms(m, "cash");
        return ok("验证码已发送至" + mask(m), o("loanidnum", str(app, "loanid")));
    }

    private JSONObject pendingCash(JSONObject c, String id) {
        JSONObject app = mineById(array("cashloans"), c, id);
        if (app == null || !"pending".equals(str(app, "state"))) throw fail("请先获取验证码");
        return app;
    }

    /** The trial of a pending cash loan, once its SMS code is right. */
    private JSONObject cashTrial(JSONObject me, JSONObject d) {
        JSONObject c = owner(me, s(d, "custid"));
        JSONObject app = pendingCash(c, s(d, "loanidnum"));
        BigDecimal a = cashAmount(c, d);
        checkSms(str(app, "mobile"), "cash", s(d, "verifycode"));
        app.fluentPutAll(o("tcapi", money(a), "tterm", s(d, "apptterm"), "custtype", s(d, "custtype"), "verified", true));
        JSONObject calc = trial(str(app, "custtype"), str(app, "tcapi"), str(app, "tterm"));
        return ok("试算成功", o("amt", monthly(calc), "firstretudate", calc.getString("firstrepayday"),
                "endretudate", LocalDate.now().plusMonths(intOf(str(app, "tterm"), 0)).format(D8),
                "apptterm", str(app, "tterm"), "loanidnum", str(app, "loanid")));
    }

    /** Confirming pays the cash loan out: it becomes a loan repaid monthly from today. */
    private JSONObject cashConfirm(JSONObject me, JSONObject d) {
        JSONObject app = pendingCash(me, required(d, "loanidnum", "缺少贷款编号"));
        if (!app.getBooleanValue("verified")) throw fail("请先完成试算");
        if (dec(str(app, "tcapi")).compareTo(credit(me)[2]) > 0) throw fail("可用额度不足");
        LocalDate today = LocalDate.now();
        JSONObject loan = copy(new JSONObject(true), app, "loanid", "custid", "goodsname", "custtype", "tcapi", "tterm");
        loan.fluentPutAll(o("loanacno", "LA" + str(app, "loanid"), "contno", "HT" + str(app, "loanid"), "goodsno", "",
                "begindate", today.format(D8), "dueday", today.getDayOfMonth(), "records", new JSONArray(),
                "enddate", dueDate(today, intOf(str(app, "tterm"), 0), today.getDayOfMonth()).format(D8)));
        loans.add(loan);
        app.put("state", "done");
        return ok("取现成功", o("loanacno", str(loan, "loanacno")));
    }

    private JSONObject cashResult(JSONObject me, JSONObject d) {
        JSONObject c = owner(me, s(d, "custid")), last = null;
        for (JSONObject app : mine(array("cashloans"), c)) if ("done".equals(str(app, "state"))) last = app;
        if (last == null) throw fail("没有取现记录");
        String acno = str(c, "subsacno");
        return ok("取现成功，" + str(last, "tcapi") + "元将转入尾号" + acno.substring(Math.max(0, acno.length() - 4)) + "的银行卡",
                copy(new JSONObject(true), last, "loanid", "tcapi", "tterm"));
    }

    // ------------------------------------------------------------------ seed normalization

    /** Turns the seed's relative dates into dates and fills the derived fields, once at start. */
    private void normalize() {
        LocalDate today = LocalDate.now();
        for (JSONObject c : rows(customers)) c.fluentPut("liceid", str(c, "liceid").toUpperCase()).put("token", "");
        for (JSONObject s : rows(signed)) normalizeSigned(s);
        for (JSONObject l : rows(loans)) {
            if (empty(str(l, "begindate"))) {
                LocalDate b = today.minusMonths(l.getIntValue("startmonthsago"));
                int day = l.getIntValue("dueday") > 0 ? l.getIntValue("dueday") : b.getDayOfMonth();
                l.put("begindate", b.withDayOfMonth(Math.min(day, b.lengthOfMonth())).format(D8));
            }
            l.put("enddate", dueDate(LocalDate.parse(str(l, "begindate"), D8), l.getIntValue("tterm"), l.getIntValue("dueday")).format(D8));
            if (l.getJSONArray("records") == null) l.put("records", new JSONArray());
            Map<String, JSONObject> terms = new HashMap<>();
            for (JSONObject t : schedule(l)) terms.put(str(t, "sterm"), t);
            for (JSONObject rec : rows(l.getJSONArray("records"))) {
                JSONObject t = terms.get(str(rec, "sterm"));
                if (t == null) throw new IllegalStateException("record for unknown term in " + str(l, "loanacno"));
                LocalDate due = LocalDate.parse(str(t, "sdate"), D8);
                String day = (due.isAfter(today) ? today : due).format(D8);
                defaults(rec, "rdate", day, "actime", day + "103000", "listtype", "01", "rcapi", str(t, "scapi"),
                        "rinte", str(t, "sinte"), "bal", str(t, "bal"), "overflag", "0", "busitype", "01",
                        "listid", str(l, "loanacno") + "-" + str(rec, "sterm"), "loanacno", str(l, "loanacno"),
                        "loanbooknum", str(l, "contno"), "tcapi", str(l, "tcapi"), "overbal", "0.00", "rafine", "0.00",
                        "overinte", "0.00", "rbfine", "0.00", "isornotflag", "1");
            }
        }
    }

    /** Dates, pay code and total of a signed contract (seeded with daysago, or signed today). */
    private JSONObject normalizeSigned(JSONObject s) {
        LocalDate b = empty(str(s, "begindate")) ? LocalDate.now().minusDays(s.getIntValue("daysago"))
                : LocalDate.parse(str(s, "begindate"), D8);
        s.put("begindate", b.format(D8));
        s.put("enddate", b.plusMonths(s.getIntValue("tterm")).format(D8));
        defaults(s, "verifycodevalid", b.plusDays(7).format(D8), "verifycode", String.format("%06d", random.nextInt(1000000)),
                "apprstate", "02");
        s.put("amt", trial(str(s, "custtype"), str(s, "tcapi"), str(s, "tterm")).getString("totalamt"));
        return s;
    }

    // ------------------------------------------------------------------ small helpers

    private JSONArray array(String key) {
        if (data.getJSONArray(key) == null) data.put(key, new JSONArray());
        return data.getJSONArray(key);
    }

    private static List<JSONObject> rows(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        if (a != null) for (Object x : a) out.add((JSONObject) x);
        return out;
    }

    /** Items of a list that belong to the customer (by custid; a customer without custid owns none). */
    private static List<JSONObject> mine(JSONArray a, JSONObject c) {
        List<JSONObject> out = new ArrayList<>();
        String id = str(c, "custid");
        if (!empty(id)) for (JSONObject x : rows(a)) if (id.equals(str(x, "custid"))) out.add(x);
        return out;
    }

    private static JSONObject mineById(JSONArray a, JSONObject c, String loanid) {
        for (JSONObject x : mine(a, c)) if (!empty(loanid) && loanid.equals(str(x, "loanid"))) return x;
        return null;
    }

    private static JSONObject find(JSONArray a, String key, String value) {
        if (empty(value)) return null;
        for (JSONObject x : rows(a)) if (value.equals(str(x, key))) return x;
        return null;
    }

    private static boolean matches(JSONObject item, JSONObject d, String key) {
        return empty(s(d, key)) || s(d, key).equals(str(item, key));
    }

    /** An ordered object from key, value pairs. */
    private static JSONObject o(Object... kv) {
        JSONObject r = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    /** Copies the keys as strings ("" when absent). */
    private static JSONObject copy(JSONObject to, JSONObject from, String... keys) {
        for (String k : keys) to.put(k, str(from, k));
        return to;
    }

    /** Sets the pairs whose key is still empty. */
    private static void defaults(JSONObject to, String... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) if (empty(str(to, kv[i]))) to.put(kv[i], kv[i + 1]);
    }

    private static String s(JSONObject d, String key) {
        String v = d.getString(key);
        return v == null ? "" : v.trim();
    }

    private static String str(JSONObject x, String key) {
        String v = x == null ? null : x.getString(key);
        return v == null ? "" : v;
    }

    private static String required(JSONObject d, String key, String message) {
        if (empty(s(d, key))) throw fail(message);
        return s(d, key);
    }

    private static String mobile(JSONObject d, String key) {
        String m = s(d, key);
        if (empty(m)) throw fail("请输入手机号");
        if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return m;
    }

    private static BigDecimal amount(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (RuntimeException e) {
            throw fail("借款金额格式不正确");
        }
    }

    private static int intOf(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean empty(String v) { return v == null || v.trim().isEmpty(); }

    private static Fail fail(String message) { return new Fail(FAIL, message); }

    private static BigDecimal dec(String v) { return empty(v) ? BigDecimal.ZERO : new BigDecimal(v.trim()); }

    private static BigDecimal m2(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP); }

    private static String money(BigDecimal v) { return m2(v).toPlainString(); }

    private static byte[] utf8(String v) { return v.getBytes(StandardCharsets.UTF_8); }

    private static String b64(String html) { return Base64.getEncoder().encodeToString(utf8(html)); }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static String fill(String template, String... kv) {
        String out = template;
        for (int i = 0; i + 1 < kv.length; i += 2) out = out.replace("{" + kv[i] + "}", kv[i + 1]);
        return out;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
