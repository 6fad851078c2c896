/*
 * Keeps one WebSocket connection to the server for a logged-in user and turns its JSON messages
 * into app notifications. getInstance lazily builds the shared client from a URL that carries the
 * user's token and member id when logged in, and connectToServer swaps in a fresh client and
 * connects it. A static timer, shared by every instance, calls connectToServer every three seconds
 * after an error or a close of the current client while logged in. The timer stops once a
 * connection opens or the user is found logged out. Each received text goes through
 * analysisReceivedMessage, which may update the profile and posts notifications by message type.
 */
package com.torrato.songqi.customer.service.socket;

import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.contants.AppConstants;
import com.torrato.songqi.customer.library.notification.NotificationCenter;
import com.torrato.songqi.customer.library.notification.NotificationType;
import com.torrato.songqi.customer.utils.Utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketNetwork extends WebSocketClient
{
	/**
	 * Current shared client; connectToServer replaces it with a new object on each call, and
	 * onClose compares against it to tell the current client from a replaced one.
	 */
	private static SocketNetwork instance;

	public static SocketNetwork getInstance()
	{
		if (instance == null)
		{
			instance = new SocketNetwork(getConnectURI());
		}
		return instance;
	}

	private static URI getConnectURI()
	{
		String url = AppConstants.kBaseSocketURL;
		// Token and member id go into the query string only when logged in; otherwise the bare
		// base URL is used.
		if (QZDApplication.getInstance().profileInfo.isLoggedIn())
			url = AppConstants.kBaseSocketURL + "?token=" + QZDApplication.getInstance().profileInfo.token + "&member_id=" + QZDApplication.getInstance().profileInfo.id;
		try
		{
			return new URI(url);
		}
		catch (URISyntaxException e)
		{
			// A malformed URL yields null instead of throwing.
			return null;
		}
	}

	private SocketNetwork(URI serverUri)
	{
		super(serverUri);
	}

	@Override
	public void onOpen(ServerHandshake handshakedata)
	{
		// A completed handshake ends the retry loop.
		stopCheckTimer();
	}

	@Override
	public void onMessage(String message)
	{
		analysisReceivedMessage(message);
	}

	@Override
	public void onClose(int code, String reason, boolean remote)
	{
		if (QZDApplication.getInstance().profileInfo.isLoggedIn())//detect if user has already login
		{
			// A close coming from a client that connectToServer has already replaced fails this
			// check, so closing the old client does not restart retries.
			if (this == getInstance())
				startCheckTimer();
		}
	}

	@Override
	public void onError(Exception ex)
	{
		ex.printStackTrace();
		// Errors restart retries whatever the login state; startCheckTimer does nothing if a timer
		// is already running.
		startCheckTimer();
	}

	public void connectToServer()
	{
		if (!QZDApplication.getInstance().profileInfo.isLoggedIn())
		{
			stopCheckTimer();
			return;
		}

		// The new client is stored before the old one is closed, so the old client's onClose sees
		// a different instance and skips the retry timer.
		instance = new SocketNetwork(getConnectURI());
		// Closes this, the previous client, not the instance just created.
		disconnect();
		stopCheckTimer();

		instance.connect();
	}

	public void disconnect()
	{
		this.close();
	}

	public void analysisReceivedMessage(String message)
	{
		JSONObject jsonObject;
		try
		{
			jsonObject = new JSONObject(message);
		}
		catch (JSONException e)
		{
			return;
		}

		// An empty object such as {} carries nothing to act on.
		if (jsonObject.length() < 1)
			return;

		//do profile updating staff
		JSONObject profileObject = jsonObject.optJSONObject("memberInfo");
		// A memberInfo object refreshes the stored profile before any message-type handling, so
		// profile listeners fire first.
		if (profileObject != null && jsonObject.length() > 0)
		{
			QZDApplication.getInstance().profileInfo.initWithJson(profileObject);
			NotificationCenter.postNotification(NotificationType.kNotificationProfileUpdated);

		}

		//do message staff
		String message_content = null;
		// The beep plays for every non-empty JSON object, whatever its type.
		Utils.playBeep(null);
		if (jsonObject.has("message"))
		{
			message_content = jsonObject.optString("message");
		}

		// optString gives "" when the key is missing, so an absent msgType matches no branch and
		// payment notifications get "" as their paySn.
		String paySn = jsonObject.optString("paySn");
		String msgType = jsonObject.optString("msgType");
		// At most one type notification is posted; the payment types also pass paySn.
		if (msgType.equals("PayCharge"))
		{
			NotificationCenter.postNotification(NotificationType.kNotificationPayCharge, paySn);
		}
		else if (msgType.equals("OrderAccepted"))
		{
			NotificationCenter.postNotification(NotificationType.kNotificationOrderAccepted);
		}
		else if (msgType.equals("PayOrder"))
		{
			NotificationCenter.postNotification(NotificationType.kNotificationPayOrder, paySn);
		}
		else if (msgType.equals("PayDeposit"))
		{
			NotificationCenter.postNotification(NotificationType.kNotificationPayDeposit, paySn);
		}
		else if (msgType.equals("PayCompensation"))
		{
			NotificationCenter.postNotification(NotificationType.kNotificationPayCompensation, paySn);
		}
		else if (msgType.equals("NewReferenceAdded"))
		{
			NotificationCenter.postNotification(NotificationType.kNotificationNewReferenceAdded);
		}
		else if (msgType.equals("OrderTransferred"))
		{
			NotificationCenter.postNotification(NotificationType.kNotificationOrderTransferred);
		}
		else if (msgType.equals("OrderInviting"))
		{
			NotificationCenter.postNotification(NotificationType.kNotificationOrderInvite);
		}
		// The text notification comes after the type notification, so a message with both a
		// msgType and a message fires two notifications.
		if (message_content != null)
			NotificationCenter.postMessageNotification(NotificationType.kNotificationShowMessage, message_content);
	}

	/**
	 * Static, so one retry schedule is shared across instances and outlives connectToServer
	 * replacing the client.
	 */
	private static Timer checkTimer;

	private void stopCheckTimer()
	{
		if (checkTimer != null)
		{
			checkTimer.cancel();
			checkTimer.purge();
		}
		// Cleared so startCheckTimer builds a new Timer, since a cancelled java.util.Timer cannot
		// schedule again.
		checkTimer = null;
	}

	private void startCheckTimer()
	{
		if (checkTimer == null)
		{
			checkTimer = new Timer();
			// First retry after 3 s, then every 3 s until stopCheckTimer cancels it.
			checkTimer.schedule(new CheckerTask(), 3000, 3000);
		}
	}

	class CheckerTask extends TimerTask
	{
		public void run()
		{
			// Goes through getInstance so each retry acts on the current client; connectToServer
			// stops this timer before connecting.
			SocketNetwork.getInstance().connectToServer();
		}
	}
}
