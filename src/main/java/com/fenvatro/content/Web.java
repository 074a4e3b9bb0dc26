/*
 * Loads the url extra in a WebView under the title extra. When AdBottom is false it adds an ad bar
 * at the bottom and shows a back button that finishes the screen. When it is true there is no back
 * button, and leaving takes two back presses.
 */
package com.fenvatro.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.e201210311409213750.FenvatroActivity;
import com.fenvatro.e201210311409213750.R;

/**
 * 网页，启动时传入 url、title 和 AdBottom
 */
public class Web extends FenvatroActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);

		Intent intent = this.getIntent();
		((TextView) findViewById(R.id.titleTextView)).setText(intent.getStringExtra("title"));
		WebView webview = (WebView) findViewById(R.id.webview);
		// 链接在本页内打开
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(intent.getStringExtra("url"));

		// The extra defaults to false, so a caller that leaves it out gets the ad bar and the back
		// button.
		if (!intent.getBooleanExtra("AdBottom", false)) {
			addAdView(this, (LinearLayout) findViewById(R.id.ll_bottom), getResources().getColor(R.color.adcolor));
			Button backButton = (Button) findViewById(R.id.backButton);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Web.this.finish();
				}
			});
		} else {
			doubleBackToggle(true);
		}
	}
}
