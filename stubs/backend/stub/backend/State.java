// Stand-in backend (the app's real server can't be had here): its in-memory state, loaded from
// seed.json, and the helpers the handlers share (tables, profile, sessions, SMS codes, uploads, push).
package stub.backend;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

import org.java_websocket.WebSocket;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONObject;

abstract class State {
	// error codes of contants/ErrorCode.java; E_FAIL is any plain failure
	static final int E_VERSION = 1001, E_SESSION = 2001, E_IN_PROGRESS = 2002, E_NOT_VERIFIED = 2003,
			E_NO_REF = 2004, E_CODE = 2005, E_DEPOSIT = 3001, E_DEPOSIT_PAID = 3002, E_FAIL = 9999;
	static final Object NONE = new Object();
	static final String[] PROFILE_KEYS = {"member_id", "username", "name", "area_id", "avatar", "status", "vip_level",
			"verify_flag", "identity_number", "identify_img1", "identify_img2", "points", "balance_available",
			"cylinder_compensation_money", "need_forfeit_90days_cylinder"};

	final JSONObject seed, set;
	final Map<String, List<JSONObject>> tables = new HashMap<>();
	final Map<String, Integer> ids = new HashMap<>();
	final Map<String, Integer> sessions = new HashMap<>(); // current token -> member id
	final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, millis}
	final Map<String, String> lastCodes = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final Random rnd = new Random();
	int minVersion;
	WebSocketServer ws;

	State() {
		try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
			seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			set = seed.getJSONObject("settings");
			minVersion = set.optInt("min_version_code");
			for (String n : new String[]{"areas", "products", "stores", "stations", "delivers"}) {
				JSONArray a = seed.getJSONArray(n);
				for (int i = 0; i < a.length(); i++) {
					JSONObject j = a.getJSONObject(i);
					if (j.opt("range_content") instanceof JSONArray r) j.put("range_content", r.toString());
					t(n).add(j);
					ids.merge(n, j.optInt("id"), Math::max);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("seed.json", e);
		}
	}

	static class Fail extends Exception {
		final int code;
		final Object data;

		Fail(int code, String msg, Object data) {
			super(msg);
			this.code = code;
			this.data = data;
		}
	}

	static Fail no(String msg) {
		return new Fail(E_FAIL, msg, null);
	}

	static void ok(boolean cond, String msg) throws Fail {
		if (!cond) throw no(msg);
	}

	/** One request: its params, the Host it was sent to and the signed-in member (or null). */
	static class Req {
		final Map<String, String> p;
		String host;
		JSONObject m;

		Req(Map<String, String> p) {
			this.p = p;
		}

		String s(String k) {
			return p.getOrDefault(k, "").trim();
		}

		int i(String k) {
			return (int) d(k);
		}

		double d(String k) {
			try {
				return Double.parseDouble(s(k));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		JSONObject me() throws Fail {
			if (m == null) throw no("请先登录");
			return m;
		}

		int mid() throws Fail {
			return me().optInt("member_id");
		}
	}

	static JSONObject o(Object... kv) throws Exception {
		JSONObject j = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
		return j;
	}

	static JSONObject copy(JSONObject j) throws Exception {
		return new JSONObject(j.toString());
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String day(int offset) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
	}

	static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static boolean near(double a, double b) {
		return Math.abs(a - b) < 0.011;
	}

	// ---- tables ----
	List<JSONObject> t(String n) {
		return tables.computeIfAbsent(n, k -> new ArrayList<>());
	}

	JSONObject add(String n, JSONObject j) throws Exception {
		j.put("id", ids.merge(n, 1, Integer::sum));
		t(n).add(j);
		return j;
	}

	JSONObject get(String n, int id) {
		for (JSONObject j : t(n)) if (j.optInt("id") == id) return j;
		return null;
	}

	/** Rows whose key k equals v, in the order made. */
	List<JSONObject> where(String n, String k, int v) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject j : t(n)) if (j.optInt(k) == v) l.add(j);
		return l;
	}

	/** The member's rows, newest first. */
	List<JSONObject> mine(String n, int mid) {
		List<JSONObject> l = where(n, "member_id", mid);
		Collections.reverse(l);
		return l;
	}

	static JSONObject page(List<JSONObject> rows, int page) throws Exception {
		int from = Math.min(rows.size(), Math.max(page, 0) * 10);
		return o("page", page, "data", new JSONArray(rows.subList(from, Math.min(rows.size(), from + 10))));
	}

	JSONObject member(String phone) {
		for (JSONObject j : t("members")) if (j.optString("username").equals(phone)) return j;
		return null;
	}

	JSONObject area(int id) throws Fail {
		JSONObject a = get("areas", id);
		ok(a != null, "该城市暂未开通服务");
		return a;
	}

	String storeName(int storeId) {
		JSONObject s = get("stores", storeId);
		return s == null ? "" : s.optString("store_name");
	}

	/** The online deliverers of an area, nearest to (lng, lat) first. */
	List<JSONObject> delivers(int areaId, double lng, double lat) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject d : where("delivers", "area_id", areaId)) if (d.optInt("online") > 0) l.add(d);
		l.sort(Comparator.comparingDouble(d -> Math.hypot(d.optDouble("locationx") - lng, d.optDouble("locationy") - lat)));
		return l;
	}

	// ---- money and points ----
	void money(JSONObject m, double amount, int type, String orderNumber, boolean toBalance) throws Exception {
		if (toBalance) m.put("balance_available", r2(m.optDouble("balance_available") + amount));
		add("money", o("member_id", m.optInt("member_id"), "add_time", now(), "amount", r2(amount), "type", type, "order_number", orderNumber));
	}

	void points(JSONObject m, int mark, int type, String text) throws Exception {
		m.put("points", m.optInt("points") + mark);
		add("marks", o("member_id", m.optInt("member_id"), "mark", mark, "type", type, "description", text, "add_time", now()));
	}

	// ---- the profile, its counters computed from the state ----
	static int state(JSONObject order) {
		return order.optInt("order_state");
	}

	/** Order tab of an order: 0 paid, not accepted, 1 waiting, 2 review, 3 completed, 4 cancelled, -1 none. */
	static int tab(JSONObject order) {
		int st = state(order);
		return st == 0 ? 4 : st == 50 ? 3 : st == 40 ? 2 : st == 30 || order.optInt("order_type") == 1 && st == 20 ? 1 : st == 20 ? 0 : -1;
	}

	static boolean expired(JSONObject coupon) {
		return coupon.optString("expire_time").compareTo(now()) < 0;
	}

	/** Cylinders the member holds now, by type 1..3 (index 0 = all). */
	int[] held(int mid) {
		int[] h = new int[4];
		for (JSONObject c : t("cylinders"))
			if (c.optInt("status") == 1 && c.optInt("holder") == mid) {
				h[0]++;
				h[c.optInt("type")]++;
			}
		return h;
	}

	/** Cylinders covered by paid deposits, by type 1..3. */
	int[] usable(int mid) {
		int[] u = new int[4];
		for (JSONObject d : where("deposits", "member_id", mid))
			if (d.optInt("type") == 1 && d.optInt("status") == 1) u[d.optInt("product_id")]++;
		return u;
	}

	/** Cylinders bought: {in total, last month}. */
	int[] bought(int mid) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		String last = new SimpleDateFormat("yyyy-MM").format(c.getTime());
		int[] b = new int[2];
		for (JSONObject o : where("orders", "member_id", mid))
			if (o.optInt("product_id") <= 3 && state(o) >= 20) {
				b[0] += o.optInt("product_num");
				if (o.optString("payment_time").startsWith(last)) b[1] += o.optInt("product_num");
			}
		return b;
	}

	int freeCylinders(int mid) {
		return bought(mid)[1] / Math.max(1, set.optInt("free_box_every"));
	}

	JSONObject profile(JSONObject m) throws Exception {
		int mid = m.optInt("member_id");
		JSONObject p = new JSONObject(m, PROFILE_KEYS);
		int[] n = new int[5];
		for (JSONObject o : where("orders", "member_id", mid)) if (tab(o) >= 0) n[tab(o)]++;
		String[] nk = {"order_no_accept_num", "order_waiting_num", "order_review_num", "order_complete_num", "order_cancel_num"};
		for (int i = 0; i < 5; i++) p.put(nk[i], n[i]);
		int coupons = 0;
		for (JSONObject c : where("coupons", "member_id", mid)) if (c.optInt("status") == 0 && !expired(c)) coupons++;
		p.put("coupon_num", coupons);
		int[] h = held(mid), u = usable(mid), cnt = new int[4], first = new int[4];
		double money = 0, owed = 0, freeze = 0;
		for (JSONObject d : where("deposits", "member_id", mid)) {
			int st = d.optInt("status"), ty = d.optInt("product_id");
			if (d.optInt("type") != 1) owed += st == 0 ? d.optDouble("amount") : 0;
			else if (st >= 1) {
				first[ty] = 1;
				if (st <= 2) {
					cnt[ty]++;
					money += d.optDouble("amount");
				}
			}
		}
		int over = 0;
		for (int i = 1; i <= 3; i++) {
			String s = new String[]{"", "12", "15", "50"}[i];
			p.put("usable_ysp" + s + "_number", u[i]).put("cylinder_ysp" + s + "_num", cnt[i]).put("first_deposit_ysp" + s, first[i]);
			over += Math.max(0, h[i] - u[i]);
		}
		int free = freeCylinders(mid);
		int[] b = bought(mid);
		for (JSONObject c : where("charges", "member_id", mid))
			if (c.optInt("type") == 0) freeze += c.optDouble("reward_amount") - c.optDouble("reach_amount");
		double recomm = 0;
		List<JSONObject> refs = where("referrals", "referrer", mid);
		for (JSONObject r : refs) recomm += r.optInt("price");
		return p.put("cur_cylinder_number", h[0]).put("free_cylinder_number", free).put("used_free_cylinder_number", Math.min(free, over))
				.put("deposit_money", r2(money)).put("deposit_forfeit_required", r2(owed)).put("balance_freeze", r2(freeze))
				.put("recomm_num", refs.size()).put("recomm_amount", (int) recomm).put("cylinder_count", b[0]).put("last_month_cylinder_count", b[1]);
	}

	// ---- sessions, SMS codes, uploads, push ----
	void endSession(int mid) {
		sessions.values().removeIf(v -> v == mid);
		for (WebSocket c : ws.getConnections()) if (Objects.equals(c.getAttachment(), mid)) c.close();
	}

	String newSession(int mid) {
		endSession(mid);
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, mid);
		return token;
	}

	void makeCode(String phone) {
		String code = String.format("%06d", rnd.nextInt(1000000));
		codes.put(phone, new String[]{code, "" + System.currentTimeMillis()});
		lastCodes.put(phone, code);
		System.out.println("[SMS] " + phone + " 验证码 " + code);
	}

	void checkCode(String phone, String code) throws Fail {
		String[] c = codes.get(phone);
		if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > 600000)
			throw new Fail(E_CODE, "验证码错误或已过期", null);
		codes.remove(phone);
	}

	/** Stores a Base64 JPEG and gives its relative path, served back by GET. */
	String saveImage(String kind, String b64) throws Fail {
		ok(!b64.isEmpty(), "请上传图片");
		String path = "uploads/" + kind + "/" + (files.size() + 1) + "_" + System.currentTimeMillis() % 100000 + ".jpg";
		files.put(path, Base64.getMimeDecoder().decode(b64));
		return path;
	}

	/** Pushes a message with the member's current profile over the WebSocket. */
	void push(int mid, String type, String paySn, String message) throws Exception {
		JSONObject m = get("members", mid);
		if (m == null) return;
		JSONObject j = o("memberInfo", profile(m), "message", message, "msgType", type, "paySn", paySn);
		for (WebSocket c : ws.getConnections())
			if (Objects.equals(c.getAttachment(), mid) && c.isOpen()) c.send(j.toString());
	}
}
