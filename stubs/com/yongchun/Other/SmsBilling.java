package com.yongchun.Other;

/**
 * Stand-in for the SMS billing service, which can't be reached here: it sends nothing and
 * answers unpaid, unless a test's own call sets it paid.
 */
public class SmsBilling {

	private static boolean paid;

	static boolean send(String code, int count) {
		return paid;
	}

	public static void setPaidForTest(boolean answer) {
		paid = answer;
	}
}
