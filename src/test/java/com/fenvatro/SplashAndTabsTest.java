/*
 * Covers startup and tabs. On first launch, WelcomeActivity loads config, ads and menus into
 * MyApp, saves the server address in preferences and opens TabHostActivity, while later launches
 * use the saved address. A failed load shows a dialog whose buttons either retry or quit.
 * TabHostActivity builds one tab per navigation entry, drops the LBS tab when it is turned off,
 * starts PushService and registers the device only once.
 */
package com.fenvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenvatro.AppConfig.MyApp;
import com.fenvatro.bean.FenvatroCommonVariable;
import com.fenvatro.content.ListTitle;
import com.fenvatro.content.Web;
import com.fenvatro.e201210311409213750.MainActivity;
import com.fenvatro.e201210311409213750.TabHostActivity;
import com.fenvatro.e201210311409213750.WelcomeActivity;
import com.fenvatro.push.DBControler;
import com.fenvatro.push.PushService;
import com.fenvatro.stub.ContentServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

public class SplashAndTabsTest extends AppTestBase {

	private SharedPreferences prefs() {
		// The file name and keys are spelled exactly as the app spells them.
		return RuntimeEnvironment.getApplication().getSharedPreferences("HOST_ADRESS", Context.MODE_PRIVATE);
	}

	@Test
	public void firstLaunchLoadsEverythingAndSavesTheAddress() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// started waits for the load to finish and consumes the TabHostActivity intent.
		assertEquals(TabHostActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		MyApp app = MyApp.getInstance();
		assertEquals(SERVER, app.getServerUrl());
		assertEquals(SERVER, prefs().getString("Host_Adress", null));
		// The first launch saves the address and clears IsFirst.
		assertFalse(prefs().getBoolean("IsFirst", true));
		assertEquals(3, app.getAdbanners_list().size());
		// These sizes come from the stub images and the set rows in the stub data.
		assertEquals(64, app.getAdbanners_pictures().get(2).getWidth());
		assertEquals(640, app.getmWidth());
		assertEquals(200, app.getmHeigth());
		assertEquals("产品图库", app.getMenus_list().get(1).getTitle());
		assertEquals(32, app.getMenus_pictures().get(1).getHeight());
		assertEquals(5, app.getListnavigation().size());
		// The home shortcut appends the entered id to this value.
		assertEquals(SERVER + "page?id=", app.getCommonVariable().getShortcutUrl());
	}

	@Test
	public void laterLaunchUsesTheSavedAddress() throws Exception {
		prefs().edit().putBoolean("IsFirst", false).putString("Host_Adress", "http://localhost:8390/").commit();
		startApp();
		assertEquals("http://localhost:8390/", MyApp.getInstance().getServerUrl());
	}

	// 点按钮后消息在主线程执行
	private WelcomeActivity failThenClick(int button) throws Exception {
		// Clears dialogs left by earlier calls so that getLatestAlertDialog only sees this
		// launch's dialog.
		ShadowDialog.reset();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络连接失败，请检查网络后重试", shadowOf(dialog).getMessage().toString());
		if (button == DialogInterface.BUTTON_NEGATIVE) {
			// For a retry, the server has to be running again before the click.
			server = new ContentServer(8390, Paths.get("stubs/data"));
		}
		dialog.getButton(button).performClick();
		// Both buttons end with the welcome screen finishing: the negative one after opening the
		// tabs, the positive one on its own.
		waitFor(welcome::isFinishing);
		return welcome;
	}

	@Test
	public void failureShowsTheDialogWhoseButtonsRetryOrQuit() throws Exception {
		server.stop();
		failThenClick(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(TabHostActivity.class.getName(), started().getComponent().getClassName());
		// Stopped again, because the retry branch restarted it.
		server.stop();
		assertTrue(failThenClick(DialogInterface.BUTTON_POSITIVE).isFinishing());
		// Quitting starts no activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void tabsFollowTheNavigationAndSkipLbsWhenOff() throws Exception {
		TabHost tabHost = startApp().getTabHost();
		// Opening the tabs starts PushService.
		assertEquals(PushService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		String[] titles = { "首页", "资讯", "图库", "附近", "关于" };
		Class<?>[] screens = { MainActivity.class, ListTitle.class, ListTitle.class, Web.class, Web.class };
		for (int i = 0; i < 5; i++) {
			TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag("tab" + i);
			assertEquals(titles[i], ((TextView) shadowOf(spec).getIndicatorAsView()).getText().toString());
			assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
		assertEquals(SERVER + "page?id=90", shadowOf(shadowOf(tabHost).getSpecByTag("tab3")).getContentAsIntent().getStringExtra("url"));
		// ListTitle tabs get AdBottom true, which hides their back button.
		assertTrue(shadowOf(shadowOf(tabHost).getSpecByTag("tab1")).getContentAsIntent().getBooleanExtra("AdBottom", false));
		assertEquals("tab0", tabHost.getCurrentTabTag());

		MyApp app = MyApp.getInstance();
		FenvatroCommonVariable config = app.getCommonVariable();
		// The same config with LBSView set to 0.
		app.setCommonVariable(new FenvatroCommonVariable(config.getServerUrl(), config.getShortcutUrl(), 0, config.getMenus(), config.getNavigation()));
		// No intent is given, so TabHostActivity builds its tabs from MyApp alone.
		tabHost = open(TabHostActivity.class, null).getTabHost();
		assertNull(shadowOf(tabHost).getSpecByTag("tab3"));
		// Tags keep their navigation index, so removing tab3 still leaves tab4.
		assertEquals("关于", ((TextView) shadowOf(shadowOf(tabHost).getSpecByTag("tab4")).getIndicatorAsView()).getText().toString());
		// 两次启动只登记一行设备
		assertEquals(1, new DBControler(app).GetDevices().size());
		// 只有一个标签时也能启动
		app.getListnavigation().subList(1, 5).clear();
		assertEquals("tab0", open(TabHostActivity.class, null).getTabHost().getCurrentTabTag());
	}
}
