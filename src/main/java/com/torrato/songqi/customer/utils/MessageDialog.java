/*
 * Shows error and info texts as long toasts, except for the code meaning the account logged in on
 * another device, which logs the user out and shows an alert whose OK button restarts at the home
 * screen.
 */
package com.torrato.songqi.customer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torrato.songqi.customer.HomeActivity;
import com.torrato.songqi.customer.activity.custom.alert.InfoAlertDialog;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.contants.ErrorCode;
import com.torrato.songqi.customer.service.callback.OkActionCallback;

public class MessageDialog
{
	public static void showWarningAlert(final Context context, final String warning)
	{
		if (warning == null)
			return;
		Utils.showLongToast(context, warning);
	}

	public static void showServerAlert(final Activity activity, int statusCode, final String rsp)
	{
		if (statusCode == ErrorCode.ERR_USER_LOGINED_ANOTHER_DEVICE.getValue())
		{
			// The profile is logged out at once; the app-level logout waits for the OK callback.
			QZDApplication.getInstance().profileInfo.processLogout();
			InfoAlertDialog.showErrorAlert(activity, rsp, new OkActionCallback()
			{

				@Override
				public void okAction()
				{
					QZDApplication.getInstance().processLogout();

					Intent intent = new Intent(activity, HomeActivity.class);
					// Clears the whole back stack so no earlier screen stays beneath home.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					activity.startActivity(intent);
				}
			});
			return;
		}
		else
		{
			String msg = rsp;
			// The network-error code replaces rsp with a fixed text, so a toast shows even when
			// rsp is null.
			if (statusCode == ErrorCode.ERR_NETWORK_ERROR.getValue())
				msg = "无法链接到服务器，请稍后再链接";
			if (msg == null)
				return;
			Utils.showLongToast(activity, msg);

		}

	}

	public static void showInforAlert(final Activity activity, final String msg)
	{
		Utils.showLongToast(activity, msg);
	}
}
