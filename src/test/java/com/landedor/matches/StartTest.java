/*
 * Starts GameActivity before each test and checks the phone path. It covers the loading of
 * textures and fonts, the analytics and ad calls seen only through their log lines, the title and
 * mode screens, the back key's chain of steps, saved state across a restart and the timed heap
 * log.
 */
package com.landedor.matches;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.landedor.matches.game.QuitDialog;
import com.landedor.matches.screen.SelectModeScreen;
import com.landedor.matches.screen.TitleScreen;

import java.time.Duration;
import java.util.Arrays;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The phone start and the parts around the game: jobs 1, 2, 8, 10 and 13. */
public class StartTest extends GameDriver {

	@Before
	public void setUp() {
		start(GameActivity.class);
	}

	@Test
	public void startLoadsTheGameAndShowsTheTitleWithAds() throws Exception {
		// Each file under gfx/regular becomes one texture, and the texture manager holds those
		// plus one per font, five here.
		int images = activity.getAssets().list("gfx/regular").length;
		assertEquals(images, activity.getTextures().size());
		assertEquals(56, activity.getTextures().get("backtomenu_arrow").getWidth());
		assertEquals(Arrays.asList("g32", "g40", "g48brown", "g72", "g72brown"), GameActivity.getFonts().keySet().stream().sorted().toList());
		assertEquals(5, activity.getEngine().getFontManager().getFonts().size());
		assertEquals(images + 5, activity.getEngine().getTextureManager().getTextures().size());
		assertTrue(logged("GoogleAnalyticsTracker", "session started"));
		assertTrue(logged("HeyzapLib", "full-screen ad asked for"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.game_ad).getVisibility());
		assertTrue(screen() instanceof TitleScreen);
	}

	@Test
	public void playOpensTheModeScreen() {
		tap("button");
		assertTrue(screen() instanceof SelectModeScreen);
	}

	@Test
	public void backClosesAChildSceneThenReturnsThenAsksToQuit() {
		// Back first closes an open child scene, then returns from the mode screen to the same
		// title scene, and only on the title opens the quit dialog.
		Scene title = activity.getEngine().getScene();
		title.setChildScene(new Scene());
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(title.hasChildScene());
		tap("button");
		key(KeyEvent.KEYCODE_BACK);
		assertSame(title, activity.getEngine().getScene());

		key(KeyEvent.KEYCODE_BACK);
		Dialog quit = ShadowDialog.getLatestDialog();
		assertTrue(quit instanceof QuitDialog && quit.isShowing());
		assertTrue(((TextView) quit.findViewById(R.id.textGlowPuzzle)).getText().toString().contains("our other puzzle games"));
		// The dialog's link starts an activity with the market search URI; Stay closes the dialog
		// without finishing, and Quit finishes the activity.
		quit.findViewById(R.id.textGlowPuzzle).performClick();
		assertEquals("market://search?q=pub:Landedor", shadowOf(activity).getNextStartedActivity().getDataString());
		quit.findViewById(R.id.stay).performClick();
		assertFalse(quit.isShowing() || activity.isFinishing());

		key(KeyEvent.KEYCODE_BACK);
		ShadowDialog.getLatestDialog().findViewById(R.id.quit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void savedStateSurvivesARestart() {
		activity.getDao().setFlag("IS_NEVER_ASK_RATE", true);
		// The flag set through Dao must still read true after the activity is ended and started
		// again.
		restart();
		assertTrue(activity.getDao().getFlag("IS_NEVER_ASK_RATE"));
	}

	@Test
	public void heapIsLoggedEachAveragingPeriod() {
		// No heap line after 4 seconds but one after 6 puts the logging period between those two.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertFalse(logged("gettings", "debug.heap native"));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(logged("gettings", "debug.heap native"));
	}
}
