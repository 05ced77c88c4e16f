package com.yongchun.Other;

import android.util.Log;

import com.game.Engine.Graphics;
import com.game.Engine.Image;
import com.game.Engine.Manager;
import com.game.Engine.Midlet;
import com.game.Engine.VirtualKey;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;

/** Shared settings, texts and drawing helpers of the game. */
public class Tool {

	public static final int EQUIP_COUNT = 5;

	public static VirtualKey vKey;

	/** Volume step 0..9; the player gets ten times it. */
	public static int m_nVolume = 5;
	public static int m_nSaveVolume;

	/** Set by the JAD property GoWap: the title menu then has "7", more games. */
	public static boolean m_GoWap = "1".equals(Midlet.getJadInfo("GoWap"));

	/** The system texts of /system/text.properties, by number. */
	public static String[] m_TextInfo = loadTextInfo();

	/** Non-zero: the old-style title menu, one item at a time. */
	public static int m_TitleMenuCurX, m_TitleMenuCurY;

	public static int m_GameMenuTextColor = 0xFFFFFF;
	public static int[] m_GameMenuColor = { 0x3A4A6A, 0x5A6A8A, 0x1A2438 };
	public static int RectRGB1 = 0x1A2438;

	private static final Random RANDOM = new Random();

	private static String[] loadTextInfo() {
		Properties p = new Properties();
		try (InputStream in = Tool.class.getResourceAsStream("/system/text.properties")) {
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (Exception e) {
			Error("text: " + e);
		}
		int n = 0;
		for (String k : p.stringPropertyNames())
			n = Math.max(n, Integer.parseInt(k) + 1);
		String[] texts = new String[n];
		for (String k : p.stringPropertyNames())
			texts[Integer.parseInt(k)] = p.getProperty(k);
		return texts;
	}

	/** The image at that class-path name (a leading '/' may be left out), or null. */
	public static Image createImage(String name) {
		try {
			return Image.createImage(name.startsWith("/") ? name : "/" + name);
		} catch (Exception e) {
			Error("image " + name + ": " + e);
			return null;
		}
	}

	/** Draws n with the digit cells (cellW x cellH, digit d at d * cellW) of digits. */
	public static void DrawNumber(Graphics g, Image digits, int n, int x, int y, int cellW, int cellH,
			int anchor) {
		String s = String.valueOf(n);
		int left = Graphics.left(x, s.length() * cellW, anchor);
		g.setClip(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);
		for (int i = 0; i < s.length(); i++)
			g.drawRegion(digits, (s.charAt(i) - '0') * cellW, 0, cellW, cellH, left + i * cellW, y);
	}

	/** Draws "cur/max"; the digits' eleventh cell is the '/'. */
	public static void DrawMinMaxNumber(Graphics g, Image digits, int cur, int max, int x, int y, int cellW,
			int cellH) {
		int len = String.valueOf(cur).length();
		DrawNumber(g, digits, cur, x, y, cellW, cellH, 18);
		g.drawRegion(digits, 10 * cellW, 0, cellW, cellH, x + len * cellW, y);
		DrawNumber(g, digits, max, x + (len + 1) * cellW, y, cellW, cellH, 18);
	}

	public static void drawString(Graphics g, String s, int x, int y) {
		g.drawString(s, x, y, 18);
	}

	/** Draws the (sx, sy, w, h) part of img at (x, y). */
	public static void drawImage(Graphics g, Image img, int x, int y, int sx, int sy, int w, int h) {
		g.drawRegion(img, sx, sy, w, h, x, y);
	}

	/** A filled panel in color with a white frame. */
	public static void drawRect(Graphics g, int x, int y, int w, int h, int color) {
		g.setClip(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);
		g.setColor(color);
		g.fillRect(x, y, w, h);
		g.setColor(m_GameMenuTextColor);
		g.drawRect(x, y, w - 1, h - 1);
	}

	private static void drawButton(Graphics g, String label, int x, int y, int w, int h) {
		drawRect(g, x, y, w, h, m_GameMenuColor[0]);
		g.drawString(label, x + w / 2, y + (h - Manager.deffonth) / 2, 17);
	}

	/**
	 * The volume panel, 200x150 centred on the screen (moved by x, y): the volume row 50..100
	 * below its top with lower and raise buttons, and OK and cancel 108..150 below it.
	 */
	public static void drawSoundSetting(Graphics g, int x, int y) {
		int px = (Info.SCREEN_WIDTH - 200) / 2 + x, py = (Info.SCREEN_HEIGHT - 150) / 2 + y;
		int volW = Manager.deffontw * 3 + 16, okW = (Manager.deffontw << 1) + 12;
		drawRect(g, px, py, 200, 150, m_GameMenuColor[2]);
		g.drawString("音量设置", px + 100, py + 15, 17);
		drawButton(g, "减小", px, py + 51, volW, 48);
		drawButton(g, "增大", px + 200 - volW, py + 51, volW, 48);
		g.drawString(m_nVolume == 0 ? "静音" : String.valueOf(m_nVolume), px + 100, py + 65, 17);
		drawButton(g, "确定", px, py + 109, okW, 40);
		drawButton(g, "取消", px + 200 - okW, py + 109, okW, 40);
	}

	/** Fills menu with one item {name, icon, id} per name; id is the menu the item opens (0 none). */
	public static void fillMenu(Vector menu, String[] names, Image[] icons, int[] ids) {
		menu.removeAllElements();
		for (int i = 0; i < names.length; i++)
			menu.addElement(new Object[] { names[i], icons == null ? null : icons[i], ids == null ? 0 : ids[i] });
	}

	/** The OK button, 67x28 at the bottom left. */
	public static boolean inOK(int x, int y) {
		return x >= 0 && x < 67 && y >= Info.SCREEN_HEIGHT - 28;
	}

	/** The cancel button, 67x28 at the bottom right. */
	public static boolean inCancel(int x, int y) {
		return x >= Info.SCREEN_WIDTH - 67 && y >= Info.SCREEN_HEIGHT - 28;
	}

	/** Persists whether sound is on (0 or 1) when save is true. */
	public static void SaveSetting(boolean save, Manager manager, int soundOn) {
		if (save)
			manager.getContext().getSharedPreferences("setting", 0).edit().putInt("sound", soundOn).apply();
	}

	public static void Error(String s) {
		Log.e("Tool", s);
	}

	/** A random number from 0 to n - 1. */
	public static int getRandom(int n) {
		return n > 0 ? RANDOM.nextInt(n) : 0;
	}
}
