/*
 * Every request on either port goes through handle, which records it and then replies with the
 * JSON or form text that answer picks by host plus path. It replies with status 400 and "bad
 * request" when the path is unknown, the JSON is malformed, or a host is reached over the wrong
 * scheme (an https-only host over plain http, or any other host over https). One counter, ids,
 * numbers order ids, user ids and token ids alike, so each of those calls bumps it. At startup the
 * counter is raised to the highest number after the leading letter of the stored uids, so a uid
 * "U5" on file makes the next id 6 or more and new ids never reuse loaded ones. Registration
 * appends a line to the accounts file, which the constructor reads back on the next start. The
 * https port needs its keystore, so a missing or unreadable platform.p12 makes the constructor
 * throw before either server is started.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the servers the payment SDK (com.landebex.anyi) calls: billing.platform.example
 * (version query), billing.example (prepay, order status, confirm), and over https alone
 * acct.platform.example (accounts, login log), reports.example (online time) and www.99bill.com
 * (the prepaid card gateway, a form POST). It listens on 127.0.0.1 port 80 and, with the self-signed certificate of
 * platform.p12 (the setting -Dstandin.keystore, password "standin"), port 443; runs map the host
 * names to 127.0.0.1 with -Djdk.net.hosts.file=stubs/standin/hosts and trust the certificate with
 * -Djavax.net.ssl.trustStore. Every order answers unpaid; only a test's subclass may answer paid
 * through payStatus. Each request is kept in requests as "host path[?query] body". Given a file, it
 * keeps its accounts there (a line "name password uid" each), so they outlive the server.
 */
public class PlatformServer {
    static final Set<String> HTTPS_HOSTS = Set.of("acct.platform.example", "reports.example", "www.99bill.com");
    public final List<String> requests = new CopyOnWriteArrayList<>();
    final Map<String, String> passwords = new ConcurrentHashMap<>();
    final Map<String, String> uids = new ConcurrentHashMap<>();
    final AtomicInteger ids = new AtomicInteger();
    final File accounts;
    volatile int newerVersion = 0;
    volatile String downloadUrl = null;
    final HttpServer http;
    final HttpsServer https;

    public PlatformServer() throws Exception {
        this(null);
    }

    public PlatformServer(File accounts) throws Exception {
        this.accounts = accounts;
        if (accounts != null && accounts.exists()) {
            for (String line : Files.readAllLines(accounts.toPath())) {
                String[] a = line.split(" ");
                passwords.put(a[0], a[1]);
                uids.put(a[0], a[2]);
                ids.accumulateAndGet(Integer.parseInt(a[2].substring(1)), Math::max);
            }
        }
        InetAddress local = InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 });
        http = HttpServer.create(new InetSocketAddress(local, 80), 10);
        http.createContext("/", this::handle);
        https = HttpsServer.create(new InetSocketAddress(local, 443), 10);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::handle);
        http.start();
        https.start();
    }

    static SSLContext sslContext() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "stubs/standin/platform.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** From now on the version query offers this version (updateflag 1) with the address. */
    public void setNewerVersion(int version, String url) {
        downloadUrl = url;
        newerVersion = version;
    }

    /** The pay status the order query answers: 0, not paid. */
    protected int payStatus(String orderId) {
        return 0;
    }

    public void close() {
        http.stop(0);
        https.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":.*", "");
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        String text = body.toString(StandardCharsets.UTF_8);
        requests.add(host + path + (query != null ? "?" + query : "") + " " + text);
        int status = 200;
        String answer;
        try {
            answer = HTTPS_HOSTS.contains(host) == (exchange instanceof HttpsExchange) ? answer(host + path, query, text) : null;
        } catch (JSONException e) {
            answer = null;
        }
        if (answer == null) {
            status = 400;
            answer = "bad request";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String answer(String where, String query, String body) throws JSONException {
        switch (where) {
        case "acct.platform.example/v5/user/userreg.php":
            return account(new JSONObject(body));
        case "acct.platform.example/v5/user/loginlog.php":
        case "billing.example/v5/pay/confirmorder.php":
        case "reports.example/v5/report/reportonlinetime.php":
            return state(0).toString();
        case "billing.platform.example/v5/query/versionquery.php": {
            int version = new JSONObject(body).getJSONObject("app").getInt("appver");
            JSONObject data = new JSONObject().put("updateflag", 2);
            if (newerVersion > version) {
                data = new JSONObject().put("updateflag", 1).put("version", newerVersion).put("url", downloadUrl);
            }
            return state(0).put("data", data).toString();
        }
        case "billing.example/v5/pay/prepay.php": {
            JSONObject root = state(0);
            root.getJSONObject("state").put("orderid", "T" + ids.incrementAndGet());
            return root.put("data", new org.json.JSONArray()).toString();
        }
        case "billing.example/v5/pay/queryorder.php": {
            String orderId = new JSONObject(body).getJSONObject("order").getString("orderid");
            return state(0).put("data", new JSONObject().put("orderid", orderId).put("paystatus", payStatus(orderId)))
                    .toString();
        }
        case "www.99bill.com/szxgateway/recvMerchantInfoAction.htm":
            return cardGateway(body);
        default:
            return null;
        }
    }

    /** msgtype 300 registers (3002 when the name exists), 330 logs in (3021 on a wrong name or password). */
    String account(JSONObject request) throws JSONException {
        int type = request.getJSONObject("msghead").getInt("msgtype");
        JSONObject user = request.getJSONObject("user");
        String name = user.getString("username");
        String password = user.getString("password");
        if (type == 300) {
            if (passwords.putIfAbsent(name, password) != null) {
                return state(3002).toString();
            }
            uids.put(name, "U" + ids.incrementAndGet());
            if (accounts != null) {
                try {
                    Files.writeString(accounts.toPath(), name + " " + password + " " + uids.get(name) + "\n",
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        } else if (!password.equals(passwords.get(name))) {
            return state(3021).toString();
        }
        JSONObject data = new JSONObject().put("uid", uids.get(name)).put("username", name).put("regtype", 2)
                .put("tokenid", "K" + ids.incrementAndGet());
        return state(0).put("data", data).toString();
    }

    /**
     * The gateway accepts a card payment whose amount is a positive number of fen and whose signMsg
     * is the upper-case MD5 of the other parameters with "&key=" and the merchant's key.
     */
    String cardGateway(String form) {
        int at = form.indexOf("&signMsg=");
        if (at < 0) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String account = params.getOrDefault("merchantAcctId", "");
        String key = "MERCHANT_KEY_" + account.substring(account.lastIndexOf('_') + 1);
        if (!params.getOrDefault("orderAmount", "").matches("[1-9][0-9]*")
                || !md5(form.substring(0, at) + "&key=" + key).equalsIgnoreCase(params.get("signMsg"))) {
            return null;
        }
        return "payResult=accepted&orderId=" + params.get("orderId");
    }

    static JSONObject state(int code) throws JSONException {
        return new JSONObject().put("state", new JSONObject().put("code", code));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
