/*
 * Runs a four-lane rhythm game as a Processing sketch with Minim audio. draw() switches between
 * menu, settings, song-select and gameplay screens using boolean flags, which the button methods
 * flip when one is hovered and a mouse button or key is pressed. setup() turns each '1' in the map
 * text into a Note whose start offset follows its row. During play each Note scrolls toward its
 * lane pad, reads the key flags that keyPressed sets and keyReleased clears, and updates the
 * shared combo, score, accuracy and note count. Song keeps a millisecond clock blended with the
 * player position to pulse a beat circle, and HitObject draws a growing square for each key press.
 */
import ddf.minim.AudioPlayer;
import ddf.minim.Minim;

import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PImage;

public class RythmGame extends PApplet {

	/**
	 * Cursor image shown on the menu screens and background drawn behind them; gameplay clears to
	 * black and hides the cursor instead.
	 */
	PImage cursorImg, backgroundImg;
	
	/**
	 * Playable songs; the index picked on the song-select screen is kept in songToPlay.
	 */
	Song[] music;
	
	/**
	 * Press animations, one added per lane key press and dropped in draw() once its square reaches
	 * full size.
	 */
	ArrayList<HitObject> hit = new ArrayList<HitObject>();
	/**
	 * Notes still on screen; each is removed once hit or once it scrolls past the middle, and
	 * every removal counts in notesNb.
	 */
	ArrayList<Note> note = new ArrayList<Note>();
	
	Minim minim;
	
	/**
	 * Lane 1 and 2 keys act on the top quadrants (left, right), lane 3 and 4 keys on the bottom
	 * ones.
	 */
	char key1 = 'q',
		 key2 = 'd',
		 key3 = 's', 
		 key4 = 'f'; //Map keys
	
	/**
	 * Set on press, cleared on release or when a Note in its hit window consumes the press, so a
	 * consumed press cannot score a second note until the key fires again.
	 */
	boolean key1pressed = false, 
			key2pressed = false, 
			key3pressed = false, 
			key4pressed = false;
	
	/**
	 * Screen flags read by draw(); the buttons turn one off and the next on, and stop makes draw()
	 * shut audio down and exit.
	 */
	boolean menu = true,
			settings = false, 
			songSelect = false,
			game = false,
			stop = false;
	
	int songToPlay, 
		startTime = 0;
	
	/**
	 * accuracy sums 1 per perfect hit and 0.2 per good hit; notesNb counts every removed note, hit
	 * or missed, and is the divisor for the shown percentage.
	 */
	float accuracy = 0,
		  notesNb = 0;
	
	/**
	 * Combo starts at 1, so the first perfect hit raises it to 2 and adds 20 to score; a missed
	 * note sets it to 0.
	 */
	int combo = 1,
		score = 0;
	
	/**
	 * Full screen on display 2 with the P3D renderer.
	 */
	public void settings() {fullScreen(P3D, 2); }
	
	public void setup() {
		// Notes move a fixed width/120 pixels per frame, so the frame rate sets how fast they
		// travel.
		frameRate(60);
		minim = new Minim(this);
		
		music = new Song[1];
		// Arguments are BPM 170, offset 0 and tempo 60000, which Song divides into a beat length
		// in milliseconds.
		music[0] = new Song(minim.loadFile("harumachi-clover.mp3"), 170, 0, "harumachi-clover.txt", 60000);
		harumachi_clover_map = loadStrings("harumachi-clover.txt");
		
		// Each map line is a row and each character a lane: a '1' at column j becomes a note in
		// lane j+1, with row i placed i*0.358*width/4 pixels further back. On a 1920-wide screen
		// that is 171.84 px per row, about 10.7 frames at 16 px per frame. A '1' past the fourth
		// column gives a Note that matches no branch of drawNote.
		for(int i = 0; i < (harumachi_clover_map.length); i++) 
			for(int j = 0; j < (harumachi_clover_map[i].length()); j++) 
				if(harumachi_clover_map[i].charAt(j) == '1') 
					note.add(new Note(j + 1, i * 0.358f * ((float) width/4)));
					
		cursorImg = loadImage("cursor.png");
		backgroundImg = loadImage("background.jpg");
		
		// RADIUS makes ellipse sizes radii, so the hover tests compare distance to the same value;
		// CENTER positions every rect by its center.
		ellipseMode(RADIUS);
		rectMode(CENTER);
	}
	
