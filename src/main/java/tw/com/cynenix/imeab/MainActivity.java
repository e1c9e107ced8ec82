/*
 * Main screen: lists every abbreviation from MyDatabase, narrows the list by name prefix as the
 * user types in the search view, and opens the other screens. Clicking a row copies its pid, name,
 * original form and the translation for the current language into the shared preferences
 * "mysharepre", where ShowActivity and EditActivity read them, and counts the click in
 * itemClickTimes. A banner AdView is paused and resumed with the activity, and a one-shot timer
 * tries an AppLovin interstitial. The add, rating and share buttons start other activities through
 * intents.
 */
package tw.com.cynenix.imeab;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity implements SearchView.OnQueryTextListener {
	private AdView adView;
	private InterstitialAd interstitial;
	private static final String TAG = "THISAA";
	private SearchView sv;
	private MyDatabase db;
	/**
	 * cursor_getabbname holds the cursor the list currently shows; it is replaced on each query
	 * change and closed in onDestroy. cursor_getcontent lives only inside a single click.
	 */
	private Cursor cursor_getabbname, cursor_getcontent;
	private ListView listview;
	TextView resultshow;
	TextView newbmishow;
	TextView cmshow;
	TextView inshow;
	TextView kgshow;
	TextView suggestshow;
	
	/**
	 * A daemon timer (true), so its thread does not keep the process alive; onDestroy cancels it
	 * so the pending task cannot fire afterwards.
	 */
	private Timer timer = new Timer(true);
	
	
	
	@Override
	public void onPause() {
		// The banner is paused before the superclass call and resumed after it, so it runs only
		// while the activity is in the foreground.
		adView.pause();
		super.onPause();
		Log.i(TAG, "onPause ------");
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
		Log.i(TAG, "onResume ------");
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy ------");
		super.onDestroy();
		timer.cancel();
		cursor_getabbname.close();
		db.close();
	}
	
	/**
	 * Back does nothing on this screen: the default finish is never called.
	 */
	@Override
	public void onBackPressed() {
	
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
    	setContentView(R.layout.main);
    	SharedPreferences settings = getSharedPreferences("mysharepre",MODE_PRIVATE);
		// This editor is captured by the item click handler below and reused for every click, each
		// of which commits through it.
		SharedPreferences.Editor pe = settings.edit();
		
		
		listview = (ListView) findViewById(R.id.AbbListView);
    	
    	TextView top_title = (TextView) this.findViewById(R.id.top_title_tv);
    	top_title.setText(R.string.app_name);
    	
    	AppLovinSdk.initializeSdk(getApplicationContext());
    	// The AppLovin interstitial is tried only once, 15 s (15*1000 ms) after creation. If no ad
    	// is ready at that moment, or the screen is destroyed before, nothing is shown.
    	timer.schedule(new MyTimerTask(), 15*1000);

    	adView = (AdView)this.findViewById(R.id.adView);
		
    	db = new MyDatabase(this);
    	cursor_getabbname = db.getAbbAll(0, "");
		

	    	
		// Each row shows abb_name in text1 and abb_name_original in text2; the adapter needs an
		// _id column, which getAbbAll supplies by aliasing pid.
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(
		    this, 
		    android.R.layout.simple_list_item_2, 
		    cursor_getabbname, 
		    new String[] { "abb_name", "abb_name_original" },
		    new int[] { android.R.id.text1, android.R.id.text2 }
		);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> av, View view, int i, long l) {
				
				SharedPreferences pref = getSharedPreferences("mysharepre",MODE_PRIVATE);
				// Counts clicks across launches; ShowActivity tries its ad only when the count is
				// even, e.g. on the 2nd and 4th clicks.
				int itemclick = pref.getInt("itemClickTimes", 0);
				itemclick++;
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("itemClickTimes", itemclick);
				editor.commit();
				
				String content_name = getResources().getString(R.string.uselanguage);//判斷現在使用的語系
				// l is the row id, which is the pid through the _id alias.
				cursor_getcontent = db.getContent(Long.toString(l));
			
			    TextView txtString1 = (TextView) view.findViewById(android.R.id.text1);
			    TextView txtString2 = (TextView) view.findViewById(android.R.id.text2);
			    pe.putLong("pid", l);
			    pe.putString("abb_name", txtString1.getText().toString());
			    pe.putString("abb_name_original", txtString2.getText().toString());
			    // The translation column is picked by the uselanguage resource; getContent has
			    // already moved to the first row, so the value is read directly.
			    pe.putString("abb_content", cursor_getcontent.getString(cursor_getcontent.getColumnIndex(content_name)));
			    pe.commit();
			    cursor_getcontent.close();
				Intent intent = new Intent();
		        intent.setClass(MainActivity.this, ShowActivity.class);
		        startActivity(intent);

			}
		});
		sv = (SearchView) findViewById(R.id.sv);
		sv.setOnQueryTextListener(this);

		ImageButton addbutton =(ImageButton) findViewById(R.id.add_button);
		addbutton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
		        intent.setClass(MainActivity.this, AddActivity.class);
		        startActivity(intent);
			}
		});
		
    	ImageButton ratingbutton =(ImageButton) findViewById(R.id.rating_button);
    	ratingbutton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
	            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
	            try {
	                // Tries the store app's market scheme first; if no app handles it,
	                // ActivityNotFoundException falls back to the store's web page.
	                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
	            } catch (ActivityNotFoundException anfe) {
	                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
	            }
			}
		});
	    
		ImageButton sharebutton =(ImageButton) findViewById(R.id.share_button);
		sharebutton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
	            final String appPackageName = getPackageName();
	            
            	Intent intent = new Intent(Intent.ACTION_SEND);  
                intent.setType("text/plain");  
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.app_name) );  
                intent.putExtra(Intent.EXTRA_TEXT,"http://play.google.com/store/apps/details?id=" + appPackageName);  
                // Offers every app that accepts plain text, with the app name as subject and the
                // store page address as body.
                startActivity(Intent.createChooser(intent, getTitle()));  
			}
		});
		
	}
	
	/**
	 * TimerTask runs on the timer's background thread, so the ad call is posted to the UI thread.
	 */
	public class MyTimerTask extends TimerTask{
		public void run(){
			runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
            		Log.i(TAG, "show showAppLovin");
    				showAppLovin();
    			}
    		});

		}
	}

	public void showAppLovin(){
		// Shows only when the SDK reports an ad ready; otherwise nothing happens and the attempt
		// is not repeated.
		if( AppLovinInterstitialAd.isAdReadyToDisplay( getApplicationContext() ) )
        {
            // An ad is available for display. Let's show it!
            AppLovinInterstitialAd.show( getApplicationContext() );
        }
	}
	public void showadmob(){
		
    	// A new interstitial is built and requested on each call; once it loads,
    	// displayInterstitial decides from isFirstIn whether to show it.
    	interstitial = new InterstitialAd(this);//full.admob
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequestfull = new AdRequest.Builder()
    	        .build();
        interstitial.loadAd(adRequestfull);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            	displayInterstitial();
                //---------------------admob: call this----show full ad
            }
        });
        
	}
	

	@Override
	public boolean onQueryTextChange(String newText) {

		// Every keystroke runs a new prefix query and installs a new adapter. Typing "ab" matches
		// "ab%", and empty text gives "%", which matches every row. The replaced cursor is closed
		// once the list no longer shows it.
		Cursor oldcursor = cursor_getabbname;
		cursor_getabbname = db.getAbbAll(1, newText);
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(
			 this, 
			 android.R.layout.simple_list_item_2, 
			 cursor_getabbname, 
			 new String[] { "abb_name" , "abb_name_original" },
			 new int[] { android.R.id.text1, android.R.id.text2 }
		);
	   listview.setAdapter(adapter);
	   oldcursor.close();
	   return true;
	   
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning true stops the default handling; filtering already happens on each text
		// change.
		return true;
	}
	
	protected boolean isRouteDisplayed() {
	return false;
	}

	//admob open full ad 
    public void displayInterstitial() {
    	SharedPreferences pref = getSharedPreferences("mysharepre",MODE_PRIVATE);
		// A missing key counts as "1". The flag returns to "1" only after an ad has loaded, so a
		// save or delete, which writes "0", suppresses the next loaded ad.
		String isFirstIn = pref.getString("isFirstIn", "1");
		Log.i("booooooo",isFirstIn);
    	if (interstitial.isLoaded()) {
    		if(isFirstIn.equals("1")){
    			interstitial.show();
    		}
    		SharedPreferences.Editor editor = pref.edit();
			editor.putString("isFirstIn", "1");
			editor.commit();
        }
    }
	
}
