// Stand-in backend: account, profile, content, address and history paths.
// Sign-in note: the app sends passwords RSA-encrypted with a public key whose private half isn't
// here, so they can't be checked: a password sign-in accepts any non-empty password for a
// registered phone (register, reset and change take any non-empty one too). SMS codes are checked.
package stub.backend;

import java.util.*;

import org.json.JSONArray;
import org.json.JSONObject;

abstract class Account extends State {

	Object account(String path, Req r) throws Exception {
		return switch (path) {
			case "/user/checkVersion" -> {
				if (r.i("version_code") < minVersion)
					throw new Fail(E_VERSION, "发现新版本，请更新后使用", o("link", "http://" + r.host + "/app.apk"));
				yield o();
			}
			case "/cus/loadMain" -> {
				JSONObject d = main();
				if (r.m != null) d.put("memberInfo", profile(r.m));
				yield d;
			}
			case "/cus/loadOpenedCity" -> new JSONArray(t("areas"));
			case "/user/sendCode" -> {
				ok(member(r.s("phone")) != null, "该手机号尚未注册");
				makeCode(r.s("phone"));
				yield "验证码已发送";
			}
			case "/user/sendCodeForSignup" -> {
				ok(r.s("phone").length() == 11, "请输入正确的手机号");
				ok(member(r.s("phone")) == null, "该手机号已注册");
				makeCode(r.s("phone"));
				yield "验证码已发送";
			}
			case "/user/login" -> login(r);
			case "/cus/register" -> register(r);
			case "/user/resetPassword" -> {
				ok(member(r.s("phone")) != null, "该手机号尚未注册");
				checkCode(r.s("phone"), r.s("code"));
				ok(!r.s("password").isEmpty(), "请输入新密码");
				yield "密码重置成功";
			}
			case "/user/updatePassword" -> {
				r.me();
				ok(!r.s("old_pass").isEmpty() && !r.s("new_pass").isEmpty(), "请输入密码");
				yield "密码修改成功";
			}
			case "/user/logout" -> {
				if (r.m != null) endSession(r.mid());
				yield "已退出登录";
			}
			case "/cus/reloadProfile" -> profile(r.me());
			case "/cus/updateAvata" -> {
				r.me().put("avatar", saveImage("avatar", r.s("avatar")));
				yield profile(r.m);
			}
			case "/cus/updatePhone" -> {
				String phone = r.s("newphone");
				r.me();
				ok(phone.length() == 11, "请输入正确的手机号");
				checkCode(phone, r.s("code"));
				ok(member(phone) == null, "该手机号已注册");
				r.m.put("username", phone);
				yield profile(r.m);
			}
			case "/cus/getVerifyData" -> new JSONObject(r.me(), new String[]{"name", "identity_number", "identify_img1", "identify_img2", "kind", "verify_flag"});
			case "/cus/uploadIdcard" -> {
				r.me();
				if (r.p.containsKey("img_front")) r.m.put("identify_img1", saveImage("idcard", r.s("img_front")));
				else r.m.put("identify_img2", saveImage("idcard", r.s("img_back")));
				yield new JSONObject(r.m, new String[]{"identify_img1", "identify_img2"});
			}
			case "/cus/uploadVerifyData" -> {
				ok(!r.s("name").isEmpty() && !r.s("idnumber").isEmpty(), "请输入姓名和身份证号");
				r.me().put("_photo", saveImage("photo", r.s("photo")));
				yield verify(r.m, r.s("name"), r.s("idnumber"), 0);
			}
			case "/cus/uploadOrganVerifyData" -> {
				ok(!r.s("name").isEmpty() && !r.s("trade_number").isEmpty(), "请输入公司名称和营业执照号");
				yield verify(r.me(), r.s("name"), r.s("trade_number"), 1);
			}
			case "/cus/checkDailyMark" -> {
				List<JSONObject> l = mine("checkins", r.mid());
				String last = l.isEmpty() ? "" : l.get(0).optString("sdate");
				yield o("need_check_flag", !last.equals(day(0)), "daily_hint", set.optString("daily_hint"), "check_mark_date", last);
			}
			case "/cus/getDailyMark" -> {
				List<JSONObject> l = mine("checkins", r.mid());
				ok(l.isEmpty() || !l.get(0).optString("sdate").equals(day(0)), "今天已签到");
				add("checkins", o("member_id", r.mid(), "sdate", day(0)));
				points(r.m, set.optInt("daily_points"), 1, "每日签到");
				yield profile(r.m);
			}
			case "/cus/getForfitMoneySetting" -> {
				int flag = r.me().optInt("need_forfeit_90days_cylinder"), n = Math.max(1, held(r.mid())[0]);
				yield o("need_90days_price", flag > 0 ? n * set.optDouble("forfeit_90days_price") : 0,
						"need_180days_price", flag > 0 ? n * set.optDouble("forfeit_180days_price") : 0);
			}
			case "/cus/other/loadDeliverDetail" -> deliverer(r.i("deliver_id"));
			case "/cus/other/loadCityStations" -> new JSONArray(where("stations", "area_id", r.i("area_id")));
			case "/cus/other/loadCityDelivers" -> new JSONArray(delivers(r.i("area_id"), 0, 0));
			// content
			case "/main/loadRuleContent" -> {
				JSONObject rule = seed.getJSONObject("rules").optJSONObject(r.s("ruletype"));
				ok(rule != null, "暂无相关内容");
				yield rule;
			}
			case "/cus/setting/loadBoxUseRule" ->
					o("rule", set.optString("box_use_rule"), "last_month_box", bought(r.mid())[1], "free_box_count", freeCylinders(r.mid()));
			case "/cus/setting/loadQuestions" -> seed.getJSONArray("questions");
			case "/cus/other/loadSafeUsage" -> seed.getJSONArray("safe_usage");
			case "/cus/setting/loadCompliantItems" -> seed.getJSONArray("complaint_items");
			case "/deposit/loadDepositItemList" -> seed.getJSONArray("deposit_items");
			case "/cus/setting/loadChargeMode" -> seed.getJSONArray("charge_modes");
			// addresses
			case "/cus/setting/loadAddressList" -> new JSONArray(where("addresses", "member_id", r.mid()));
			case "/cus/setting/addAddress" -> {
				ok(r.p.containsKey("locationx"), "请选择地址位置");
				JSONObject a = add("addresses", o("member_id", r.mid(), "default_flag", where("addresses", "member_id", r.mid()).isEmpty() ? 1 : 0));
				address(a, r);
				yield "地址添加成功";
			}
			case "/cus/setting/updateAddress" -> {
				address(myAddress(r), r);
				yield "地址修改成功";
			}
			case "/cus/setting/deleteAddress" -> {
				JSONObject a = myAddress(r);
				t("addresses").remove(a);
				yield "地址删除成功";
			}
			case "/cus/setting/setDefaultAddress" -> {
				JSONObject a = myAddress(r);
				for (JSONObject x : where("addresses", "member_id", r.mid())) x.put("default_flag", x == a ? 1 : 0);
				yield "默认地址设置成功";
			}
			case "/cus/setting/addTask" -> {
				ok(r.i("type") >= 1 && r.i("type") <= 3, "请选择服务类型");
				ok(!r.s("address").isEmpty() && !r.s("phone").isEmpty(), "请输入地址和电话");
				add("tasks", o("member_id", r.mid(), "type", r.i("type"), "address", r.s("address"), "phone", r.s("phone"),
						"date", day(r.i("date")), "time_range", r.i("time_range"), "area_id", r.i("area_id"), "add_time", now()));
				yield "提交成功";
			}
			// history
			case "/cus/history/loadMarkHistory" -> {
				List<JSONObject> l = mine("marks", r.mid());
				int mode = r.i("mode");
				l.removeIf(x -> mode == 1 && x.optInt("mark") <= 0 || mode == 2 && x.optInt("mark") >= 0);
				yield page(l, r.i("page"));
			}
			case "/cus/history/loadCouponHistory" -> {
				List<JSONObject> l = new ArrayList<>();
				for (JSONObject c : mine("coupons", r.mid())) {
					JSONObject x = copy(c);
					if (x.optInt("status") == 0 && expired(x)) x.put("status", 2);
					if (r.i("mode") == 3 || x.optInt("status") == r.i("mode")) l.add(x);
				}
				yield page(l, r.i("page"));
			}
			case "/cus/history/loadRecommendHistory" -> {
				List<JSONObject> l = new ArrayList<>();
				for (JSONObject x : where("referrals", "referrer", r.mid())) {
					JSONObject m = get("members", x.optInt("member_id"));
					l.add(0, o("name", m.optString("name"), "username", m.optString("username"), "avatar", m.optString("avatar"),
							"add_time", x.optString("add_time"), "price", x.optInt("price")));
				}
				JSONObject p = profile(r.me());
				yield page(l, r.i("page")).put("recomm_amount", p.optInt("recomm_amount")).put("recomm_num", p.optInt("recomm_num"));
			}
			case "/cus/history/loadDailyCheckHistory" -> {
				String month = r.s("month").replace('.', '-');
				JSONArray a = new JSONArray();
				for (JSONObject c : where("checkins", "member_id", r.mid()))
					if (c.optString("sdate").startsWith(month)) a.put(o("sdate", c.optString("sdate")));
				yield o("data", a);
			}
			case "/cus/history/loadMoneyHistory" -> page(mine("money", r.mid()), r.i("page"));
			default -> NONE;
		};
	}