	String[] oxalis_map, harumachi_clover_map;
	
	public void draw() {		
		//PLAY MENU
		if(menu) {
			background(backgroundImg);
			cursor(cursorImg);
			drawPlayButton();
			drawSettingsButton();
			drawQuitButton();
		}
		
		//SETTINGS
		if(settings) {
			background(backgroundImg);
			cursor(cursorImg);
			drawBackButton();
		}
		
		//SONG SELECTION
		if(songSelect) {
			background(backgroundImg);
			cursor(cursorImg);
			for(int i = 0; i < (music.length); i++) {
				// Overwritten each frame with the return value, which is 0 unless that button was
				// just clicked.
				songToPlay = drawSongSelectButton(i);
				drawBackButton();
			}	
		}
		
		//GAMEPLAY
		if(game) {
			background(0, 0, 0);
			noCursor();
			drawGameWindow();

			// The index steps back after a removal so the element shifted into slot i is not
			// skipped.
			for(int i = 0; i < (hit.size()); i++) {
				HitObject h = hit.get(i);
				h.update();
				if(h.endTrigger == 1) hit.remove(i--);
				if(music[songToPlay].song.position() > 40000) {
					
				}
			}
			
			// The clock is advanced before the beat circle is drawn so the pulse uses this frame's
			// time.
			music[songToPlay].syncTimer();
			music[songToPlay].displayBPM();
			
			// Same step-back as above; because misses also count in notesNb, they lower the
			// accuracy.
			for(int i = 0; i < (note.size()); i++) {
				Note n = note.get(i);
				n.drawNote();
				if(n.remove == 1) {
					note.remove(i--);
					notesNb++;
				}
			}
		}
		
		// Tested after the screens, so a Quit press takes effect in the same frame.
		if(stop) {
			stop();
		}
	}
	
	public void keyPressed() {
		// Each matching press both arms its lane for note scoring and starts a press animation.
		if(key == key1) {
			key1pressed = true;
			hit.add(new HitObject(1));
		}
		
		if(key == key2) {
			key2pressed = true;
			hit.add(new HitObject(2));
		}
		
		if(key == key3) {
			key3pressed = true;
			hit.add(new HitObject(3));
		}
		
		if(key == key4) {
			key4pressed = true;
			hit.add(new HitObject(4));
		}
	}

	public void keyReleased() {
		// Release disarms the lane so an unconsumed press cannot score a later note.
		if(key == key1) key1pressed = false;
		if(key == key2) key2pressed = false;
		if(key == key3) key3pressed = false;
		if(key == key4) key4pressed = false;
	}
	
	public void mousePressed() {
	}
	
