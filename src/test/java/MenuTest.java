/*
 * Drives one shared game through the menu, song selection and settings screens, checking the
 * screen flags and the drawn text after clicks and keys. The game is launched once for the class,
 * and before every test the flags are forced back to the menu, so the tests do not depend on their
 * order. Points are fractions of the window: the centre opens song selection, 5/6 of the width
 * serves as both SETTINGS and BACK, and width/6, height/4 is the first song.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import processing.event.KeyEvent;
import processing.event.MouseEvent;

public class MenuTest {
	static Sketch game;

	@BeforeClass
	public static void start() throws Exception {
		game = Sketch.launch();
	}

	@Before
	public void backToMenu() throws Exception {
		game.menu = true;
		game.settings = false;
		game.songSelect = false;
		// Moves the pointer off wherever the last test left it and draws a frame, so the reset
		// flags take effect on screen.
		game.mouse(MouseEvent.MOVE, 0, 0);
		game.frames(1);
	}

	@Test
	public void setupLoadsTheSongAndMapAndDrawsTheMenu() throws Exception {
		String map = new String(Files.readAllBytes(Paths.get("data/harumachi-clover.txt")));
		// Each '1' in the map file is one note, so a map reading "0110" would give two notes.
		assertEquals(map.length() - map.replace("1", "").length(), game.note.size());
		assertTrue(game.music[0].song.length() > 0);
		assertTrue(game.texts.containsAll(java.util.Arrays.asList("PLAY", "SETTINGS", "QUIT")));
	}

	@Test
	public void playOpensTheSongSelectionOnAClickOrAKey() throws Exception {
		game.click(game.width/2, game.height/2, 1);
		assertTrue(game.songSelect);
		assertFalse(game.menu);

		backToMenu();
		game.mouse(MouseEvent.MOVE, game.width/2, game.height/2);
		game.key(KeyEvent.PRESS, 'x');
		game.frames(1);
		game.key(KeyEvent.RELEASE, 'x');
		assertTrue(game.songSelect);
	}

	@Test
	public void songButtonPlaysAPreviewWhilePointedAt() throws Exception {
		game.click(game.width/2, game.height/2, 1);
		game.mouse(MouseEvent.MOVE, game.width/6, game.height/4);
		game.frames(1);
		assertTrue(game.music[0].song.isPlaying());
		assertTrue(game.texts.contains("SONG 0"));
		game.mouse(MouseEvent.MOVE, game.width/2, game.height/2);
		game.frames(1);
		assertFalse(game.music[0].song.isPlaying());
	}

	@Test
	public void backLeavesTheSongSelectionForTheMenu() throws Exception {
		game.click(game.width/2, game.height/2, 1);
		game.click(5*game.width/6, game.height/2, 1);
		game.frames(1);
		assertTrue(game.menu);
		assertFalse(game.songSelect);
	}

	@Test
	public void settingsOpensTheSettingsScreenAndBackReturnsToTheMenu() throws Exception {
		game.click(5*game.width/6, game.height/2, 1);
		game.frames(1);
		assertTrue(game.settings);
		assertFalse(game.menu);
		assertTrue(game.texts.contains("BACK"));
		game.click(5*game.width/6, game.height/2, 1);
		game.frames(1);
		assertTrue(game.menu);
		assertFalse(game.settings);
	}

	@Test
	public void aPressHeldOnTheSettingsAndBackSpotSwitchesTheScreenOnce() throws Exception {
		// A press held for six frames must switch the screen once, not flip back and forth on each
		// frame.
		game.click(5*game.width/6, game.height/2, 6);
		assertTrue(game.settings);
		game.click(5*game.width/6, game.height/2, 6);
		assertTrue(game.menu);
		assertFalse(game.settings);

		// From song selection, the same held press goes back to the menu and does not carry on
		// into settings.
		game.click(game.width/2, game.height/2, 1);
		game.click(5*game.width/6, game.height/2, 6);
		assertTrue(game.menu);
		assertFalse(game.settings);
	}
}
