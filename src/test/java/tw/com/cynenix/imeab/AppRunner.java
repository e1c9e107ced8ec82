/*
 * Drives the app in Robolectric tests the way a user would, one screen leading to the next. launch
 * resolves the manifest's launcher intent, start builds and fully sets up whatever activity an
 * intent names, and next takes the intent a screen started last and builds that screen, so tests
 * chain click, next, type and click. The other helpers read the list's rows and text views, or
 * count ShadowLog lines, which is how tests see ad calls that only log. click and open idle the
 * main looper, so work the app posts is done before a test looks.
 */
package tw.com.cynenix.imeab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Runs the app as its users do: from the launcher intent, screen to screen through started intents. */
final class AppRunner {
	private AppRunner() {
	}

	/**
	 * The cast assumes the launcher activity is MainActivity; any other launcher fails here with a
	 * ClassCastException.
	 */
	static MainActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		return (MainActivity) start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/**
	 * Needs an explicit intent: an implicit one has a null component, and getClassName then throws
	 * a NullPointerException.
	 */
	static Activity start(Intent intent) {
		try {
			Class<? extends Activity> screen =
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup takes the activity through create, start, resume and visible, as a real launch
			// would.
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			// An AssertionError fails the test without every caller declaring the checked
			// exception.
			throw new AssertionError(e);
		}
	}

	/** Starts the screen that {@code from} asked for last. */
	static Activity next(Activity from) {
		return start(shadowOf(from).getNextStartedActivity());
	}

	static Activity click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Runs what the click posted to the main looper, such as dialogs or handler tasks, before
		// the caller reads any state.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Finds the first row whose text contains name, so a word from the original also works when
	 * two rows share a name. setSelection and idle bring that row into the laid-out children,
	 * whose index counts from the first visible row: for position 7 with row 5 first visible,
	 * child 2 is clicked.
	 */
	static ShowActivity open(MainActivity main, String name) {
		ListView list = main.findViewById(R.id.AbbListView);
		int position = shadowOf(list).findIndexOfItemContainingText(name);
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		return (ShowActivity) next(main);
	}

	/** What the list shows, one "name / original" a row. */
	static List<String> rows(MainActivity main) {
		ListView list = main.findViewById(R.id.AbbListView);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Asks the adapter for each row with no view to reuse, so rows scrolled off screen are
			// counted too.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(text(row, android.R.id.text1) + " / " + text(row, android.R.id.text2));
		}
		return rows;
	}

	/**
	 * Accepts an Activity or a View; any other object throws a ClassCastException.
	 */
	static String text(Object screenOrView, int id) {
		View view = screenOrView instanceof Activity
				? ((Activity) screenOrView).findViewById(id) : ((View) screenOrView).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	static boolean logged(String tag, String message) {
		return logs(tag, message) > 0;
	}

	static long logs(String tag, String message) {
		// Counts only exact matches of the message under that tag.
		return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
	}

	/** The AppLovin stand-in names the context it showed for, so ads of earlier tests' timers don't count. */
	static boolean appLovinShown() {
		return appLovinShows() > 0;
	}

	static long appLovinShows() {
		// The message holds the application's toString, and each test gets a new application, so
		// shows from an earlier test's timers don't match.
		return logs("AppLovinInterstitialAd", "AppLovin interstitial shown for " + RuntimeEnvironment.getApplication());
	}
}
