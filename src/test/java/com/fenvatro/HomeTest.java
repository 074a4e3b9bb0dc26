/*
 * Tests the home tab's MainActivity against the stub server. It checks the menus and ad gallery
 * built from server data and the clicks that open Web or ListTitle with URLs taken from that data.
 * It also checks the shortcut field that opens a page by id and the two-press back exit. Every
 * test reaches the home screen through the app's normal startup in home().
 */
package com.fenvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvatro.content.ListTitle;
import com.fenvatro.content.Web;
import com.fenvatro.e201210311409213750.MainActivity;
import com.fenvatro.e201210311409213750.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends AppTestBase {

	private MainActivity home() throws Exception {
		// Built from the current tab's intent, so it gets the same extras TabHostActivity gives
		// it.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				shadowOf(shadowOf(startApp().getTabHost()).getCurrentTabSpec()).getContentAsIntent()).setup();
		waitFor(() -> ((ListView) c.get().findViewById(R.id.main_lv)).getAdapter() != null);
		// 停止自动滚动：测试的时钟不走，滚动动画不会结束
		c.pause();
		return c.get();
	}

	@Test
	public void homeShowsMenusAndAdsAndOpensThem() throws Exception {
		MainActivity home = home();
		ListView menus = (ListView) home.findViewById(R.id.main_lv);
		// These counts and titles follow the rows in stubs/data/site.tsv: three menus and three
		// ads.
		assertEquals(3, menus.getAdapter().getCount());
		assertEquals("公司简介", ((TextView) menus.getAdapter().getView(2, null, menus).findViewById(R.id.title)).getText().toString());
		RadioGroup dots = (RadioGroup) home.findViewById(R.id.galleryRaidoGroup);
		assertEquals(3, dots.getChildCount());
		assertEquals(View.GONE, home.findViewById(R.id.galleryFlow).getVisibility());

		// 位置对广告数取模：4 是第二个广告
		Gallery gallery = (Gallery) home.findViewById(R.id.focusGallery);
		// With 3 ads, 4 mod 3 = 1, so dot id 1 should be checked once the selection handler has
		// run on the main looper.
		gallery.setSelection(4);
		waitFor(() -> dots.getCheckedRadioButtonId() == 1);
		assertEquals(1, dots.getCheckedRadioButtonId());
		// Position 4 stands for the second ad, whose link is page?id=31.
		gallery.performItemClick(null, 4, 4);
		Intent ad = started();
		assertEquals(Web.class.getName(), ad.getComponent().getClassName());
		assertEquals(SERVER + "page?id=31", ad.getStringExtra("url"));

		menus.performItemClick(null, 0, 0);
		Intent menu = started();
		assertEquals(ListTitle.class.getName(), menu.getComponent().getClassName());
		// Menu URLs come straight from config, so unlike the URLs built through GotoUtility in
		// ListsTest, no appId is appended.
		assertEquals(SERVER + "list?kind=0&id=1&isList=false", menu.getStringExtra("url"));
		// With a default of true, this passes only if the extra is present and false.
		assertFalse(menu.getBooleanExtra("AdBottom", true));
	}

	@Test
	public void shortcutOpensWebOnShortcutUrlAndTheText() throws Exception {
		MainActivity home = home();
		((EditText) home.findViewById(R.id.home_et)).setText(" 41 ");
		home.findViewById(R.id.home_zd).performClick();
		Web web = open(Web.class, started());
		assertEquals(SERVER + "page?id=41", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, web.findViewById(R.id.backButton).getVisibility());
		// Expects exactly one view in the bottom bar of a Web screen opened this way.
		assertEquals(1, ((LinearLayout) web.findViewById(R.id.ll_bottom)).getChildCount());
		((Button) web.findViewById(R.id.backButton)).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void backTwiceQuitsHome() throws Exception {
		MainActivity home = home();
		// The first press only warns. Robolectric's clock doesn't move between the presses, so any
		// time window for the second press is still open.
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
