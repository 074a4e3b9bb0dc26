/*
 * Runs the app end to end in Robolectric and prints what it shows instead of asserting. It starts
 * from the welcome screen through startApp and lists the tabs it finds. It then opens the current
 * tab's activity, waits for its menu list, and prints the title, the ad titles and the menu
 * titles. It needs the content server that AppTestBase starts before each test.
 */
package com.fenvatro;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenvatro.AppConfig.MyApp;
import com.fenvatro.bean.Adbanners;
import com.fenvatro.e201210311409213750.MainActivity;
import com.fenvatro.e201210311409213750.R;

import org.junit.Test;

/**
 * 启动器（不是测试）：mvn test -Dtest=AppLauncher。在 Robolectric 里像 Android 一样从
 * WelcomeActivity 启动应用，跟随它打开的界面，打印各界面显示的内容
 */
public class AppLauncher extends AppTestBase {

	@Test
	public void run() throws Exception {
		System.out.println("WelcomeActivity: loading from " + SERVER);
		TabHost tabHost = startApp().getTabHost();
		System.out.println("TabHostActivity, server " + MyApp.getInstance().getServerUrl());
		// Tags tab0 to tab4 are tried one by one. A tag that doesn't exist gives a null spec and
		// is skipped, because a tab can be left out.
		for (int i = 0; i < 5; i++) {
			TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag("tab" + i);
			if (spec != null) {
				System.out.println("  tab" + i + " " + ((TextView) shadowOf(spec).getIndicatorAsView()).getText() + " -> "
						+ shadowOf(spec).getContentAsIntent().getComponent().getShortClassName());
			}
		}
		MainActivity home = open(MainActivity.class, shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent());
		// The menu adapter is set only after a background load, so reading the list before then
		// would fail.
		waitFor(() -> ((ListView) home.findViewById(R.id.main_lv)).getAdapter() != null);
		System.out.println("MainActivity: " + ((TextView) home.findViewById(R.id.titleTextView)).getText());
		for (Adbanners ad : MyApp.getInstance().getAdbanners_list()) {
			System.out.println("  ad: " + ad.getTitle());
		}
		ListView menus = (ListView) home.findViewById(R.id.main_lv);
		for (int i = 0; i < menus.getAdapter().getCount(); i++) {
			// Each row is built through the adapter's getView, because the list isn't laid out to
			// show every row.
			System.out.println("  menu: " + ((TextView) menus.getAdapter().getView(i, null, menus).findViewById(R.id.title)).getText());
		}
	}
}
