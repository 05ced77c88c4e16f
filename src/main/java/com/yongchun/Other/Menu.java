package com.yongchun.Other;

import android.view.KeyEvent;

import java.util.Stack;
import java.util.Vector;

/**
 * Menus of items filled by Tool.fillMenu; a vector's index in menus is its menu id. The default
 * list that CExtern draws is LIST_W wide with ITEM_H rows, centred on the screen.
 */
public class Menu {

	public static final int ITEM_H = 30, LIST_W = 240;

	public int menu = 1;
	public int select;

	final Vector[] menus;
	private final Stack parents = new Stack();
	private boolean run;

	public Menu(Vector[] menus) {
		this.menus = menus;
	}

	/**
	 * Reads Input: UP/DOWN move, OK/FIRE runs the selected item (opens its menu, or returns 2),
	 * cancel goes back from a sub-menu. Returns 2 when an item was run, else 0.
	 */
	public int update() {
		int key = run ? -6 : Input.key;
		int n = menus[menu].size();
		run = false;
		switch (key) {
		case KeyEvent.KEYCODE_DPAD_UP:
			select = (select + n - 1) % n;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			select = (select + 1) % n;
			break;
		case -6:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			int id = (Integer) ((Object[]) menus[menu].elementAt(select))[2];
			if (id == 0)
				return 2;
			parents.push(new int[] { menu, select });
			menu = id;
			select = 0;
			break;
		case -7:
			back(1);
			break;
		}
		return 0;
	}

	/** Goes back n menus. */
	public void back(int n) {
		for (; n > 0 && !parents.isEmpty(); n--) {
			int[] p = (int[]) parents.pop();
			menu = p[0];
			select = p[1];
		}
	}

	/** Selects item i and runs it at the next update. */
	public void setSelectItem(int i) {
		if (i < menus[menu].size()) {
			select = i;
			run = true;
		}
	}

	int listTop() {
		return (Info.SCREEN_HEIGHT - menus[menu].size() * ITEM_H) / 2;
	}

	/** A tap on a row of the default list. */
	public void pointerPressed(int x, int y) {
		if (x >= (Info.SCREEN_WIDTH - LIST_W) / 2 && x < (Info.SCREEN_WIDTH + LIST_W) / 2 && y >= listTop())
			setSelectItem((y - listTop()) / ITEM_H);
	}
}
