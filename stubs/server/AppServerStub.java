package server;

import DateType.DevSimlateType;

import com.lordator.pushjni.PushJni;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Stand-in for the servers the app reaches over HTTP, which can't be had: the account server at
 * AppConfig.serverHost (registration by phone number or e-mail with verification codes, account
 * status, password find and reset, feedback) and the update server that update/CheckUpdateTask
 * names (updates.example:88: update check and update download). It also answers the account calls
 * that the native network core (the PushJni stand-in) makes for the app: create account and sign
 * in (bind); it registers itself with that stand-in while it runs.
 *
 * One small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver). Accounts, codes and
 * feedback live in memory. Verification codes are not texted or mailed: each one sent goes to an
 * outbox that tests read with lastCode. While it runs, requests for the update host are routed to
 * it through the default ProxySelector, the way a name lookup would lead there.
 *
 * Paths (form-encoded POST, UTF-8; answers are JSON in the formats the app parses):
 *   /user/Reguserchack/reg          user                  -> {success, msg}  registration code
 *   /user/Reguserchack/chackverify  user, verify          -> {success, msg}  registration code check
 *   /user/userapi/pcaccountstatus   user                  -> {success, msg}  account check, reset code
 *   /user/userapi/pcchackverify     user, verify          -> {success, msg}  reset code check
 *   /user/userapi/resetpasswd       user, verify, passwd, repasswd -> {success, msg}
 *   /User/Clientfindpass            reg_name              -> {success: bool, msg}
 *   /api/feedback/index.php         fbtp, fbliangxi, fbuser, fbuuid, fbcontent -> {ret, msg}
 *   /api/index.php                  appid, appkey, ver (Base64), tp -> {ret, ver, url (Base64), md5, content}
 *   /download/AppUpdate_<ver>.apk   (GET) the published update file
 * createAccount and signIn answer with DevSimlateType ordinals, which the PushJni stand-in passes
 * on in the core's LocalMsg.CActionReuslt.
 */
public class AppServerStub {

	/** The update server named in update/CheckUpdateTask. */
	public static final String UPDATE_HOST = "updates.example";
	public static final int UPDATE_PORT = 88;

	/** A code can be used for ten minutes; asking again meanwhile sends the same code again. */
	static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

	static final String MSG_USER_EXISTS = "用户名已存在";

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/** The port of the previous server in this JVM, tried first so URLs the app built stay valid. */
	private static int lastPort;

	private final Map<String, String> accounts = new HashMap<String, String>();
	private final Map<String, Code> registerCodes = new HashMap<String, Code>();
	private final Map<String, Code> resetCodes = new HashMap<String, Code>();
	private final List<String[]> outbox = new ArrayList<String[]>();
	private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	private final SecureRandom random = new SecureRandom();

	private String updateVersion;
	private String updateContent;
	private byte[] updateFile;

	private HttpServer server;
	private ExecutorService executor;
	private ProxySelector previousSelector;
	private ProxySelector updateRoute;

	private static final class Code {
		final String value;
		final long issuedAt;
		boolean verified;

		Code(String value, long issuedAt) {
			this.value = value;
			this.issuedAt = issuedAt;
		}

		boolean expired(long now) {
			return now - issuedAt > CODE_LIFETIME_MS;
		}
	}

	// ---- Life cycle ----

	/**
	 * Starts on a free port of 127.0.0.1 and returns "127.0.0.1:port", the value for
	 * AppConfig.serverHost.
	 */
	public synchronized String start() throws IOException {
		if (server != null) {
			return address();
		}
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		HttpServer created = null;
		if (lastPort > 0) {
			try {
				created = HttpServer.create(new InetSocketAddress(loopback, lastPort), 0);
			} catch (BindException e) {
				created = null;
			}
		}
		if (created == null) {
			created = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		}
		server = created;
		lastPort = server.getAddress().getPort();
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.createContext("/", new Router());
		server.start();

		previousSelector = ProxySelector.getDefault();
		updateRoute = new UpdateHostRoute(previousSelector, server.getAddress());
		ProxySelector.setDefault(updateRoute);
		PushJni.get().setServer(this);
		return address();
	}

