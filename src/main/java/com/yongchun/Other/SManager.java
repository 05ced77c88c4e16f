package com.yongchun.Other;

import android.view.KeyEvent;

import com.game.Engine.CStaticText;
import com.game.Engine.Graphics;
import com.game.Engine.Midlet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The game state (party, money, prestige, goods) and its script queue. A new game starts from
 * /system/newgame.txt; saves are the same lines in the files save1..save3 of the app's storage.
 * The queue runs one command a frame: info TEXT, ptext TYPE ID, if result=N ... end, sendmsg CODE
 * COUNT FLAG, money N, trigger N (the scripts of /system/trigger.txt) and stage N M.
 */
public class SManager {

	/** Exit information, a (text, URL, image) triple an entry. */
	public static Vector m_urllist = new Vector();

	private static final Hashtable scripts = loadScripts();

	public Vector playerarray = new Vector();
	public int money, m_prestige, result;
	/** True while a message or question waits for a key. */
	public boolean waitaction;
	public Vector commandqueue = new Vector();
	public CStaticText text = new CStaticText();
	public String[] m_RmsDateInfo = new String[3];

	private boolean question;

	public SManager() {
		try {
			read(new InputStreamReader(SManager.class.getResourceAsStream("/system/newgame.txt"), StandardCharsets.UTF_8));
		} catch (Exception e) {
			Tool.Error("new game: " + e);
		}
		LoadRmsDateInfo();
	}

