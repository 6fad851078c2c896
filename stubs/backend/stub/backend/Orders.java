// Stand-in backend: order, cylinder, deposit, top-up and invoice paths, the payment provider's
// notification (/pay/notify) and the admin paths that move an order on as its deliverer would.
package stub.backend;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.*;

import org.json.JSONArray;
import org.json.JSONObject;

abstract class Orders extends Account {
	static final String[] SLOTS = {"7:00 - 9:00", "9:00 - 11:00", "11:00 - 13:00", "13:00 - 15:00", "15:00 - 17:00", "17:00 - 19:00", "19:00 - 21:00"};
	static final String[] TYPE_NAMES = {"", "YSP-12", "YSP-15", "YSP-50", "单灶", "双灶"};

	Object orders(String path, Req r) throws Exception {
		return switch (path) {
			case "/cus/order/loadDeliverOrderBase", "/cus/order/loadPickupOrderBase" -> orderBase(r, path.contains("Deliver"));
			case "/cus/order/newOrder" -> newOrder(r);
			case "/cus/order/loadNoAcceptOrder" -> new JSONArray(tabList(r, 0));
			case "/cus/order/loadWaitingOrder" -> new JSONArray(tabList(r, 1));
			case "/cus/order/loadReviewOrder" -> page(tabList(r, 2), r.i("page"));
			case "/cus/order/loadCompletedOrder" -> page(tabList(r, 3), r.i("page"));
			case "/cus/order/loadCancelOrder" -> page(tabList(r, 4), r.i("page"));
			case "/cus/order/cancel" -> {
				JSONObject o = myOrder(r);
				int st = state(o);
				ok(st >= 10 && st <= 30, "该订单不能取消");
				double bal = st > 10 ? o.optDouble("balance_amount") : 0;
				if (bal > 0) money(r.m, bal, 50, o.optString("order_number"), true);
				o.put("order_state", 0).put("finished_time", now())
						.put("refund_amount", r2(bal + (st > 10 && o.optDouble("charge_amount") >= 1 ? o.optDouble("charge_amount") : 0)));
				for (JSONObject c : where("cylinders", "_order", o.optInt("id"))) if (c.optInt("status") != 1) c.put("_order", 0);
				yield profile(r.m);
			}
			case "/cus/order/changeOrderInvitationDeliver" -> {
				JSONObject o = myOrder(r);
				ok(tab(o) == 0 && Set.of(2, 3, 5).contains(o.optInt("order_mode")), "该订单不能更换配送员");
				JSONArray dropped = o.optJSONArray("_dropped") == null ? new JSONArray() : o.optJSONArray("_dropped");
				o.put("_dropped", dropped.put(o.optInt("deliverer_id")));
				JSONObject next = null;
				for (JSONObject d : delivers(o.optInt("area_id"), o.optDouble("receiver_locationx"), o.optDouble("receiver_locationy")))
					if (next == null && !dropped.toString().matches(".*\\b" + d.optInt("id") + "\\b.*")) next = d;
				if (next == null) o.put("order_mode", 1).put("deliverer_id", 0).put("deliver_name", "").put("deliver_phone", "");
				else assign(o, next).put("order_mode", 5);
				yield o;
			}
			case "/cus/order/acceptGasStove" -> {
				JSONObject o = myOrder(r);
				ok(o.optInt("product_id") > 3 && state(o) == 30, "该订单不能收货");
				o.put("order_state", 40);
				yield profile(r.m);
			}
			case "/cus/other/deliverLocation" -> {
				JSONObject o = myOrder(r);
				ok(o.optInt("deliverer_id") > 0, "暂未分配配送员");
				yield deliverer(o.optInt("deliverer_id"));
			}
			case "/cus/order/sendUrgentMessage" -> {
				JSONObject o = myOrder(r);
				ok(state(o) == 20 || state(o) == 30, "该订单不能催单");
				add("urgents", o("member_id", r.mid(), "order_id", o.optInt("id"), "add_time", now()));
				o.put("is_sendmessage", 1);
				yield "催单成功，配送员会尽快为您配送";
			}
			case "/cus/order/getOrderCylinders" -> {
				JSONArray ids = myOrder(r).getJSONArray("_cylinders"), a = new JSONArray();
				for (int i = 0; i < ids.length(); i++) a.put(detail(get("cylinders", ids.getInt(i))));
				yield a;
			}
			case "/cus/order/leaveFeedback" -> {
				JSONObject o = myOrder(r), d = get("delivers", o.optInt("deliverer_id"));
				int f = r.i("feedback");
				ok(state(o) == 40, "该订单不能评价");
				ok(f >= 1 && f <= 3, "请选择评价");
				o.put("order_state", 50).put("finished_time", now()).put("_feedback", f);
				if (d != null) {
					int k = d.optInt("_rated", d.optInt("order_num"));
					d.put("star_level", (int) Math.round((d.optDouble("star_level") * k + 2 * f - 1) / (k + 1))).put("_rated", k + 1);
				}
				points(r.m, set.optInt("feedback_points"), 2, "订单评价奖励");
				yield profile(r.m);
			}
			case "/cus/order/sendComplaint" -> {
				JSONObject o = myOrder(r);
				ok(state(o) == 50 && o.optInt("complaint_flag") == 0, "该订单不能投诉");
				ok(find(seed.getJSONArray("complaint_items"), r.i("complaint_type")) != null, "请选择投诉内容");
				add("complaints", o("member_id", r.mid(), "order_id", o.optInt("id"), "complaint_type", r.i("complaint_type"), "add_time", now()));
				o.put("complaint_flag", 1);
				yield "投诉已提交，我们会尽快处理";
			}
			case "/cus/order/createContract" -> {
				JSONObject o = myOrder(r);
				ok(state(o) >= 40 && o.optInt("product_id") <= 3 && o.optInt("contract_flag") == 0, "该订单不能签订合同");
				ok(!r.s("name").isEmpty() && !r.s("address").isEmpty() && !r.s("contact_mode").isEmpty(), "请填写完整的合同信息");
				add("contracts", o("member_id", r.mid(), "order_id", o.optInt("id"), "order_number", o.optString("order_number"), "name", r.s("name"),
						"type", r.s("type"), "address", r.s("address"), "contact_mode", r.s("contact_mode"), "sign", saveImage("sign", r.s("sign")), "show_date", now()));
				o.put("contract_flag", 1);
				yield o();
			}
			case "/cus/order/createInvoice" -> {
				JSONArray in = new JSONArray(r.s("orderInfo"));
				List<JSONObject> l = new ArrayList<>();
				double sum = 0;
				for (int i = 0; i < in.length(); i++) {
					JSONObject o = get("orders", in.getJSONObject(i).optInt("order_id"));
					ok(o != null && o.optInt("member_id") == r.mid() && state(o) == 50 && o.optInt("invoice_flag") == 0, "所选订单不能开票");
					l.add(o);
					sum += o.optDouble("total_amount");
				}
				ok(!l.isEmpty() && near(sum, r.d("total_money")), "开票金额有误");
				ok(!r.s("name").isEmpty() && !r.s("receiver_email").isEmpty(), "请填写发票抬头和邮箱");
				JSONObject info = new JSONObject(r.p).put("type", r.i("type"));
				for (String k : new String[]{"apptype", "member_id", "orderInfo", "total_money"}) info.remove(k);
				r.m.put("_invoice", info);
				for (JSONObject o : l) {
					add("invoices", new JSONObject(o, new String[]{"order_number", "finished_time", "order_amount", "total_amount"})
							.put("member_id", r.mid()).put("order_id", o.optInt("id")).put("receiver_email", r.s("receiver_email")).put("invoice_time", now()).put("title", r.s("name")));
					o.put("invoice_flag", 1);
				}
				yield o();
			}
			case "/cus/order/checkDeposit" -> {
				int t = r.i("product_id"), free = freeCylinders(r.mid()), usable = usable(r.mid())[Math.max(1, Math.min(3, t))] + free;
				if (usable < r.i("product_num")) throw new Fail(E_DEPOSIT, "押金不足，请先交纳押金", null);
				yield o("enough", true, "usable", usable);
			}
			case "/cus/history/loadLastestCheckHistory" -> {
				List<JSONObject> l = mine("checks", r.mid());
				yield l.isEmpty() ? o() : l.get(0);
			}
			// cylinders
			case "/qrcode/scanCode", "/qrcode/inputFactoryCode" -> {
				String k = path.endsWith("scanCode") ? "cylinder_code" : "manufacturer_code";
				JSONObject c = null;
				for (JSONObject x : t("cylinders")) if (x.optString(k).equalsIgnoreCase(r.s(k))) c = x;
				ok(c != null, "未找到该钢瓶");
				yield o("processType", receivable(c, r.mid()) != null ? 4 : 0, "cylinderInfo", detail(c));
			}
			case "/qrcode/acceptBoxByCustomer" -> acceptBox(r);
			case "/cylinder/loadCylinderDetail" -> {
				JSONObject c = get("cylinders", r.i("cylinder_id"));
				ok(c != null, "未找到该钢瓶");
				yield o("processType", 0, "cylinderInfo", detail(c));
			}
			case "/cylinder/loadCylindersList" -> page(heldList(r.mid()), r.i("page"));
			case "/cylinder/loadCompensationBase" -> o("list", new JSONArray(heldList(r.mid())), "base", seed.getJSONObject("compensation"));
			case "/cylinder/compensationCylinder" -> {
				JSONArray ids = new JSONArray();
				int type = r.i("cylinder_type");
				for (String s : r.s("cylinderIds").split(",")) {
					JSONObject c = s.isBlank() ? null : get("cylinders", Integer.parseInt(s.trim()));
					ok(c != null && c.optInt("status") == 1 && c.optInt("holder") == r.mid() && c.optInt("type") == type, "所选钢瓶不能赔偿");
					ids.put(c.optInt("id"));
				}
				double amount = r2(ids.length() * seed.getJSONObject("compensation").optDouble("indemnify_ysp" + new String[]{"", "12", "15", "50"}[type] + "_empty"));
				ok(near(amount, r.d("amount")), "赔偿金额有误");
				yield prepay(r, "compensation", amount, r.i("pay_method"), o("cylinders", ids));
			}
			case "/cylinder/loadCompensationHistory" -> page(mine("compensations", r.mid()), r.i("page"));
			case "/cus/history/loadCylinderUsageByProduct" -> {
				TreeMap<String, JSONObject> g = new TreeMap<>();
				for (JSONObject u : where("usages", "member_id", r.mid())) {
					JSONObject row = g.computeIfAbsent(u.optString("returned") + "/" + u.optInt("type"), k -> new JSONObject());
					long days = Math.max(1, ChronoUnit.DAYS.between(LocalDate.parse(u.optString("received")), LocalDate.parse(u.optString("returned"))));
					row.put("num", row.optInt("num") + 1).put("_days", row.optLong("_days") + days).put("type", u.optInt("type")).put("return_date", u.optString("returned"));
				}
				JSONArray a = new JSONArray();
				for (JSONObject row : g.values()) a.put(row.put("dur", (Long) row.remove("_days") / row.optInt("num")));
				yield a;
			}
			case "/cus/history/loadStationQualityHistory" -> {
				JSONArray a = new JSONArray();
				for (JSONObject ar : t("areas"))
					for (JSONObject s : where("stations", "area_id", ar.optInt("id")))
						a.put(o("area_id", ar.optInt("id"), "area_name", ar.optString("name"), "station_id", s.optInt("id"), "station_name", s.optString("name"), "quality_image", s.optString("quality_image")));
				yield a;
			}
			// deposits
			case "/deposit/requestDeposit" -> {
				int[] n = {0, r.i("cylinder_ysp12_num"), r.i("cylinder_ysp15_num"), r.i("cylinder_ysp50_num")};
				ok(n[1] >= 0 && n[2] >= 0 && n[3] >= 0 && n[1] + n[2] + n[3] > 0, "请选择钢瓶数量");
				for (int t = 1; t <= 3; t++) { // the client priced a first deposit that is paid already
					String k = "first_deposit_ysp" + new String[]{"", "12", "15", "50"}[t];
					if (n[t] > 0 && r.i(k) > 0 && profile(r.me()).optInt(k) > 0) throw new Fail(E_DEPOSIT_PAID, "该钢瓶的首只押金已支付", null);
				}
				double sum = 0;
				for (int t = 1; t <= 3; t++) for (double v : depositPrices(r.mid(), t, n[t])) sum += v;
				ok(near(sum, r.d("amount")), "押金金额有误");
				yield prepay(r, "deposit", r2(sum), r.i("pay_method"), o("counts", new JSONArray(n)));
			}
			case "/deposit/loadDepositHistoryV2" -> page(mine("deposits", r.mid()), r.i("page"));
			case "/withdraw/checkDepositUsing" -> {
				refundable(r);
				yield o();
			}
			case "/withdraw/deposit" -> {
				JSONObject d = refundable(r);
				ok(!r.s("account").isEmpty() && !r.s("receiver").isEmpty(), "请输入收款账号和姓名");
				d.put("status", 2).put("account", r.s("account")).put("receiver", r.s("receiver")).put("_request_time", now());
				yield profile(r.m);
			}
			// top-up and fees
			case "/cus/order/charge" -> {
				JSONObject mode = find(seed.getJSONArray("charge_modes"), r.i("reward_id"));
				ok(mode != null, "充值活动不存在");
				ok(near(mode.optDouble("charge_amount"), r.d("amount")), "充值金额有误");
				JSONObject x = o("mode", mode.optInt("id"));
				if (mode.optInt("type") == 1) {
					ok(!r.s("receiver_info").isEmpty(), "请选择收货地址");
					for (String k : new String[]{"receiver_info", "receiver_name", "receiver_phone"}) x.put(k, r.s(k));
					x.put("receiver_locationx", r.d("receiver_locationx")).put("receiver_locationy", r.d("receiver_locationy")).put("receiver_floor", r.i("receiver_floor"));
				}
				yield prepay(r, "charge", mode.optDouble("charge_amount"), r.i("pay_method"), x);
			}
			case "/cus/history/loadChargeHistory" -> page(mine("charges", r.mid()), r.i("page"));
			case "/cus/history/loadChargeReachHistory" -> {
				JSONObject c = get("charges", r.i("charge_id"));
				ok(c != null && c.optInt("member_id") == r.mid(), "充值记录不存在");
				yield new JSONArray(where("reaches", "charge_id", c.optInt("id")));
			}
			case "/cus/prepareForfitMoney" -> {
				int flag = r.me().optInt("need_forfeit_90days_cylinder"), n = Math.max(1, held(r.mid())[0]);
				ok(flag > 0, "您没有需要支付的滞纳金");
				double fee = n * set.optDouble(flag == 1 ? "forfeit_90days_price" : "forfeit_180days_price");
				ok(near(fee, r.d("amount")), "滞纳金金额有误");
				yield prepay(r, "forfeit", fee, r.i("pay_method"), o());
			}
			case "/cus/payDepositForfeit" -> {
				double owed = profile(r.me()).optDouble("deposit_forfeit_required");
				ok(owed > 0, "您没有需要支付的租金");
				ok(r.d("amount") > 0 && r.d("amount") <= owed + 0.01, "租金金额有误");
				yield prepay(r, "rent", r2(r.d("amount")), r.i("pay_method"), o());
			}
			// invoices and contracts
			case "/cus/other/loadInvoiceData" -> {
				List<JSONObject> l = new ArrayList<>();
				for (JSONObject o : mine("orders", r.mid()))
					if (state(o) == 50 && o.optInt("product_id") <= 3 && o.optInt("invoice_flag") == 0) l.add(o);
				yield o("lastInfo", r.m.has("_invoice") ? r.m.getJSONObject("_invoice") : o(), "list", new JSONArray(l));
			}
			case "/cus/history/loadInvoiceHistory" -> page(mine("invoices", r.mid()), r.i("page"));
			case "/cus/history/loadContractHistory" -> page(mine("contracts", r.mid()), r.i("page"));
			default -> NONE;
		};
	}

