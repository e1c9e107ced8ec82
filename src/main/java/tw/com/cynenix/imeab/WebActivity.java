/*
 * Opens a full-screen page that searches for a stored abbreviation, on Google when the stored
 * "web_title" is "Google" and on Wikipedia otherwise. onCreate reads both values from the
 * "mysharepre" preferences, builds the search URL, sets up and loads the WebView, and attaches the
 * buttons. onClick then maps the four toolbar buttons onto the WebView's navigation calls.
 */
package tw.com.cynenix.imeab;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

public class WebActivity extends Activity implements OnClickListener{
	/**
	 * Assigned in onCreate before any listener is attached, so onClick can always use it.
	 */
	private WebView myBrowser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.webactivity);
		SharedPreferences settings = getSharedPreferences("mysharepre", MODE_PRIVATE);
		TextView webtitle = (TextView) findViewById(R.id.web_title_tv);
		webtitle.setText(settings.getString("web_title", null));
		String weblanguage=getResources().getString(R.string.weblanguage);
		String myURL;
		// The "web_title" preference must already be stored here.
		if(settings.getString("web_title", null).equals("Google")){
			// The whole weblanguage resource string goes into the lr parameter unchanged.
			myURL="http://www.google.com/search?q="+Uri.encode(settings.getString("abb_name_original", null))+"&lr="+weblanguage;
		}else{
			// Keeps only the last two characters as the Wikipedia subdomain, so a string ending in
			// "en" gives "en".
			weblanguage=weblanguage.substring(weblanguage.length()-2, weblanguage.length());
			// A "TW" or "CN" suffix both map to the single "zh" Wikipedia.
			if(weblanguage.equals("TW")||weblanguage.equals("CN")){
			weblanguage="zh";
			}
			myURL="http://"+weblanguage+".wikipedia.org/wiki/Special:Search?search="+Uri.encode(settings.getString("abb_name_original", null))+"&go=Go";
		}
		myBrowser = (WebView) findViewById(R.id.MyWebView);
		WebSettings websettings = myBrowser.getSettings();
		websettings.setSupportZoom(true);
		websettings.setBuiltInZoomControls(true);
		websettings.setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to another browser app.
		myBrowser.setWebViewClient(new WebViewClient());
		myBrowser.loadUrl(myURL);
		ImageButton webbackbutton=(ImageButton) findViewById(R.id.web_back);
		ImageButton webrefreshbutton=(ImageButton) findViewById(R.id.web_refresh);
		ImageButton webstopbutton=(ImageButton) findViewById(R.id.web_stop);
		ImageButton webforwardbutton=(ImageButton) findViewById(R.id.web_forward);
		webbackbutton.setOnClickListener(this);
		webrefreshbutton.setOnClickListener(this);
		webstopbutton.setOnClickListener(this);
		webforwardbutton.setOnClickListener(this);
		ImageButton backbutton=(ImageButton) findViewById(R.id.back_button);
		// Closes this screen and returns to the previous activity.
		backbutton.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}});
	}

	@Override
	public void onClick(View view) {
		// Any other id does nothing.
		switch (view.getId()) {
		case R.id.web_back:
			myBrowser.goBack();
			break;
		case R.id.web_refresh:
			myBrowser.reload();
			break;
		case R.id.web_stop:
			myBrowser.stopLoading();
			break;
		case R.id.web_forward:
			myBrowser.goForward();
			break;
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
