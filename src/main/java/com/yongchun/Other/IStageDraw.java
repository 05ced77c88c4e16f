package com.yongchun.Other;

import com.game.Engine.Graphics;

import java.util.Vector;

/** A stage that draws parts of CExtern's menu itself; false means "draw it the default way". */
public interface IStageDraw {

	boolean drawMenu(Graphics g, Vector menulist);

	boolean drawMenuItem(Graphics g, int type, Object member, int xoffset, int yoffset);
}