	JSONObject orderBase(Req r, boolean deliver) throws Exception {
		int mid = r.mid(), areaId = r.i("area_id") > 0 ? r.i("area_id") : r.m.optInt("area_id");
		JSONObject a = area(areaId);
		ok(a.optInt(deliver ? "deliverOpened" : "pickupOpened") > 0, deliver ? "该城市暂未开通送气服务" : "该城市暂未开通自提服务");
		for (JSONObject o : mine("orders", mid))
			if (state(o) >= 20 && state(o) <= 30) throw new Fail(E_IN_PROGRESS, "您有正在进行中的订单，是否查看？", o);
		if (set.optInt("order_need_verify") > 0 && r.m.optInt("verify_flag") == 0)
			throw new Fail(E_NOT_VERIFIED, "下单前请先完成实名认证", null);
		JSONObject d = o("items", new JSONArray(where("products", "area_id", areaId)));
		for (JSONObject x : where("addresses", "member_id", mid)) if (x.optInt("default_flag") > 0) d.put("address", x);
		if (!deliver) return d.put("stations", new JSONArray(where("stations", "area_id", areaId)));
		return d.put("delivers", new JSONArray(delivers(areaId, 0, 0))).put("range", a.optString("range_content"))
				.put("immediate_send_time", a.optInt("immediate_send_time")).put("floor_reward", a.optDouble("floor_reward"))
				.put("cus_select_deliver_max_distance", a.optDouble("cus_select_deliver_max_distance"));
	}

