package com.braladex.selectremedy;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows one page of the book, assets/<idString>.html, under the title passed in "title".
 */
public class ActivityWeb extends AppCompatActivity {

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		// Showing the back button in the action bar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getIntent().getExtras().getString("title"));

		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.loadUrl("file:///android_asset/" + getIntent().getExtras().getString("idString") + ".html");
	}

	// When back button of the action bar is pressed
	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
