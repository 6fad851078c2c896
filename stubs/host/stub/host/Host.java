// The host's part under Robolectric, which stands for the Android device here: it starts the
// backend stand-in, gives the device its permissions and a location fix, runs the main looper
// while the app waits on the network, and starts the activity the app asked for.
package stub.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    // The app's server setting (see AppConstants): host:port, the WebSocket on the next port.
    public static final int PORT = Integer.parseInt(System.getProperty("songqi.server", "127.0.0.1:8086").replaceFirst(".*:", ""));
    private static Backend backend;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    public static synchronized Backend backend() throws Exception {
        if (backend == null) backend = Backend.start(PORT);
        return backend;
    }

    /**
     * Location, camera, storage and phone permissions granted, and a GPS fix at the given point. The
     * device has been up for a while: Robolectric's clock starts 100 ms after boot, where Alipay's
     * SDK takes any payment as a repeated tap (5000 "重复请求") without trying it.
     */
    public static void device(double latitude, double longitude) {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /** Runs the main looper until the condition holds; false after the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Waits for the app to start an activity from the given one and starts it as the device would. */
    public static <T extends Activity> T next(Activity from, Class<T> type, long millis) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).peekNextStartedActivity()) != null, millis);
        intent[0] = shadowOf(from).getNextStartedActivity();
        if (intent[0] == null || !type.getName().equals(intent[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", the app started " + intent[0]);
        }
        return start(type, intent[0]);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The app's process ends: the screens it started pause, so their timers stop calling the server. */
    public static void end() {
        for (ActivityController<?> screen : screens) screen.pause();
        screens.clear();
        // What pausing posted (a frame, a layout) runs now, not in the next test's start-up.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
