/*
 * Holds a member's account record, filled from server JSON by Gson, and sends the account,
 * password, captcha, favorites, evaluation, feedback and repair-upload requests that produce or
 * use that record. Every request method follows one pattern: build the URL with buildGetUrl, call
 * BIBStart, fill a RequestParams body, POST it through genHttpUtils, and parse the reply with
 * ResultsModel.getInstanseFromStr. A state of 1 goes to BIBSucessful and any other state goes to
 * BIBFailed. A transport failure reaches BIBFailed as a ResultsModel with code -999 and a fixed
 * message. Login, third-party login, profile edit and member-info calls store the parsed member in
 * DatasStore, and logout removes it; the two login paths then call uploadCid, which reads the
 * stored member's key.
 */
package com.torrato.songqicustomer.model;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.songqicustomer.foundation.common.utils.LogUtil;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.adapter.ThtGosn;
import com.torrato.songqicustomer.system.DatasStore;

import java.io.File;
import java.util.ArrayList;

/**
 * An instance plays two roles. As a data holder, its public fields match JSON keys by name. As a
 * request sender, it reads none of its own fields in any request method, so any instance can send
 * requests; only isLegal reads this instance's fields.
 */
public class MemberModel extends BaseModel {
	/**
	 * A primitive field stays 0 or false when the reply omits it. For example, a missing member_id
	 * reads as 0, which still passes isLegal's member_id check.
	 */
	public int member_id;
	public String member_name;
	public String member_avatar;
	/**
	 * Most requests here send their own key argument as the key body field. uploadCid instead
	 * takes the key from the member held in DatasStore, not from this instance. isLegal needs it
	 * to be non-null and non-empty.
	 */
	public String key;
	public double freeze_rc_balance;
	public double available_rc_balance;
	public boolean is_allowtalk;
	public int voucher_own;
	public int voucher_count;

	public String member_truename;
	public int member_sex;
	public String member_birthday;
	public String is_agent;
	public String seller_num;
	public String HX_userName;
	public String HX_userPwd;
	/**
	 * This is a boxed Double, unlike the primitive double balances above. An absent or null JSON
	 * value therefore leaves it null, and a caller must check it before unboxing.
	 */
	public Double available_predeposit;
	public Double freeze_predeposit;
	public int member_credit;
	public int inform_allow;
	public boolean is_buy;
	public int member_areaid;
	public String member_areainfo;
	public int member_cityid;
	public String member_email;
	public boolean member_email_bind;
	public int member_exppoints;
	public String member_identity;
	public int member_isVip;
	public String member_login_ip;
	public int member_login_num;
	public String member_login_time;
	public String member_mobile;
	public boolean member_mobile_bind;
	public String member_nick;
	public String member_old_login_ip;
	public String member_old_login_time;
	public String member_passwd;
	public String member_paypwd;
	public int member_points;
	public String member_privacy;
	public int member_provinceid;
	public String member_qq;
	public String member_qqinfo;
	public String member_qqopenid;
	public String member_quicklink;
	public String member_sinainfo;
	public String member_sinaopenid;
	public int member_snsvisitnum;
	public boolean member_state;
	public String member_time;
	public String member_ww;
	public String member_wx_openid;
	public int points_to_pre;

	/**
	 * Sent only as the type field of feedback.
	 */
	private final static String APP_TYPE = "member";
	/**
	 * Sent as the client field by updateCid, register, registerWithThird and logout. login and
	 * loginWithThird send the caller's client argument instead.
	 */
	private final static String PLATFORM_TYPE = "android";

	/**
	 * Checks member_id, then key, then member_name, and returns the message of the first check
	 * that fails, or "access" when all pass. getMemberInfo compares the result against that exact
	 * string. Example: a member_id of -1 with an empty key returns the member_id message, because
	 * the key check is never reached.
	 */
	public String isLegal() {
		// Zero is accepted; only negative ids fail.
		if (member_id < 0) {
			return " member_id非法";
		} else if (key.length() < 1) {
			return " key非法";
		} else if (member_name.isEmpty()) {
			return " member_name非法";
		}else
			return "access";
	}

