/*
 * Shows one chapter as a list of section headings and topics, read from a string-array resource
 * chosen by the "id" extra, and opens ContentActivity for a tapped topic. onCreate applies the
 * saved language, then sets up the layout, an Audience Network interstitial and the list adapter,
 * in that order. Header rows are matched by exact text both in the click handler here and in
 * CustomListChapter, so the two sets of titles must be changed together. The action bar menu leads
 * to rating, about, share and search screens, and back can show the interstitial once its load
 * callback has fired.
 */
package com.braladex.selectremedy;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

import java.util.Locale;

public class ChapterActivity extends AppCompatActivity {

	com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	/**
	 * Resource name such as "chapter_1", kept so the click handler can pass it on as "chId".
	 */
	String chapterId;
	AutoCompleteTextView actv;
	ListView listView;
	/**
	 * Set by the load callback to the ad that finished loading; onBackPressed compares it with
	 * interstitialAd to decide whether to show the ad.
	 */
	Ad adfacebook;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView so the layout and the string arrays are
		// read in the saved language.
		loadLocale();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chapter);
		// Showing the back button in the action bar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Audience Network interstitial
		AudienceNetworkAds.initialize(this);
		interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
		// The listener only records the loaded ad; nothing is shown until back is pressed.
		interstitialAd.setAdListener(new AbstractAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				adfacebook = ad;
			}
		});
		interstitialAd.loadAd();
		// Setting the title for activity chapter
		String title = getIntent().getExtras().getString("titleString");
		setTitle(title);

		// Here we select the array file based on the "id" passed in the intent
		chapterId = "chapter_" + (getIntent().getExtras().getInt("id") + 1);
		// getIdentifier returns 0 when no array has that name, and getStringArray then throws
		// Resources.NotFoundException.
		int resId = getResources().getIdentifier(chapterId, "array",getPackageName());
		String[] ch = getResources().getStringArray(resId);

		listView = (ListView) findViewById(R.id.list_ch);

		CustomListChapter adapter = new CustomListChapter(this, ch);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// i is the raw row index with header rows counted, and it is passed on unchanged
				// as "position".
				String str = (String) listView.getItemAtPosition(i);
				// A tapped header does nothing. This set also holds subheadings such as "URINE",
				// which CustomListChapter draws with the other background.
				if(str.equals("PART I - NOSE") || str.equals("PART II - THROAT (PHARYNX)")
						|| str.equals("PART III - LARYNX") || str.equals("PART I - GUMS") || str.equals("PART II - JAW")
						|| str.equals("PART III - LIPS") || str.equals("PART IV - MOUTH") || str.equals("PART V - TEETH")
						|| str.equals("PART VI - TONGUE") || str.equals("PART I - CHEST AND LUNGS") || str.equals("PART II - COUGH")
						|| str.equals("PART I - ABDOMEN") || str.equals("PART II - STOMACH") || str.equals("PART III - LIVER AND SPLEEN")
						|| str.equals("PART IV - RECTUM AND STOOL") || str.equals("KIDNEYS, BLADDER AND URINE")
						|| str.equals("URINATION") || str.equals("URINE") || str.equals("PART I - COMMON")
						|| str.equals("PART II - MALE") || str.equals("PART III-FEMALE") || str.equals("PENIS")
						|| str.equals("PREPUCE (Foreskin of the penis)") || str.equals("PROSTATE (DISEASES OF)")
						|| str.equals("TESTICLES") || str.equals("COITION") || str.equals("DESIRE-SEXUAL")
						|| str.equals("MAMMAE") || str.equals("MENSES") || str.equals("PREGNANCY")
						|| str.equals("UTERUS") || str.equals("PART I - BONES AND JOINTS") || str.equals("PART II - MUSCLES")
						|| str.equals("PART I - SKIN") || str.equals("PART II - HAIR") || str.equals("PART III - NAILS")){
					// Section headers are not clickable.
				} else{
					// ContentActivity turns chId and position into array names: chId "chapter_1"
					// and position 2 give "name_chapter_1_3" and "des_chapter_1_3".
					Intent intent = new Intent(ChapterActivity.this, ContentActivity.class);
					intent.putExtra("titleString", (String)listView.getItemAtPosition(i));
					intent.putExtra("position", i);
					intent.putExtra("chId", chapterId);
					// "chapter" selects that naming path in ContentActivity instead of the
					// title-based one it uses for "search".
					intent.putExtra("from", "chapter");
					startActivity(intent);
				}
			}
		});
	}

	public void setLocale(String lang) {
		Locale myLocale = new Locale(lang);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		// Pushes a fresh Configuration carrying the locale into the base context's resources, so
		// later resource lookups use that language.
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	public void loadLocale() {
		SharedPreferences prefs = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
		// An empty string is passed on when no language has been saved.
		String language = prefs.getString("my_lang", "");
		setLocale(language);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Rate action on the action bar
		if (id == R.id.action_rate) {
			rateAction(this);
		}
		// About action on the action bar
		else if (id == R.id.action_about) {
			showAbout();
		}
		// Share action on the action bar
		else if (id == R.id.action_share) {
			shareApp();
		}
		else if (id == R.id.action_search) {
			Intent intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
		}
		// Every branch falls through to the superclass, whose result is returned even for the
		// items handled above.
		return super.onOptionsItemSelected(item);
	}

	// Start about activity
	public void showAbout() {
		Intent about = new Intent(this, AboutActivity.class);
		startActivity(about);
	}

	// Share the app
	public void shareApp() {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, "Select Remedy");
		share.putExtra(Intent.EXTRA_TEXT, "Get remedies by symptoms based on the book \"Select Your Remedy\" by Dr. Bishambar Das.\nDownload the app now: https://download.example/app");
		startActivity(Intent.createChooser(share, "Share via"));
	}

	// Open the store page to rate the app, falling back to the web page
	public void rateAction(Activity activity) {
		// The market: URI opens the store app; where no app handles it, ActivityNotFoundException
		// is caught and the web page is opened instead.
		Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try
		{
			activity.startActivity(goToMarket);
		}
		catch (ActivityNotFoundException e)
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ activity.getPackageName())));
		}
	}

	// When back button of the action bar is pressed
	@Override
	public boolean onSupportNavigateUp() {
		// Up closes this screen, returning to whatever started it, instead of building a parent
		// activity.
		finish();
		return true;
	}

	@Override
	protected void onDestroy() {
		// Destroying the interstitial releases it and its listener.
		interstitialAd.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Shows the interstitial only after onAdLoaded has stored this same ad object; otherwise
		// the activity finishes. super.onBackPressed runs in both cases.
		if((adfacebook == interstitialAd)){
			interstitialAd.show();
		}else{
			finish();
		}
		super.onBackPressed();
	}
}