	public synchronized void stop() {
		if (server == null) {
			return;
		}
		if (ProxySelector.getDefault() == updateRoute) {
			ProxySelector.setDefault(previousSelector);
		}
		PushJni.get().setServer(null);
		server.stop(0);
		executor.shutdownNow();
		server = null;
		executor = null;
	}

	/** "127.0.0.1:port" while running. */
	public synchronized String address() {
		return server == null ? null : "127.0.0.1:" + server.getAddress().getPort();
	}

	// ---- Accessors for tests ----

	/** The last verification code sent to this phone number or e-mail address, or null. */
	public synchronized String lastCode(String user) {
		for (int i = outbox.size() - 1; i >= 0; i--) {
			if (outbox.get(i)[0].equals(user)) {
				return outbox.get(i)[1];
			}
		}
		return null;
	}

	public synchronized boolean hasAccount(String user) {
		return accounts.containsKey(user);
	}

	/** Registers an account directly, as if it had been created earlier. */
	public synchronized void addAccount(String user, String password) {
		accounts.put(user, password);
	}

	/** Feedback entries received, each with the posted fields. */
	public synchronized List<Map<String, String>> feedback() {
		return new ArrayList<Map<String, String>>(feedback);
	}

	/**
	 * Publishes a release: clients older than version are offered it with these notes, and file
	 * is served as AppUpdate_&lt;version&gt;.apk with its MD5.
	 */
	public synchronized void publishUpdate(String version, String content, byte[] file) {
		updateVersion = version;
		updateContent = content;
		updateFile = file.clone();
	}

	/**
	 * Creates an account for a name whose registration code was verified. Returns a DevSimlateType
	 * ordinal: CRTACCOUNT_OK, CRTACCOUNT_ER_SAMEACCOUNT, or CRTACCOUNT_ER_OTHER (no verified code,
	 * no password).
	 */
	public synchronized int createAccount(String user, String password) {
		if (user == null || accounts.containsKey(user)) {
			return DevSimlateType.CRTACCOUNT_ER_SAMEACCOUNT.ordinal();
		}
		Code code = registerCodes.get(user);
		if (code == null || !code.verified || password == null || password.isEmpty()) {
			return DevSimlateType.CRTACCOUNT_ER_OTHER.ordinal();
		}
		accounts.put(user, password);
		registerCodes.remove(user);
		return DevSimlateType.CRTACCOUNT_OK.ordinal();
	}

	/**
	 * Checks a sign-in; a null password (a bind from a scanned code) signs in any existing account.
	 * Returns a DevSimlateType ordinal: BIND_OK, BIND_ACCONUT_ACCOUNT_IS_NULL,
	 * BIND_ACCONUT_ER_NOACCOUNT or BIND_ACCONUT_ERROR_PASSWORD.
	 */
	public synchronized int signIn(String user, String password) {
		if (user == null || user.isEmpty()) {
			return DevSimlateType.BIND_ACCONUT_ACCOUNT_IS_NULL.ordinal();
		}
		String stored = accounts.get(user);
		if (stored == null) {
			return DevSimlateType.BIND_ACCONUT_ER_NOACCOUNT.ordinal();
		}
		if (password != null && !stored.equals(password)) {
			return DevSimlateType.BIND_ACCONUT_ERROR_PASSWORD.ordinal();
		}
		return DevSimlateType.BIND_OK.ordinal();
	}

	// ---- Requests ----

