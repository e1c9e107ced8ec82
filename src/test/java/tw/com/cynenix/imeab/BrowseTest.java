/*
 * Launches the app from its manifest and checks the first screen: the title is the app name, and
 * the list holds all ten shipped entries sorted by name. Each row is printed, so a failing run
 * shows what the list really held. A full back press must leave the list open.
 */
package tw.com.cynenix.imeab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: launches MainActivity from the manifest and prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	@Test
	public void listShowsEveryShippedEntrySortedByName() {
		MainActivity main = AppRunner.launch();
		List<String> rows = AppRunner.rows(main);
		System.out.println(AppRunner.text(main, R.id.top_title_tv));
		rows.forEach(row -> System.out.println("  " + row));

		// The title view shows the app_name string resource, so a test run under another locale
		// can expect that locale's name.
		assertEquals(main.getString(R.string.app_name), AppRunner.text(main, R.id.top_title_tv));
		assertEquals(Arrays.asList("AI / Artificial Intelligence", "API / Application Programming Interface",
				"ATM / Automated Teller Machine", "CEO / Chief Executive Officer", "CPU / Central Processing Unit",
				"DNA / Deoxyribonucleic Acid", "GPS / Global Positioning System",
				"NASA / National Aeronautics and Space Administration", "UFO / Unidentified Flying Object",
				"WHO / World Health Organization"), rows);

		// Back needs both the down and the up event. The list must still not be finishing
		// afterward, so the activity handles back itself.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
	}
}
