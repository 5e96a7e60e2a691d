// Stand-in for the app's web API server, which cannot be had here: sessions, accounts, sign-up,
// sign-in and password reset, kept in memory, on the JDK's HTTP server.
// Alone: java -cp target/classes apiserver.ApiServer PORT
package apiserver;

import com.bratevik.app.util.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer implements HttpHandler {

    /**
     * The salt that the app hashes with the session cookie into its securityToken.
     */
    private static final String SESSION_SALT = "SESSION_SALT_PLACEHOLDER";

    public static class Account {
        public final String passwordHash;
        public final String socialNetworkId;

        Account(String passwordHash, String socialNetworkId) {
            this.passwordHash = passwordHash;
            this.socialNetworkId = socialNetworkId;
        }
    }

    /**
     * Accounts by email.
     */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /**
     * Live session cookies.
     */
    public final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("API server stand-in at " + new ApiServer(Integer.parseInt(args[0])).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // /api/session/ANDROIDapp2013-01/{deviceId}[/{cookie}], or /api/{call}/{cookie}
        String[] path = exchange.getRequestURI().getPath().split("/");
        String answer = null;
        if (path.length >= 5 && path[2].equals("session") && exchange.getRequestMethod().equals("GET")) {
            answer = session(path.length > 5 ? path[5] : null);
        } else if (path.length == 4 && exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if ((path[2].equals("signup") || path[2].equals("signin")) && !sessions.contains(path[3])) {
                answer = status(105, "The session is not known");
            } else if (form.containsKey("socialNetworkId") && form.get("socialNetworkAuthToken") == null) {
                answer = status(106, "A social network sign-in needs its token");
            } else if (path[2].equals("signup")) {
                answer = signup(form);
            } else if (path[2].equals("signin")) {
                answer = signin(path[3], form);
            } else if (path[2].equals("PasswordReset")) {
                answer = accounts.containsKey(String.valueOf(form.get("userEmail")))
                        ? status(0, "A reset link is on its way")
                        : status(101, "No account has this email address");
            }
        }
        byte[] body = answer == null ? "{}".getBytes(StandardCharsets.UTF_8) : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String session(String cookie) {
        if (cookie == null || !sessions.contains(cookie)) {
            cookie = UUID.randomUUID().toString();
            sessions.add(cookie);
        }
        return "{\"sessionCookie\":\"" + cookie + "\"}";
    }

    private String signup(Map<String, String> form) {
        String email = form.get("userEmail");
        if (email == null || email.isEmpty()) {
            return status(100, "An email address is needed");
        }
        Account account = accounts.putIfAbsent(email, new Account(form.get("userPassword"), form.get("socialNetworkId")));
        if (account == null) {
            return status(0, "Signed up");
        }
        return matches(account, form) ? status(110, "Already signed up") : status(103, "This email address is taken");
    }

    private String signin(String cookie, Map<String, String> form) throws IOException {
        Account account = accounts.get(String.valueOf(form.get("userEmail")));
        if (account == null) {
            return status(101, "No account has this email address");
        }
        if (form.containsKey("userPassword") || form.containsKey("socialNetworkId")) {
            return matches(account, form) ? status(0, "Signed in") : status(102, "The password or social network id is wrong");
        }
        // A stored sign-in: the session's own security token stands for the password.
        try {
            return Utils.computeHash(cookie + SESSION_SALT).equals(form.get("securityToken"))
                    ? status(0, "Signed in") : status(104, "The security token is not this session's");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static boolean matches(Account account, Map<String, String> form) {
        String password = form.get("userPassword");
        String socialNetworkId = form.get("socialNetworkId");
        return password != null ? password.equals(account.passwordHash)
                : socialNetworkId != null && socialNetworkId.equals(account.socialNetworkId);
    }

    private static String status(int code, String message) {
        return "{\"statusCode\":" + code + ",\"statusMessage\":\"" + message + "\"}";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