	public void drawGameWindow() {
		float detectedClick = 50;
		stroke(255);
		strokeWeight(5);
		
		// key holds only the most recent key, so at most one lane brightens, at alpha 100 against
		// 50.
		if(keyPressed && key == key1) {
			detectedClick = 100;
			
			fill(255, 30, 30, detectedClick);
			// In CENTER mode a height-tall rect centered at y=0 covers the top half; lanes 3 and 4
			// center at y=height to cover the bottom half.
			rect(width/2 - height/4, height/2 - height/2, height/2, height);
			fill(255, 30, 30, 100);
			// Pad square at the quadrant center; Notes in this lane are scored by their distance
			// to this x.
			rect(width/2 - height/4, height/2 - height/4, height/8, height/8);
			fill(255, 255, 255, 200);
			text(key1, width/2 - height/4, height/2 - height/4);
		} else {
			detectedClick = 50;
			
			fill(255, 30, 30, detectedClick);
			rect(width/2 - height/4, height/2 - height/2, height/2, height);
			fill(255, 30, 30, 100);
			rect(width/2 - height/4, height/2 - height/4, height/8, height/8);
			fill(255, 255, 255, 200);
			text(key1, width/2 - height/4, height/2 - height/4);
		}

		if(keyPressed && key == key2) {
			detectedClick = 100;
			
			fill(30, 255, 30, detectedClick);
			rect(width/2 + height/4, height/2 - height/2, height/2, height);
			fill(30, 255, 30, 100);
			rect(width/2 + height/4, height/2 - height/4, height/8, height/8);
			fill(255, 255, 255, 200);
			text(key2, width/2 + height/4, height/2 - height/4);
		} else {
			detectedClick = 50;
			
			fill(30, 255, 30, detectedClick);
			rect(width/2 + height/4, height/2 - height/2, height/2, height);
			fill(30, 255, 30, 100);
			rect(width/2 + height/4, height/2 - height/4, height/8, height/8);
			fill(255, 255, 255, 200);
			text(key2, width/2 + height/4, height/2 - height/4);
		}
		
		if(keyPressed && key == key3) {
			detectedClick = 100;
			
			fill(30, 30, 255, detectedClick);
			rect(width/2 - height/4, height/2 + height/2, height/2, height);
			fill(30, 30, 255, 100);
			rect(width/2 - height/4, height/2 + height/4, height/8, height/8);
			fill(255, 255, 255, 200);
			text(key3, width/2 - height/4, height/2 + height/4);
		} else {
			detectedClick = 50;
			
			fill(30, 30, 255, detectedClick);
			rect(width/2 - height/4, height/2 + height/2, height/2, height);
			fill(30, 30, 255, 100);
			rect(width/2 - height/4, height/2 + height/4, height/8, height/8);
			fill(255, 255, 255, 200);
			text(key3, width/2 - height/4, height/2 + height/4);
		}
		
		if(keyPressed && key == key4) {
			detectedClick = 100;

			fill(255, 255, 30, detectedClick);
			rect(width/2 + height/4, height/2 + height/2, height/2, height);
			fill(255, 255, 30, 100);
			rect(width/2 + height/4, height/2 + height/4, height/8, height/8);
			fill(255, 255, 255, 200);
			text(key4, width/2 + height/4, height/2 + height/4);
		} else {
			detectedClick = 50;
			
			fill(255, 255, 30, detectedClick);
			rect(width/2 + height/4, height/2 + height/2, height/2, height);
			fill(255, 255, 30, 100);
			rect(width/2 + height/4, height/2 + height/4, height/8, height/8);
			fill(255, 255, 255, 200);
			text(key4, width/2 + height/4, height/2 + height/4);
		}
		
		text("Combo : " + combo, width/10, 9*height/10);
		
		text("Score : " + score, width/10, 8*height/10);
		
		// Hit weights over removed notes as a truncated percentage: 3 perfect, 1 good and 1 miss
		// give 3.2/5, shown as 64.
		text("Accuracy : " + parseInt((accuracy*100)/notesNb), width/10, 7*height/10);

	}
	
	/**
	 * Expanding square drawn at the pad of the pressed lane.
	 */
	class HitObject {
		int position;
		float y;
		int endTrigger;
		
		HitObject(int tempPosition) {
			// Starts at the pad size height/8 and grows 2.5% per frame; reaching height/2 takes 57
			// updates, about a second at 60 fps.
			y = height/8;
			endTrigger = 0;
			position = tempPosition;
		}
		
		public void update() {
			
			if(position == 1) {
				stroke(255);
				strokeWeight(5);
				fill(0, 0, 0, 20);
				rect(width/2 - height/4, height/2 - height/4, y, y);
				y = y * 1.025f;
				// Clamped and flagged once it reaches half the height; draw() removes it right
				// after this update.
				if(y >= height/2) {
					y = height/2;
					endTrigger = 1;
				}
			}
			if(position == 2) {
				stroke(255);
				strokeWeight(5);
				fill(0, 0, 0, 20);
				rect(width/2 + height/4, height/2 - height/4, y, y);
				y = y * 1.025f;
				if(y >= height/2) {
					y = height/2;
					endTrigger = 1;
				}
			}
			if(position == 3) {
				stroke(255);
				strokeWeight(5);
				fill(0, 0, 0, 20);
				rect(width/2 - height/4, height/2 + height/4, y, y);
				y = y * 1.025f;
				if(y >= height/2) {
					y = height/2;
					endTrigger = 1;
				}
			}
			if(position == 4) {
				stroke(255);
				strokeWeight(5);
				fill(0, 0, 0, 20);
				rect(width/2 + height/4, height/2 + height/4, y, y);
				y = y * 1.025f;
				if(y >= height/2) {
					y = height/2;
					endTrigger = 1;
				}
			}
		}
	}
	
