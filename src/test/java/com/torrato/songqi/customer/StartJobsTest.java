/*
 * Drives the customer app's start-up and home screens under Robolectric against a test backend. It
 * covers the splash permission path, the forced-update dialog, the one-time intro pager, city
 * selection, and the map pins on the two home fragments. Each test builds its own activities, then
 * follows each started activity with Host.next, using the shared WAIT timeout. The backend's
 * minimum version code is shared state, so the update test puts it back in a finally block.
 * Fragment state is read through named fields such as fragmentDeliver, fragmentOwn, areaInfo and
 * arrMakers.
 */
package com.torrato.songqi.customer;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.torrato.songqi.customer.activity.home.fragment.GeneralHomeFragment;
import com.torrato.songqi.customer.activity.user.CitySelectActivity;
import com.torrato.songqi.customer.activity.user.IntroActivity;
import com.torrato.songqi.customer.activity.user.StartActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.AreaInfoStruct;
import com.torrato.songqi.customer.model.other.DeliverLocationStruct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import stub.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, forced update, intro, city, deliverers, stations and stores. */
public class StartJobsTest extends AppTest {

    @Test
    public void coldStartReachesHomeWithTheCityOfTheDevice() {
        // Starts home with no login. The label must show the device's city, and the delivery
        // fragment's area must have id 2 and more than two range entries.
        HomeActivity home = startHome();
        assertEquals("杭州市", ((TextView) home.findViewById(R.id.lblCity)).getText().toString());
        AreaInfoStruct area = field(field(home, "fragmentDeliver"), "areaInfo");
        assertEquals(2, area.id);
        assertTrue(area.arrRange.size() > 2);
    }

    @Test
    public void aDeniedLocationPermissionKeepsTheSplash() {
        // Robolectric's package manager grants an app its own permissions, so the denial is
        // delivered as the system would deliver it, before the server has answered.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).create().get();
        // The denial goes straight into the callback with request code 10000. The splash must then
        // show the toast, stay open and start nothing.
        start.onRequestPermissionsResult(10000, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有权限", latestToast());
        assertFalse(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void anOlderVersionIsSentToTheUpdateLink() {
        // Sets the minimum version code to 2, which this test expects to trigger the update
        // dialog. The finally block restores 1 so later tests on the same backend start normally.
        backend.setMinVersionCode(2);
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            // The dialog is polled for, up to WAIT, instead of being read right after setup.
            assertTrue(Host.waitFor(() -> latestDialog() != null && latestDialog().isShowing(), WAIT));
            Dialog dialog = latestDialog();
            dialog.findViewById(R.id.btnConfirm).performClick();
            Intent view = shadowOf(start).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // Confirming must open an ACTION_VIEW intent whose data starts with http and must
            // finish the splash.
            assertTrue(view.getData().toString().startsWith("http"));
            assertTrue(start.isFinishing());
        } finally {
            backend.setMinVersionCode(1);
        }
    }

    @Test
    public void theIntroShowsOnceOnTheFirstRun() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        IntroActivity intro = Host.next(start, IntroActivity.class, WAIT);
        // Back on the intro must be ignored: the activity keeps running.
        intro.onBackPressed();
        assertFalse(intro.isFinishing());
        ViewPager pager = intro.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        Host.waitFor(() -> true, 0);
        // The pager keeps several pages attached as children, so every attached page image that
        // has a click listener is clicked. With page index 3 of 4 current, this is expected to
        // lead home.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.ivImage).hasOnClickListeners()) {
                pager.getChildAt(i).findViewById(R.id.ivImage).performClick();
            }
        }
        Host.next(intro, HomeActivity.class, WAIT);
        // A second start from scratch must go straight to home, so the first run's completion of
        // the intro has to be remembered.
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        Host.next(again, HomeActivity.class, WAIT);
    }

    @Test
    public void theLastIntroPageStillLeadsHomeOnceTheScreenIsRecreated() {
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
        ((ViewPager) intro.get().findViewById(R.id.viewPager)).setCurrentItem(3);
        Host.waitFor(() -> true, 0);
        // After recreate, the pager must come back on index 3 and its last-page image must still
        // respond. It is found here by isClickable instead of hasOnClickListeners.
        intro.recreate();
        ViewPager pager = intro.get().findViewById(R.id.viewPager);
        Host.waitFor(() -> true, 0);
        assertEquals(3, pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.ivImage);
            if (image.isClickable()) image.performClick();
        }
        Host.next(intro.get(), HomeActivity.class, WAIT);
    }

    @Test
    public void aChosenCityMovesTheHomeLabelAndServiceArea() {
        HomeActivity home = startHome();
        click(home, R.id.lblCity);
        CitySelectActivity cities = startedForResult(home, CitySelectActivity.class);
        RecyclerView list = cities.findViewById(R.id.listview);
        // Stays -1 unless a city with id 1 is in the application's city list. Otherwise it holds
        // that city's index, used as the row to click.
        int shanghai = -1;
        ArrayList<AreaInfoStruct> all = QZDApplication.getInstance().arrCityList;
        for (int i = 0; i < all.size(); i++) if (all.get(i).id == 1) shanghai = i;
        clickRow(list, shanghai);
        // The picker must finish with result code 100000. returnResult then delivers it to home,
        // which must update both the label and fragmentOwn's area.
        assertEquals(100000, shadowOf(cities).getResultCode());
        returnResult(home, cities);
        assertEquals("上海市", ((TextView) home.findViewById(R.id.lblCity)).getText().toString());
        assertEquals(1, ((AreaInfoStruct) field(field(home, "fragmentOwn"), "areaInfo")).id);
    }

    @Test
    public void aMemberSeesOnlineDeliverersAndPickupPlaces() {
        // A new phone number is registered with 2 and logged in, so the delivery tab loads
        // deliverer pins instead of the signup banner.
        String phone = newPhone();
        register(phone, 2);
        login(phone);
        HomeActivity home = startHome();
        GeneralHomeFragment deliver = field(home, "fragmentDeliver");
        GeneralHomeFragment own = field(home, "fragmentOwn");
        assertTrue(Host.waitFor(() -> !((ArrayList<Marker>) field(deliver, "arrMakers")).isEmpty(), WAIT));
        for (DeliverLocationStruct item : (ArrayList<DeliverLocationStruct>) field(deliver, "arrDelivers")) {
            // Every deliverer's locationy must fall strictly between 30 and 30.5.
            assertTrue(item.locationy > 30 && item.locationy < 30.5);
        }
        assertFalse(shown(home.findViewById(R.id.viewSignup)));
        assertTrue(Host.waitFor(() -> !((ArrayList<Marker>) field(own, "arrMakers")).isEmpty(), WAIT));
        // The own tab must hold exactly two store markers besides its other pins.
        assertEquals(2, ((ArrayList<Marker>) field(own, "arrStoreMakers")).size());
    }

    @Test
    public void loggedOutTheDeliveryTabShowsTheSignupBannerAndNoPins() {
        HomeActivity home = startHome();
        GeneralHomeFragment deliver = field(home, "fragmentDeliver");
        // The condition never holds, so this waits the full 300 before checking that no pins
        // appeared while logged out.
        Host.waitFor(() -> false, 300);
        assertTrue(shown(deliver.getView().findViewById(R.id.viewSignup)));
        assertTrue(((ArrayList<Marker>) field(deliver, "arrMakers")).isEmpty());
    }
}