	private final class Router implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			try {
				route(exchange);
			} catch (RuntimeException e) {
				send(exchange, 500, "text/plain; charset=UTF-8",
						String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} finally {
				exchange.close();
			}
		}
	}

	private void route(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/download/")) {
			download(exchange, path.substring("/download/".length()));
			return;
		}
		Map<String, String> p = params(exchange);
		String answer;
		switch (path) {
			case "/user/Reguserchack/reg":
				answer = requestRegisterCode(p.get("user"));
				break;
			case "/user/Reguserchack/chackverify":
				answer = checkCode(registerCodes, p.get("user"), p.get("verify"));
				break;
			case "/user/userapi/pcaccountstatus":
				answer = requestResetCode(p.get("user"));
				break;
			case "/user/userapi/pcchackverify":
				answer = checkCode(resetCodes, p.get("user"), p.get("verify"));
				break;
			case "/user/userapi/resetpasswd":
				answer = resetPassword(p.get("user"), p.get("verify"), p.get("passwd"),
						p.get("repasswd"));
				break;
			case "/User/Clientfindpass":
				answer = findPassword(p.get("reg_name"));
				break;
			case "/api/feedback/index.php":
				answer = storeFeedback(p);
				break;
			case "/api/index.php":
				answer = checkUpdate(p.get("ver"), exchange.getRequestHeaders().getFirst("Host"));
				break;
			default:
				send(exchange, 404, "text/plain; charset=UTF-8",
						("no such path: " + path).getBytes(StandardCharsets.UTF_8));
				return;
		}
		send(exchange, 200, "application/json; charset=UTF-8",
				answer.getBytes(StandardCharsets.UTF_8));
	}

	private synchronized String requestRegisterCode(String user) {
		if (user == null || user.trim().isEmpty()) {
			return json("success", 0, "msg", "用户名不能为空");
		}
		if (!PHONE.matcher(user).matches() && !EMAIL.matcher(user).matches()) {
			return json("success", 0, "msg", "用户名格式不正确");
		}
		if (accounts.containsKey(user)) {
			return json("success", 0, "msg", MSG_USER_EXISTS);
		}
		sendCode(registerCodes, user);
		return json("success", 1, "msg", "验证码已发送");
	}

	private synchronized String requestResetCode(String user) {
		if (user == null || !accounts.containsKey(user)) {
			return json("success", 0, "msg", "该账号不存在");
		}
		sendCode(resetCodes, user);
		return json("success", 1, "msg", "验证码已发送");
	}

	private synchronized String checkCode(Map<String, Code> codes, String user, String value) {
		String fault = codeFault(codes, user, value);
		if (fault != null) {
			return json("success", 0, "msg", fault);
		}
		codes.get(user).verified = true;
		return json("success", 1, "msg", "验证成功");
	}

	private synchronized String resetPassword(String user, String value, String passwd,
			String repasswd) {
		if (user == null || !accounts.containsKey(user)) {
			return json("success", 0, "msg", "该账号不存在");
		}
		String fault = codeFault(resetCodes, user, value);
		if (fault != null) {
			return json("success", 0, "msg", fault);
		}
		if (passwd == null || passwd.isEmpty()) {
			return json("success", 0, "msg", "密码不能为空");
		}
		if (!passwd.equals(repasswd)) {
			return json("success", 0, "msg", "两次输入的密码不一致");
		}
		accounts.put(user, passwd);
		resetCodes.remove(user);
		return json("success", 1, "msg", "密码重置成功");
	}

	private synchronized String findPassword(String user) {
		if (user == null || !accounts.containsKey(user)) {
			return json("success", false, "msg", "该飞兔号不存在");
		}
		sendCode(resetCodes, user);
		return json("success", true, "msg", "找回密码的验证码已发送至" + user);
	}

	private synchronized String storeFeedback(Map<String, String> p) {
		String content = p.get("fbcontent");
		if (content == null || content.trim().isEmpty()) {
			return json("ret", 0, "msg", "反馈内容不能为空");
		}
		feedback.add(Collections.unmodifiableMap(new LinkedHashMap<String, String>(p)));
		return json("ret", 1, "msg", "提交成功");
	}

	private synchronized String checkUpdate(String encodedVersion, String host) {
		String clientVersion = "";
		if (encodedVersion != null && !encodedVersion.trim().isEmpty()) {
			try {
				clientVersion = new String(Base64.getMimeDecoder().decode(encodedVersion),
						StandardCharsets.UTF_8).trim();
			} catch (IllegalArgumentException e) {
				clientVersion = "";
			}
		}
		if (updateVersion == null || compareVersions(updateVersion, clientVersion) <= 0) {
			return json("ret", 0, "msg", "当前已为最新版本");
		}
		if (host == null || host.isEmpty()) {
			host = address();
		}
		String url = "http://" + host + "/download/" + updateFileName();
		return json("ret", 1, "ver", updateVersion,
				"url", Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)),
				"md5", md5Hex(updateFile), "content", updateContent);
	}

	private void download(HttpExchange exchange, String name) throws IOException {
		byte[] file;
		synchronized (this) {
			file = updateFile != null && name.equals(updateFileName()) ? updateFile : null;
		}
		if (file == null) {
			send(exchange, 404, "text/plain; charset=UTF-8",
					("no such file: " + name).getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, 200, "application/vnd.android.package-archive", file);
	}

	// ---- Codes ----

	private void sendCode(Map<String, Code> codes, String user) {
		long now = System.currentTimeMillis();
		Code code = codes.get(user);
		if (code == null || code.expired(now)) {
			code = new Code(String.format("%06d", random.nextInt(1000000)), now);
			codes.put(user, code);
		}
		outbox.add(new String[] { user, code.value });
	}

	/** Null when the code is the one sent to user and still valid, else the reason. */
	private String codeFault(Map<String, Code> codes, String user, String value) {
		Code code = user == null ? null : codes.get(user);
		if (code == null || code.expired(System.currentTimeMillis())) {
			return "验证码已失效，请重新获取";
		}
		if (value == null || !code.value.equals(value.trim())) {
			return "验证码错误";
		}
		return null;
	}

	// ---- Helpers ----

	private String updateFileName() {
		return "AppUpdate_" + updateVersion + ".apk";
	}

	/** Compares dotted versions part by part as numbers; missing parts count as 0. */
	static int compareVersions(String a, String b) {
		String[] pa = a.split("\\D+");
		String[] pb = b.split("\\D+");
		int n = Math.max(pa.length, pb.length);
		for (int i = 0; i < n; i++) {
			long va = i < pa.length ? number(pa[i]) : 0;
			long vb = i < pb.length ? number(pb[i]) : 0;
			if (va != vb) {
				return va < vb ? -1 : 1;
			}
		}
		return 0;
	}

	private static long number(String part) {
		return part.isEmpty() ? 0 : Long.parseLong(part);
	}

	static String md5Hex(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), map);
		if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), map);
		}
		return map;
	}

	private static void parseForm(String form, Map<String, String> map) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A JSON object from name/value pairs; values are strings, numbers or booleans. */
	static String json(Object... pairs) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < pairs.length; i += 2) {
			if (i > 0) {
				sb.append(',');
			}
			quote(sb, String.valueOf(pairs[i]));
			sb.append(':');
			Object value = pairs[i + 1];
			if (value instanceof Number || value instanceof Boolean) {
				sb.append(value);
			} else if (value == null) {
				sb.append("null");
			} else {
				quote(sb, value.toString());
			}
		}
		return sb.append('}').toString();
	}

	private static void quote(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '"':
					sb.append("\\\"");
					break;
				case '\\':
					sb.append("\\\\");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				case '\t':
					sb.append("\\t");
					break;
				default:
					if (c < 0x20) {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
			}
		}
		sb.append('"');
	}

	/**
	 * Sends requests for the update host to this server (as an HTTP proxy, which the JDK server
	 * answers by path); every other request goes the way it went before.
	 */
	private static final class UpdateHostRoute extends ProxySelector {
		private final ProxySelector previous;
		private final List<Proxy> toStub;

		UpdateHostRoute(ProxySelector previous, InetSocketAddress stub) {
			this.previous = previous;
			this.toStub = Collections.singletonList(new Proxy(Proxy.Type.HTTP, stub));
		}

		@Override
		public List<Proxy> select(URI uri) {
			int port = uri.getPort() == -1 ? 80 : uri.getPort();
			if ("http".equalsIgnoreCase(uri.getScheme()) && UPDATE_HOST.equalsIgnoreCase(uri.getHost())
					&& port == UPDATE_PORT) {
				return toStub;
			}
			if (previous != null) {
				return previous.select(uri);
			}
			return Collections.singletonList(Proxy.NO_PROXY);
		}

		@Override
		public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
			if (previous != null) {
				previous.connectFailed(uri, sa, ioe);
			}
		}
	}
}