	/**
	 * Current radii of the animated buttons: 0 for play, 1 for quit, 2 for settings and back, and
	 * from 3 onward one per song index.
	 */
	float[] buttonRadius = {height/4, height/6, height/6, height/10, height/10, height/10};
	float songSelectButtonRadius = height/10;
		
	/**
	 * Hover is tested against the resting radius height/4, while the drawn radius grows 2% per
	 * frame up to height/3.5 and shrinks back 2% per frame. Opacity maps that radius onto 40 to
	 * 120.
	 */
	public void drawPlayButton() {
		float opacity;
		stroke(255);
		strokeWeight(5);
		
		opacity = map(buttonRadius[0], height/4, height/3.5f, 40, 120);
		if(pow(mouseX - width/2, 2) + pow(mouseY - height/2, 2) < pow(height/4, 2)) {
			fill(255, 100, 30, opacity);
			ellipse(width/2, height/2, buttonRadius[0], buttonRadius[0]);
			fill(0);
			textAlign(CENTER, CENTER);
			textSize(40);
			text("PLAY", width/2, height/2 - height/200);
			
			buttonRadius[0] = buttonRadius[0] * 1.02f;
			if(buttonRadius[0] > height/3.5f) buttonRadius[0] = height/3.5f;
			
			// Any mouse button or key while hovering moves to song select.
			if(mousePressed || keyPressed) {
				menu = false;
				songSelect = true;
			}
		} else {
			fill(255, 100, 30, opacity);
			ellipse(width/2, height/2, buttonRadius[0], buttonRadius[0]);
			fill(0);
			textAlign(CENTER, CENTER);
			textSize(40);
			text("PLAY", width/2, height/2 - height/200);
			buttonRadius[0] = buttonRadius[0] * 0.98f;
			if(buttonRadius[0] < height/4) buttonRadius[0] = height/4;
		}
	}
	
	/**
	 * Same scheme as Play, centered at width/6, with the radius growing 3% per frame from height/6
	 * to height/5.
	 */
	public void drawQuitButton() {
		float opacity;
		stroke(255);
		strokeWeight(5);
		
		opacity = map(buttonRadius[1], height/6, height/5, 40, 120);
		if(pow(mouseX - width/6, 2) + pow(mouseY - height/2, 2) < pow(height/6, 2)) {
			fill(255, 100, 30, opacity);
			ellipse(width/6, height/2, buttonRadius[1], buttonRadius[1]);
			fill(0);
			textAlign(CENTER, CENTER);
			textSize(40);
			text("QUIT", width/6, height/2 - height/200);
			
			buttonRadius[1] = buttonRadius[1] * 1.03f;
			if(buttonRadius[1] > height/5) buttonRadius[1] = height/5;
			
			if(mousePressed || keyPressed) {
				menu = false;
				stop = true;
			}
		} else {
			fill(255, 100, 30, opacity);
			ellipse(width/6, height/2, buttonRadius[1], buttonRadius[1]);
			fill(0);
			textAlign(CENTER, CENTER);
			textSize(40);
			text("QUIT", width/6, height/2 - height/200);
			buttonRadius[1] = buttonRadius[1] * 0.97f;
			if(buttonRadius[1] < height/6) buttonRadius[1] = height/6;
		}
	}
	
