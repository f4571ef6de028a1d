/*
 * Runs the main screen: a list of chapters, a side drawer of extra pages, and the language, rate,
 * share and exit flows. The saved language code is read from a private preferences file and
 * applied to the resources before the layout is inflated, so every string appears in that
 * language. The language dialog writes a boolean choice and the language code to that same file,
 * then recreates the activity, so onCreate runs again and reloads the locale. Pressing back while
 * the drawer is closed opens an exit dialog, and each of its three buttons ends the activity.
 */
package com.braladex.selectremedy;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private FirebaseAnalytics mFirebaseAnalytics;
    ListView listView;

    /**
     * Views of the language dialog, reassigned each time selectLanguage builds a new dialog.
     */
    RadioGroup rg;
    RadioButton radio1, radio2;
    Button langButton;
    CharSequence[] values = {" English ", " Hindi "};
    /**
     * Name of the preferences file that holds both keys below; the locale loader and the language
     * dialog both read and write it.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String LANG_NAME = "my_lang";
    /**
     * Boolean key: true means English was picked and false means Hindi. It is read with a default
     * of true, so English is preselected before any choice is saved.
     */
    public static final String RADIO_STATE = "radioState";
    /**
     * Radio state read when the language dialog was last opened.
     */
    private boolean rState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, or the layout and title would resolve their strings with
        // the previous locale.
        loadLocale();
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.app_name);

        //Analytics data
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity.this);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the toolbar's drawer icon to the drawer; syncState makes the icon match whether
        // the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        listView = (ListView) findViewById(R.id.main_list);

        // The chapter titles come from a string array, so they follow whatever locale loadLocale
        // applied.
        String[] arrayChapters = getResources().getStringArray(R.array.chapter_array);
        // Each title is bound into the R.id.chapters view inside one activity_main_list row.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this, R.layout.activity_main_list, R.id.chapters, arrayChapters);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ChapterActivity.class);
                // The adapter holds Strings, so this cast holds. The zero-based position is sent
                // as the chapter id, so tapping the third row sends id 2.
                String value = (String) listView.getItemAtPosition(position);
                intent.putExtra("titleString", value);
                intent.putExtra("id", position);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is looked up by this gravity, so it must sit on the start edge.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            quitMessage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_rate) {
            rateAction(this);
        } else if (id == R.id.action_about){
            showAbout();
        } else if (id == R.id.action_share) {
            shareApp();
        } else if (id ==  R.id.action_search){
            Intent searchIntent = new Intent(this, SearchActivity.class);
            startActivity(searchIntent);
        }

        // Handled items also reach the superclass call, and its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // The menu is fetched so each branch can pass its item's title in the current locale.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();

        int id = item.getItemId();

        if (id == R.id.nav_search){
            Intent intentSearch = new Intent(this, SearchActivity.class);
            startActivity(intentSearch);
        } else if (id == R.id.nav_auth) {
            Intent chapterIntent = new Intent(this, ActivityWeb.class);
            chapterIntent.putExtra("title", menu.findItem(R.id.nav_auth).getTitle().toString());
            chapterIntent.putExtra("idString", "auth");
            startActivity(chapterIntent);
        } else if (id == R.id.nav_preface) {
            Intent chapterIntent = new Intent(this, ActivityWeb.class);
            chapterIntent.putExtra("title", menu.findItem(R.id.nav_preface).getTitle().toString());
            chapterIntent.putExtra("idString", "preface");
            startActivity(chapterIntent);
        } else if (id ==  R.id.nav_selection) {
            Intent chapterIntent = new Intent(this, ActivityWeb.class);
            chapterIntent.putExtra("title", menu.findItem(R.id.nav_selection).getTitle().toString());
            chapterIntent.putExtra("idString", "selection");
            startActivity(chapterIntent);
        } else if (id ==  R.id.nav_dilution) {
            Intent chapterIntent = new Intent(this, ActivityWeb.class);
            chapterIntent.putExtra("title", menu.findItem(R.id.nav_dilution).getTitle().toString());
            chapterIntent.putExtra("idString", "dilution");
            startActivity(chapterIntent);
        } else if (id ==  R.id.nav_repetation) {
            Intent chapterIntent = new Intent(this, ActivityWeb.class);
            chapterIntent.putExtra("title", menu.findItem(R.id.nav_repetation).getTitle().toString());
            chapterIntent.putExtra("idString", "repetation");
            startActivity(chapterIntent);
        } else if (id ==  R.id.nav_medium) {
            Intent chapterIntent = new Intent(this, ActivityWeb.class);
            chapterIntent.putExtra("title", menu.findItem(R.id.nav_medium).getTitle().toString());
            chapterIntent.putExtra("idString", "medium");
            startActivity(chapterIntent);
        } else if (id ==  R.id.nav_preperation) {
            Intent chapterIntent = new Intent(this, ActivityWeb.class);
            chapterIntent.putExtra("title", menu.findItem(R.id.nav_preperation).getTitle().toString());
            chapterIntent.putExtra("idString", "preperation");
            startActivity(chapterIntent);
        } else if (id ==  R.id.nav_female) {
            Intent chapterIntent = new Intent(this, ActivityWeb.class);
            chapterIntent.putExtra("title", menu.findItem(R.id.nav_female).getTitle().toString());
            chapterIntent.putExtra("idString", "female");
            startActivity(chapterIntent);
        } else if (id ==  R.id.nav_surgery) {
            Intent chapterIntent = new Intent(this, ActivityWeb.class);
            chapterIntent.putExtra("title", menu.findItem(R.id.nav_surgery).getTitle().toString());
            chapterIntent.putExtra("idString", "surgery");
            startActivity(chapterIntent);
        } else if (id ==  R.id.nav_nature) {
            Intent chapterIntent = new Intent(this, ActivityWeb.class);
            chapterIntent.putExtra("title", menu.findItem(R.id.nav_nature).getTitle().toString());
            chapterIntent.putExtra("idString", "nature");
            startActivity(chapterIntent);
        } else if (id ==  R.id.nav_miasms) {
            Intent chapterIntent = new Intent(this, ActivityWeb.class);
            chapterIntent.putExtra("title", menu.findItem(R.id.nav_miasms).getTitle().toString());
            chapterIntent.putExtra("idString", "miasms");
            startActivity(chapterIntent);
        } else if (id ==  R.id.nav_constitutions) {
            Intent chapterIntent = new Intent(this, ActivityWeb.class);
            chapterIntent.putExtra("title", menu.findItem(R.id.nav_constitutions).getTitle().toString());
            chapterIntent.putExtra("idString", "constitutions");
            startActivity(chapterIntent);
        } else if (id == R.id.nav_rate) {
            rateAction(this);
        } else if (id == R.id.nav_about) {
            showAbout();
        } else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_language) {
            selectLanguage();
        }

        // The drawer closes after any item, including items that start another activity; returning
        // true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context goes through LocaleHelper.onAttach before it is attached, so this
        // activity's resources come from the context that call returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Builds a fresh untitled dialog with one radio button per language. It preselects the saved
     * choice, and a new pick saves the choice, switches the locale and rebuilds the activity.
     */
    public void selectLanguage(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_language);
        rg = (RadioGroup) dialog.findViewById(R.id.language_group);
        radio1 = (RadioButton) dialog.findViewById(R.id.english);
        radio2 = (RadioButton) dialog.findViewById(R.id.hindi);
        langButton = (Button) dialog.findViewById(R.id.lang_button);

        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        rState = sharedPreferences.getBoolean(RADIO_STATE, true);

        // The check is set before the listener is attached, so this initial state is not taken as
        // a user pick that would save, recreate and dismiss at once.
        if (rState ==true) {
            radio1.setChecked(true);
        } else {
            radio2.setChecked(true);
        }

        // This fires only when the selection changes, so tapping the language already checked does
        // nothing, and the close button is then the way out.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int i) {

                SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (i == R.id.english) {
                    Toast.makeText(MainActivity.this, "English Selected", Toast.LENGTH_LONG).show();
                    // The boolean saved here and the language code saved inside setLocale are kept
                    // in step. recreate rebuilds the activity, so onCreate reapplies the locale
                    // and inflates every text again.
                    editor.putBoolean(RADIO_STATE, true);
                    editor.apply();
                    setLocale("en");
                    recreate();
                    dialog.dismiss();
                } else if (i == R.id.hindi) {
                    Toast.makeText(MainActivity.this, "Hindi Selected", Toast.LENGTH_LONG).show();
                    editor.putBoolean(RADIO_STATE, false);
                    editor.apply();
                    setLocale("hi");
                    recreate();
                    dialog.dismiss();
                }


            }
        });

        dialog.show();
        // The close button only dismisses the dialog and changes nothing in the preferences.
        langButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Sets the default Locale and updates the base context's resource configuration, then stores
     * the code. Because loadLocale calls this on every onCreate, the stored code is written again
     * on each launch even when it has not changed.
     */
    public void setLocale(String lang){
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        // A new Configuration is used, so only its locale field is set before the update.
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LANG_NAME, lang);
        editor.apply();
    }

    /**
     * Reads the saved language code and applies it through setLocale; onCreate calls this before
     * inflating the layout.
     */
    public void loadLocale(){
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS,
                Activity.MODE_PRIVATE);
        String language = prefs.getString(LANG_NAME, "");
        setLocale(language);
    }



    public void showAbout() {
        Intent intent = new  Intent(MainActivity.this, AboutActivity.class);
        startActivity(intent);
    }

    public void shareApp(){
        // Plain-text share intent; createChooser shows the app picker every time instead of
        // opening a default app.
        Intent sharIntent = new Intent(Intent.ACTION_SEND);
        sharIntent.setType("text/plain");
        sharIntent.putExtra(Intent.EXTRA_SUBJECT, "Select Remedy");
        String shareMessage = "Get remedies by symptoms based on the book \"Select Your Remedy\" by Dr. Bishambar Das.\nDownload the app now: https://share.example/app";
        sharIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(sharIntent, "Share via"));
    }

    public void rateAction(Activity activity) {
        // The market scheme opens the store app directly. If no activity handles it,
        // ActivityNotFoundException sends the user to the store's web page for the same package
        // name.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            activity.startActivity(goToMarket);
        }catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public void moreApps(Activity activity){
        // The pub_id string resource is appended as the developer id of the store page that is
        // opened.
        String pub = getString(R.string.pub_id);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=" + pub));
        startActivity(intent);

    }


    /**
     * Exit dialog shown on back when the drawer is closed. Each button ends the activity, and rate
     * and more apps first open their store pages.
     */
    private void quitMessage(){
        String title = getString(R.string.app_name_about);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage("Please rate this app. We apreciate your ratings and suggessions.")
                .setPositiveButton("Exit", new exit())
                .setNegativeButton("More Apps", new more())
                .setNeutralButton("  Rate Now", new rate())
                .show();

        // The buttons are fetched after show() because AlertDialog creates them only then; before
        // that, getButton returns null.
        Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.parseColor("#59BAF0"));
        nbutton.setTextSize(14);
        Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.parseColor("#59BAF0"));
        pbutton.setTextSize(14);
        Button xbutton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        xbutton.setTextSize(14);
        xbutton.setTextColor(Color.parseColor("#59BAF0"));
    }

    /**
     * Positive button: closes the activity with nothing else done.
     */
    class exit implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            finish();
        }
    }

    /**
     * Negative button: opens the developer's store page, then finishes, so the new screen opens on
     * top as this one closes.
     */
    class more implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            moreApps(MainActivity.this);
            finish();
        }
    }

    /**
     * Neutral button: opens the rating page, then finishes this activity.
     */
    class rate implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            rateAction(MainActivity.this);
            finish();
        }
    }

}
