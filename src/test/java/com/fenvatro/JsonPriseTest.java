/*
 * Checks three things: JsonPrise rejects malformed channel JSON with JSONException,
 * common-variable JSON may leave out ServerUrl, Menus and Navigation, and GetList.GetAdPictures
 * gives null once the server can't be reached.
 */
package com.fenvatro;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenvatro.bean.FenvatroCommonVariable;
import com.fenvatro.function.GetList;
import com.fenvatro.function.JsonPrise;

import org.json.JSONException;
import org.junit.Test;

public class JsonPriseTest extends AppTestBase {

	@Test
	public void badAnswersFailAndOptionalPartsMayBeMissing() throws Exception {
		// Empty text, HTML, an object where an array belongs, and an entry with only Id must all
		// throw JSONException.
		for (String bad : new String[] { "", "<html>", "{}", "[{\"Id\":1}]" }) {
			try {
				JsonPrise.ChannelPrise(bad);
				fail(bad);
			} catch (JSONException expected) {
			}
		}
		FenvatroCommonVariable ea = JsonPrise.CommonVariablePrise("{\"ShortcutUrl\":\"s\",\"LBSView\":0}");
		// Missing parts become null or empty lists rather than failures.
		assertNull(ea.getServerUrl());
		assertTrue(ea.getMenus().isEmpty() && ea.getNavigation().isEmpty());
		// With the server stopped, the ad request fails instead of returning data.
		server.stop();
		assertNull(GetList.GetAdPictures(SERVER, "1"));
	}
}
