/*
 * Launches a fresh game, clicks the quit spot and checks that both stop and exit were set.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QuitTest {
	@Test
	public void quitEndsTheProgram() throws Exception {
		Sketch game = Sketch.launch();
		game.click(game.width/6, game.height/2, 1);
		assertTrue(game.stop);
		assertTrue(game.exited);
	}
}
