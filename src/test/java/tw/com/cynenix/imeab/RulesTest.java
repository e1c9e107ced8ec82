/*
 * Checks the rules the user's jobs rely on, each under its own locale or starting state. Under
 * Taiwan Chinese, a new entry's translation goes to the content_tw column and Wiki searches
 * Chinese Wikipedia; China Chinese searches Chinese Wikipedia too. Saving an edit when no entry
 * was chosen leaves the list as it was.
 */
package tw.com.cynenix.imeab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.webkit.WebView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules that the jobs rest on: the locale's column, the Wikipedia language, edits without a chosen entry. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	@Config(qualifiers = "zh-rTW")
	public void taiwanEntryLandsInItsOwnColumnAndLooksUpChineseWikipedia() {
		Activity add = AppRunner.next(AppRunner.click(AppRunner.launch(), R.id.add_button));
		AppRunner.type(add, R.id.add_abb_name, "USB");
		AppRunner.type(add, R.id.add_abb_original, "Universal Serial Bus");
		AppRunner.type(add, R.id.add_abb_trans, "通用序列匯流排");
		MainActivity main = (MainActivity) AppRunner.next(AppRunner.click(add, R.id.add_save_button));

		ShowActivity show = AppRunner.open(main, "USB");
		assertEquals("通用序列匯流排", AppRunner.text(show, R.id.abb_trans_tv));
		// The pid preference holds the id of the entry shown last, read as a long with 0 as
		// default and passed to getContent as a string.
		Cursor row = new MyDatabase(RuntimeEnvironment.getApplication()).getContent(Long.toString(
				show.getSharedPreferences("mysharepre", Activity.MODE_PRIVATE).getLong("pid", 0)));
		assertEquals("通用序列匯流排", row.getString(row.getColumnIndex("content_tw")));
		// Under this locale the translation fills only content_tw, and content_en stays null.
		assertNull(row.getString(row.getColumnIndex("content_en")));

		Activity web = AppRunner.next(AppRunner.click(show, R.id.WikiButton));
		// The Wiki lookup switches to the zh Wikipedia host and still sends the English original.
		assertEquals("http://zh.wikipedia.org/wiki/Special:Search?search=Universal%20Serial%20Bus&go=Go",
				shadowOf((WebView) web.findViewById(R.id.MyWebView)).getLastLoadedUrl());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void chinaLooksUpChineseWikipedia() {
		ShowActivity show = AppRunner.open(AppRunner.launch(), "NASA");

		Activity web = AppRunner.next(AppRunner.click(show, R.id.WikiButton));
		assertEquals("http://zh.wikipedia.org/wiki/Special:Search?search=National%20Aeronautics%20and%20Space%20Administration&go=Go",
				shadowOf((WebView) web.findViewById(R.id.MyWebView)).getLastLoadedUrl());
	}

	@Test
	public void editWithNoChosenEntryChangesNothing() {
		List<String> before = AppRunner.rows(AppRunner.launch());
		// The edit screen is built directly, without opening an entry from the list, so nothing is
		// chosen in this test's fresh state.
		Activity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
		AppRunner.type(edit, R.id.edit_abb_original, "Changed");
		AppRunner.type(edit, R.id.edit_abb_trans, "Changed");

		MainActivity main = (MainActivity) AppRunner.next(AppRunner.click(edit, R.id.edit_save_button));
		// Saving still starts the list, and its rows match those from before the edit.
		assertEquals(before, AppRunner.rows(main));
	}
}
