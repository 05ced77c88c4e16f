package com.yongchun.Other;

import com.game.Engine.Graphics;
import com.game.Engine.Image;
import com.game.Engine.Manager;

import java.util.Vector;

/**
 * Draws the title's menu: the background, then the stage's own drawing of the current menu, or
 * the default list (or, old style, the selected strip of the menu image).
 */
public class CExtern {

	private final IStageDraw stage;
	private Image back, menuImage;
	private Menu menu;
	private boolean oldStyle;
	private int oldX, oldY;

	public CExtern(Manager manager, IStageDraw stage) {
		this.stage = stage;
	}

	public void create(Image back, Image menuImage, Menu menu, boolean oldStyle) {
		this.back = back;
		this.menuImage = menuImage;
		this.menu = menu;
		this.oldStyle = oldStyle;
	}

	public void setOldStylePos(int x, int y) {
		oldX = x;
		oldY = y;
	}

	/** The title's menu has nothing that moves by itself. */
	public void Process() {
	}

	public boolean canControl() {
		return true;
	}

	public void paint(Graphics g) {
		Vector items = menu.menus[menu.menu];
		g.setClip(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);
		g.setColor(0);
		g.fillRect(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);
		g.drawImage(back, 0, 0, 18);
		if (oldStyle && menu.menu == 1) {
			int h = menuImage.getHeight() / items.size();
			g.drawRegion(menuImage, 0, menu.select * h, menuImage.getWidth(), h, oldX, oldY);
		} else if (!stage.drawMenu(g, items)) {
			int x = (Info.SCREEN_WIDTH - Menu.LIST_W) / 2;
			Tool.drawRect(g, x, menu.listTop(), Menu.LIST_W, items.size() * Menu.ITEM_H, Tool.m_GameMenuColor[2]);
			for (int i = 0; i < items.size(); i++) {
				int y = menu.listTop() + i * Menu.ITEM_H;
				if (stage.drawMenuItem(g, i == menu.select ? 1 : 0, items.elementAt(i), x, y))
					continue;
				if (i == menu.select)
					Tool.drawRect(g, x, y, Menu.LIST_W, Menu.ITEM_H, Tool.m_GameMenuColor[1]);
				g.setColor(Tool.m_GameMenuTextColor);
				g.drawString((String) ((Object[]) items.elementAt(i))[0], Info.SCREEN_WIDTH / 2,
						y + (Menu.ITEM_H - Manager.deffonth) / 2, 17);
			}
		}
	}
}
