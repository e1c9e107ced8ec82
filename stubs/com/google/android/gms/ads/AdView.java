// Stand-in for the AdMob banner: ad services are not rebuilt. A blank view that logs pause and resume.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void pause() {
		Log.i("AdView", "banner paused");
	}

	public void resume() {
		Log.i("AdView", "banner resumed");
	}
}
