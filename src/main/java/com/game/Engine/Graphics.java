package com.game.Engine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * MIDP-style drawing on an Android Canvas. setClip replaces the clip. Anchors: 1 horizontal
 * centre, 2 left, 4 right, 16 top, 32 bottom.
 */
public class Graphics {

	static final Paint FONT = new Paint(Paint.ANTI_ALIAS_FLAG);

	static {
		FONT.setTextSize(Manager.deffontw);
	}

	private final Canvas canvas;
	private final Paint paint = new Paint(FONT);
	private final int base;

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		base = canvas.save();
	}

	public void setClip(int x, int y, int w, int h) {
		canvas.restoreToCount(base);
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void setColor(int rgb) {
		paint.setColor(0xFF000000 | rgb);
	}

	public void setColor(int r, int g, int b) {
		setColor((r << 16) | (g << 8) | b);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	/** The left edge of something w wide placed at x with anchor. */
	public static int left(int x, int w, int anchor) {
		return (anchor & 1) != 0 ? x - w / 2 : (anchor & 4) != 0 ? x - w : x;
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		if (img == null)
			return;
		int top = (anchor & 32) != 0 ? y - img.getHeight() : y;
		canvas.drawBitmap(img.bitmap, left(x, img.getWidth(), anchor), top, null);
	}

	/** Draws the (sx, sy, w, h) part of img with its top-left at (x, y). */
	public void drawRegion(Image img, int sx, int sy, int w, int h, int x, int y) {
		canvas.drawBitmap(img.bitmap, new Rect(sx, sy, sx + w, sy + h), new Rect(x, y, x + w, y + h), null);
	}

	public void drawString(String s, int x, int y, int anchor) {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		int baseline = (anchor & 32) != 0 ? y - fm.descent : y - fm.ascent;
		canvas.drawText(s, left(x, (int) paint.measureText(s), anchor), baseline, paint);
	}

	public void drawChar(char c, int x, int y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}
}