	JSONObject newOrder(Req r) throws Exception {
		JSONObject m = r.me(), in = new JSONObject(r.s("orderInfo"));
		int mid = r.mid(), areaId = r.i("area_id") > 0 ? r.i("area_id") : m.optInt("area_id");
		int pid = in.optInt("product_id"), num = in.optInt("product_num"), type = in.optInt("order_type"), mode = in.optInt("order_explain_mode");
		JSONObject a = area(areaId), prod = null;
		for (JSONObject p : where("products", "area_id", areaId)) if (p.optInt("product_id") == pid) prod = p;
		ok(prod != null && num > 0, "请选择气瓶规格和数量");
		ok(a.optInt(type == 0 ? "deliverOpened" : "pickupOpened") > 0, "该城市暂未开通此服务");
		ok(profile(m).optDouble("deposit_forfeit_required") == 0, "您有未支付的租金，请先支付");
		t("orders").removeIf(o -> o.optInt("member_id") == mid && state(o) == 10); // unpaid earlier tries
		for (JSONObject o : where("orders", "member_id", mid)) ok(state(o) != 20 && state(o) != 30, "您有正在进行中的订单");
		ok(type == 0 || get("stations", in.optInt("station_id")) != null, "请选择自提站点");
		double floor = type == 0 ? Math.max(0, in.optInt("receiver_floor") - 1) * a.optDouble("floor_reward") : 0;
		double total = r2(prod.optDouble(type == 0 ? "deliver_price" : "pickup_price") * num + floor);
		ok(near(total, in.optDouble("total_amount")), "订单金额有误，请重新下单");
		JSONArray cs = new JSONArray(in.optString("coupons", "[]")), used = new JSONArray();
		double voucher = 0;
		for (int i = 0; i < cs.length(); i++) {
			JSONObject c = get("coupons", cs.getJSONObject(i).optInt("id"));
			ok(c != null && c.optInt("member_id") == mid && c.optInt("status") == 0 && !expired(c) && (c.optInt("type") == 0 || c.optInt("type") == pid), "优惠券不可用");
			voucher += c.optInt("price");
			used.put(c.optInt("id"));
		}
		ok(cs.length() <= num && near(voucher, in.optDouble("voucher_amount")), "优惠券使用有误");
		int pts = in.optInt("points_amount");
		double bal = in.optDouble("balance_amount"), charge = in.optDouble("charge_amount");
		ok(pts >= 0 && pts <= m.optInt("points"), "积分不足");
		ok(bal >= 0 && bal <= m.optDouble("balance_available") + 0.001, "余额不足");
		ok(near(Math.max(0, total - voucher) - pts / 1000.0 - bal - charge, 0), "支付金额有误");
		JSONObject o = orderRow(new JSONObject(in, new String[]{"product_id", "product_num", "order_type", "order_explain_mode", "note", "receiver_info",
				"receiver_name", "receiver_phone", "receiver_locationx", "receiver_locationy", "receiver_floor", "voucher_amount", "points_amount",
				"balance_amount", "charge_amount", "payment_type", "station_id"})
				.put("member_id", mid).put("area_id", areaId).put("weight", prod.optDouble("weight")).put("order_amount", r2(total - floor))
				.put("floor_allowance", floor).put("total_amount", total).put("order_state", 10).put("order_mode", 1).put("_coupons", used)
				.put("reserve_time", mode == 0 ? (type == 0 ? "立即送气" : "") : day(mode > 10 ? 1 : 0) + " " + SLOTS[(mode - 1) % 10 % 7]));
		o.put("appointment_time", o.optString("reserve_time"));
		JSONObject d = get("delivers", in.optInt("deliver_id"));
		if (type == 0 && d != null && d.optInt("area_id") == areaId) assign(o, d).put("order_mode", 2);
		JSONObject pay = prepay(r, "order", charge < 1 ? 0 : r2(charge), in.optInt("payment_type"), o("order_id", o.optInt("id")));
		if (charge < 1) paid(pay.optString("pay_sn"));
		return profile(m).put("pay_sn", pay.optString("pay_sn")).put("notify_url", pay.optString("notify_url"));
	}

