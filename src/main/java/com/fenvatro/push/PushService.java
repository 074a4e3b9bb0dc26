/*
 * Unbound service that polls on a Timer thread. Each tick reads every device from DBControler,
 * fetches that app's messages and calls the device's handler by reflection; errors are printed and
 * the next tick tries again.
 */
package com.fenvatro.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fenvatro.AppConfig.MyApp;
import com.fenvatro.e201210311409213750.R;
import com.fenvatro.function.HttpURLConnectionGetUnit;
import com.fenvatro.function.InternetURL;
import com.fenvatro.function.JsonPrise;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 推送服务：启动后在后台线程每隔 push_interval 毫秒，为每个登记的应用向服务器取新消息，
 * 逐条交给该应用登记的类的方法 (Context, DeviceBean, 标题, 内容)
 */
public class PushService extends Service {
	private Timer timer;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated startService calls also land here; the null check keeps a single timer.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					getPush();
				}
			}, 0, getResources().getInteger(R.integer.push_interval));
		}
		// START_STICKY asks the system to recreate the service after it is killed, which calls
		// onStartCommand again and restarts polling.
		return START_STICKY;
	}

	private void getPush() {
		String server = MyApp.getInstance().getServerUrl();
		if (server == null) {
			// Used when MyApp has no server address set.
			server = getString(R.string.serverurlhead);
		}
		DBControler db = new DBControler(this);
		try {
			for (DeviceBean device : db.GetDevices()) {
				for (String[] msg : JsonPrise.PushPrise(HttpURLConnectionGetUnit.httpget(InternetURL.GetPushURL(server, device.getAppId())))) {
					// The handler must be a public static method taking (Context, DeviceBean,
					// String, String), since invoke gets null as the target; PushControler.GetPush
					// fits.
					Class.forName(device.getClassName())
							.getMethod(device.getMethodName(), Context.class, DeviceBean.class, String.class, String.class)
							.invoke(null, this, device, msg[0], msg[1]);
				}
			}
		} catch (Exception e) {
			// One try covers all devices, so a failure skips the remaining devices for this tick
			// only.
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			// Cancelling stops future ticks; a tick already running still finishes.
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
