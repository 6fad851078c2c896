/*
 * Receives GeTui push SDK broadcasts. Message data is acknowledged, flagged in DatasStore, parsed
 * from JSON into a Payload, posted as a system notification, then announced through
 * NotificationComeObservable. A client id is saved to DatasStore and uploaded for the logged-in
 * member.
 */
package com.torrato.songqicustomer.getui;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.common.utils.LogUtil;
import com.torrato.songqicustomer.model.adapter.ThtGosn;
import com.torrato.songqicustomer.system.DatasStore;

public class GeTuiReceiver extends BroadcastReceiver {
    public static final int ZHAIPEI_REQUEST = 100;
    public static StringBuilder payloadData = new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Only message-data and client-id actions are handled; others are ignored.
        switch (bundle.getInt(PushConsts.CMD_ACTION)) {
            case PushConsts.GET_MSG_DATA:
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                // The receipt is sent for every message-data broadcast, even one without a
                // payload; its result is only printed.
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
                // Observers are notified only after the notification is posted, with the
                // has-message flag already set.
                if (payload != null) {
                    DatasStore.setHasMessage(true);
                    String data = new String(payload);
                    parsePayload(data, context);
                    NotificationComeObservable.getInstance().notifyChange();
                }
                break;
            case PushConsts.GET_CLIENTID:
                String cid = bundle.getString("clientid");
                if (cid != null && !cid.isEmpty()) {
                    // The stored id changes only when it is missing or different, yet the upload
                    // below runs on every non-empty id while a member is logged in.
                    if (DatasStore.getCid() == null || !DatasStore.getCid().equals(cid)) {
                        DatasStore.setCid(cid);
                        LogUtil.d(cid);
                    }
                    if (DatasStore.isLogin()) {
                        DatasStore.getCurMember().uploadCid(DatasStore.getCid());
                    }
                }

                break;
        }
    }

    private void parsePayload(String payloadStr, Context context) {
        Payload payload = ThtGosn.genGson().fromJson(payloadStr, Payload.class);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(payload.title)
                        .setAutoCancel(true)
                        .setContentText(payload.transmissionContent);
        Uri soundUir = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(soundUir);
        // Android reads this as a 500 ms pause, then 500 ms of vibration.
        long[] pattern = {500, 500};
        mBuilder.setVibrate(pattern);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A later push with the same task_id replaces this notification rather than adding one; a
        // task_id missing from the JSON stays 0.
        manager.notify(payload.task_id, mBuilder.build());
    }
}
