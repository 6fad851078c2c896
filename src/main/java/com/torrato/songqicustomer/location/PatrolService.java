/*
 * Started service for patrol duty that, while running, checks GPS readiness every 10 seconds on a
 * background thread and reads the fused last known location. The static mIsRunning flag tells
 * other code whether it is active.
 */
package com.torrato.songqicustomer.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.torrato.songqicustomer.foundation.common.utils.LogUtil;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 服务于 巡检功能
 */
public class PatrolService extends Service {

    private LocationClient mLocationClient;
    public static boolean mIsRunning = false;
    private ScheduledThreadPoolExecutor executorService;
    private ScheduledFuture mUploadFuture;

    public PatrolService() {
        // Captures LocationConsole's client at construction, so initLocationClient must already
        // have run for this to be non-null.
        mLocationClient = LocationConsole.getLocationClient();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start shuts down the previous executor first, so only one upload schedule
        // stays active.
        if (executorService != null) {
            executorService.shutdownNow();
        }
        executorService = new ScheduledThreadPoolExecutor(1);

        UploadPatrolTask task = new UploadPatrolTask();

        // The first run is immediate (delay 0), then one follows every 10 seconds; with a single
        // thread, runs never overlap.
        mUploadFuture = executorService.scheduleAtFixedRate(task, 0, 10, TimeUnit.SECONDS);
        mIsRunning = true;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LogUtil.d("PatrolService onDestroy");
        // cancel(true) interrupts a run in progress before the executor is shut down.
        mUploadFuture.cancel(true);
        executorService.shutdownNow();
        mIsRunning = false;
        super.onDestroy();

    }

    private class UploadPatrolTask implements Runnable {
        private BDLocation location;

        public UploadPatrolTask() {
        }

        @Override
        public void run() {
            // With GPS unusable, the tick only shows a toast and returns, so the stored location
            // keeps its previous value.
            if (!LocationConsole.isGpsEnable(PatrolService.this)) {
                ToastUtil.showToast("请授予GPS权限并且打开GPS!");
                return;
            }

            location = LocationConsole.getFusedLastKnownLocation(PatrolService.this.getApplicationContext());
        }
    }
}
