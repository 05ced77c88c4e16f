package com.yongchun.Other;

/** The game action of the last key pressed; the Manager clears it after each frame. */
public class Input {

	public static int key;

	public static void clear() {
		key = 0;
	}
}
