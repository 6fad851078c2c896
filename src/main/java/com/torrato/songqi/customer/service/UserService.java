/*
 * Static client calls for account, profile, verification, deposit-forfeit and city data endpoints.
 * Most methods start from APIManager.getRequestParam, which carries apptype and, once logged in,
 * member_id. They then add endpoint fields and pass path, params and callback to a BaseService
 * processRequestWith helper: the JsonObject and JsonArray variants take an ObjectCallback, and the
 * String variant takes a StringCallback. Every password these methods put into params is
 * RSA-encrypted with a freshly formatted datetime string prefixed to it, and that same string is
 * also sent as the datetime field. The class holds no state.
 */
package com.torrato.songqi.customer.service;

import android.graphics.Bitmap;

import com.loopj.android.http.RequestParams;
import com.torrato.songqi.customer.contants.AppConstants;
import com.torrato.songqi.customer.library.security.RSACrypto;
import com.torrato.songqi.customer.model.enums.PaymentType;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.StringCallback;
import com.torrato.songqi.customer.service.core.APIManager;
import com.torrato.songqi.customer.utils.Utils;

import java.util.Calendar;

public class UserService {


	/**
	 * Sends the build's VERSION_CODE and device_type; login and registerUser add the same pair.
	 */
	public static void checkVersion(final ObjectCallback callback) {
		RequestParams params = APIManager.getRequestParam();
		params.put("version_code", AppConstants.VERSION_CODE);
		params.put("device_type", 0); // android
		BaseService.processRequestWithJsonObject("/user/checkVersion", params,
				callback);
	}

	/**
	 * Passes null rather than a getRequestParam result, so this call carries none of the apptype
	 * or member_id fields that other methods build here.
	 */
	public static void getForfitMoneySetting(final ObjectCallback callback) {
		BaseService.processRequestWithJsonObject("/cus/getForfitMoneySetting", null,
				callback);
	}

	/**
	 * pay_method must be non-null: getValue is called before any request, so null throws
	 * NullPointerException and nothing is sent. The amount goes out as the double it was given.
	 */
	public static void prepareForfitMoney(double forfit_money,
			PaymentType pay_method, final ObjectCallback callback) {
		RequestParams params = APIManager.getRequestParam();
		params.put("pay_method", pay_method.getValue());
		params.put("amount", forfit_money);
		BaseService.processRequestWithJsonObject("/cus/prepareForfitMoney", params,
				callback);
	}

	/**
	 * Builds exactly the same pay_method and amount fields as prepareForfitMoney; only the
	 * endpoint differs.
	 */
	public static void payDepositForfeit(double forfit_money,
			PaymentType pay_method, final ObjectCallback callback) {
		RequestParams params = APIManager.getRequestParam();
		params.put("pay_method", pay_method.getValue());
		params.put("amount", forfit_money);
		BaseService.processRequestWithJsonObject("/cus/payDepositForfeit", params,
				callback);
	}

	/**
	 * Uses the overload without params, as do checkDailyMark, reloadProfile, getDailyMark and
	 * loadMain.
	 */
	public static void getVerifyData(final ObjectCallback callback) {
		BaseService.processRequestWithJsonObject("/cus/getVerifyData", callback);
	}

	/**
	 * Only one side goes per call: isFront picks the img_front or img_back key, so uploading both
	 * sides takes two calls to the same endpoint. BaseService turns the Bitmap into a Base64
	 * string before it is sent.
	 */
	public static void updateIdCardImage(Bitmap photo, boolean isFront,
			final ObjectCallback callback) {
		RequestParams params = APIManager.getRequestParam();
		if (isFront)
			params.put("img_front", BaseService.base64StringFromBitmap(photo));
		else
			params.put("img_back", BaseService.base64StringFromBitmap(photo));
		BaseService.processRequestWithJsonObject("/cus/uploadIdcard", params,
				callback);
	}

	public static void checkDailyMark(final ObjectCallback callback) {
		BaseService.processRequestWithJsonObject("/cus/checkDailyMark", callback);
	}

	public static void reloadProfile(final ObjectCallback callback) {
		BaseService.processRequestWithJsonObject("/cus/reloadProfile", callback);
	}

	public static void getDailyMark(final ObjectCallback callback) {
		BaseService.processRequestWithJsonObject("/cus/getDailyMark", callback);
	}

	public static void loadDeliverDetail(int deliver_id,
			final ObjectCallback callback) {
		RequestParams params = APIManager.getRequestParam();
		params.put("deliver_id", deliver_id);
		BaseService.processRequestWithJsonObject("/cus/other/loadDeliverDetail", params,
				callback);
	}

	/**
	 * Uses the JsonArray helper, like loadOnlineDelivers and loadOpenedCity, while still taking an
	 * ObjectCallback.
	 */
	public static void loadStations(int area_id, final ObjectCallback callback) {
		RequestParams params = APIManager.getRequestParam();
		params.put("area_id", area_id);
		BaseService.processRequestWithJsonArray("/cus/other/loadCityStations",
				params, callback);
	}

	public static void loadOnlineDelivers(int area_id,
			final ObjectCallback callback) {
		RequestParams params = APIManager.getRequestParam();
		params.put("area_id", area_id);
		BaseService.processRequestWithJsonArray("/cus/other/loadCityDelivers",
				params, callback);
	}

	public static void loadMain(final ObjectCallback callback) {
		BaseService.processRequestWithJsonObject("/cus/loadMain", callback);
	}