	/**
	 * Same scheme at 5*width/6; leads to the settings screen.
	 */
	public void drawSettingsButton() {
		float opacity;
		stroke(255);
		strokeWeight(5);
		
		opacity = map(buttonRadius[2], height/6, height/5, 40, 120);
		if(pow(mouseX - 5*width/6, 2) + pow(mouseY - height/2, 2) < pow(height/6, 2)) {
			fill(255, 100, 30, opacity);
			ellipse(5*width/6, height/2, buttonRadius[2], buttonRadius[2]);
			fill(0);
			textAlign(CENTER, CENTER);
			textSize(40);
			text("SETTINGS", 5*width/6, height/2 - height/200);
			
			buttonRadius[2] = buttonRadius[2] * 1.03f;
			if(buttonRadius[2] > height/5) buttonRadius[2] = height/5;
			
			if(mousePressed || keyPressed) {
				menu = false;
				settings = true;
				// Clearing the press keeps it from acting again on BACK, which stands on the same spot.
				mousePressed = false;
				keyPressed = false;
			}
		} else {
			fill(255, 100, 30, opacity);
			ellipse(5*width/6, height/2, buttonRadius[2], buttonRadius[2]);
			fill(0);
			textAlign(CENTER, CENTER);
			textSize(40);
			text("SETTINGS", 5*width/6, height/2 - height/200);
			buttonRadius[2] = buttonRadius[2] * 0.97f;
			if(buttonRadius[2] < height/6) buttonRadius[2] = height/6;
		}
	}
	
	/**
	 * Closes the first song's player and Minim, then stops the sketch and exits; draw() calls it
	 * when stop is set.
	 */
	public void stop() {
		music[0].song.close();
		minim.stop();
	    super.stop();
	  	exit();
	 }
	
	/**
	 * Shares its position and buttonRadius[2] with Settings, so the size animation carries over
	 * between the two screens; returns to the menu from settings or song select.
	 */
	public void drawBackButton() {
		float opacity;
		stroke(255);
		strokeWeight(5);
		
		opacity = map(buttonRadius[2], height/6, height/5, 40, 120);
		if(pow(mouseX - 5*width/6, 2) + pow(mouseY - height/2, 2) < pow(height/6, 2)) {
			fill(255, 100, 30, opacity);
			ellipse(5*width/6, height/2, buttonRadius[2], buttonRadius[2]);
			fill(0);
			textAlign(CENTER, CENTER);
			textSize(40);
			text("BACK", 5*width/6, height/2 - height/200);
			buttonRadius[2] = buttonRadius[2] * 1.03f;
			if(buttonRadius[2] > height/5) buttonRadius[2] = height/5;
			
			if(mousePressed || keyPressed) {
				menu = true;
				settings = false;
				songSelect = false;
				// Clearing the press keeps the same click from also triggering the Settings
				// button, which the menu draws on this spot in the next frame.
				mousePressed = false;
				keyPressed = false;
			}
		} else {
			fill(255, 100, 30, opacity);
			ellipse(5*width/6, height/2, buttonRadius[2], buttonRadius[2]);
			fill(0);
			textAlign(CENTER, CENTER);
			textSize(40);
			text("BACK", 5*width/6, height/2 - height/200);
			buttonRadius[2] = buttonRadius[2] * 0.97f;
			if(buttonRadius[2] < height/6) buttonRadius[2] = height/6;
		}
		
	}
	
