/*
 * Stand-in for the Face++ ID card OCR endpoint that FaceConfig.getOcrUrl() names
 * (POST http://127.0.0.1:8090/faceid/v1/ocridcard, multipart api_key, api_secret, image, legality).
 *
 * It is a plain stand-in: it cannot read an ID card. It answers with the ID data of the first
 * customer in the data file that has an address (name, ID number, address, issuing office,
 * validity), and it takes the card's side from the uploaded file's name: a name starting with
 * "oppo" or "back" is the back, any other the front. A request without api_key or with an empty
 * image gets Face++'s error reply (HTTP 400, error_message). Only the JDK's HTTP server and
 * fastjson are used; the job tests start it on 8090.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceOcrStub {

    private static final Pattern IMAGE = Pattern.compile("name=\"image\"; filename=\"([^\"]*)\"[^\\n]*\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n");
    private final HttpServer http;
    private final JSONObject card;

    /** Starts the stand-in on 127.0.0.1:port with the cards of dataFile's customers. */
    public static FaceOcrStub start(int port, String dataFile) throws IOException {
        return new FaceOcrStub(port, JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)));
    }

    private FaceOcrStub(int port, JSONObject data) throws IOException {
        JSONObject found = null;
        for (Object c : data.getJSONArray("customers")) {
            if (found == null && ((JSONObject) c).getString("paperadd") != null) found = (JSONObject) c;
        }
        card = found;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/faceid/v1/ocridcard", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        // ISO-8859-1 keeps one char per byte, so the image part's length is its byte count
        String body = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
        Matcher m = IMAGE.matcher(body);
        JSONObject reply = new JSONObject(true);
        int status = 200;
        if (!body.contains("name=\"api_key\"")) {
            status = 400;
            reply.put("error_message", "MISSING_ARGUMENTS: api_key");
        } else if (!m.find() || body.indexOf("\r\n--", m.end()) <= m.end()) {
            status = 400;
            reply.put("error_message", "INVALID_IMAGE");
        } else if (m.group(1).startsWith("oppo") || m.group(1).startsWith("back")) {
            reply.put("side", "back");
            reply.put("issued_by", card.getString("licecomp"));
            reply.put("valid_date", card.getString("licevalidity"));
        } else {
            String id = card.getString("liceid");
            reply.put("side", "front");
            reply.put("name", card.getString("custname"));
            reply.put("id_card_number", id);
            reply.put("address", card.getString("paperadd"));
            reply.put("birthday", id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
            reply.put("gender", (id.charAt(16) - '0') % 2 == 1 ? "男" : "女");
            reply.put("race", "汉");
        }
        byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        ex.close();
    }
}
