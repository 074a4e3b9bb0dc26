/*
 * Checks the push path. A message queued on the stub server for this app's id is fetched by
 * PushService and posted once as a notification. A message queued for another app id stays on the
 * server.
 */
package com.fenvatro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.fenvatro.function.HttpURLConnectionGetUnit;
import com.fenvatro.push.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class PushTest extends AppTestBase {

	@Test
	public void queuedMessageShowsOnceAsNotification() throws Exception {
		startApp();
		HttpURLConnectionGetUnit.httpget(SERVER + "push/send?appId=201210311409213750&title=%E6%96%B0%E5%93%81&content=hello");
		// Queued for another app id; it must not be delivered to this app.
		HttpURLConnectionGetUnit.httpget(SERVER + "push/send?appId=42&title=other&content=other");
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		ServiceController<PushService> service = Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		// The fetch runs off the main thread; waitFor pumps the looper until a notification has
		// been posted.
		waitFor(() -> shadowOf(nm).size() > 0);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("新品", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("hello", n.extras.getString(Notification.EXTRA_TEXT));
		service.destroy();

		// 再取一次：消息不再给出，别的应用的消息仍在服务器上
		Robolectric.buildService(PushService.class).create().startCommand(0, 1).destroy();
		// There is no condition to wait for when nothing should happen, so the test pauses for a
		// fixed 500 ms.
		Thread.sleep(500);
		assertEquals(1, shadowOf(nm).size());
		// This fetch of app 42's queue also removes it from the server.
		assertEquals("[{\"Title\":\"other\",\"Content\":\"other\"}]", HttpURLConnectionGetUnit.httpget(SERVER + "push?appId=42"));
	}
}
