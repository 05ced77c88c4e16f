package com.yongchun.Other;

/**
 * A party member. Attributes: 0 level, 1 experience, 2 max HP, 3 HP, 4 max MP, 5 MP, 6..9 the
 * fighting values (attack, defence, agility, luck). Column 0 is the base value, column 3 the value
 * with equipment. Read from and written as a "member" line of a game state.
 */
public class Character {

	public String imagename, name;
	public boolean dead;
	public int vocation;
	public short[] equip = new short[Tool.EQUIP_COUNT];
	public short[] skill = new short[8];

	private final int[] base = new int[10], total = new int[10];

	/** member IMAGENAME NAME VOCATION DEAD(0/1) ATTR0..ATTR9 EQUIP0..EQUIP4 SKILL... */
	Character(String[] t) {
		imagename = t[1];
		name = t[2];
		vocation = Integer.parseInt(t[3]);
		dead = t[4].equals("1");
		for (int i = 0; i < base.length; i++)
			base[i] = Integer.parseInt(t[5 + i]);
		for (int i = 0; i < equip.length; i++)
			equip[i] = Short.parseShort(t[15 + i]);
		for (int i = 20; i < t.length && i - 20 < skill.length; i++)
			skill[i - 20] = Short.parseShort(t[i]);
		update();
	}

	String toLine() {
		StringBuilder s = new StringBuilder("member " + imagename + " " + name + " " + vocation + " " + (dead ? 1 : 0));
		for (int v : base)
			s.append(' ').append(v);
		for (short v : equip)
			s.append(' ').append(v);
		for (short v : skill)
			s.append(' ').append(v);
		return s.toString();
	}

	public int get(int attr, int col) {
		return col == 3 ? total[attr] : base[attr];
	}

	private void update() {
		System.arraycopy(base, 0, total, 0, base.length);
		for (short id : equip) {
			if (id == 0)
				continue;
			int[] a = Resource.getItem(id).apply;
			total[2] += a[2];
			total[4] += a[3];
			for (int i = 0; i < 4; i++)
				total[6 + i] += a[5 + i];
		}
		base[3] = total[3] = Math.min(base[3], total[2]);
		base[5] = total[5] = Math.min(base[5], total[4]);
	}

	/** Restores apply[2] HP and apply[3] MP; a dead member takes only kind 2, which revives. */
	public void useItem(Item item) {
		if (dead && item.kind != 2)
			return;
		dead = false;
		base[3] += item.apply[2];
		base[5] += item.apply[3];
		update();
	}

	/** Puts item on (or takes it off) in its slot, type - 10; what the slot held goes back to the goods. */
	public void equipItem(Item item, boolean on) {
		int slot = item.apply[0] - 10;
		if (equip[slot] != 0)
			Resource.setGoods(equip[slot], 1);
		equip[slot] = on ? (short) item.index : 0;
		if (on)
			Resource.setGoods(item.index, -1);
		update();
	}
}
