package com.braladex.selectremedy;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows what the app is for.
 */
public class AboutActivity extends AppCompatActivity {

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Showing the back button in the action bar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	// When back button of the action bar is pressed
	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
