// Stand-in for the app's backend server, which can't be had here: a small in-memory server. HTTP on
// a port answers the app's paths with {error, message, data}; the WebSocket on the next port (path
// /socket?token=..&member_id=..) pushes the messages the app handles. It also serves uploaded
// images, the contract page, the payment notification and a few admin paths (see Orders).
package stub.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

public class Backend extends Orders {
	// paths that answer whatever the Token header holds
	static final Set<String> OPEN = Set.of("/user/checkVersion", "/cus/loadMain", "/cus/loadOpenedCity", "/user/sendCode",
			"/user/sendCodeForSignup", "/user/login", "/cus/register", "/user/resetPassword", "/user/logout", "/pay/notify");

	HttpServer http;
	ExecutorService pool;

	public static Backend start(int httpPort) throws Exception {
		Backend b = new Backend();
		b.ws = new WebSocketServer(new InetSocketAddress(httpPort + 1)) {
			public void onOpen(WebSocket c, ClientHandshake h) {
				synchronized (b) {
					Map<String, String> q = query(h.getResourceDescriptor());
					Integer mid = b.sessions.get(q.getOrDefault("token", ""));
					if (!h.getResourceDescriptor().startsWith("/socket")) c.close();
					else if (mid != null && q.getOrDefault("member_id", "").equals("" + mid)) c.setAttachment(mid);
				}
			}

			public void onClose(WebSocket c, int code, String reason, boolean remote) {
			}

			public void onMessage(WebSocket c, String message) {
			}

			public void onError(WebSocket c, Exception e) {
			}

			public void onStart() {
			}
		};
		b.ws.setReuseAddr(true);
		b.ws.start();
		b.http = HttpServer.create(new InetSocketAddress(httpPort), 0);
		b.http.createContext("/", b::handle);
		b.http.setExecutor(b.pool = Executors.newCachedThreadPool());
		b.http.start();
		return b;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
		try {
			ws.stop(1000);
		} catch (InterruptedException ignored) {
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
		start(port);
		System.out.println("backend stand-in on http://127.0.0.1:" + port + ", WebSocket ws://127.0.0.1:" + (port + 1) + "/socket");
	}

	/** The last SMS code made for this phone (stands for reading the SMS). */
	public synchronized String lastCode(String phone) {
		return lastCodes.get(phone);
	}

	/** Versions below this code are told to update by /user/checkVersion. */
	public synchronized void setMinVersionCode(int code) {
		minVersion = code;
	}

	static Map<String, String> query(String uri) {
		Map<String, String> p = new HashMap<>();
		parse(uri.contains("?") ? uri.substring(uri.indexOf('?') + 1) : "", p);
		return p;
	}

	static void parse(String s, Map<String, String> p) {
		if (s != null) for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	void handle(HttpExchange x) {
		try (x) {
			String path = x.getRequestURI().getPath(), type = "application/json; charset=UTF-8";
			System.out.println(x.getRequestMethod() + " " + x.getRequestURI());
			Map<String, String> p = query(x.getRequestURI().getRawQuery() == null ? "" : "?" + x.getRequestURI().getRawQuery());
			parse(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			byte[] out;
			int status = 200;
			synchronized (this) {
				if (path.startsWith("/uploads/")) {
					out = files.get(path.substring(1));
					if (out == null && path.startsWith("/uploads/quality/")) files.put(path.substring(1), out = report(path));
					type = path.endsWith(".png") ? "image/png" : "image/jpeg";
					if (out == null) {
						status = 404;
						out = new byte[0];
					}
				} else if (path.equals("/admin/order/contract")) {
					type = "text/html; charset=UTF-8";
					out = contractPage(Integer.parseInt(p.getOrDefault("order_id", "0"))).getBytes(StandardCharsets.UTF_8);
				} else out = answer(path, p, x).toString().getBytes(StandardCharsets.UTF_8);
			}
			x.getResponseHeaders().set("Content-Type", type);
			x.sendResponseHeaders(status, out.length);
			x.getResponseBody().write(out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	JSONObject answer(String path, Map<String, String> p, HttpExchange x) throws Exception {
		JSONObject env = new JSONObject();
		try {
			Req r = new Req(p);
			String token = Objects.requireNonNullElse(x.getRequestHeaders().getFirst("Token"), "");
			Integer mid = sessions.get(token);
			r.host = Objects.requireNonNullElse(x.getRequestHeaders().getFirst("Host"), "127.0.0.1:" + http.getAddress().getPort());
			if (!token.isEmpty() && mid == null && !OPEN.contains(path) && !path.startsWith("/admin/"))
				throw new Fail(E_SESSION, "您的账号已在其他设备登录，请重新登录", null);
			r.m = mid == null ? null : get("members", mid);
			Object d = path.startsWith("/admin/") ? admin(path, r) : path.equals("/pay/notify") ? paid(r.p.getOrDefault("paySn", r.s("pay_sn"))) : account(path, r);
			if (d == NONE) d = orders(path, r);
			if (d == NONE) throw no("接口不存在：" + path);
			env.put("error", 0).put("message", d instanceof String ? d : "操作成功");
			if (!(d instanceof String)) env.put("data", d);
		} catch (Fail f) {
			env.put("error", f.code).put("message", f.getMessage()).putOpt("data", f.data);
		} catch (Exception e) {
			e.printStackTrace();
			env.put("error", E_FAIL).put("message", "服务器错误，请稍后再试");
		}
		return env;
	}

	/** A station's gas-quality report image. */
	static byte[] report(String path) throws Exception {
		BufferedImage img = new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 480, 640);
		g.setColor(new Color(40, 90, 170));
		g.drawRect(20, 20, 440, 600);
		g.drawString("LPG QUALITY REPORT  " + path.replaceAll("\\D", ""), 40, 60);
		for (int i = 0; i < 12; i++) g.drawLine(40, 100 + i * 40, 440, 100 + i * 40);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
