package com.yongchun.Other;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * The item table (/system/item.txt, a row an item: id, kind, name, info and the apply values,
 * tab-separated) and the goods held, kept as each item's count.
 */
public class Resource {

	static final Item[] table = loadItems();

	private static final Vector images = new Vector();

	private static Item[] loadItems() {
		Vector rows = new Vector();
		int top = 0;
		try (BufferedReader r = new BufferedReader(new InputStreamReader(
				Resource.class.getResourceAsStream("/system/item.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) {
				String[] t = line.split("\t");
				if (t.length < 5 || line.startsWith("#"))
					continue;
				Item it = new Item();
				it.index = Integer.parseInt(t[0]);
				it.kind = Integer.parseInt(t[1]);
				it.name = t[2];
				it.info = t[3];
				String[] a = t[4].trim().split(" +");
				it.apply = new int[a.length];
				for (int i = 0; i < a.length; i++)
					it.apply[i] = Integer.parseInt(a[i]);
				rows.addElement(it);
				top = Math.max(top, it.index);
			}
		} catch (Exception e) {
			Tool.Error("items: " + e);
		}
		Item[] items = new Item[top + 1];
		for (Object o : rows)
			items[((Item) o).index] = (Item) o;
		return items;
	}

	public static Item getItem(int id) {
		return table[id];
	}

	public static void getGoodsVector(short[] types, Vector out) {
		getGoodsVector(types, out, 0);
	}

	/** Fills out with the goods held whose type is one of types, at most max of them (0: all). */
	public static void getGoodsVector(short[] types, Vector out, int max) {
		out.removeAllElements();
		for (Item it : table)
			for (short type : types)
				if (it != null && it.count > 0 && it.apply[0] == type && (max == 0 || out.size() < max)) {
					out.addElement(it);
					break;
				}
	}

	/** Fills out with the skills' items up to the first 0 id, at most max of them (0: all). */
	public static void getMagicVector(short[] skill, Vector out, int max) {
		out.removeAllElements();
		for (short id : skill) {
			if (id == 0 || (max > 0 && out.size() >= max))
				break;
			out.addElement(getItem(id));
		}
	}

	public static void setGoods(int id, int delta) {
		getItem(id).count = Math.max(0, getItem(id).count + delta);
	}

	public static void appendImage(String name) {
		images.addElement(Tool.createImage("/" + name + ".png"));
	}
}