	/**
	 * Draws song button position at (width/6, (position+1)*height/4) and returns position if it
	 * was clicked this frame, else 0. Its radius slot starts at index 3, so the six-entry array
	 * holds positions 0 to 2.
	 */
	public int drawSongSelectButton(int position) {
		
		int tempSong = 0;
		float opacity;
		stroke(255);
		strokeWeight(5);
		
		opacity = map(buttonRadius[3 + position], height/10, height/8, 40, 120);
		if(pow(mouseX - width/6, 2) + pow(mouseY - (((position + 1)*height)/4), 2) < pow(height/10, 2)) {
			fill(255, 100, 30, opacity);
			ellipse(width/6, (((position + 1)*height)/4), buttonRadius[3 + position], buttonRadius[3 + position]);
			fill(0);
			textAlign(CENTER, CENTER);
			textSize(40);
			text("SONG " + position, width/6, ((position + 1)*height)/4 - height/200);
			
			buttonRadius[3 + position] = buttonRadius[3 + position] * 1.03f;
			if(buttonRadius[3 + position] > height/8) buttonRadius[3 + position] = height/8;
			
			// Restarts the track from 0 and sets the song clock relative to startTime.
			if(mousePressed || keyPressed) {
				songSelect = false;
				game = true;
				tempSong = position;
				
				startTime = millis();
				music[position].song.cue(0);
				music[position].startTimer();
			}
			
			// Hovering plays the song as a preview; moving off the button pauses it in the else
			// branch.
			music[position].song.play();
			
		} else {
			fill(255, 100, 30, opacity);
			ellipse(width/6, (((position + 1)*height)/4), buttonRadius[3 + position], buttonRadius[3 + position]);
			fill(0);
			textAlign(CENTER, CENTER);
			textSize(40);
			text("SONG " + position, width/6, ((position + 1)*height)/4 - height/200);
			buttonRadius[3 + position] = buttonRadius[3 + position] * 0.97f;
			if(buttonRadius[3 + position] < height/10) buttonRadius[3 + position] = height/10;
			
			if(music[position].song.isPlaying()) music[position].song.pause();
		
		}
		return tempSong;
	}
	
	class Song {
		AudioPlayer song;
		float BPM;
		int offset, tempo;
		String[] name;
		int lastFrameTime = 0;
		int lastPos = 0;
		/**
		 * Milliseconds into the song, advanced by wall time and pulled toward the player position.
		 */
		int songTime = 0;
		
		/**
		 * Beat circle radius in pixels; it is an int, so each shrink truncates.
		 */
		int beatRadius = height/16;
		boolean buffer = false;
		
		int stringLine = 0;
		
		Song(AudioPlayer tempSong, int tempBPM, int tempOffset, String tempName, int temptempo) {
			song = tempSong;
			BPM = tempBPM;
			offset = tempOffset;
			name = loadStrings(tempName);
			tempo = temptempo;
		}
		
		public void startTimer() {
			// startTime was just set to millis(), so this is about 0.
			songTime = millis() - startTime;
			lastFrameTime = millis();
			song.play();	
		}
		
		public void syncTimer() {
			// Adds the wall time since the previous frame.
			songTime += millis() - lastFrameTime;
			lastFrameTime = millis();
			
			// Average the local timer with the player position whenever the player reports a new one
			if(song.position() != lastPos) {
				// Halves the gap to the player's reported position: 1000 and 980 give 990. This is
				// only applied when the position has changed since the last check.
				songTime = (songTime + song.position())/2;			
				lastPos = song.position();
			}
		}
		
		public void displayBPM() {
			float opacity = map(beatRadius, height/16, height/12, 60, 200);
			fill(200, 200, 200, opacity);
			
			// tempo/BPM is the beat length, 60000/170 ≈ 352.9 ms. During the first 50 ms of each
			// beat the radius is reset to height/12, e.g. 90 px at height 1080.
			if((songTime + offset) % (tempo/BPM) <= 50) beatRadius = height/12;
			
			ellipse(width/2, height/2, beatRadius, beatRadius);
			
			// Compound assignment truncates to int: 90 becomes 88, then 86, until clamped at
			// height/16.
			beatRadius *= 0.98f;
			
			if(beatRadius <= height/16) beatRadius = height/16;
		}
		
		public void readMap() {
		}
	}
	
	/**
	 * One scrolling note: movement grows by width/120 each frame, and movement - startPos is the
	 * distance the note has travelled from its edge.
	 */
	class Note {
		int position = 0;
		float startPos = 0;
		int movement = 0;
				
		int remove = 0;
		Note(int tempPosition, float tempstartPos) {
			position = tempPosition;
			// Shifted back by height/4, so row 0 starts height/4 in from its edge: 270 px at
			// height 1080.
			startPos = tempstartPos - height/4;
		}
		
