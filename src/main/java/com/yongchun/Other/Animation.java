package com.yongchun.Other;

import com.game.Engine.Graphics;
import com.game.Engine.Image;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Vector;

/**
 * A sprite animation read from a .sp2 file, one directive a line: "frame ID" starts a frame;
 * within it "part SX SY W H DX DY" draws that part of the image (imagePrefix + ".png") at the
 * anchor plus (DX, DY), "text DX DY WORD" draws a label, "point DX DY" adds a reference point and
 * "box DX DY W H" a collision box; "sequence ID FRAME..." lists the frames a sequence plays.
 * Frame arguments of the getters are positions in the current sequence.
 */
public class Animation {

	private Image image;
	private final Vector frames = new Vector();
	private final Vector sequences = new Vector();
	private final boolean loop;
	private int current, position;

	private static class Frame {
		final Vector parts = new Vector(), texts = new Vector(), points = new Vector(), boxes = new Vector();
	}

	public Animation(String sp2Path, String imagePrefix, boolean loop) throws IOException {
		this.loop = loop;
		image = Tool.createImage(imagePrefix + ".png");
		try (InputStream in = Animation.class.getResourceAsStream(sp2Path)) {
			if (in == null)
				throw new IOException("no animation " + sp2Path);
			BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			Frame f = null;
			for (String line; (line = r.readLine()) != null;) {
				String s = line.trim();
				if (s.startsWith("frame"))
					frames.addElement(f = new Frame());
				else if (s.startsWith("text "))
					f.texts.addElement(s.split("\\s+", 4));
				else if (s.startsWith("part "))
					f.parts.addElement(numbers(s));
				else if (s.startsWith("point "))
					f.points.addElement(numbers(s));
				else if (s.startsWith("box "))
					f.boxes.addElement(numbers(s));
				else if (s.startsWith("sequence ")) {
					int[] v = numbers(s);
					sequences.addElement(Arrays.copyOfRange(v, 1, v.length));
				}
			}
		}
	}

	/** The numbers after a directive's name. */
	private static int[] numbers(String line) {
		String[] t = line.split("\\s+");
		int[] v = new int[t.length - 1];
		for (int i = 1; i < t.length; i++)
			v[i - 1] = Integer.parseInt(t[i]);
		return v;
	}

	private Frame frame(int pos) {
		int[] seq = (int[]) sequences.elementAt(current);
		return (Frame) frames.elementAt(seq[Math.min(pos, seq.length - 1)]);
	}

	private int[] point(int pos, int i) {
		return (int[]) frame(pos).points.elementAt(i);
	}

	private int[] box(int pos, int i) {
		return (int[]) frame(pos).boxes.elementAt(i);
	}

	public void SetAnimation(int seq) {
		current = seq;
		position = 0;
	}

	public int getCurrentAni() {
		return current;
	}

	public int getSequenceFrame() {
		return position;
	}

	public int getFrameRefrencePointX(int pos, int i) {
		return point(pos, i)[0];
	}

	public int getFrameRefrencePointY(int pos, int i) {
		return point(pos, i)[1];
	}

	public int getCollidesX(int pos, int i) {
		return box(pos, i)[0];
	}

	public int getCollidesY(int pos, int i) {
		return box(pos, i)[1];
	}

	public int getCollidesWidth(int pos, int i) {
		return box(pos, i)[2];
	}

	public int getCollidesHeight(int pos, int i) {
		return box(pos, i)[3];
	}

	/** The height of the parts of the frame at pos. */
	public int getFrameheight(int pos) {
		int top = Integer.MAX_VALUE, bottom = Integer.MIN_VALUE;
		for (Object o : frame(pos).parts) {
			int[] p = (int[]) o;
			top = Math.min(top, p[5]);
			bottom = Math.max(bottom, p[5] + p[3]);
		}
		return bottom > top ? bottom - top : 0;
	}

	public void DrawAnimation(Graphics g, int x, int y) {
		Frame f = frame(position);
		for (Object o : f.parts) {
			int[] p = (int[]) o;
			g.drawRegion(image, p[0], p[1], p[2], p[3], x + p[4], y + p[5]);
		}
		g.setColor(Tool.m_GameMenuTextColor);
		for (Object o : f.texts) {
			String[] t = (String[]) o;
			g.drawString(t[3], x + Integer.parseInt(t[1]), y + Integer.parseInt(t[2]), 18);
		}
	}

	/** Moves to the next frame of the sequence; at its end starts again when looping. */
	public void Update() {
		int length = ((int[]) sequences.elementAt(current)).length;
		position = position + 1 < length ? position + 1 : loop ? 0 : length - 1;
	}

	public void Release() {
		image = null;
	}
}
