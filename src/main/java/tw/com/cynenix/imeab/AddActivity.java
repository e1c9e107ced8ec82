/*
 * Lets the user type a new abbreviation, its original form and a translation, inserts them as a
 * custom row through MyDatabase, and returns to MainActivity. The translation goes into the column
 * named by the uselanguage string resource. Saving also writes "0" to the isFirstIn preference and
 * then requests an AdMob interstitial, whose display is decided by displayInterstitial from that
 * flag. Cancel only finishes the screen and writes nothing.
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
import android.widget.EditText;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AddActivity extends Activity{

	
	private MyDatabase db;
	private InterstitialAd interstitial;
	private EditText abb_name,abb_name_original,abb_name_trans;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the framework throws once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.addactivity);
		db = new MyDatabase(this);
		
		abb_name = (EditText) this.findViewById(R.id.add_abb_name);		
		abb_name_original = (EditText) this.findViewById(R.id.add_abb_original);		
		abb_name_trans = (EditText) this.findViewById(R.id.add_abb_trans);

		Button savebutton = (Button) this.findViewById(R.id.add_save_button);
		savebutton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String content_name = getResources().getString(R.string.uselanguage);//判斷現在使用的語系
				
				// Argument order is column name, translation, name, original; insertData stores
				// the row with is_custom '1'.
				db.insertData(content_name, abb_name_trans.getText().toString(), 
									abb_name.getText().toString(),
									abb_name_original.getText().toString());

				// Written before the ad request, so when this screen's ad loads
				// displayInterstitial normally finds "0", does not show it, and sets the flag back
				// to "1".
				SharedPreferences pref = getSharedPreferences("mysharepre",MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("isFirstIn", "0");
				editor.commit();
				
				Intent intent = new Intent(getApplicationContext(),MainActivity.class);
				// With CLEAR_TOP the running MainActivity and the screens above it are cleared and
				// MainActivity is created again, so its onCreate reloads the list with the new
				// row.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
				interstitial = new InterstitialAd(AddActivity.this);//full.admob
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
		} );
		
		Button cancelbutton = (Button) this.findViewById(R.id.cancel_button);
		cancelbutton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		} );
	}
	
	//full.admob
    public void displayInterstitial() {
    	SharedPreferences pref = getSharedPreferences("mysharepre",MODE_PRIVATE);
		// A missing key counts as "1", so an ad shows when the flag was never written.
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
    
	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}	
	
}
