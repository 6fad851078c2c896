package com.torrato.songqi.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrato.songqi.customer.activity.user.LoginActivity;
import com.torrato.songqi.customer.activity.user.StartActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.service.UserService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import stub.backend.Backend;
import stub.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in, a device in Hangzhou, and the user's steps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final long WAIT = 10000;
    protected Backend backend;
    private static final AtomicInteger phones = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 10000000));

    @Before
    public void device() throws Exception {
        backend = Host.backend();
        Host.device(30.2585, 120.1660);
    }

    /** A phone number no test has used. */
    protected static String newPhone() {
        return "139" + String.format("%08d", phones.incrementAndGet() % 100000000);
    }

    /** Launches the app as the launcher does and returns the home screen (no intro). */
    protected HomeActivity startHome() {
        QZDApplication.getInstance().profileInfo.saveIsAlreadyRun();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return Host.next(start, HomeActivity.class, WAIT);
    }

    /** Registers the phone through the app's own service calls, with the code the SMS stand-in sent. */
    protected void register(String phone, int areaId) {
        int[] done = {-1};
        UserService.sendCodeForSignup(phone, (code, msg) -> done[0] = code);
        Host.waitFor(() -> done[0] >= 0, WAIT);
        done[0] = -1;
        UserService.registerUser(phone, "abc123", backend.lastCode(phone), null, areaId, (code, msg) -> done[0] = code);
        Host.waitFor(() -> done[0] >= 0, WAIT);
        assertEquals(0, done[0]);
    }

    /** Signs in by SMS code on LoginActivity as a user does; the screen closes with 100000. */
    protected void login(String phone) {
        LoginActivity login = Host.start(LoginActivity.class, new Intent(QZDApplication.getInstance(), LoginActivity.class));
        type(login, R.id.txtPhone, phone);
        String before = backend.lastCode(phone);
        click(login, R.id.btnSendCode);
        Host.waitFor(() -> backend.lastCode(phone) != null && !backend.lastCode(phone).equals(before), WAIT);
        type(login, R.id.txtCode, backend.lastCode(phone));
        click(login, R.id.btnLogin);
        assertTrue(Host.waitFor(login::isFinishing, WAIT));
        assertEquals(100000, shadowOf(login).getResultCode());
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.waitFor(() -> true, 0);
    }

    protected static void clickRow(RecyclerView list, int position) {
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, WAIT);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.waitFor(() -> true, 0);
    }

    /** Starts what the activity started for a result, lets the steps run there, and hands the result back. */
    protected static <T extends Activity> T startedForResult(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return Host.start(type, next.intent);
    }

    protected static void returnResult(Activity from, Activity child) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.waitFor(() -> true, 0);
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Taps the view showing this text (or its nearest clickable parent), as a user taps a menu entry. */
    protected static void clickText(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertTrue("no view shows " + text, view != null);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        Host.waitFor(() -> true, 0);
    }

    protected static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The text a list row shows in the view with this id. */
    protected static String rowText(RecyclerView list, int position, int id) {
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, WAIT);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
