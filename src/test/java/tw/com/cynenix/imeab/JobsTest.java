/*
 * Walks the user's jobs from launch through the screens the app opens: searching the list,
 * opening, adding, editing and deleting entries, looking an entry up on the web, rating, sharing,
 * and the ads that follow the list and the opened entries. Each test reaches a screen only through
 * the intents the app itself starts, with AppRunner building the next screen from them. Ad
 * behaviour is checked through log lines, and the first-run flag through the shared preferences
 * the app writes.
 */
package tw.com.cynenix.imeab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** Each job from the app's start, screen to screen as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * The web store page for the app's package. The share text and the fallback for rating both
	 * use it.
	 */
	private static final String STORE = "http://play.google.com/store/apps/details?id=tw.com.cynenix.imeab";

	@Test
	public void searchFiltersByPrefix() {
		MainActivity main = AppRunner.launch();
		SearchView search = main.findViewById(R.id.sv);
		Cursor all = ((CursorAdapter) ((ListView) main.findViewById(R.id.AbbListView)).getAdapter()).getCursor();

		// A query swaps in a new cursor and closes the first one. "A" keeps only names starting
		// with A, so CEO and the rest drop out.
		search.setQuery("A", false);
		assertTrue(all.isClosed());
		assertEquals(Arrays.asList("AI / Artificial Intelligence", "API / Application Programming Interface",
				"ATM / Automated Teller Machine"), AppRunner.rows(main));
		search.setQuery("Q", false);
		assertTrue(AppRunner.rows(main).isEmpty());
		// An empty query brings back all ten shipped rows.
		search.setQuery("", false);
		assertEquals(10, AppRunner.rows(main).size());
	}

	@Test
	public void tappedEntryShowsNameOriginalAndTranslation() {
		ShowActivity show = AppRunner.open(AppRunner.launch(), "CPU");

		assertEquals("CPU", AppRunner.text(show, R.id.abb_name_tv));
		assertEquals("Central Processing Unit", AppRunner.text(show, R.id.abb_original_tv));
		assertEquals("The part of a computer that runs programs", AppRunner.text(show, R.id.abb_trans_tv));
	}

	@Test
	public void addedEntryIsListedBeforeTheShippedOneOfTheSameName() {
		MainActivity main = AppRunner.launch();
		// Clicking add starts the add screen, and next builds it from that intent.
		Activity add = AppRunner.next(AppRunner.click(main, R.id.add_button));
		AppRunner.type(add, R.id.add_abb_name, "ATM");
		AppRunner.type(add, R.id.add_abb_original, "Asynchronous Transfer Mode");
		AppRunner.type(add, R.id.add_abb_trans, "A network switching technique");

		// Saving returns to the list with FLAG_ACTIVITY_CLEAR_TOP, so the list comes back rather
		// than stacking a new one. The test rebuilds the list from that intent.
		Intent back = shadowOf(AppRunner.click(add, R.id.add_save_button)).getNextStartedActivity();
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		main = (MainActivity) AppRunner.start(back);
		List<String> rows = AppRunner.rows(main);
		// AI and API take rows 0 and 1. The two ATM rows share a name, and the added one sorts
		// first, at 2 ahead of 3.
		assertEquals("ATM / Asynchronous Transfer Mode", rows.get(2));
		assertEquals("ATM / Automated Teller Machine", rows.get(3));
		// Opening by "Asynchronous" picks the added ATM row by its original, since "ATM" alone
		// would match the shipped row too.
		assertEquals("A network switching technique", AppRunner.text(AppRunner.open(main, "Asynchronous"), R.id.abb_trans_tv));

		// The AdMob interstitial loaded after the save is skipped once, and the flag is set back.
		assertFalse(AppRunner.logged("InterstitialAd", "AdMob interstitial shown"));
		// After save, the app loads an AdMob interstitial but skips showing it once, and the
		// isFirstIn flag is back at "1".
		assertEquals("1", prefs().getString("isFirstIn", null));
	}

	@Test
	public void cancelledAddAddsNothing() {
		MainActivity main = AppRunner.launch();
		Activity add = AppRunner.next(AppRunner.click(main, R.id.add_button));
		AppRunner.type(add, R.id.add_abb_name, "ZIP");

		// Cancel finishes the add screen without starting another, and a fresh launch still lists
		// ten rows.
		assertTrue(AppRunner.click(add, R.id.cancel_button).isFinishing());
		assertEquals(10, AppRunner.rows(AppRunner.launch()).size());
	}

	@Test
	public void editChangesOriginalAndTranslationOfTheChosenEntry() {
		// Opening UFO, then edit, fills the edit screen with that entry's name, original and
		// translation.
		Activity edit = AppRunner.next(AppRunner.click(AppRunner.open(AppRunner.launch(), "UFO"), R.id.edit_button));
		assertEquals("UFO", AppRunner.text(edit, R.id.edit_abb_name_tv));
		assertEquals("Unidentified Flying Object", AppRunner.text(edit, R.id.edit_abb_original));
		assertEquals("Something seen in the sky that is not identified", AppRunner.text(edit, R.id.edit_abb_trans));
		AppRunner.type(edit, R.id.edit_abb_original, "Unknown Flying Object");
		AppRunner.type(edit, R.id.edit_abb_trans, "An unknown thing in the sky");

		// Saving the edit starts the list again, which shows the new original.
		MainActivity main = (MainActivity) AppRunner.next(AppRunner.click(edit, R.id.edit_save_button));
		assertTrue(AppRunner.rows(main).contains("UFO / Unknown Flying Object"));
		assertEquals("An unknown thing in the sky", AppRunner.text(AppRunner.open(main, "UFO"), R.id.abb_trans_tv));
	}

	@Test
	public void cancelledEditChangesNothing() {
		Activity edit = AppRunner.next(AppRunner.click(AppRunner.open(AppRunner.launch(), "UFO"), R.id.edit_button));
		AppRunner.type(edit, R.id.edit_abb_original, "Unknown Flying Object");

		// Cancel finishes the edit screen, and a fresh launch still shows the old original.
		assertTrue(AppRunner.click(edit, R.id.cancel_button).isFinishing());
		assertTrue(AppRunner.rows(AppRunner.launch()).contains("UFO / Unidentified Flying Object"));
	}

	@Test
	public void deleteAsksAndOnlyYesDeletes() {
		Activity edit = AppRunner.next(AppRunner.click(AppRunner.open(AppRunner.launch(), "DNA"), R.id.edit_button));

		AppRunner.click(edit, R.id.delete_button);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's positive button carries the "no" label. Clicking it starts no screen and
		// leaves DNA in the list.
		assertEquals(edit.getString(R.string.suredelete), shadowOf(ask).getTitle().toString());
		assertEquals(edit.getString(R.string.no), ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(edit).getNextStartedActivity());
		assertTrue(AppRunner.rows(AppRunner.launch()).contains("DNA / Deoxyribonucleic Acid"));

		AppRunner.click(edit, R.id.delete_button);
		ask = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button carries the "yes" label. Clicking it deletes the entry and starts
		// the list, which drops from ten rows to nine.
		assertEquals(edit.getString(R.string.yes), ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<String> rows = AppRunner.rows((MainActivity) AppRunner.next(edit));
		assertEquals(9, rows.size());
		assertFalse(rows.contains("DNA / Deoxyribonucleic Acid"));
	}

	@Test
	public void webLookupLoadsGoogleOrWikipediaAndDrivesTheWebView() {
		ShowActivity show = AppRunner.open(AppRunner.launch(), "GPS");

		Activity web = AppRunner.next(AppRunner.click(show, R.id.GoogleButton));
		assertEquals("Google", AppRunner.text(web, R.id.web_title_tv));
		ShadowWebView browser = shadowOf((WebView) web.findViewById(R.id.MyWebView));
		// The Google search takes the entry's original, not its short name, with spaces sent as
		// %20 and the results limited to English.
		assertEquals("http://www.google.com/search?q=Global%20Positioning%20System&lr=lang_en", browser.getLastLoadedUrl());
		// Two history entries give the back and forward buttons somewhere to go. Back, refresh and
		// forward must each reach the WebView once; stop is clicked but not counted.
		browser.pushEntryToHistory(browser.getLastLoadedUrl());
		browser.pushEntryToHistory("http://www.gps.gov/"); // a followed link
		AppRunner.click(web, R.id.web_back);
		AppRunner.click(web, R.id.web_refresh);
		AppRunner.click(web, R.id.web_stop);
		AppRunner.click(web, R.id.web_forward);
		assertEquals(1, browser.getGoBackInvocations());
		assertEquals(1, browser.getReloadInvocations());
		assertEquals(1, browser.getGoForwardInvocations());
		// The screen's own back button closes the web screen.
		assertTrue(AppRunner.click(web, R.id.back_button).isFinishing());

		web = AppRunner.next(AppRunner.click(show, R.id.WikiButton));
		assertEquals("Wiki", AppRunner.text(web, R.id.web_title_tv));
		// Under the default locale the Wiki button searches English Wikipedia.
		assertEquals("http://en.wikipedia.org/wiki/Special:Search?search=Global%20Positioning%20System&go=Go",
				shadowOf((WebView) web.findViewById(R.id.MyWebView)).getLastLoadedUrl());

		// The original name is sent whole, however it is spelled.
		Activity add = AppRunner.next(AppRunner.click(AppRunner.launch(), R.id.add_button));
		AppRunner.type(add, R.id.add_abb_name, "R&D");
		AppRunner.type(add, R.id.add_abb_original, "Research & Development #1 研發");
		show = AppRunner.open((MainActivity) AppRunner.next(AppRunner.click(add, R.id.add_save_button)), "R&D");
		web = AppRunner.next(AppRunner.click(show, R.id.GoogleButton));
		// "&" becomes %26, "#" becomes %23, and non-ASCII letters are sent as their UTF-8 bytes in
		// percent form, so the whole original reaches the query.
		assertEquals("http://www.google.com/search?q=Research%20%26%20Development%20%231%20%E7%A0%94%E7%99%BC&lr=lang_en",
				shadowOf((WebView) web.findViewById(R.id.MyWebView)).getLastLoadedUrl());
	}

	@Test
	public void rateOpensTheStoreAppOrElseTheStorePage() {
		MainActivity main = AppRunner.launch();
		Intent rate = shadowOf(AppRunner.click(main, R.id.rating_button)).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// Rating first asks for the market: link to the app's package.
		assertEquals(Uri.parse("market://details?id=tw.com.cynenix.imeab"), rate.getData());

		// No app takes market: links, a browser takes the web page.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
		rate = shadowOf(AppRunner.click(main, R.id.rating_button)).getNextStartedActivity();
		assertEquals(Uri.parse(STORE), rate.getData());
	}

	@Test
	public void shareSendsTheStoreLinkThroughAChooser() {
		MainActivity main = AppRunner.launch();
		// Sharing wraps a plain-text send in a chooser, with the app name as the subject and the
		// store link as the text.
		Intent chooser = shadowOf(AppRunner.click(main, R.id.share_button)).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(main.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void adsFollowTheListAndEverySecondOpenedEntry() throws InterruptedException {
		// Start time for the check that the list's timed ad waits at least 15 seconds.
		long started = System.nanoTime();
		ActivityController<MainActivity> list = Robolectric.buildActivity(MainActivity.class).setup();
		// This second list is destroyed at once. The exact count of one show at the end shows it
		// never showed an ad.
		Robolectric.buildActivity(MainActivity.class).setup().destroy(); // a list left at once tries no ad
		list.pause();
		assertTrue(AppRunner.logged("AdView", "banner paused"));
		// The log is cleared, so the resume check can't pass on an older line.
		ShadowLog.clear();
		list.resume();
		assertTrue(AppRunner.logged("AdView", "banner resumed"));

		// The first opened entry shows no AppLovin ad, and the second does.
		AppRunner.open(list.get(), "AI");
		assertFalse(AppRunner.appLovinShown());
		AppRunner.open(list.get(), "AI");
		assertTrue(AppRunner.appLovinShown());

		// The list's own AppLovin try comes 15 s after it started.
		ShadowLog.clear();
		// Polls in 200 ms steps, idling the main looper each time so posted work runs, and gives
		// up after 25 seconds.
		while (!AppRunner.appLovinShown() && System.nanoTime() - started < 25_000_000_000L) {
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(System.nanoTime() - started >= 15_000_000_000L);
		// One more second of waiting and idling must still leave exactly one show.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, AppRunner.appLovinShows());
	}

	private static android.content.SharedPreferences prefs() {
		// Reads the same preferences file the app writes, for the isFirstIn check.
		return RuntimeEnvironment.getApplication().getSharedPreferences("mysharepre", Activity.MODE_PRIVATE);
	}
}
