/*
 * Shared Robolectric setup. Before each test it starts ContentServer on port 8390 with stubs/data,
 * and after each test it stops it. The helpers follow the app's real flow: startApp builds
 * WelcomeActivity, waits for the intent it starts and builds TabHostActivity from that intent.
 * waitFor pumps the main looper so results posted by background threads get delivered.
 */
package com.fenvatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvatro.e201210311409213750.TabHostActivity;
import com.fenvatro.e201210311409213750.WelcomeActivity;
import com.fenvatro.stub.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.concurrent.Callable;

/**
 * 测试公用：启动 stubs/ 的内容服务器，从 WelcomeActivity 启动应用，等待后台线程
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Has to match the port passed to ContentServer below.
	 */
	protected static final String SERVER = "http://127.0.0.1:8390/";
	protected ContentServer server;

	@Before
	public void startServer() throws Exception {
		server = new ContentServer(8390, Paths.get("stubs/data"));
	}

	@After
	public void stopServer() {
		// Null if the constructor threw in startServer, for example because the port was taken.
		if (server != null) {
			server.stop();
		}
	}

	// 反复执行主线程消息，直到条件成立
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// At most 1000 rounds of 10 ms, about 10 s. It then returns without failing, so the
		// caller's next assertion is what reports the timeout.
		for (int i = 0; i < 1000 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One last idle runs any messages posted by the step that made the condition true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// activity 启动的下一个界面
	public static Intent started() throws Exception {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// The peek waits without consuming; getNext removes the intent so the next call to started
		// sees the one after it. After a timeout this returns null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup takes the activity through create, start and resume.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	// 启动页加载完后打开的标签页
	public static TabHostActivity startApp() throws Exception {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		return open(TabHostActivity.class, started());
	}
}
