import java.util.ArrayList;

import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

/**
 * RythmGame started the way main() starts it, then stepped one frame at a time. Input goes in as
 * Processing's own mouse and key events; the text drawn in the last frame is kept, and exit is
 * recorded instead of ending the test JVM.
 */
class Sketch extends RythmGame {
	ArrayList<String> texts = new ArrayList<String>();
	boolean exited = false;

	static Sketch launch() throws InterruptedException {
		Sketch sketch = new Sketch();
		PApplet.runSketch(new String[] { "RythmGame" }, sketch);
		while(sketch.frameCount < 3) Thread.sleep(20);
		sketch.noLoop();
		int frame;
		do {
			frame = sketch.frameCount;
			Thread.sleep(300);
		} while(frame != sketch.frameCount);
		return sketch;
	}

	public void text(String str, float x, float y) {
		texts.add(str);
		super.text(str, x, y);
	}

	public void exitActual() {
		exited = true;
	}

	void frames(int count) throws InterruptedException {
		for(int i = 0; i < count; i++) {
			texts.clear();
			int frame = frameCount;
			redraw();
			long deadline = System.currentTimeMillis() + 5000;
			while(frameCount == frame) {
				if(System.currentTimeMillis() > deadline) throw new AssertionError("no frame drawn");
				Thread.sleep(1);
			}
		}
	}

	void mouse(int action, int x, int y) {
		postEvent(new MouseEvent(null, millis(), action, 0, x, y, LEFT, 1));
	}

	void key(int action, char c) {
		postEvent(new KeyEvent(null, millis(), action, 0, c, c, false));
	}

	/** A press and release at (x, y) that lasts the given number of frames. */
	void click(int x, int y, int frames) throws InterruptedException {
		mouse(MouseEvent.MOVE, x, y);
		mouse(MouseEvent.PRESS, x, y);
		frames(frames);
		mouse(MouseEvent.RELEASE, x, y);
	}
}