	JSONObject main() throws Exception {
		return o("areas", new JSONArray(t("areas")), "stores", new JSONArray(t("stores")), "signup_coupon", set.optInt("signup_coupon"));
	}

	JSONObject login(Req r) throws Exception {
		JSONObject m = member(r.s("phone"));
		ok(m != null, "该手机号尚未注册");
		if (r.p.containsKey("password")) ok(!r.s("password").isEmpty(), "请输入密码");
		else if (r.p.containsKey("code")) checkCode(r.s("phone"), r.s("code"));
		else throw no("请输入密码或验证码");
		m.put("_device", r.s("device_no"));
		return main().put("token", newSession(m.optInt("member_id"))).put("memberInfo", profile(m));
	}

	String register(Req r) throws Exception {
		String phone = r.s("phone");
		ok(phone.length() == 11, "请输入正确的手机号");
		ok(member(phone) == null, "该手机号已注册");
		// an unknown referrer is refused before the code is used: the app then sends the same code again without it
		JSONObject ref = r.p.containsKey("ref") ? member(r.s("ref")) : null;
		if (r.p.containsKey("ref") && ref == null) throw new Fail(E_NO_REF, "推荐人不存在", null);
		checkCode(phone, r.s("code"));
		ok(!r.s("password").isEmpty(), "请输入密码");
		area(r.i("area_id"));
		JSONObject m = add("members", o("username", phone, "name", "", "area_id", r.i("area_id"), "avatar", "", "status", 1,
				"vip_level", 0, "verify_flag", 0, "kind", 0, "identity_number", "", "identify_img1", "", "identify_img2", "",
				"points", 0, "balance_available", 0, "cylinder_compensation_money", 0, "need_forfeit_90days_cylinder", 0));
		int mid = m.optInt("id");
		m.put("member_id", mid);
		if (set.optInt("signup_coupon") > 0)
			add("coupons", o("member_id", mid, "title", "新用户注册优惠券", "price", set.optInt("signup_coupon"), "type", 0, "status", 0,
					"expire_time", day(set.optInt("signup_coupon_days")) + " 23:59:59"));
		if (ref != null) {
			int price = set.optInt("recommend_reward");
			add("referrals", o("referrer", ref.optInt("member_id"), "member_id", mid, "price", price, "add_time", now()));
			money(ref, price, 31, "", true);
			push(ref.optInt("member_id"), "NewReferenceAdded", null, "您推荐的用户" + phone + "已注册，奖励" + price + "元");
		}
		return "注册成功";
	}

