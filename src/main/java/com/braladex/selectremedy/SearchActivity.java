package com.braladex.selectremedy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

/**
 * Suggests the searchable titles as the user types; picking one opens its remedies.
 */
public class SearchActivity extends AppCompatActivity {

	AutoCompleteTextView actv;

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Showing the back button in the action bar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		String[] titles = getResources().getStringArray(R.array.search_array);
		actv = (AutoCompleteTextView) findViewById(R.id.actv);
		actv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// ContentActivity builds its array names from this title.
				Intent intent = new Intent(SearchActivity.this, ContentActivity.class);
				intent.putExtra("titleString", (String) adapterView.getItemAtPosition(i));
				intent.putExtra("from", "search");
				startActivity(intent);
			}
		});
	}

	// When back button of the action bar is pressed
	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