	public static void loadOpenedCity(final ObjectCallback callback) {
		BaseService.processRequestWithJsonArray("/cus/loadOpenedCity", callback);
	}

	/**
	 * Sends the same phone field as sendCode; only the endpoint path differs.
	 */
	public static void sendCodeForSignup(String phone, final StringCallback callback) {
		RequestParams params = APIManager.getRequestParam();
		params.put("phone", phone);
		BaseService.processRequestWithString("/user/sendCodeForSignup", params, callback);
	}

	public static void sendCode(String phone, final StringCallback callback) {
		RequestParams params = APIManager.getRequestParam();
		params.put("phone", phone);
		BaseService.processRequestWithString("/user/sendCode", params, callback);
	}

	/**
	 * Logs in with either a password or a code. A non-null password wins and code is then ignored;
	 * code is sent only when password is null, and if both are null neither field is sent.
	 * device_no comes from Utils.getDeviceId.
	 */
	public static void login(String phone, String code, String password,
			final ObjectCallback callback) {
		RequestParams params = APIManager.getRequestParam();
		params.put("phone", phone);
		// The time is formatted once, so the datetime field and the prefix inside the encrypted
		// password are the same string; formatting twice could yield two different values.
		String datetime = Utils.defaultDateFormat.format(Calendar
				.getInstance().getTime());
		params.put("datetime", datetime);
		// The plaintext is the datetime string with the password appended directly, with no
		// separator.
		if (password != null)
			params.put("password", RSACrypto.getInstance().encrypt(datetime + password));
		else if (code != null)
			params.put("code", code);
		params.put("version_code", AppConstants.VERSION_CODE);
		params.put("device_type", 0); // android
		params.put("device_no",  Utils.getDeviceId());
		BaseService.processRequestWithJsonObject("/user/login", params, callback);
	}

	/**
	 * The code and the new password are always sent; the password uses the same datetime-prefix
	 * encryption as login.
	 */
	public static void resetPassword(String mobile, String password,
			String code, final StringCallback callback) {
		RequestParams params = APIManager.getRequestParam();
		params.put("phone", mobile);
		params.put("code", code);
		String datetime = Utils.defaultDateFormat.format(Calendar
				.getInstance().getTime());
		params.put("datetime", datetime);
		params.put("password", RSACrypto.getInstance().encrypt(datetime + password));
		BaseService.processRequestWithString("/user/resetPassword", params, callback);
	}




	/**
	 * ref is added only when refCode is non-null, and cityId goes out as area_id.
	 */
	public static void registerUser(String phone, String password,
			String code, String refCode, int cityId,
			final StringCallback callback) {
		RequestParams params = APIManager.getRequestParam();
		params.put("phone", phone);
		params.put("code", code);
		if (refCode != null)
			params.put("ref", refCode);
		params.put("code", code);
		String datetime = Utils.defaultDateFormat.format(Calendar
				.getInstance().getTime());
		params.put("datetime", datetime);
		params.put("password", RSACrypto.getInstance().encrypt(datetime + password));
		params.put("area_id", cityId);
		params.put("version_code", AppConstants.VERSION_CODE);
		params.put("device_type", 0); // android
		BaseService.processRequestWithString("/cus/register", params, callback);
	}

	/**
	 * Sends no phone, so the account is identified only by what getRequestParam adds, which
	 * includes member_id only while logged in. Both passwords share one datetime prefix.
	 */
	public static void updatePassword(String oldPassword, String newPassword,
			final StringCallback callback) {
		RequestParams params = APIManager.getRequestParam();
		String datetime = Utils.defaultDateFormat.format(Calendar
				.getInstance().getTime());
		params.put("datetime", datetime);
		params.put("old_pass", RSACrypto.getInstance().encrypt(datetime + oldPassword));
		params.put("new_pass", RSACrypto.getInstance().encrypt(datetime + newPassword));
		BaseService.processRequestWithString("/user/updatePassword", params,
				callback);
	}

	/**
	 * The avatar is sent inline as a Base64 string in the avatar field.
	 */
	public static void updateAvata(Bitmap photo,
			final ObjectCallback callback) {
		RequestParams params = APIManager.getRequestParam();
		params.put("avatar", BaseService.base64StringFromBitmap(photo));
		BaseService.processRequestWithJsonObject("/cus/updateAvata", params,
				callback);
	}

	/**
	 * Sends the caller's params as given. apptype and member_id are present only if the caller
	 * built the params from APIManager.getRequestParam; updatePhone works the same way.
	 */
	public static void uploadVerifyData(RequestParams params,
			final ObjectCallback callback) {
		BaseService.processRequestWithJsonObject("/cus/uploadVerifyData", params,
				callback);
	}

	public static void processLogout(final StringCallback callback) {
		BaseService.processRequestWithString("/user/logout", callback);
	}

	/**
	 * Sends name and trade_number with the common fields and attaches no image, unlike the ID-card
	 * upload.
	 */
	public static void uploadOrganVerifyData(String name,
			String trade_number, final ObjectCallback callback) {
		RequestParams params = APIManager.getRequestParam();
		params.put("name", name);
		params.put("trade_number", trade_number);
		BaseService.processRequestWithJsonObject("/cus/uploadOrganVerifyData", params,
				callback);
	}

    public static void updatePhone(RequestParams params,
                                    final ObjectCallback callback) {

        BaseService.processRequestWithJsonObject("/cus/updatePhone", params,
                callback);
    }
}
