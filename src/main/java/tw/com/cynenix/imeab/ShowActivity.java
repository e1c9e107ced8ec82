/*
 * Displays one entry taken from the shared preferences "mysharepre", where MainActivity stored the
 * clicked row's name, original form and translation; nothing here reads the intent or the
 * database. On creation it may show an AppLovin interstitial, depending on the click counter. From
 * here the user can go back, open EditActivity for the same entry, or open WebActivity after the
 * chosen search button has been recorded.
 */
package tw.com.cynenix.imeab;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ShowActivity extends Activity{

	private AdView adView;
	private Button googlebutton;
	private Button wikibutton;
	private TextView abb_name_show, abb_original_show, abb_trans_show;
	

	private InterstitialAd interstitial;





	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 

		setContentView(R.layout.showactivity);

        
        SharedPreferences pref0 = getSharedPreferences("mysharepre",MODE_PRIVATE);
		int itemclick = pref0.getInt("itemClickTimes", 0);
		Log.e("iiitttte",""+itemclick);
		// MainActivity increments itemClickTimes before starting this screen, so the ad is tried
		// on every second opening: count 1 skips, count 2 tries, count 3 skips.
		if(itemclick%2==0){
			showAppLovin();
		}

		adView = (AdView)this.findViewById(R.id.adView);
		
        final SharedPreferences settings = getSharedPreferences("mysharepre",MODE_PRIVATE);
		abb_name_show = (TextView) this.findViewById(R.id.abb_name_tv);
		abb_original_show = (TextView) this.findViewById(R.id.abb_original_tv);
		abb_trans_show = (TextView) this.findViewById(R.id.abb_trans_tv);

		// A missing key yields null, which leaves the view empty.
		abb_name_show.setText(settings.getString("abb_name", null));
		abb_original_show.setText(settings.getString("abb_name_original", null));
		abb_trans_show.setText(settings.getString("abb_content", null));
		
    	ImageButton backbutton =(ImageButton) findViewById(R.id.back_button);
		backbutton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		
    	// EditActivity reads the same preference keys, so it opens on this entry without any
    	// extras.
    	ImageButton editbutton =(ImageButton) findViewById(R.id.edit_button);
		editbutton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
		        intent.setClass(ShowActivity.this, EditActivity.class);
		        startActivity(intent);
			}
		});

		
    //////////////////////Google Button ///////////////////////////////////////
    
	
		 googlebutton = (Button) this.findViewById(R.id.GoogleButton);
		 googlebutton.setOnClickListener(new View.OnClickListener(){
		  @Override   
		  public void onClick(View v) {
			  
		   // The choice is passed only through the web_title preference and is committed before
		   // the next screen starts.
		   SharedPreferences.Editor pe = settings.edit();
		   pe.putString("web_title", "Google");
		   pe.commit();
		   
		   Intent intent = new Intent();
	       intent.setClass(ShowActivity.this, WebActivity.class);
	       startActivity(intent);
		  }		  
		 });
	
		 wikibutton = (Button) this.findViewById(R.id.WikiButton);
		 wikibutton.setOnClickListener(new View.OnClickListener(){
		  @Override   
		  public void onClick(View v) {
		   SharedPreferences.Editor pe = settings.edit();
		   pe.putString("web_title", "Wiki");
		   pe.commit();
		   
		   Intent intent = new Intent();
	       intent.setClass(ShowActivity.this, WebActivity.class);
	       startActivity(intent);
		  }
		 });
		 

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		
	}
	
	/**
	 * Shows only when the SDK already has an ad ready; nothing is loaded or retried here.
	 */
	public void showAppLovin(){
		if( AppLovinInterstitialAd.isAdReadyToDisplay( getApplicationContext() ) )
        {
            // An ad is available for display. Let's show it!
            AppLovinInterstitialAd.show( getApplicationContext() );
        }
	}
	public void showadmob(){
		
		// Builds and requests a new interstitial on each call; when it loads, displayInterstitial
		// shows it without checking isFirstIn.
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
	

    public void displayInterstitial() {
    	// Called from onAdLoaded, so isLoaded normally holds; this version ignores the isFirstIn
    	// flag.
    	if (interstitial.isLoaded()) {
    		interstitial.show();
        }
       
    }
}
