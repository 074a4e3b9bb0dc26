/*
 * Posts one notification per pushed message, with the device's icon and push name as ticker;
 * tapping it reopens the app's launch screen. GetPush has the (Context, DeviceBean, String,
 * String) signature that PushService calls by reflection.
 */
package com.fenvatro.LBS;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.fenvatro.push.DeviceBean;

/**
 * 推送消息处理：显示通知，点击打开应用的启动界面
 */
public class PushControler {
	/**
	 * Pre-incremented before each notify, so ids start at 1 and every message gets a new
	 * notification instead of replacing the last one.
	 */
	private static int notifyId = 0;

	public static void GetPush(Context context, DeviceBean device, String title, String content) {
		PendingIntent open = PendingIntent.getActivity(context, 0,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(device.getIcon())
				.setTicker(device.getPushName())
				.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(open)
				.setAutoCancel(true)
				.getNotification();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(++notifyId, notification);
	}
}
