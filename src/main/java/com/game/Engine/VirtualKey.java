package com.game.Engine;

import android.view.KeyEvent;

/** The on-screen key pad: arrows and FIRE at the bottom left, OK and cancel at the bottom right. */
public class VirtualKey {

	/** keycode, x, y, w, h */
	private static final int[][] KEYS = { { KeyEvent.KEYCODE_DPAD_UP, 28, 236, 28, 28 },
			{ KeyEvent.KEYCODE_DPAD_LEFT, 0, 264, 28, 28 }, { KeyEvent.KEYCODE_DPAD_CENTER, 28, 264, 28, 28 },
			{ KeyEvent.KEYCODE_DPAD_RIGHT, 56, 264, 28, 28 }, { KeyEvent.KEYCODE_DPAD_DOWN, 28, 292, 28, 28 },
			{ KeyEvent.KEYCODE_SOFT_LEFT, 432, 264, 48, 28 }, { KeyEvent.KEYCODE_SOFT_RIGHT, 432, 292, 48, 28 } };

	private static final String[] LABELS = { "上", "左", "选", "右", "下", "确定", "返回" };

	private boolean visible;

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** The keycode of the visible key at (x, y), or 0. */
	public int keyAt(int x, int y) {
		for (int[] k : KEYS)
			if (visible && x >= k[1] && x < k[1] + k[3] && y >= k[2] && y < k[2] + k[4])
				return k[0];
		return 0;
	}

	public void paint(Graphics g) {
		if (!visible)
			return;
		g.setClip(0, 0, Framework.SCREEN_WIDTH, Framework.SCREEN_HEIGHT);
		for (int i = 0; i < KEYS.length; i++) {
			int[] k = KEYS[i];
			g.setColor(0x404868);
			g.fillRect(k[1], k[2], k[3], k[4]);
			g.setColor(0xC0C8E0);
			g.drawRect(k[1], k[2], k[3] - 1, k[4] - 1);
			g.drawString(LABELS[i], k[1] + k[3] / 2, k[2] + (k[4] - Manager.deffonth) / 2, 17);
		}
	}
}
