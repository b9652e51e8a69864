import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import processing.event.KeyEvent;
import processing.event.MouseEvent;

public class GameTest {
	static Sketch game;
	static int previewPosition, startPosition, startMovement;

	@BeforeClass
	public static void startTheGame() throws Exception {
		game = Sketch.launch();
		game.click(game.width/2, game.height/2, 1);
		game.mouse(MouseEvent.MOVE, game.width/6, game.height/4);
		while(game.music[0].song.position() < 2000 && game.frameCount < 200) game.frames(1);
		previewPosition = game.music[0].song.position();
		game.click(game.width/6, game.height/4, 1);
		startPosition = game.music[0].song.position();
		startMovement = game.note.get(0).movement;
	}

	void press(char c) throws Exception {
		game.key(KeyEvent.PRESS, c);
		game.frames(1);
		game.key(KeyEvent.RELEASE, c);
	}

	@Test
	public void songZeroStartsTheGameWithTheSongRewound() throws Exception {
		assertTrue(game.game);
		assertFalse(game.songSelect);
		assertTrue(game.music[0].song.isPlaying());
		assertTrue(startPosition < previewPosition - 1000);
		// The game is drawn in the frame of the click, so the notes have taken their first step.
		assertEquals(game.width/120, startMovement);
	}

	@Test
	public void laneKeysAddHitRingsInTheirLanes() throws Exception {
		String keys = "qdsf";
		for(int lane = 1; lane <= 4; lane++) {
			game.key(KeyEvent.PRESS, keys.charAt(lane - 1));
			game.key(KeyEvent.RELEASE, keys.charAt(lane - 1));
			assertEquals(lane, game.hit.get(game.hit.size() - 1).position);
		}
	}

	@Test
	public void perfectAndGoodHitsScoreAndANoteAtTheCentreIsAMiss() throws Exception {
		game.note.clear();
		int combo = game.combo, score = game.score;
		float accuracy = game.accuracy, notesNb = game.notesNb;

		// Notes move width/120 a frame; after 25 frames this one is inside the perfect window.
		game.note.add(game.new Note(1, 0));
		game.frames(25);
		press('q');
		assertEquals(combo + 1, game.combo);
		assertEquals(score + 10*(combo + 1), game.score);
		assertEquals(accuracy + 1, game.accuracy, 0.001f);

		// After 12 frames it is in the good window, short of the perfect one.
		game.note.add(game.new Note(2, 0));
		game.frames(12);
		press('d');
		assertEquals(combo + 2, game.combo);
		assertEquals(score + 10*(combo + 1) + 2*(combo + 2), game.score);
		assertEquals(accuracy + 1.2f, game.accuracy, 0.001f);

		// Two notes reach the centre together: removing the first must not hold the second back.
		game.note.add(game.new Note(3, 0));
		game.note.add(game.new Note(4, 0));
		game.frames(43);
		assertEquals(2, game.note.size());
		game.frames(1);
		assertTrue(game.note.isEmpty());
		assertEquals(0, game.combo);
		assertEquals(notesNb + 4, game.notesNb, 0.001f);
		// The counters are drawn before the notes move, so the next frame shows them.
		game.frames(1);
		assertTrue(game.texts.contains("Combo : 0"));
		assertTrue(game.texts.contains("Score : " + game.score));
		assertTrue(game.texts.contains("Accuracy : " + (int) ((game.accuracy*100)/game.notesNb)));
	}

	@Test
	public void beatPulseFollowsTheSongClock() throws Exception {
		RythmGame.Song song = game.music[0];
		int pulses = 0, start = song.songTime;
		for(int i = 0; i < 60; i++) {
			game.frames(1);
			boolean onBeat = (song.songTime + song.offset) % (song.tempo/song.BPM) <= 50;
			assertEquals(onBeat, song.beatRadius == (int) ((game.height/12)*0.98f));
			if(onBeat) pulses++;
		}
		assertTrue(pulses > 0);
		assertTrue(song.songTime > start + 500);
		assertEquals(song.lastPos, song.songTime, 100);
	}
}
