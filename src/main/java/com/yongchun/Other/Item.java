package com.yongchun.Other;

/**
 * A row of the item table. apply[0] is the type (goods 0..7, equipment 10..14 for slots 0..4,
 * task items 30, skills 40); apply[1] the vocation (0 any); goods: apply[2] HP and apply[3] MP
 * restored; equipment: apply[2] max HP, apply[3] max MP, apply[5..8] the fighting values added;
 * skills: apply[2] MP cost; apply[4] (length - 5) the level needed; skills: then current level,
 * top level, next level's id and the money to upgrade.
 */
public class Item {

	public int index, kind, count;
	public String name, info;
	public int[] apply;
}
