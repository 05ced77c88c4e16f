package com.yongchun.Other;

import com.game.Engine.Framework;

public class Info {

	public static final int SCREEN_WIDTH = Framework.SCREEN_WIDTH;
	public static final int SCREEN_HEIGHT = Framework.SCREEN_HEIGHT;

	/** Experience needed to leave each level, indexed by level. */
	public static final int[] _Exp = { 0, 100, 250, 450, 700, 1000, 1400, 1900, 2500, 3200, 4000 };
}