	/**
	 * Updates profile fields with a multipart POST. img, member_truename and member_identity are
	 * each added only when non-null, so passing null leaves that field out of the request
	 * entirely. bib is a BaseModelIB2, which also receives the upload progress forwarded from
	 * onLoading.
	 */
	public void editMemberInfo(String key, File img, String member_truename,String member_identity,
			final BaseModelIB2 bib) {
		String url = buildGetUrl("member_index", "member_edit");
		// A null bib is only logged. The method still continues and passes bib on unchanged, here
		// and in every request method below.
		if (bib == null)
			LogUtil.e("TTError", "member_edit 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		if (img != null)
			params.addBodyParameter("img", img);
		if (member_truename != null)
			params.addBodyParameter("member_truename", member_truename);
		if (member_identity != null)
			params.addBodyParameter("member_identity", member_identity);

		// send is asynchronous in xUtils, so these callbacks run after this method has returned.
		// Results therefore reach bib only through the BIB helpers, never as a return value.
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rm.getState() == 1) {
					// The updated member is parsed from getJsonDatas with the shared Gson from
					// ThtGosn into a new MemberModel. This instance is not updated.
					MemberModel mm = ThtGosn.genGson().fromJson(rm.getJsonDatas(), MemberModel.class);
					DatasStore.setCurMember(mm);//保存新的用户信息
					BIBSucessful(bib, mm);
				} else {
					BIBFailed(bib, rm);
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// Forwards total, current and the isUploading flag unchanged, so a file upload can
				// report its progress.
				BIBOnLoading(bib, total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The HttpException and msg are discarded; bib sees only the -999 result, the same
				// as every other transport failure in this class.
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * imgs is a varargs tail after bib, so callers may pass zero or more files; at most three are
	 * sent.
	 */
	public void evaluateGoods(String key, int order_id, int goods_id, String comment, double score, int anony,
			final BaseModelIB bib, File... imgs) {
		String url = buildGetUrl("member_evaluate", "add");
		if (bib == null)
			LogUtil.e("TTError", "evaluate 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		params.addBodyParameter("order_id", String.valueOf(order_id));
		params.addBodyParameter("goods_id", String.valueOf(goods_id));
		params.addBodyParameter("comment", comment);
		// score is converted with String.valueOf, so 4.0 is sent as "4.0" and 4.5 as "4.5".
		params.addBodyParameter("score", String.valueOf(score));
		params.addBodyParameter("anony", String.valueOf(anony));
		// Files are sent as img0, img1 and img2 in argument order. With five files, the fourth and
		// fifth are dropped; with none, no image field is added.
		for (int i = 0; i < imgs.length && i < 3; i++) {
			params.addBodyParameter("img" + i, imgs[i]);
		}
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rsm.getState() == 1) {
					// On success, bib receives the reply's string data, not a parsed object.
					BIBSucessful(bib, rsm.getStringDatas());
				} else {
					BIBFailed(bib, rsm);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 判断修改密码流程的验证码
	 * 
	 * @param username
	 * @param identify_code
	 * @param bib
	 */
	public void isCaptchaRight(final String username, final String identify_code, final BaseModelIB bib) {
		// Uses the same identify_code field name as the password_back requests sent by
		// forgetResetPassword and modifyPassword.
		String url = buildGetUrl("login", "checkIdentifyCode");
		if (bib == null)
			LogUtil.e("TTError", "isCaptchaRight 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);
		params.addBodyParameter("identify_code", identify_code);

		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
				// An exception thrown while notifying bib is caught, logged and reported to bib as a
				// failure here, so it never reaches the HTTP callback.
				try {
					if (rsm.getState() == 1) {
						BIBSucessful(bib, rsm.getStringDatas());
					} else {
						BIBFailed(bib, rsm);
					}
				} catch (Exception e) {
					LogUtil.e("TTError", "checkIdentifyCode 处理结果异常 " + e.toString());
					// If the exception came from the success branch, BIBFailed receives an rsm
					// whose state is 1. bib can then see a failure after its success handling has
					// started.
					BIBFailed(bib, rsm);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 注册数据验证
	 * 
	 * @param username
	 * @param bib
	 */
	public void isRegister(final String username, final BaseModelIB bib) {
		// Posts only username to check_phone on the login controller. A non-1 state goes to
		// BIBFailed with the whole parsed ResultsModel, so the caller decides what the rejection
		// means.
		String url = buildGetUrl("login", "check_phone");
		if (bib == null)
			LogUtil.e("TTError", "isRegister 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);

		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rsm.getState() == 1) {
					BIBSucessful(bib, rsm.getStringDatas());
				} else {
					BIBFailed(bib, rsm);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 修改密码的获取验证码
	 * 
	 * @param username
	 * @param bib
	 */
	public void getCaptchaWhenModifyPWD(final String username, final BaseModelIB bib) {
		// Differs from getCaptcha and getCaptchaWhenRegister only in endpoint and log tag. All
		// three post just username and pass string data on success.
		String url = buildGetUrl("login", "forgetidentifycode");
		if (bib == null)
			LogUtil.e("TTError", "forgetidentifycode 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);

		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rsm.getState() == 1) {
					BIBSucessful(bib, rsm.getStringDatas());
				} else {
					BIBFailed(bib, rsm);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 获取验证码
	 * 
	 * @param username
	 * @param bib
	 */
	public void getCaptcha(final String username, final BaseModelIB bib) {
		String url = buildGetUrl("login", "identifycode");
		if (bib == null)
			LogUtil.e("TTError", "getCaptcha 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);

		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rsm.getState() == 1) {
					BIBSucessful(bib, rsm.getStringDatas());
				} else {
					BIBFailed(bib, rsm);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 登陆
	 */
	public void login(final String username, String password, String client, final BaseModelIB bib) {
		// Sends username, password and client exactly as given; no local validation happens before
		// the request.
		String url = buildGetUrl("login", "index");
		if (bib == null)
			LogUtil.e("TTError", "indexOP 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);
		params.addBodyParameter("password", password);
		params.addBodyParameter("client", client);

		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rsm.getState() == 1) {
					MemberModel mm = ThtGosn.genGson().fromJson(rsm.getJsonDatas(), MemberModel.class);
					// Order matters: uploadCid checks DatasStore.isLogin and reads the stored
					// member's key. The member must be stored first so that the id goes out under
					// the new key.
					DatasStore.setCurMember(mm);
					uploadCid(DatasStore.getCid());
					// uploadCid has only started its own request at this point. The cid upload
					// finishes independently, and its outcome never reaches this bib.
					BIBSucessful(bib, mm);
				} else {
					BIBFailed(bib, rsm);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 上传推送cid,判断是否登录
	 */
	public void uploadCid(String cid) {
		// Nothing is sent unless DatasStore reports a login. The anonymous callback leaves
		// successful, failed and StartOp empty, so the result of the upload is dropped.
		if (DatasStore.isLogin()) {
			updateCid(DatasStore.getCurMember().key, cid, new BaseModelIB() {

				@Override
				public void successful(Object data) {
				}

				@Override
				public void failed(ResultsModel rsm) {
				}

				@Override
				public void StartOp() {
				}
			});
		}
	}

	/**
	 * 紧急送修上传数据
	 * 
	 * @param key
	 * @param address_id
	 * @param question_description
	 * @param image_address
	 * @param bib
	 */
	public void uploadMaintain(String key, int address_id, String question_description, final File image_address,
			final BaseModelIB bib) {
		// Unlike editMemberInfo, this adds image_address with no null check. address_id is
		// converted with String.valueOf, so 12 is sent as "12".
		String url = buildGetUrl("member_buy", "emergency_service");
		if (bib == null)
			LogUtil.e("TTError", "emergency_service 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		params.addBodyParameter("address_id", String.valueOf(address_id));
		params.addBodyParameter("question_description", question_description);
		params.addBodyParameter("image_address", image_address);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(info.result);
				if (rm.getState() == 1) {
					BIBSucessful(bib, rm.getStringDatas());
				} else {
					BIBFailed(bib, rm);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});

	}

	/**
	 * 上传推送cid
	 */
	public void updateCid(String key, final String cid, final BaseModelIB bib) {
		// app_type is fixed to "1" here, separately from APP_TYPE. client uses PLATFORM_TYPE, and
		// success passes getJsonDatas rather than string data.
		String url = buildGetUrl("member_index", "update_cid");
		if (bib == null)
			LogUtil.e("TTError", "update_cid 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		params.addBodyParameter("member_cid", cid);
		params.addBodyParameter("app_type", "1");
		params.addBodyParameter("client", PLATFORM_TYPE);

		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rm.getState() == 1) {
					BIBSucessful(bib, rm.getJsonDatas());
				} else {
					BIBFailed(bib, rm);
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 第三方登陆
	 */
	public void loginWithThird(String username, String password, String client, final String member_qqopenid,
			final String member_qqinfo, final String member_wx_openid, String member_sinaopenid, String member_sinainfo, final BaseModelIB bib) {
		// Follows the same flow as login, including storing the member and the uploadCid step. It
		// posts to third_party_login and adds the qq, wx and sina openid and info fields alongside
		// username, password and client.
		String url = buildGetUrl("login", "third_party_login");
		if (bib == null)
			LogUtil.e("TTError", "indexOP 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);
		params.addBodyParameter("password", password);
		params.addBodyParameter("client", client);
		params.addBodyParameter("member_qqopenid", member_qqopenid);
		params.addBodyParameter("member_qqinfo", member_qqinfo);
		params.addBodyParameter("member_wx_openid", member_wx_openid);
		params.addBodyParameter("member_sinaopenid", member_sinaopenid);
		params.addBodyParameter("member_sinainfo", member_sinainfo);

		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rsm.getState() == 1) {
					// The store-then-uploadCid order matters here for the same reason as in login.
					MemberModel mm = ThtGosn.genGson().fromJson(rsm.getJsonDatas(), MemberModel.class);
					DatasStore.setCurMember(mm);
					uploadCid(DatasStore.getCid());
					BIBSucessful(bib, mm);
				} else {
					BIBFailed(bib, rsm);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 注册功能
	 * 
	 * @param username
	 * @param captcha
	 * @param password
	 * @param password_confirm
	 * @param bib
	 */
	public void register(final String username, String captcha, final String password, String password_confirm,
			final BaseModelIB bib) {
		// Unlike login, this parses the returned member and hands it to bib, but leaves DatasStore
		// untouched and starts no cid upload.
		String url = buildGetUrl("login", "register");
		if (bib == null)
			LogUtil.e("TTError", "register 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);
		params.addBodyParameter("captcha", captcha);
		params.addBodyParameter("password", password);
		params.addBodyParameter("password_confirm", password_confirm);
		// client is fixed to PLATFORM_TYPE; the caller cannot choose it.
		params.addBodyParameter("client", PLATFORM_TYPE);

		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rsm.getState() == 1) {
					MemberModel mm = ThtGosn.genGson().fromJson(rsm.getJsonDatas(), MemberModel.class);
					BIBSucessful(bib, mm);
				} else {
					BIBFailed(bib, rsm);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	

	/**
	 * 注册功能，带经销商
	 * 
	 * @param username
	 * @param captcha
	 * @param password
	 * @param password_confirm
	 * @param bib
	 */
	public void registerWithThird(final String username, String captcha, final String password, String password_confirm,
			String seller_id, String client, String member_qqopenid,
			String member_qqinfo, String member_wx_openid, String member_sinaopenid, String member_sinainfo, final BaseModelIB bib) {
		// Posts to the same register endpoint as register, adding seller_id and the third-party
		// fields. The body's client field is PLATFORM_TYPE, and as with register, DatasStore is
		// not touched on success.
		String url = buildGetUrl("login", "register");
		if (bib == null)
			LogUtil.e("TTError", "register 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);
		params.addBodyParameter("captcha", captcha);
		params.addBodyParameter("password", password);
		params.addBodyParameter("password_confirm", password_confirm);
		params.addBodyParameter("seller_id", seller_id);
		params.addBodyParameter("client", PLATFORM_TYPE);
		params.addBodyParameter("member_qqopenid", member_qqopenid);
		params.addBodyParameter("member_qqinfo", member_qqinfo);
		params.addBodyParameter("member_wx_openid", member_wx_openid);
		params.addBodyParameter("member_sinaopenid", member_sinaopenid);
		params.addBodyParameter("member_sinainfo", member_sinainfo);
		
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rsm.getState() == 1) {
					MemberModel mm = ThtGosn.genGson().fromJson(rsm.getJsonDatas(), MemberModel.class);
					BIBSucessful(bib, mm);
				} else {
					BIBFailed(bib, rsm);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 注册的获取验证码
	 * 
	 * @param username
	 * @param bib
	 */
	public void getCaptchaWhenRegister(final String username, final BaseModelIB bib) {
		// Posts only username to registidentifycode. This is the registration counterpart of
		// getCaptcha and getCaptchaWhenModifyPWD.
		String url = buildGetUrl("login", "registidentifycode");
		if (bib == null)
			LogUtil.e("TTError", "registidentifycode 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);

		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rsm.getState() == 1) {
					BIBSucessful(bib, rsm.getStringDatas());
				} else {
					BIBFailed(bib, rsm);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 忘记密码的重置
	 * 
	 * @param username
	 * @param captcha
	 * @param password
	 * @param confirm_password
	 * @param bib
	 */
	public void forgetResetPassword(final String username, String captcha, final String password, String confirm_password,
			final BaseModelIB bib) {
		// Maps its parameters onto the server's field names: captcha becomes identify_code,
		// password becomes newpassword and confirm_password becomes repassword. Nothing here
		// checks that the two passwords match before sending.
		String url = buildGetUrl("login", "password_back");
		if (bib == null)
			LogUtil.e("TTError", "password_back 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);
		params.addBodyParameter("identify_code", captcha);
		params.addBodyParameter("newpassword", password);
		params.addBodyParameter("repassword", confirm_password);

		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rm.getState() == 1) {
					BIBSucessful(bib, rm.getStringDatas());
				} else {
					BIBFailed(bib, rm);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 修改密码的重置
	 * 
	 * @param username
	 * @param identify_code
	 * @param newpassword
	 * @param repassword
	 * @param bib
	 */
	public void modifyPassword(String username, String identify_code, String newpassword, String repassword,
			final BaseModelIB bib) {
		// Sends the same four fields to the same password_back endpoint as forgetResetPassword, so
		// the two methods differ only in their parameter names.
		String url = buildGetUrl("login", "password_back");
		if (bib == null)
			LogUtil.e("TTError", "password_back 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);
		params.addBodyParameter("identify_code", identify_code);
		params.addBodyParameter("newpassword", newpassword);
		params.addBodyParameter("repassword", repassword);

		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rm.getState() == 1) {
					BIBSucessful(bib, rm.getStringDatas());
				} else {
					BIBFailed(bib, rm);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 添加到商品收藏夹
	 * 
	 * @param key
	 * @param bib
	 */
	public void addToFavorites(String key, int goods_id, final BaseModelIB bib) {
		String url = buildGetUrl("member_favorites", "favorites_add");
		if (bib == null)
			LogUtil.e("TTError", "favorites_add 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		// goods_id is converted with String.valueOf, and success passes getJsonDatas, not string
		// data.
		params.addBodyParameter("goods_id", String.valueOf(goods_id));// 商品的ID

		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rm.getState() == 1) {
					BIBSucessful(bib, rm.getJsonDatas());
				} else {
					BIBFailed(bib, rm);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 从商品收藏夹中删除
	 * 
	 * @param key
	 * @param goods_id
	 * @param bib
	 */
	public void deleteFavorites(String key, String goods_id, final BaseModelIB bib) {
		String url = buildGetUrl("member_favorites", "favorites_del");
		if (bib == null)
			LogUtil.e("TTError", "favorites_del 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		// Here goods_id arrives as a String and is sent unchanged, so the caller is responsible
		// for its format. Success passes string data.
		params.addBodyParameter("goods_id", goods_id);// 商品的ID

		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rm.getState() == 1) {
					BIBSucessful(bib, rm.getStringDatas());
				} else {
					BIBFailed(bib, rm);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 收藏夹列表
	 * 
	 * @param key
	 * @param curpage
	 * @param bib
	 */
	public void getFavoritesList(String key, int curpage, final BaseModelIB bib) {
		String url = buildGetUrl("member_favorites", "favorites_list");
		if (bib == null)
			LogUtil.e("TTError", "favorites_del 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		// curpage is sent as a decimal string; the page range is whatever the server accepts.
		params.addBodyParameter("curpage", String.valueOf(curpage));

		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rm.getState() == 1) {
					// A TypeToken subclass keeps the ArrayList<GoodsModel> element type, which
					// type erasure would drop from a class literal. This lets Gson build
					// GoodsModel elements instead of generic maps.
					ArrayList<GoodsModel> gmList = ThtGosn.genGson().fromJson(rm.getJsonDatas(),
							new TypeToken<ArrayList<GoodsModel>>() {
							}.getType());
					BIBSucessful(bib, gmList);
				} else {
					BIBFailed(bib, rm);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 退出
	 * 
	 * @param key
	 * @param username
	 * @param bib
	 */
	public void logout(String key, String username, final BaseModelIB bib) {
		String url = buildGetUrl("logout", "index");
		if (bib == null)
			LogUtil.e("TTError", "index 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		params.addBodyParameter("username", username);
		params.addBodyParameter("client", PLATFORM_TYPE);

		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rm.getState() == 1) {
					// The stored member is cleared only on state 1. A rejected or failed logout
					// leaves DatasStore still holding the member.
					DatasStore.removeCurMember();
					BIBSucessful(bib, rm.getStringDatas());
				} else {
					BIBFailed(bib, rm);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	

	/**
	 * 意见反馈
	 * 
	 * @param key
	 * @param content
	 * @param bib
	 */
	public void feedback(String key, String content, final BaseModelIB bib) {
		String url = buildGetUrl("member_feedback", "feedback_add");
		if (bib == null)
			LogUtil.e("TTError", "feedback_add 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		params.addBodyParameter("content", content);
		// type is fixed to APP_TYPE, so the caller supplies only key and content.
		params.addBodyParameter("type", APP_TYPE);

		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rm.getState() == 1) {
					BIBSucessful(bib, rm.getStringDatas());
				} else {
					BIBFailed(bib, rm);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 获取会员信息
	 * 
	 * @param key
	 * @param bib
	 */
	public void getMemberInfo(String key, final BaseModelIB bib) {
		// Fetches the member record and stores it only after isLegal returns "access". An illegal
		// record leaves the member previously held in DatasStore in place.
		String url = buildGetUrl("member_index", "member_info");
		if (bib == null)
			LogUtil.e("TTError", "member_info 参数bib为null");
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);

		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (rm.getState() == 1) {
					MemberModel mm = ThtGosn.genGson().fromJson(rm.getJsonDatas(), MemberModel.class);
					if (mm != null && !mm.isLegal().equals("access")) {
						// bib gets the parsed ResultsModel even though its state is 1, so a caller
						// cannot tell this case apart by the state alone.
						BIBFailed(bib, rm);
						// isLegal runs a second time to build the toast. Its message already
						// starts with a space, so the toast reads the prefix, then that space,
						// then the reason.
						ToastUtil.showToast("模型消息：member_info " + mm.isLegal());
						return;
					}

					DatasStore.setCurMember(mm);
					BIBSucessful(bib, mm);

				} else {
					BIBFailed(bib, rm);

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

}