	private static Hashtable loadScripts() {
		Hashtable all = new Hashtable();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(
				SManager.class.getResourceAsStream("/system/trigger.txt"), StandardCharsets.UTF_8))) {
			Vector script = null;
			for (String line; (line = r.readLine()) != null;) {
				String[] cmd = line.trim().split(" ");
				if (cmd[0].equals("trigger") && cmd.length == 2)
					all.put(cmd[1], script = new Vector());
				else if (script != null && cmd[0].length() > 0 && !cmd[0].startsWith("#"))
					script.addElement(cmd);
			}
		} catch (Exception e) {
			Tool.Error("triggers: " + e);
		}
		return all;
	}

	/** Reads a game state: lines "money N", "prestige N", "member ..." and "goods ID COUNT". */
	private void read(Reader in) throws Exception {
		Vector party = new Vector(), goods = new Vector();
		int[] values = new int[2];
		BufferedReader r = new BufferedReader(in);
		for (String line; (line = r.readLine()) != null;) {
			String[] t = line.trim().split(" ");
			if (t[0].equals("money") || t[0].equals("prestige"))
				values[t[0].equals("money") ? 0 : 1] = Integer.parseInt(t[1]);
			else if (t[0].equals("member"))
				party.addElement(new Character(t));
			else if (t[0].equals("goods"))
				goods.addElement(new int[] { Integer.parseInt(t[1]), Integer.parseInt(t[2]) });
		}
		r.close();
		if (party.isEmpty())
			throw new IllegalStateException("no party");
		for (Item it : Resource.table)
			if (it != null)
				it.count = 0;
		for (Object g : goods)
			Resource.setGoods(((int[]) g)[0], ((int[]) g)[1]);
		playerarray = party;
		money = values[0];
		m_prestige = values[1];
	}

	/** Queues cmd, at the head when first is true. */
	public void appendCommand(String[] cmd, boolean first) {
		if (first)
			commandqueue.insertElementAt(cmd, 0);
		else
			commandqueue.addElement(cmd);
	}

	/** Runs the next queued command unless a message waits. */
	public void Process() {
		if (waitaction || commandqueue.isEmpty())
			return;
		String[] c = (String[]) commandqueue.remove(0);
		switch (c[0]) {
		case "info":
			cmdText(-1, c[1], null, true);
			break;
		case "ptext":
			cmdText(Integer.parseInt(c[1]), Tool.m_TextInfo[Integer.parseInt(c[2])], null, true);
			question = true;
			break;
		case "if":
			// A false test skips to its own "end", past the nested blocks.
			for (int depth = 1; result != Integer.parseInt(c[1].substring("result=".length())) && depth > 0
					&& !commandqueue.isEmpty();) {
				String name = ((String[]) commandqueue.remove(0))[0];
				depth += name.equals("if") ? 1 : name.equals("end") ? -1 : 0;
			}
			break;
		case "sendmsg":
			result = SmsBilling.send(c[1], Integer.parseInt(c[2])) ? 1 : 0;
			break;
		case "money":
			money += Integer.parseInt(c[1]);
			break;
		case "trigger":
			Vector script = (Vector) scripts.get(c[1]);
			for (int i = script.size() - 1; i >= 0; i--)
				commandqueue.insertElementAt(script.elementAt(i), 0);
			break;
		case "stage":
			Instance.m_instance.showStage(Integer.parseInt(c[1]));
			break;
		}
	}

	/** Shows text ("\n" breaks the line) in the message box; wait makes it wait for a key. */
	public void cmdText(int type, String info, Object face, boolean wait) {
		text.setScrollableText(info.replace("\\n", "\n"), 30, 206, Info.SCREEN_WIDTH - 60, 80, 1,
				Tool.m_GameMenuTextColor, 18, true);
		waitaction = wait;
		question = false;
	}

	/** A key closes the message; a question takes OK/FIRE (result 1) or cancel (result 0). */
	public void keyPressed(int action) {
		if (question && action != -6 && action != KeyEvent.KEYCODE_DPAD_CENTER && action != -7)
			return;
		if (question)
			result = action == -7 ? 0 : 1;
		text.close();
		waitaction = false;
		question = false;
	}

	public void pointerPressed(int x, int y) {
		if (!question)
			keyPressed(-6);
		else if (Tool.inOK(x, y))
			keyPressed(-6);
		else if (Tool.inCancel(x, y))
			keyPressed(-7);
	}

	/** The message box, over the stage. */
	public void paint(Graphics g) {
		if (text.canControl())
			return;
		Tool.drawRect(g, 20, 200, Info.SCREEN_WIDTH - 40, 96, Tool.m_GameMenuColor[2]);
		text.draw(g);
		if (question) {
			Tool.drawRect(g, 0, Info.SCREEN_HEIGHT - 28, 67, 28, Tool.m_GameMenuColor[0]);
			Tool.drawRect(g, Info.SCREEN_WIDTH - 67, Info.SCREEN_HEIGHT - 28, 67, 28, Tool.m_GameMenuColor[0]);
			g.drawString("确定", 5, Info.SCREEN_HEIGHT - 5, 34);
			g.drawString("取消", Info.SCREEN_WIDTH - 5, Info.SCREEN_HEIGHT - 5, 36);
		}
	}

	/** Saves the state in slot 1..3; false when saving is not allowed here or fails. */
	public boolean cmdSave(int slot, boolean cansave) {
		if (!cansave)
			return false;
		try (Writer w = new OutputStreamWriter(Midlet.instance.openFileOutput("save" + slot, 0), StandardCharsets.UTF_8)) {
			w.write("date " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) + "\nmoney " + money
					+ "\nprestige " + m_prestige + "\n");
			for (Object p : playerarray)
				w.write(((Character) p).toLine() + "\n");
			for (Item it : Resource.table)
				if (it != null && it.count > 0)
					w.write("goods " + it.index + " " + it.count + "\n");
		} catch (Exception e) {
			Tool.Error("save: " + e);
			return false;
		}
		LoadRmsDateInfo();
		return true;
	}

	/** Loads slot 1..3; false when it is empty or unreadable, and then nothing changes. */
	public boolean cmdLoad(int slot) {
		try {
			read(new InputStreamReader(Midlet.instance.openFileInput("save" + slot), StandardCharsets.UTF_8));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The three slots' labels: the date of the save, or an empty-slot text. */
	public void LoadRmsDateInfo() {
		for (int i = 0; i < m_RmsDateInfo.length; i++) {
			m_RmsDateInfo[i] = "无存档";
			try (BufferedReader r = new BufferedReader(new InputStreamReader(
					Midlet.instance.openFileInput("save" + (i + 1)), StandardCharsets.UTF_8))) {
				m_RmsDateInfo[i] = r.readLine().substring("date ".length());
			} catch (Exception e) {
				// no save in this slot
			}
		}
	}

	public void exit() {
		Midlet.instance.finish();
	}
}