	JSONObject verify(JSONObject m, String name, String number, int kind) throws Exception {
		ok(m.optInt("verify_flag") == 0, "已完成认证");
		m.put("name", name).put("identity_number", number).put("kind", kind).put("verify_flag", 1);
		return profile(m);
	}

	JSONObject deliverer(int id) throws Exception {
		JSONObject d = get("delivers", id);
		ok(d != null, "未找到该配送员");
		return new JSONObject(d, new String[]{"id", "star_level", "order_num", "locationx", "locationy", "name", "username", "avatar"})
				.put("store_name", storeName(d.optInt("store_id")));
	}

	JSONObject myAddress(Req r) throws Fail {
		JSONObject a = get("addresses", r.i("id"));
		ok(a != null && a.optInt("member_id") == r.mid(), "地址不存在");
		return a;
	}

	void address(JSONObject a, Req r) throws Exception {
		ok(!r.s("name").isEmpty() && !r.s("phone").isEmpty(), "请输入联系人和电话");
		for (String k : new String[]{"name", "phone", "address", "address_input", "city_name"})
			if (r.p.containsKey(k)) a.put(k, r.s(k));
		for (String k : new String[]{"type", "floor"}) a.put(k, r.i(k));
		for (String k : new String[]{"locationx", "locationy"}) if (r.p.containsKey(k)) a.put(k, r.d(k));
	}
}
