package com.game.Engine;

import android.view.KeyEvent;

/**
 * A stage of the game: the Manager shows one at a time, calls Process() and paint() every frame
 * and hands it the keys and taps.
 */
public abstract class Framework {

	public static final int SCREEN_WIDTH = 480;
	public static final int SCREEN_HEIGHT = 320;

	public Manager m_Manager;

	public abstract void CreateResource();

	public abstract void ReleaseResource();

	public abstract void paint(Graphics g);

	public abstract void Process();

	public abstract void keyPressed(int keycode);

	public abstract void pointerPressed(int x, int y);

	public void keyReleased(int key) {
	}

	/** The soft keys become -6 (OK) and -7 (cancel), ENTER becomes FIRE (DPAD_CENTER); others stay. */
	public int getGameAction(int keycode) {
		switch (keycode) {
		case KeyEvent.KEYCODE_SOFT_LEFT:
			return -6;
		case KeyEvent.KEYCODE_SOFT_RIGHT:
		case KeyEvent.KEYCODE_BACK:
			return -7;
		case KeyEvent.KEYCODE_ENTER:
			return KeyEvent.KEYCODE_DPAD_CENTER;
		}
		return keycode;
	}

	public int stringWidth(String s) {
		return (int) Graphics.FONT.measureText(s);
	}

	public void drawString(Graphics g, String s, int x, int y, int anchor) {
		g.drawString(s, x, y, anchor);
	}
}