	/** Adds an order with the keys every order has. */
	JSONObject orderRow(JSONObject o) throws Exception {
		JSONObject d = o("payment_time", now(), "finished_time", "", "note", "", "reserve_time", "", "appointment_time", "", "order_explain_mode", 0,
				"deliverer_id", 0, "deliver_name", "", "deliver_phone", "", "station_id", 0, "refund_amount", 0, "invoice_flag", 0,
				"contract_flag", 0, "complaint_flag", 0, "is_sendmessage", 0, "_coupons", new JSONArray(), "_cylinders", new JSONArray());
		for (String k : iter(d)) if (!o.has(k)) o.put(k, d.get(k));
		add("orders", o);
		return o.put("order_number", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", o.optInt("id")));
	}

	static List<String> iter(JSONObject j) {
		List<String> l = new ArrayList<>();
		j.keys().forEachRemaining(l::add);
		return l;
	}

	static JSONObject find(JSONArray a, int id) {
		for (int i = 0; i < a.length(); i++) if (a.optJSONObject(i).optInt("id") == id) return a.optJSONObject(i);
		return null;
	}

	List<JSONObject> tabList(Req r, int tab) throws Fail {
		List<JSONObject> l = mine("orders", r.mid());
		l.removeIf(o -> tab(o) != tab);
		return l;
	}

	JSONObject myOrder(Req r) throws Fail {
		JSONObject o = get("orders", r.i("order_id"));
		ok(o != null && o.optInt("member_id") == r.mid(), "订单不存在");
		return o;
	}

	JSONObject assign(JSONObject o, JSONObject d) throws Exception {
		return o.put("deliverer_id", d.optInt("id")).put("deliver_name", d.optString("name")).put("deliver_phone", d.optString("username"));
	}

	List<JSONObject> heldList(int mid) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject c : t("cylinders")) if (c.optInt("status") == 1 && c.optInt("holder") == mid) l.add(c);
		return l;
	}

	/** The member's order waiting for this cylinder (held by its deliverer or station), or null. */
	JSONObject receivable(JSONObject c, int mid) {
		JSONObject o = get("orders", c.optInt("_order"));
		return (c.optInt("status") == 2 || c.optInt("status") == 3) && o != null && o.optInt("member_id") == mid && state(o) == 30
				&& o.optJSONArray("_cylinders").length() < o.optInt("product_num") ? o : null;
	}

	JSONObject acceptBox(Req r) throws Exception {
		JSONObject c = get("cylinders", r.i("cylinder_id"));
		ok(c != null, "未找到该钢瓶");
		JSONObject o = receivable(c, r.mid()), old = null;
		ok(o != null, "该钢瓶不属于您待收货的订单");
		int t = c.optInt("type"), mid = r.mid(), over = 0;
		for (JSONObject x : heldList(mid)) // the empty one handed back
			if (old == null && x.optInt("type") == t && x.optInt("_order") != o.optInt("id")) old = x;
		int[] h = held(mid), u = usable(mid);
		if (old == null) h[t]++;
		for (int i = 1; i <= 3; i++) over += Math.max(0, h[i] - u[i]);
		if (over > freeCylinders(mid)) throw new Fail(E_DEPOSIT, "押金不足，请先交纳押金", null);
		if (old != null) {
			old.put("status", c.optInt("status")).put("holder", c.optInt("holder")).put("is_empty", 1).put("residual", 0)
					.put("final_operation_date", now()).put("_op", "客户退还空瓶");
			add("usages", o("member_id", mid, "type", t, "received", old.optString("_received"), "returned", day(0)));
		}
		c.put("status", 1).put("holder", mid).put("is_empty", 0).put("final_operation_date", now()).put("_op", "客户收瓶").put("_received", day(0));
		JSONArray got = o.getJSONArray("_cylinders").put(c.optInt("id"));
		if (got.length() >= o.optInt("product_num")) o.put("order_state", 40);
		return o("memberInfo", profile(r.m));
	}

	JSONObject detail(JSONObject c) throws Exception {
		int t = c.optInt("type"), st = c.optInt("status");
		JSONObject o = get("orders", c.optInt("_order")), s = get("stations", c.optInt("_station")), f = copy(seed.getJSONArray("cylinder_types").getJSONObject(t - 1));
		JSONObject m = o == null ? null : get("members", o.optInt("member_id")), d = o == null ? null : get("delivers", o.optInt("deliverer_id"));
		JSONObject holder = st == 1 ? get("members", c.optInt("holder")) : st == 2 ? get("delivers", c.optInt("holder")) : st == 3 ? get("stations", c.optInt("holder")) : null;
		String y = c.optString("production_date").substring(0, 4), md = c.optString("production_date").substring(4);
		f.put("cylinder_type", TYPE_NAMES[t]).put("production_date", c.optString("production_date"))
				.put("factory_expire_date", (Integer.parseInt(y) + 8) + md).put("factory_release_code", c.optString("manufacturer_code"));
		JSONObject check = copy(seed.getJSONObject("cylinder_check"));
		for (String k : new String[]{"cylinder_volumn", "cylinder_mass", "working_pressure", "design_thickness"}) check.put(k, f.optString(k));
		check.put("inspection_date_thistime", (Integer.parseInt(y) + 4) + md).put("inspection_date_nexttime", (Integer.parseInt(y) + 8) + md);
		return o("id", c.optInt("id"),
				"baseInfo", o("property_unit", set.optString("company"), "manufacturer_code", c.optString("manufacturer_code"), "cylinder_code", c.optString("cylinder_code"),
						"check_state", check.optString("check_state"), "final_operation_content", c.optString("_op"), "cylinder_type", TYPE_NAMES[t], "cylinder_type_int", t,
						"state", new String[]{"非可追溯", "客户", "配送员", "门店", "报废", "已赔偿"}[st], "is_empty", c.optInt("is_empty") == 1 ? "空瓶" : "满瓶",
						"username", holder == null ? "" : holder.optString(st == 1 ? "username" : "name"), "residual", c.optDouble("residual")),
				"factoryInfo", f,
				"chargeInfo", s == null ? o() : o("charge_station_trade_number", s.optString("trade_number"), "charge_deliver", s.optString("member_name"),
						"charge_station", s.optString("name"), "charge_time", c.optString("_fill_time")),
				"deliverInfo", o == null ? o() : o("deliver_address", o.optInt("order_type") == 1 && s != null ? s.optString("address") : o.optString("receiver_info"), "deliver_date", c.optString("_received", o.optString("payment_time")),
						"deliver_name", o.optString("deliver_name"), "deliver_store", d == null ? "" : storeName(d.optInt("store_id")),
						"customer_phone", m.optString("username"), "customer_id_number", m.optString("identity_number")),
				"checkInfo", check);
	}

	/** Deposit of each of n new cylinders of type t: the first one ever at price, the others at price_second. */
	double[] depositPrices(int mid, int t, int n) throws Exception {
		double[] v = new double[n];
		if (n == 0) return v;
		JSONObject item = null;
		JSONArray items = seed.getJSONArray("deposit_items");
		for (int i = 0; i < items.length(); i++) if (items.optJSONObject(i).optInt("product_id") == t) item = items.optJSONObject(i);
		ok(item != null, "押金项目不存在");
		boolean first = true;
		for (JSONObject d : where("deposits", "member_id", mid)) if (d.optInt("type") == 1 && d.optInt("product_id") == t && d.optInt("status") >= 1) first = false;
		for (int i = 0; i < n; i++) v[i] = i == 0 && first ? item.optDouble("price") : item.optDouble("price_second");
		return v;
	}

	JSONObject refundable(Req r) throws Exception {
		JSONObject d = get("deposits", r.i("deposit_id"));
		ok(d != null && d.optInt("member_id") == r.mid() && d.optInt("type") == 1 && d.optInt("status") == 1, "该押金不能退还");
		ok(profile(r.m).optDouble("deposit_forfeit_required") == 0, "请先支付租金");
		int t = d.optInt("product_id");
		ok(held(r.mid())[t] <= usable(r.mid())[t] - 1, "该押金对应的钢瓶正在使用中，请先退还钢瓶");
		return d;
	}

	// ---- payments ----
	JSONObject prepay(Req r, String purpose, double amount, int pm, JSONObject x) throws Exception {
		JSONObject p = add("payments", x.put("member_id", r.mid()).put("purpose", purpose).put("amount", amount)
				.put("pay_method", pm).put("status", 0).put("add_time", now()));
		String sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", p.optInt("id"));
		p.put("pay_sn", sn);
		return o("pay_sn", sn, "notify_url", "/pay/notify?paySn=" + sn);
	}

	/** The payment provider's notification: marks the prepay paid and applies it. */
	String paid(String sn) throws Exception {
		JSONObject p = null;
		for (JSONObject x : t("payments")) if (x.optString("pay_sn").equals(sn)) p = x;
		ok(p != null, "支付单不存在");
		if (p.optInt("status") == 1) return "success";
		p.put("status", 1).put("pay_time", now());
		int mid = p.optInt("member_id"), pm = p.optInt("pay_method");
		JSONObject m = get("members", mid);
		double amount = p.optDouble("amount");
		String type = "PayDeposit";
		switch (p.optString("purpose")) {
			case "order" -> {
				type = "PayOrder";
				JSONObject o = get("orders", p.optInt("order_id"));
				if (o == null || state(o) != 10) break;
				double bal = Math.min(o.optDouble("balance_amount"), m.optDouble("balance_available"));
				if (bal > 0) money(m, -bal, 50, o.optString("order_number"), true);
				if (o.optInt("points_amount") > 0) points(m, -o.optInt("points_amount"), 2, "订单抵扣");
				JSONArray cs = o.getJSONArray("_coupons");
				for (int i = 0; i < cs.length(); i++) get("coupons", cs.getInt(i)).put("status", 1);
				o.put("order_state", 20).put("payment_time", now());
			}
			case "charge" -> {
				type = "PayCharge";
				JSONObject mode = find(seed.getJSONArray("charge_modes"), p.optInt("mode"));
				money(m, amount, 10, "", true);
				add("charges", o("member_id", mid, "type", mode.optInt("type"), "tool_kind", mode.optInt("type") == 1 ? mode.optInt("value") : 0, "charge_amount", amount,
						"reward_amount", mode.optDouble("price"), "reach_amount", 0, "paytime", now(), "_months", Math.max(1, mode.optInt("value"))));
				if (mode.optInt("type") == 1) {
					JSONObject o = orderRow(new JSONObject(p, new String[]{"receiver_info", "receiver_name", "receiver_phone", "receiver_locationx", "receiver_locationy", "receiver_floor"})
							.put("member_id", mid).put("area_id", m.optInt("area_id")).put("product_id", mode.optInt("value") == 0 ? 4 : 5).put("product_num", 1)
							.put("weight", 0).put("order_type", 0).put("order_mode", 5).put("order_state", 30).put("payment_type", pm)
							.put("order_amount", 0).put("total_amount", 0).put("voucher_amount", 0).put("points_amount", 0).put("balance_amount", 0)
							.put("charge_amount", 0).put("floor_allowance", 0));
					List<JSONObject> ds = delivers(m.optInt("area_id"), o.optDouble("receiver_locationx"), o.optDouble("receiver_locationy"));
					if (!ds.isEmpty()) assign(o, ds.get(0));
				}
			}
			case "deposit" -> {
				JSONArray n = p.getJSONArray("counts");
				for (int t = 1; t <= 3; t++)
					for (double v : depositPrices(mid, t, n.getInt(t)))
						add("deposits", o("member_id", mid, "type", 1, "product_id", t, "amount", v, "status", 1, "pay_method", pm, "payment_type", pm,
								"pay_time", now(), "add_time", now(), "refund_time", "", "account", "", "receiver", "", "cylinder_id", 0));
				money(m, -amount, 20, "", false);
			}
			case "compensation" -> {
				type = "PayCompensation";
				JSONArray ids = p.getJSONArray("cylinders");
				for (int i = 0; i < ids.length(); i++)
					get("cylinders", ids.getInt(i)).put("status", 5).put("holder", 0).put("final_operation_date", now()).put("_op", "客户报失赔偿");
				m.put("cylinder_compensation_money", r2(m.optDouble("cylinder_compensation_money") + amount));
				add("compensations", o("member_id", mid, "pay_method", pm, "pay_sn", sn, "pay_datetime", now(), "amount", amount, "cylinder_ids", ids));
				money(m, -amount, 51, "", false);
			}
			case "forfeit" -> {
				m.put("need_forfeit_90days_cylinder", 0);
				money(m, -amount, 52, "", false);
			}
			case "rent" -> {
				double left = amount;
				for (JSONObject d : where("deposits", "member_id", mid))
					if (d.optInt("type") != 1 && d.optInt("status") == 0 && d.optDouble("amount") <= left + 0.001) {
						left -= d.optDouble("amount");
						d.put("status", 1).put("payment_type", pm).put("pay_time", now());
					}
			}
		}
		push(mid, type, sn, amount > 0 ? "支付成功" : "下单成功");
		return "success";
	}

	// ---- admin paths: what a deliverer, a station or the platform does ----
	Object admin(String path, Req r) throws Exception {
		JSONObject o = get("orders", r.i("order_id")), m = get("members", r.i("member_id"));
		return switch (path) {
			case "/admin/order/accept" -> {
				ok(o != null && state(o) == 20, "订单不存在或不是待接单状态");
				JSONObject d = pick(o, r.i("deliverer_id") > 0 ? r.i("deliverer_id") : o.optInt("deliverer_id"), 0);
				assign(o, d).put("order_state", 30);
				d.put("order_num", d.optInt("order_num") + 1);
				push(o.optInt("member_id"), "OrderAccepted", null, "配送员" + d.optString("name") + "已接单");
				yield o;
			}
			case "/admin/order/invite" -> {
				ok(o != null && tab(o) == 0, "订单不存在或已被接单");
				assign(o, pick(o, r.i("deliverer_id"), o.optInt("deliverer_id"))).put("order_mode", 3);
				push(o.optInt("member_id"), "OrderInviting", null, "已为您的订单指派配送员" + o.optString("deliver_name"));
				yield o;
			}
			case "/admin/order/transfer" -> {
				ok(o != null && state(o) == 30 && o.optInt("order_type") == 0, "订单不存在或不是配送中状态");
				JSONObject d = pick(o, r.i("deliverer_id"), o.optInt("deliverer_id"));
				for (JSONObject c : where("cylinders", "_order", o.optInt("id"))) if (c.optInt("status") == 2) c.put("holder", d.optInt("id"));
				assign(o, d).put("order_mode", 4);
				push(o.optInt("member_id"), "OrderTransferred", null, "您的订单已转给配送员" + d.optString("name"));
				yield o;
			}
			case "/admin/order/deliver" -> {
				ok(o != null && state(o) == 30 && o.optInt("product_id") <= 3, "订单不存在或不是待收货状态");
				List<JSONObject> l = where("cylinders", "_order", o.optInt("id"));
				l.removeIf(c -> c.optInt("status") == 1);
				boolean pickup = o.optInt("order_type") == 1;
				JSONObject s = pickup ? get("stations", o.optInt("station_id")) : where("stations", "area_id", o.optInt("area_id")).get(0);
				while (l.size() + o.getJSONArray("_cylinders").length() < o.optInt("product_num")) {
					JSONObject c = add("cylinders", o("type", o.optInt("product_id"), "status", pickup ? 3 : 2, "holder", pickup ? s.optInt("id") : o.optInt("deliverer_id"),
							"is_empty", 0, "final_operation_date", now(), "_op", pickup ? "站点备瓶" : "配送员出库", "_order", o.optInt("id"), "_station", s.optInt("id"),
							"_fill_time", day(-1) + " 10:00:00"));
					int id = c.optInt("id");
					c.put("cylinder_code", String.format("%08d", 10000000 + id * 7919 % 9000000)).put("manufacturer_code", String.format("MF%02d%06d", 18 + id % 4, id))
							.put("production_date", (2018 + id % 4) + "-0" + (1 + id % 9) + "-15").put("residual", o.optDouble("weight"));
					l.add(c);
				}
				if (where("checks", "order_id", o.optInt("id")).isEmpty())
					add("checks", copy(seed.getJSONObject("check_record")).put("member_id", o.optInt("member_id")).put("order_id", o.optInt("id"))
							.put("deliver_name", o.optString("deliver_name")).put("deliver_phone", o.optString("deliver_phone")).put("signature_url", "").put("add_time", now()));
				JSONArray codes = new JSONArray(), made = new JSONArray();
				for (JSONObject c : l) codes.put(c.optString("cylinder_code"));
				for (JSONObject c : l) made.put(c.optString("manufacturer_code"));
				yield o("order_id", o.optInt("id"), "cylinder_codes", codes, "manufacturer_codes", made);
			}
			case "/admin/member/set" -> {
				ok(m != null, "会员不存在");
				for (String k : new String[]{"need_forfeit_90days_cylinder", "status", "verify_flag", "vip_level", "points"}) if (r.p.containsKey(k)) m.put(k, r.i(k));
				push(m.optInt("member_id"), null, null, null);
				yield profile(m);
			}
			case "/admin/deposit/rent" -> {
				ok(m != null && r.d("amount") > 0, "会员不存在或金额有误");
				JSONObject c = get("cylinders", r.i("cylinder_id"));
				if (c == null && !heldList(r.i("member_id")).isEmpty()) c = heldList(r.i("member_id")).get(0);
				ok(c != null, "该会员没有钢瓶");
				JSONObject d = add("deposits", o("member_id", r.i("member_id"), "type", 2, "product_id", c.optInt("type"), "amount", r2(r.d("amount")), "status", 0, "pay_method", 0,
						"payment_type", 0, "pay_time", "", "add_time", now(), "refund_time", "", "account", c.optString("cylinder_code"), "receiver", "", "cylinder_id", c.optInt("id")));
				push(r.i("member_id"), null, null, "您有钢瓶租金待支付");
				yield d;
			}
			case "/admin/deposit/refund" -> {
				JSONObject d = get("deposits", r.i("deposit_id"));
				ok(d != null && d.optInt("status") == 2, "押金不是退还中状态");
				d.put("status", 3).put("refund_time", now());
				money(get("members", d.optInt("member_id")), d.optDouble("amount"), 40, "", false);
				push(d.optInt("member_id"), null, null, "押金已退还");
				yield d;
			}
			case "/admin/charge/release" -> {
				JSONObject c = get("charges", r.i("charge_id"));
				ok(c != null && c.optInt("type") == 0 && c.optDouble("reach_amount") < c.optDouble("reward_amount") - 0.001, "没有待发放的充值奖励");
				double left = c.optDouble("reward_amount") - c.optDouble("reach_amount"), unit = Math.min(left, r2(c.optDouble("reward_amount") / c.optInt("_months")));
				if (left - unit < 0.01) unit = left;
				add("reaches", o("member_id", c.optInt("member_id"), "charge_id", c.optInt("id"), "unit_amount", r2(unit), "sent_time", now()));
				c.put("reach_amount", r2(c.optDouble("reach_amount") + unit));
				money(get("members", c.optInt("member_id")), unit, 30, "", true);
				push(c.optInt("member_id"), null, null, "充值奖励" + new java.text.DecimalFormat("0.##").format(unit) + "元已到账");
				yield c;
			}
			case "/admin/setting" -> {
				set.put(r.s("name"), r.s("value"));
				if (r.s("name").equals("min_version_code")) minVersion = r.i("value");
				yield set;
			}
			default -> NONE;
		};
	}

	/** The deliverer given by id, else the one nearest the order other than the one to replace. */
	JSONObject pick(JSONObject o, int id, int not) throws Fail {
		JSONObject d = get("delivers", id), s = get("stations", o.optInt("station_id"));
		if (d == null || id == not) d = null;
		if (d == null)
			for (JSONObject x : delivers(o.optInt("area_id"), s != null ? s.optDouble("locationx") : o.optDouble("receiver_locationx"),
					s != null ? s.optDouble("locationy") : o.optDouble("receiver_locationy")))
				if (d == null && x.optInt("id") != not) d = x;
		ok(d != null, "没有可用的配送员");
		return d;
	}

	/** The contract page the app opens in a WebView. */
	String contractPage(int orderId) throws Exception {
		List<JSONObject> l = where("contracts", "order_id", orderId);
		if (l.isEmpty()) return "<html><body><p>该订单尚未签订合同</p></body></html>";
		JSONObject c = l.get(0), o = get("orders", orderId);
		return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body><h3>瓶装液化石油气供气合同</h3>"
				+ "<p>合同编号：HT" + o.optString("order_number") + "</p><p>供气方（乙方）：" + set.optString("company") + "</p>"
				+ "<p>用气方（甲方）：" + c.optString("name") + "（" + c.optString("type") + "）</p><p>用气地址：" + c.optString("address") + "</p>"
				+ "<p>联系方式：" + c.optString("contact_mode") + "</p><p>气瓶规格：" + TYPE_NAMES[o.optInt("product_id")] + " × " + o.optInt("product_num") + "</p>"
				+ set.optString("contract_terms") + "<p>甲方签字：<br><img style=\"max-width:60%\" src=\"/" + c.optString("sign") + "\"></p>"
				+ "<p>签订日期：" + c.optString("show_date") + "</p></body></html>";
	}
}
