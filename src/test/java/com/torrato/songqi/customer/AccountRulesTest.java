/*
 * Checks the rules under the account screens: how BaseJsonRes routes a raw body to success or
 * failure by its error field, how ProfileInfoStruct persists, reloads and clears a session, and
 * how a sign-in on another device ends this one. Res records the last code and payload, so each
 * answer call can be asserted right after it.
 */
package com.torrato.songqi.customer;

import android.app.Dialog;
import android.content.Intent;

import com.torrato.songqi.customer.activity.custom.alert.InfoAlertDialog;
import com.torrato.songqi.customer.activity.mine.ProfileActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.ProfileInfoStruct;
import com.torrato.songqi.customer.model.enums.ProductType;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.core.BaseJsonRes;

import org.json.JSONObject;
import org.junit.Test;

import java.io.IOException;

import stub.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the account jobs rest on: answers by error code, the profile's parse and logout, a session ended elsewhere. */
public class AccountRulesTest extends AppTest {

    static class Res extends BaseJsonRes {
        /**
         * error starts at 1 so an untouched Res never reads as a success.
         */
        int error = 1;
        Object got;

        Res(boolean app) {
            super(app);
        }

        public void onMySuccess(JSONObject response) {
            error = 0;
            got = response;
        }

        public void onMyFailure(int error, Object response) {
            this.error = error;
            got = response;
        }

        Res answer(String body) {
            // Hands the body straight to BaseJsonRes.onSuccess as an HTTP 200 with no headers, so
            // no request is made.
            onSuccess(200, null, body.getBytes());
            return this;
        }
    }

    @Test
    public void answersReachTheCallerByTheirErrorCode() throws Exception {
        // An error of 0 reaches onMySuccess with the whole JSON object.
        Res r = new Res(true).answer("{\"error\":0,\"data\":{\"a\":1}}");
        assertEquals(0, r.error);
        assertEquals(1, ((JSONObject) r.got).getJSONObject("data").getInt("a"));
        // For 2002 the failure carries the full response, so its data stays readable.
        r.answer("{\"error\":2002,\"message\":\"m\",\"data\":{\"order_type\":1}}");
        assertEquals(2002, r.error);
        assertEquals(1, ((JSONObject) r.got).getJSONObject("data").getInt("order_type"));
        r.answer("{\"error\":1001,\"message\":\"m\",\"data\":{\"link\":\"http://x/app.apk\"}}");
        // For 1001 the payload is the data object itself, from which link is read.
        assertEquals("http://x/app.apk", ((JSONObject) r.got).getString("link"));
        r.answer("{\"error\":2005,\"message\":\"验证码错误或已过期\"}");
        assertEquals(2005, r.error);
        // For 2005 the payload is the message text.
        assertEquals("验证码错误或已过期", r.got);
        // An HTML body, a missing error and a non-numeric error each end as -999 with the
        // connection message.
        for (String body : new String[]{"<html></html>", "{\"message\":\"m\"}", "{\"error\":\"x\"}"}) {
            r.answer(body);
            assertEquals(-999, r.error);
            assertEquals("无法链接到服务器，请稍后再链接", r.got);
        }
        // error is set to 0 first, so -999 afterwards shows the transport failure path ran.
        r.error = 0;
        r.onFailure(500, null, "oops".getBytes(), new IOException());
        assertEquals(-999, r.error);
        // With app false, a body with error 5 still reaches onMySuccess.
        assertEquals(0, new Res(false).answer("{\"error\":5}").error);
    }

    @Test
    public void theProfileIsStoredKeepsTheChosenCityAndLogsOutLocally() throws Exception {
        ProfileInfoStruct p = QZDApplication.getInstance().profileInfo;
        // The area and token are set before the parse; area_id 0 in the JSON does not replace the
        // chosen 3.
        p.setAreaId(3);
        p.saveToken("t0");
        p.initWithJson(new JSONObject("{\"member_id\":7,\"username\":\"13900000001\",\"area_id\":0,\"verify_flag\":1,"
                + "\"usable_ysp15_number\":2,\"free_cylinder_number\":1,\"need_forfeit_90days_cylinder\":1}"));
        assertTrue(p.isLoggedIn() && p.isVerified() && p.isForfeitMoneyNeeded());
        assertEquals(3, p.getUsableCylinderNumerByCylinderType(ProductType.YSP15));
        // A new ProfileInfoStruct reads the saved state back, so id, token and cityId must have
        // been persisted.
        ProfileInfoStruct next = new ProfileInfoStruct();
        assertEquals(7, next.id);
        assertEquals("t0", next.token);
        assertEquals(3, (int) next.cityId);
        // processLogout clears the session in memory and in storage, yet the chosen city 3
        // survives into a new instance.
        p.processLogout();
        assertFalse(p.isLoggedIn());
        next = new ProfileInfoStruct();
        assertFalse(next.isLoggedIn());
        assertEquals(0, next.id);
        assertEquals(3, (int) next.cityId);
    }

    @Test
    public void aSignInOnAnotherDeviceLogsThisOneOut() throws Exception {
        String phone = newPhone();
        register(phone, 2);
        login(phone);
        HomeActivity home = startHome();
        click(home, R.id.btnMy);
        ProfileActivity profile = Host.next(home, ProfileActivity.class, WAIT);
        // Home's first loads settle before the other device signs in, so the profile's reload is
        // the request that meets the new sign-in.
        Host.waitFor(() -> false, 500);
        int[] done = {-1};
        // The other device signs in through UserService with a fresh code; done is reset between
        // the calls so each wait sees its own answer.
        UserService.sendCode(phone, (code, msg) -> done[0] = code);
        Host.waitFor(() -> done[0] >= 0, WAIT);
        done[0] = -1;
        UserService.login(phone, backend.lastCode(phone), null, (code, msg) -> done[0] = code);
        Host.waitFor(() -> done[0] >= 0, WAIT);
        assertEquals(0, done[0]);
        // Pulling the profile sends a request with this device's old session, which the server
        // refuses.
        AccountJobsTest.pull(profile);
        Dialog error = dialog(InfoAlertDialog.class);
        assertEquals("错误", dialogText(error, R.id.lblTitle));
        assertEquals("您的账号已在其他设备登录，请重新登录", dialogText(error, R.id.lblContent));
        assertFalse(QZDApplication.getInstance().profileInfo.isLoggedIn());
        error.findViewById(R.id.btnOk).performClick();
        Intent home2 = shadowOf(profile).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home2.getComponent().getClassName());
        // The return to Home clears the task, so no screen of the ended session stays behind.
        assertTrue((home2.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
