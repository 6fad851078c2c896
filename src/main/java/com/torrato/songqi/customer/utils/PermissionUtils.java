/*
 * Keeps only the requested permissions that are not yet granted. If none remain, the listener is
 * called at once. Otherwise a RequestFragment with no view is given the listener, added, and asked
 * to request the remaining permissions. Its result callback splits grants from denials, calls the
 * listener once and then removes the fragment. The activity must be a FragmentActivity.
 */
package com.torrato.songqi.customer.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Runtime permissions with a listener. The request goes through a headless fragment, so the
 * result reaches the listener without the activity forwarding it.
 */
public class PermissionUtils {

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions);
    }

    /**
     * True when the permission isn't granted and the system gives no rationale: never asked yet,
     * or denied for good.
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, String permission) {
        // A permission that is already granted always returns false here, whatever the rationale
        // would say.
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        ArrayList<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        // An empty permissions array also ends here and is reported as granted.
        if (needed.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        // commitNow has already attached the fragment, so the request runs on an attached
        // fragment. The request code is passed on, but the listener never receives it.
        fragment.requestPermissions(needed.toArray(new String[0]), requestCode);
    }

    public static class RequestFragment extends Fragment {
        OnPermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            ArrayList<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // When the listener is null the result is dropped, but the fragment is still removed.
            if (listener != null) {
                // An empty result, as when the request is interrupted, counts as a denial with an
                // empty array: grantResults [] gives onPermissionDenied([]).
                if (denied.isEmpty() && grantResults.length > 0) {
                    listener.onPermissionGranted();
                } else {
                    listener.onPermissionDenied(denied.toArray(new String[0]));
                }
            }
            // Allows state loss so the removal doesn't throw if the activity has already saved its
            // state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