		public void drawNote() {
			if(position == 1) {
				fill(255, 0, 0, 100);
				// Lanes 1 and 3 travel right from the left edge; lanes 2 and 4 cover the same
				// distance leftward from the right edge.
				rect(movement - startPos, height/4, height/16, height/8);
				movement += width/120;
				// Reaching the screen middle counts as a miss and resets combo; this test runs
				// before the hit tests in the same frame.
				if((movement - startPos) >= width/2) {
					remove = 1;
					combo = 0;
				}

				// Perfect window: within height/8 of the pad center at width/2 - height/4, e.g.
				// 690 ± 135 px on 1920x1080. Clearing the key flag stops the same press from
				// scoring another note.
				if(movement - startPos >= width/2 - height/4 - height/8 &&
				   movement - startPos <= width/2 - height/4 + height/8 &&
				   key1pressed == true) {
					remove = 1;
					key1pressed = false;
					combo += 1;
					score += 10*combo;
					accuracy++;
				} else {
					// Good window: within height/4 of the pad center, worth 2*combo points and 0.2
					// accuracy.
					if(movement - startPos >= width/2 - height/4 - height/4 &&
					   movement - startPos <= width/2 - height/4 + height/4 &&
					   key1pressed == true) {
						remove = 1;
						key1pressed = false;
						combo += 1;
						score += 2*combo;
						accuracy += 0.2f;
					}
				}
			}
			if(position == 2) {
				fill(0, 255, 0, 100);
				// Mirror of lane 1, so testing distance against the left pad's x matches the right
				// pad by symmetry.
				rect(width + startPos - movement, height/4, height/16, height/8);
				movement += width/120;
				if((movement - startPos) >= width/2) {
					remove = 1;
					combo = 0;
				}
				if(movement - startPos >= width/2 - height/4 - height/8 &&
				   movement - startPos <= width/2 - height/4 + height/8 &&
				   key2pressed == true) {
					remove = 1;
					key2pressed = false;
					combo += 1;
					score += 10*combo;
					accuracy++;
				} else {
					if(movement - startPos >= width/2 - height/4 - height/4 &&
					   movement - startPos <= width/2 - height/4 + height/4 &&
					   key2pressed == true) {
						remove = 1;
						key2pressed = false;
						combo += 1;
						score += 2*combo;
						accuracy += 0.2f;
					}
				}
			}
			if(position == 3) {
				fill(0, 0, 255, 100);
				rect(movement - startPos, 3*height/4, height/16, height/8);
				movement += width/120;
				if((movement - startPos) >= width/2) {
					remove = 1;
					combo = 0;
				}
				if(movement - startPos >= width/2 - height/4 - height/8 &&
				   movement - startPos <= width/2 - height/4 + height/8 &&
				   key3pressed == true) {
					remove = 1;
					key3pressed = false;
					combo += 1;
					score += 10*combo;
					accuracy++;
				} else {
					if(movement - startPos >= width/2 - height/4 - height/4 &&
					   movement - startPos <= width/2 - height/4 + height/4 &&
					   key3pressed == true) {
						remove = 1;
						key3pressed = false;
						combo += 1;
						score += 2*combo;
						accuracy += 0.2f;
					}
				}
			}
			if(position == 4) {
				fill(255, 255, 0, 100);
				rect(width + startPos - movement, 3*height/4, height/16, height/8);
				movement += width/120;
				if((movement - startPos) >= width/2) {
					remove = 1;
					combo = 0;
				}
				if(movement - startPos >= width/2 - height/4 - height/8 &&
				   movement - startPos <= width/2 - height/4 + height/8 &&
				   key4pressed == true) {
					remove = 1;
					key4pressed = false;
					combo += 1;
					score += 10*combo;
					accuracy++;
				} else {
					if(movement - startPos >= width/2 - height/4 - height/4 &&
					   movement - startPos <= width/2 - height/4 + height/4 &&
					   key4pressed == true) {
						remove = 1;
						key4pressed = false;
						combo += 1;
						score += 2*combo;
						accuracy += 0.2f;
					}
				}
			}
		}
	}
	
	/**
	 * Launches the sketch by class name, appending any command-line arguments.
	 */
	public static void main(String[] passedArgs) {
		String[] appletArgs = new String[] { "RythmGame" };
		if(passedArgs != null) PApplet.main(concat(appletArgs, passedArgs));
		else PApplet.main(appletArgs);
	}
}
