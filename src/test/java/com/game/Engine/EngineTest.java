/*
 * Checks engine pieces one at a time under Robolectric with native graphics, so the bitmaps hold
 * real pixels. The tests cover the first screen after start, Graphics clips and anchors,
 * key-to-action mapping, missing images and sounds, the Animation data and CStaticText wrapping.
 * Only the first test starts the Midlet activity; the others build their objects directly and read
 * results from pixels or getters.
 */
package com.game.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;

import com.yongchun.Other.Animation;
import com.yongchun.Other.Tool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

/** The start and the engine's rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {

	@Test
	public void startsOnTheTitlesSoundQuestion() {
		Midlet midlet = Robolectric.buildActivity(Midlet.class).setup().get();
		assertSame(midlet, Midlet.instance);
		Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		midlet.findViewById(android.R.id.content).draw(new Canvas(screen));
		// Both sample points lie in the 67x28 bottom corner boxes that Tool.inOK and Tool.inCancel
		// test, since y 305 is past 320 - 28 = 292; the mask drops the alpha byte.
		assertEquals(0x2E8B57, screen.getPixel(10, 305) & 0xFFFFFF);
		assertEquals(0xAA3333, screen.getPixel(450, 305) & 0xFFFFFF);
		// The pad stays hidden while the sound question is up.
		assertFalse(Tool.vKey.isVisible());
		assertEquals("1", Midlet.getJadInfo("GoWap"));
		assertNull(Midlet.getJadInfo("none"));
	}

	@Test
	public void graphicsClipReplacesAndAnchorsPlaceImages() throws IOException {
		Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(new Canvas(b));
		g.setClip(0, 0, 10, 10);
		// The second setClip replaces the first: an intersection of (0, 0, 10, 10) and (20, 20,
		// 10, 10) would be empty, and (25, 25) would then stay transparent.
		g.setClip(20, 20, 10, 10);
		g.setColor(255, 0, 0);
		g.fillRect(0, 0, 40, 40);
		assertEquals(0, b.getPixel(5, 5));
		assertEquals(0xFFFF0000, b.getPixel(25, 25));
		g.setClip(0, 0, 200, 200);
		Image sure = Image.createImage("/sure.png");
		// Anchor 36 places the image up and left of (100, 100), with ink at (40, 96) and none at
		// (105, 105); anchor 17 below centres it horizontally, with ink at (70, 154).
		g.drawImage(sure, 100, 100, 36);
		assertEquals(0x2E8B57, b.getPixel(100 - 60, 100 - 4) & 0xFFFFFF);
		assertEquals(0, b.getPixel(105, 105));
		g.drawImage(sure, 100, 150, 17);
		assertEquals(0x2E8B57, b.getPixel(100 - 30, 150 + 4) & 0xFFFFFF);
	}

	@Test
	public void keysBecomeGameActions() {
		Framework stage = new Framework() {
			public void CreateResource() {
			}

			public void ReleaseResource() {
			}

			public void paint(Graphics g) {
			}

			public void Process() {
			}

			public void keyPressed(int keycode) {
			}

			public void pointerPressed(int x, int y) {
			}
		};
		// The two soft keys map to -6 and -7 and BACK counts as the right one; ENTER becomes
		// DPAD_CENTER, arrows pass through, and a code that is already -6 stays -6.
		assertEquals(-6, stage.getGameAction(KeyEvent.KEYCODE_SOFT_LEFT));
		assertEquals(-7, stage.getGameAction(KeyEvent.KEYCODE_SOFT_RIGHT));
		assertEquals(-7, stage.getGameAction(KeyEvent.KEYCODE_BACK));
		assertEquals(KeyEvent.KEYCODE_DPAD_CENTER, stage.getGameAction(KeyEvent.KEYCODE_ENTER));
		assertEquals(KeyEvent.KEYCODE_DPAD_DOWN, stage.getGameAction(KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals(-6, stage.getGameAction(-6));
	}

	@Test
	public void missingFilesFailPlainly() throws IOException {
		try {
			Image.createImage("/none.png");
			throw new AssertionError("no exception");
		} catch (IOException expected) {
		}
		// Tool.createImage adds the leading '/', catches the IOException, logs it and returns
		// null.
		assertNull(Tool.createImage("none.png"));
		Sound sound = new Sound();
		// play records the id and the loop count and sets the playing flag; stopSound clears the
		// flag.
		sound.play(7, 2);
		assertTrue(sound.isPlay());
		assertEquals(7, sound.getSoundId());
		assertEquals(2, sound.getLoop());
		sound.stopSound();
		assertFalse(sound.isPlay());
	}

	@Test
	public void animationsReadPointsBoxesAndLoop() throws IOException {
		Animation face = new Animation("/system/ani/4.sp2", "/system/ani/4", true);
		face.SetAnimation(2);
		assertEquals(2, face.getCurrentAni());
		assertEquals(-140, face.getCollidesX(face.getSequenceFrame(), 0));
		assertEquals(140, face.getCollidesHeight(face.getSequenceFrame(), 0));
		Animation cursor = new Animation("/system/ani/6.sp2", "/system/ani/6", true);
		assertEquals(16, cursor.getFrameheight(0));
		// Six updates take the sequence frame from 0 through 5 and back to 0, so the looping
		// cursor sequence has six entries.
		for (int i = 0; i < 5; i++)
			cursor.Update();
		assertEquals(5, cursor.getSequenceFrame());
		cursor.Update();
		assertEquals(0, cursor.getSequenceFrame());
	}

	@Test
	public void textBoxWrapsClipsScrollsAndCloses() {
		CStaticText text = new CStaticText();
		assertTrue(text.canControl());
		// The box is 100x40, so the eight-character line wraps and the 40-pixel height clips a
		// third row away.
		text.setScrollableText("一二三四五六七八\n九", 0, 0, 100, 40, 1, 0xFFFFFF, 18, true);
		assertFalse(text.canControl());
		Bitmap b = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
		text.draw(new Graphics(new Canvas(b)));
		// Rows 0 to 20 are inked past x 80, rows 20 to 40 hold only a short rest left of x 40, and
		// rows 40 to 60 stay blank.
		assertTrue(inked(b, 0, 20, 80) && inked(b, 20, 40, 0) && !inked(b, 20, 40, 40) && !inked(b, 40, 60, 0));
		// DOWN scrolls by one row: afterwards the top row ends before x 40 and the second row is
		// inked.
		text.keyPressed(KeyEvent.KEYCODE_DPAD_DOWN);
		b.eraseColor(0);
		text.draw(new Graphics(new Canvas(b)));
		assertTrue(!inked(b, 0, 20, 40) && inked(b, 20, 40, 0));
		text.close();
		assertTrue(text.canControl());
	}

	/** Whether rows top..bottom hold ink right of x = left. */
	private static boolean inked(Bitmap b, int top, int bottom, int left) {
		// Returns at the first non-zero pixel; 0 is the fully transparent colour of an erased
		// bitmap.
		for (int y = top; y < bottom; y++)
			for (int x = left; x < b.getWidth(); x++)
				if (b.getPixel(x, y) != 0)
					return true;
		return false;
	}
}
