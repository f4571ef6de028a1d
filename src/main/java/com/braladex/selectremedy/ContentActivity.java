package com.braladex.selectremedy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import java.util.Locale;

/**
 * Shows the names and descriptions for one entry. They come from two parallel string arrays whose
 * names depend on the intent extras.
 */
public class ContentActivity extends AppCompatActivity {

	ListView list;
	String itemName;
	String itemDes;
	String[] name;
	String[] des;
	String from;
	String chapterId;
	String title;
	private AdView adView;
	int itemPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The language is applied before super.onCreate so the layout and arrays load in it.
		loadLocale();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		// Showing the back button in the action bar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		//Fb
		AudienceNetworkAds.initialize(this);

		// The title must be read before getName and getDes run, because the "search" scheme builds
		// array names from it.
		title = getIntent().getExtras().getString("titleString");
		setTitle(title);

		BannerAdLoad();

		// Here we select the name array based on the extras passed in the intent
		itemName = getName();
		itemDes = getDes();
		// Both arrays must exist under the built names, or getIdentifier returns 0 and
		// getStringArray throws.
		int resId = getResources().getIdentifier(itemName, "array", getPackageName());
		name = getResources().getStringArray(resId);

		// Here we select the description array based on the extras passed in the intent
		int resId2 = getResources().getIdentifier(itemDes, "array", getPackageName());
		des = getResources().getStringArray(resId2);

		// name and des are parallel, so index i of each belongs to the same row.
		CustomList adapter = new CustomList(ContentActivity.this, name, des);
		list=(ListView)findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			}
		});
	}

	//banner
	public void BannerAdLoad(){
		// Instantiate an AdView object.
		adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

		// Find the Ad Container
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

		// Add the ad view to your activity layout
		adContainer.addView(adView);

		// Request an ad
		adView.loadAd();
	}

	@Override
	protected void onDestroy() {
		// adView is only set by BannerAdLoad. Destroying it releases the banner.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}


	public void setLocale(String lang) {
		Locale myLocale = new Locale(lang);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	public void loadLocale() {
		SharedPreferences prefs = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
		String language = prefs.getString("my_lang", "");
		setLocale(language);
	}

	/**
	 * For any "from" value other than "search" or "chapter", the previous itemName is returned
	 * unchanged.
	 */
	public String getName(){
		from = getIntent().getExtras().getString("from");
		if(from.equals("search")) {
			// Spaces and all punctuation are removed, while letter case is kept. "Fear of: death"
			// gives "name_Fearofdeath".
			itemName = "name_" + title.replaceAll(" ", "").replaceAll("-", "").replaceAll(",", "").replaceAll(":", "").replaceAll("\\p{P}", "").replaceAll("'", "");
		} else if(from.equals("chapter")) {
			// Here we assign the chapter id so that it can be used to get the data of Name and Description
			itemPosition = getIntent().getExtras().getInt("position");
			chapterId = getIntent().getExtras().getString("chId");
			// chId "chapter_2" with position 0 gives "name_chapter_2_1".
			itemName = "name_" + chapterId + "_" + (itemPosition + 1); // Starts with 1 and not 0th
		}
		return itemName;
	}

	/**
	 * This must use the same scheme as getName so that the name and description arrays pair up.
	 */
	public String getDes(){
		from = getIntent().getExtras().getString("from");
		if(from.equals("search")) {
			itemDes = "des_" + title.replaceAll(" ", "").replaceAll("-", "").replaceAll(",", "").replaceAll(":", "").replaceAll("\\p{P}", "").replaceAll("'", "");
		} else if(from.equals("chapter")) {
			// Here we assign the chapter id so that it can be used to get the data of Name and Description
			itemPosition = getIntent().getExtras().getInt("position");
			chapterId = getIntent().getExtras().getString("chId");
			itemDes = "des_" + chapterId + "_" + (itemPosition + 1); // Starts with 1 and not 0th
		}
		return itemDes;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.content_share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.content_share) {
			String allName  = "";

			// The list count equals name.length because the adapter was built on name. des is read
			// at the same index.
			for(int i = 0; i < list.getCount(); i++){
				String Name = name[i];
				String Des = des[i];

				String allString = Name + "\n" + Des;
				allName += "\n\n" + allString;

			}
			String str = title + "\n\n" + allName + "\n\n" + "Download the app: https://download.example/app";


			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Select Remedy");
			intent.putExtra(Intent.EXTRA_TEXT, str);
			startActivity(Intent.createChooser(intent, "Share via"));
		}
		return super.onOptionsItemSelected(item);
	}

	// When back button of the action bar is pressed
	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
