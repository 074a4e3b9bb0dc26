/*
 * Base activity that can ask for a second back press before leaving, and can append an ad bar to a
 * layout.
 */
package com.fenvatro.e201210311409213750;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvatro.stub.AdView;

/**
 * 界面基类：两次返回退出，底部广告栏
 */
public class FenvatroActivity extends Activity {
	private boolean doubleBack;
	/**
	 * Time of the last back press that showed the prompt; it is 0 until the first one, so the
	 * first press always prompts.
	 */
	private long backTime;

	// true 时第一次返回只提示，两秒内再按一次才退出
	public void doubleBackToggle(boolean doubleBack) {
		this.doubleBack = doubleBack;
	}

	@Override
	public void onBackPressed() {
		// Example: a press at t=10000 ms prompts and stores 10000. A press at 11500 is 1500 ms
		// later, not over 2000, so it falls through and leaves. A press at 13000 instead would
		// prompt again.
		if (doubleBack && System.currentTimeMillis() - backTime > 2000) {
			backTime = System.currentTimeMillis();
			Toast.makeText(this, R.string.fenvatro_exit, Toast.LENGTH_SHORT).show();
			return;
		}
		super.onBackPressed();
	}

	// 在 layout 里放一个广告条
	public void addAdView(Activity activity, LinearLayout layout, int colour) {
		AdView ad = new AdView(activity);
		ad.setBackgroundColor(colour);
		layout.addView(ad, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
}
