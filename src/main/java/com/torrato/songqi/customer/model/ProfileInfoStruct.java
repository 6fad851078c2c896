/*
 * Keeps the current customer's profile in memory and mirrors it into the private SharedPreferences
 * file QZD-PREFERENCE-KEY, which also holds the token, area, city name, last location and daily
 * check-in state. The no-arg constructor calls loadProfile, which reads those preferences and
 * feeds the stored profile JSON back through initWithJson. initWithJson in turn always saves the
 * JSON it was given, so every parse, including one from the JSON constructor, overwrites the
 * stored profile. Login state rests on id and token together; processLogout clears both,
 * disconnects the socket and drops the stored profile. checkDailyMark and isTodayMarkCheckout use
 * the saved customer id and date to decide whether today's check-in has happened.
 */
package com.torrato.songqi.customer.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.amap.api.maps.model.LatLng;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.custom.dialog.DailyBonusDialog;
import com.torrato.songqi.customer.activity.mine.CustomerBenefitActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.enums.ProductType;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.ResultActionCallback;
import com.torrato.songqi.customer.service.socket.SocketNetwork;
import com.torrato.songqi.customer.utils.Utils;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileInfoStruct implements Serializable {
    public int id;
    public String username;
    public String password;

    public String avatar;

    public String name;

    private static final String KEY_CITY_NAME = "cityName";
    public int cur_cylinder_number = 0;

    public int usable_ysp12_number = 0;

    public int usable_ysp15_number = 0;

    public int usable_ysp50_number = 0;

    public int free_cylinder_number = 0;

    public int used_free_cylinder_number = 0;

    public int cylinder_ysp12_num = 0;

    public int cylinder_ysp15_num = 0;

    public int cylinder_ysp50_num = 0;

    public int first_deposit_ysp12 = 0;

    public int first_deposit_ysp15 = 0;

    public int first_deposit_ysp50 = 0;

    public double deposit_money = 0;

    public double deposit_forfeit_required = 0;

    public double deposit_used_money = 0;

    public double cylinder_compensation_money = 0;

    public int points = 0;

    public double balance_available = 0;

    public double balance_freeze = 0;

    public int coupon_num = 0;

    public int recomm_num = 0;

    public int recomm_amount = 0;

    public int vip_level = 0;

    public int order_no_accept_num = 0;

    public int order_waiting_num = 0;

    public int order_review_num = 0;

    public int order_complete_num = 0;

    public int order_cancel_num = 0;

    public int verify_flag = 0;

    public String identityNumber; // 身份证号

    public String identifyImg1; // 身份证正面

    public String identifyImg2; // 身份证反面

    public int cylinder_count = 0; // 用户累计购买的气罐数

    public int last_month_cylinder_count = 0; // 上月用户购买数量

    public int status = 0;

    public String token;
    public Integer cityId = 0;
    public String cityName = "";

    private static final String KEY_ALREADY_RUN = "isAlreadyRun";
    private static final String KEY_AVATAURL = "avataurl";

    private static final String KEY_ACCESS_TOKEN = "accessToken";
    private static final String KEY_PROFILE = "profile";
    private static final String KEY_AREA_ID = "areaId";
    private static final String KEY_CHECK_CUS_ID = "checkCusId";
    private static final String KEY_CHECK_DATE = "checkDate";
    private static final String KEY_PREFERENCE = "QZD-PREFERENCE-KEY";
    private static final String KEY_CHECK_MARK_GET_FLAG = "checkMarkGetFlag";
    private static final String KEY_LOCATIONX = "locationX";
    private static final String KEY_LOCATIONY = "locationY";
    /**
     * Field initializers run before any constructor body, so this needs the QZDApplication
     * instance to exist already. Every preference read and write below goes through it.
     */
    private SharedPreferences sharedPreferences = QZDApplication.getInstance().getSharedPreferences(KEY_PREFERENCE, Context.MODE_PRIVATE);
    public double locationx = 0;
    public double locationy = 0;
    /**
     * Stays 30 until initSignupCoupon replaces it.
     */
    public int signupCoupon = 30;
    public boolean needCheckProgressing = false;

    public LatLng lastLocation;
    public int need_forfeit_90days_cylinder = 0;

    public ProfileInfoStruct() {
        this.id = 0;
        this.token = "";
        // cityId is set to null here, but loadProfile replaces it at once with the stored area id,
        // which is 0 when none was saved.
        this.cityId = null;
        this.loadProfile();
    }

    /**
     * Skips loadProfile, so the token, city and location fields keep their declared defaults, and
     * the given JSON is written over the stored profile.
     */
    public ProfileInfoStruct(JSONObject json) {
        initWithJson(json);
    }

    private JSONObject json;

    public void initWithJson(JSONObject json) {
        // Null or empty input resets only id, username and avatar. All counts and amounts keep
        // their previous values, and the stored profile and avatar keys are removed.
        if (json == null || json.length() == 0) {
            this.id = 0;
            this.username = "";
            this.avatar = "";
            this.saveProfile(json);
            return;
        }
        // The customer id comes from the member_id key, not id.
        this.id = json.optInt("member_id");
        this.username = json.optString("username");
        this.name = json.optString("name");
        int area_id = json.optInt("area_id");
        // A missing or zero area_id keeps the cityId already loaded from preferences instead of
        // zeroing it.
        if (area_id > 0) {
            this.cityId = area_id;
        }
        this.avatar = json.optString("avatar");

        this.cur_cylinder_number = json.optInt("cur_cylinder_number");
        this.usable_ysp12_number = json.optInt("usable_ysp12_number");
        this.usable_ysp15_number = json.optInt("usable_ysp15_number");
        this.usable_ysp50_number = json.optInt("usable_ysp50_number");

        this.cylinder_ysp12_num = json.optInt("cylinder_ysp12_num");
        this.cylinder_ysp15_num = json.optInt("cylinder_ysp15_num");
        this.cylinder_ysp50_num = json.optInt("cylinder_ysp50_num");
        this.first_deposit_ysp12 = json.optInt("first_deposit_ysp12");
        this.first_deposit_ysp15 = json.optInt("first_deposit_ysp15");
        this.first_deposit_ysp50 = json.optInt("first_deposit_ysp50");
        this.free_cylinder_number = json.optInt("free_cylinder_number");
        this.used_free_cylinder_number = json.optInt("used_free_cylinder_number");
        this.deposit_money = json.optDouble("deposit_money", 0);
        this.deposit_forfeit_required = json.optDouble("deposit_forfeit_required", 0);
        this.cylinder_compensation_money = json.optDouble("cylinder_compensation_money", 0);

        this.coupon_num = json.optInt("coupon_num");

        this.recomm_num = json.optInt("recomm_num");
        this.recomm_amount = json.optInt("recomm_amount");

        this.balance_available = json.optDouble("balance_available", 0);
        this.balance_freeze = json.optDouble("balance_freeze", 0);

        this.points = json.optInt("points");

        this.identityNumber = json.optString("identity_number");
        this.identifyImg1 = json.optString("identify_img1");
        this.identifyImg2 = json.optString("identify_img2");

        this.vip_level = json.optInt("vip_level");

        this.status = json.optInt("status");
        this.order_no_accept_num = json.optInt("order_no_accept_num");
        this.order_waiting_num = json.optInt("order_waiting_num");
        this.order_review_num = json.optInt("order_review_num");
        this.order_complete_num = json.optInt("order_complete_num");
        this.order_cancel_num = json.optInt("order_cancel_num");
        this.verify_flag = json.optInt("verify_flag");
        this.cylinder_count = json.optInt("cylinder_count");
        this.last_month_cylinder_count = json.optInt("last_month_cylinder_count");
        this.need_forfeit_90days_cylinder = json.optInt("need_forfeit_90days_cylinder");
        this.saveProfile(json);
    }

    public boolean isForfeitMoneyNeeded() {
        return need_forfeit_90days_cylinder > 0;
    }

    /**
     * Each supported type adds the shared free_cylinder_number to its own usable count:
     * usable_ysp12_number 2 with free 1 gives 3 for YSP12. Any other type gives 0.
     */
    public int getUsableCylinderNumerByCylinderType(ProductType cylinderType) {
        if (cylinderType == ProductType.YSP12) {
            return usable_ysp12_number + free_cylinder_number;
        }
        if (cylinderType == ProductType.YSP15) {
            return usable_ysp15_number + free_cylinder_number;
        }
        if (cylinderType == ProductType.YSP50) {
            return usable_ysp50_number + free_cylinder_number;
        }
        return 0;
    }

    /**
     * Free cylinders are counted once on top of the three types: 2 + 0 + 1 plus 1 free gives 4.
     */
    public int getUsableCylinderNumber() {
        return usable_ysp12_number + usable_ysp15_number + usable_ysp50_number + free_cylinder_number;
    }

    public boolean isVerified() {
        return verify_flag > 0;
    }

    public boolean isValidCityId() {
        return this.cityId != null && this.cityId > 0;
    }

    public boolean isLoggedIn() {
        // Needs both a positive id and a non-empty token, so a profile loaded without a saved
        // token counts as logged out.
        return this.id > 0 && this.token != null && this.token.length() > 0;
    }

    /**
     * json must not be null. A missing signup_coupon key sets the value to 0 rather than keeping
     * 30.
     */
    public void initSignupCoupon(JSONObject json) {
        this.signupCoupon = json.optInt("signup_coupon");
    }

    public void setAreaId(int areaId) {
        // The preference is written before the field, so the new area survives a restart through
        // loadProfile.
        this.savePreference(KEY_AREA_ID, areaId);
        this.cityId = areaId;
    }

    /**
     * Stores by the boxed type. A Double is stored as a float, so getPreferenceDouble reads back a
     * float-rounded value. Any other type writes nothing, though commit still runs; commit writes
     * synchronously.
     */
    private void savePreference(String key, Object o) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        if (o instanceof Integer) {
            editor.putInt(key, (Integer) o);
        } else if (o instanceof String) {
            editor.putString(key, (String) o);
        } else if (o instanceof Double) {
            editor.putFloat(key, ((Double) o).floatValue());
        } else if (o instanceof Boolean) {
            editor.putBoolean(key, (Boolean) o);
        }
        editor.commit();
    }

    public void saveCityName(String cityName) {
        this.cityName = cityName;
        this.savePreference(KEY_CITY_NAME, cityName);
    }

    private int getPreferenceInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    private String getPreferenceString(String key) {
        return sharedPreferences.getString(key, "");
    }

    private boolean getPreferenceBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    private double getPreferenceDouble(String key) {
        return sharedPreferences.getFloat(key, 0);
    }

    private void removePreference(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public void checkDailyMark(final Activity activity) {
        // needCheckProgressing blocks a second request while one is in flight; the callback resets
        // it whether or not the request fails.
        if (needCheckProgressing) {
            return;
        }
        boolean needCheck = false;
        // A check is needed when no customer id is saved, the saved id differs from the current
        // one, the saved date is empty, or the date differs from today formatted with
        // Utils.formatterParse. For example, saved id 12, current id 12 and a saved date equal to
        // today's string send no request.
        int checkCusId = getPreferenceInt(KEY_CHECK_CUS_ID);
        if (checkCusId > 0 && checkCusId == id) {
            String markDate = getPreferenceString(KEY_CHECK_DATE);
            if (markDate.length() < 1) {
                needCheck = true;
            } else  {
                Date today = new Date();
                if (!markDate.equals(Utils.formatterParse.format(today))) {
                    needCheck = true;
                }
            }
        } else {
            needCheck = true;
        }

        // The request is also skipped while DailyBonusDialog reports that it is showing.
        if (needCheck && !DailyBonusDialog.isShowing) {
            needCheckProgressing = true;
            UserService.checkDailyMark(new ObjectCallback() {

                @Override
                public void complete(int error, Object returnObj) {
                    needCheckProgressing = false;
                    // On an error nothing is saved, so the next call asks the server again.
                    if (error == 0) {
                        JSONObject json = (JSONObject) returnObj;
                        // When the server says a check-in is pending, the dialog shows daily_hint.
                        // Its OK action saves today's date with the returned marked flag, then
                        // opens CustomerBenefitActivity with the slide animations.
                        if (json.optBoolean("need_check_flag")) {
                            String hint = json.optString("daily_hint");
                            DailyBonusDialog.showAlert(activity, hint, new ResultActionCallback() {
                                @Override
                                public void okAction(boolean isMarked) {
                                    saveCheckDate(Utils.formatterParse.format(new Date()), isMarked);
                                    Intent intent = new Intent(activity, CustomerBenefitActivity.class);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                            });
                        } else {
                            // Otherwise the server's check_mark_date is saved as marked, which
                            // stops further requests as long as it matches today's formatted date.
                            String markDate = json.optString("check_mark_date");
                            saveCheckDate(markDate, true);
                        }
                    }
                }
            });
        }
    }

    public String getUsedTotalToString() {
        // Cumulative purchases minus current cylinders: 10 and 3 give the string 7.
        return String.valueOf(cylinder_count - cur_cylinder_number);
    }

    public boolean isTodayMarkCheckout() {
        // Returns the saved marked flag only when the saved customer id equals id and the saved
        // date is today's. Unlike checkDailyMark, it does not require the saved id to be positive.
        boolean isMarked = false;
        int checkCusId = getPreferenceInt(KEY_CHECK_CUS_ID);
        if (checkCusId == id) {
            String checkDate = getPreferenceString(KEY_CHECK_DATE);
            if (checkDate.length() > 0) {
                Date today = new Date();
                if (checkDate.equals(Utils.formatterParse.format(today))) {
                    isMarked = getPreferenceBoolean(KEY_CHECK_MARK_GET_FLAG);
                }
            }
        }
        return isMarked;
    }

    public void saveCheckDate(String markDate, boolean isMarked) {
        // Each of the three values is written in its own commit, one after another.
        savePreference(KEY_CHECK_CUS_ID, id);
        savePreference(KEY_CHECK_DATE, markDate);
        savePreference(KEY_CHECK_MARK_GET_FLAG, isMarked);
    }

    public void updateCurrentLocation(LatLng currentLocation) {
        // Longitude goes into locationx and latitude into locationy; loadProfile rebuilds the
        // LatLng from these saved values with latitude first.
        this.locationx = currentLocation.longitude;
        this.locationy = currentLocation.latitude;
        this.savePreference(KEY_LOCATIONX, this.locationx);
        this.savePreference(KEY_LOCATIONY, this.locationy);
        this.lastLocation = currentLocation;
    }

    public void saveToken(String token) {
        this.token = token;
        this.savePreference(KEY_ACCESS_TOKEN, token);
    }

    public void processLogout() {
        // Only id and token are reset in memory. The other profile fields keep their values, and
        // the saved area, city name and location stay in preferences.
        this.id = 0;
        this.token = "";
        SocketNetwork.getInstance().disconnect();
        this.saveToken("");
        // An empty JSON object makes saveProfile remove the stored profile and avatar keys.
        this.saveProfile(new JSONObject());
    }

    public void saveProfile(JSONObject profile) {
        // The avatar key is only removed here and is never written in this class.
        if (profile == null || profile.length() < 1) {
            this.removePreference(KEY_PROFILE);
            this.removePreference(KEY_AVATAURL);
        } else {
            this.savePreference(KEY_PROFILE, profile.toString());
        }
    }

    public void loadProfile() {
        // Preferences load before the profile so that initWithJson overrides cityId only with a
        // positive area_id, and the token is already in place for isLoggedIn.
        this.cityId = this.getPreferenceInt(KEY_AREA_ID);
        this.cityName = this.getPreferenceString(KEY_CITY_NAME);
        this.locationx = this.getPreferenceDouble(KEY_LOCATIONX);
        this.locationy = this.getPreferenceDouble(KEY_LOCATIONY);
        this.lastLocation = new LatLng(this.locationy, this.locationx);
        this.token = this.getPreferenceString(KEY_ACCESS_TOKEN);
        String profile = this.getPreferenceString(KEY_PROFILE);
        try {
            // An empty or malformed stored profile makes the parse throw JSONException, which
            // resets the profile through initWithJson(null). A valid one is parsed and saved back.
            JSONObject json = new JSONObject(profile);
            this.initWithJson(json);
        } catch (JSONException e) {
            this.initWithJson(null);
        }
    }

    public boolean isAlreayRun() {
        // False until saveIsAlreadyRun has been called once, since a missing boolean reads as
        // false.
        return this.getPreferenceBoolean(KEY_ALREADY_RUN);
    }

    public void saveIsAlreadyRun(){
        this.savePreference(KEY_ALREADY_RUN, true);
    }

    public void initCityInfo() {
        // Clears the city choice in both preferences and memory, so isValidCityId returns false
        // afterwards.
        String cityName = "";
        this.savePreference(KEY_AREA_ID, 0);
        this.savePreference(KEY_CITY_NAME, cityName);
        this.cityName = cityName;
        this.cityId = 0;
    }

}
