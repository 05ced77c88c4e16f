package com.yongchun.Other;

import android.view.KeyEvent;

import com.game.Engine.Framework;
import com.game.Engine.Graphics;

/**
 * Stand-in for the game's map stage, which this code does not hold: it shows the party leader's
 * name and the money, and OK or FIRE opens the pause menu.
 */
public class MainStage extends Framework {

	public boolean cansave = true;

	public void CreateResource() {
	}

	public void ReleaseResource() {
	}

	public void Process() {
	}

	public void paint(Graphics g) {
		SManager sm = Instance.m_instance.smanager;
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		g.setColor(0x1E3A1E);
		g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		g.setColor(0xFFFFFF);
		g.drawString("队长：" + ((Character) sm.playerarray.elementAt(0)).name, 20, 20, 18);
		g.drawString("金钱：" + sm.money, 20, 50, 18);
		g.drawString("按确定键打开菜单", SCREEN_WIDTH / 2, SCREEN_HEIGHT - 40, 17);
	}

	public void keyPressed(int keycode) {
		int action = getGameAction(keycode);
		if (action == -6 || action == KeyEvent.KEYCODE_DPAD_CENTER)
			m_Manager.changeStage(Instance.m_instance.menustage);
	}

	public void pointerPressed(int x, int y) {
	}
}
