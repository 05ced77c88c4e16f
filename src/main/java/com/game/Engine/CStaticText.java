package com.game.Engine;

import android.view.KeyEvent;

import java.util.Vector;

/** A text box: the text is broken into lines that fit its width and scrolls by whole lines. */
public class CStaticText {

	private String[] lines;
	private int x, y, w, h, step, color, anchor, top;

	/**
	 * Shows text in the box (x, y, w, h). step is how many lines one scroll key moves; wrap breaks
	 * lines that are wider than the box (otherwise only at '\n').
	 */
	public void setScrollableText(String text, int x, int y, int w, int h, int step, int color,
			int anchor, boolean wrap) {
		Vector v = new Vector();
		for (String para : text.split("\n", -1)) {
			do {
				int n = wrap ? Math.max(1, Graphics.FONT.breakText(para, true, w, null)) : para.length();
				v.addElement(para.substring(0, Math.min(n, para.length())));
				para = para.substring(Math.min(n, para.length()));
			} while (para.length() > 0);
		}
		lines = new String[v.size()];
		v.copyInto(lines);
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.step = step;
		this.color = color;
		this.anchor = anchor;
		top = 0;
	}

	public void close() {
		lines = null;
	}

	/** True while the box shows no text. */
	public boolean canControl() {
		return lines == null;
	}

	public void keyPressed(int action) {
		if (lines == null)
			return;
		if (action == KeyEvent.KEYCODE_DPAD_UP)
			top = Math.max(0, top - step);
		if (action == KeyEvent.KEYCODE_DPAD_DOWN)
			top = Math.max(0, Math.min(lines.length - h / Manager.deffonth, top + step));
	}

	public void draw(Graphics g) {
		if (lines == null)
			return;
		int lx = (anchor & 1) != 0 ? x + w / 2 : (anchor & 4) != 0 ? x + w : x;
		g.setClip(x, y, w, h);
		g.setColor(color);
		for (int i = top; i < lines.length; i++)
			g.drawString(lines[i], lx, y + (i - top) * Manager.deffonth, anchor);
	}
}
