/*
 * Drives the SManager script interpreter inside a running Midlet. Commands are queued as
 * space-split words, and Host frames let the interpreter take them while keys and taps answer its
 * messages. Other tests call save and load, item use, equipping and the goods and skill lists
 * directly on the shared objects.
 */
package com.yongchun.Other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Vector;

/** The game state, its scripts and saves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStateTest {

	private final Host host = new Host();
	/**
	 * Field initializers run in order, so the Host has already started the Midlet, and Instance
	 * exists, before this is read.
	 */
	private final SManager sm = Instance.m_instance.smanager;

	private void queue(String... commands) {
		// Splitting on single spaces means no argument can hold a space; info texts carry a
		// literal \n for line breaks instead.
		for (String c : commands)
			sm.appendCommand(c.split(" "), false);
	}

	@Test
	public void nestedIfRunsTheRightBranchAndMoneyAdds() {
		// With result 1, the nested if result=0 skips money 5, money 10 runs, if result=2 skips
		// money 100, and money 7 runs: from 1000 that gives 1017.
		sm.result = 1;
		queue("if result=1", "if result=0", "money 5", "end", "money 10", "end", "if result=2", "money 100", "end",
				"money 7");
		host.frames(12);
		assertEquals(1017, sm.money);
		assertTrue(sm.commandqueue.isEmpty());
	}

	@Test
	public void infoWaitsForAKeyAndAQuestionSetsTheResult() {
		queue("info 第一行\\n第二行", "ptext 1 41", "money 1");
		host.frames(3);
		assertTrue(sm.waitaction && !sm.text.canControl());
		assertEquals(2, sm.commandqueue.size());
		// The first DOWN closes the info, so the ptext question takes over with only money 1 left;
		// the second DOWN leaves it waiting.
		host.key("DOWN");
		assertTrue(sm.waitaction);
		assertEquals(1, sm.commandqueue.size());
		host.key("DOWN");
		assertTrue(sm.waitaction);
		host.key("CANCEL");
		assertEquals(0, sm.result);
		assertEquals(1001, sm.money);
		queue("ptext 1 41");
		// (30, 310) lies in the bottom-left Tool.inOK box, and that tap answers 1.
		host.frames(1).tap(30, 310);
		assertEquals(1, sm.result);
		assertFalse(sm.waitaction);
	}

	@Test
	public void sendmsgAnswersUnpaidUnlessATestSetsItPaid() {
		queue("sendmsg 21 1 0");
		host.frames(1);
		assertEquals(0, sm.result);
		try {
			// The paid flag is static, so the finally block puts it back for other tests.
			SmsBilling.setPaidForTest(true);
			queue("sendmsg 21 1 0");
			host.frames(1);
			assertEquals(1, sm.result);
		} finally {
			SmsBilling.setPaidForTest(false);
		}
	}

	@Test
	public void savesAreWrittenReadBackAndLabelled() {
		// Both calls fail at start; m_RmsDateInfo[0] labels slot 1 and [1] labels slot 2.
		assertFalse(sm.cmdSave(1, false));
		assertFalse(sm.cmdLoad(1));
		Character leader = (Character) sm.playerarray.elementAt(0);
		leader.equipItem(Resource.getItem(14), true);
		sm.money = 777;
		sm.m_prestige = 33;
		assertTrue(sm.cmdSave(2, true));
		assertEquals("无存档", sm.m_RmsDateInfo[0]);
		assertTrue(sm.m_RmsDateInfo[1].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		// A fresh SManager starts at 1000 money yet has the same label, so the labels are read
		// from storage rather than kept per object.
		SManager other = new SManager();
		assertEquals(1000, other.money);
		assertEquals(sm.m_RmsDateInfo[1], other.m_RmsDateInfo[1]);
		assertFalse(other.cmdLoad(3));
		assertEquals(1000, other.money);
		assertTrue(other.cmdLoad(2));
		assertEquals(777, other.money);
		assertEquals(33, other.m_prestige);
		Character loaded = (Character) other.playerarray.elementAt(0);
		// Item 14 comes back into slot 1 and stays out of the goods count.
		assertEquals(14, loaded.equip[1]);
		assertEquals(leader.get(2, 3), loaded.get(2, 3));
		assertEquals(0, Resource.getItem(14).count);
	}

	@Test
	public void triggerZeroStartsTheMainStageAndResetReturnsToTheTitle() {
		host.key("OK").tap(240, 160);
		queue("trigger 0");
		host.frames(2);
		assertEquals(TitleTest.MAIN_STAGE, host.pixel(5, 100));
		sm.money = 5;
		Instance.m_instance.reset();
		host.frames(1);
		assertEquals(TitleTest.NAVY, host.pixel(5, 5));
		assertEquals(1000, Instance.m_instance.smanager.money);
	}

	@Test
	public void itemsHealWithinTheMaximumAndOnlyARevivalRaisesTheDead() {
		Character zhang = (Character) sm.playerarray.elementAt(0), shi = (Character) sm.playerarray.elementAt(2);
		zhang.useItem(Resource.getItem(3));
		// Item 3 raises the current values to their maximums; item 1 leaves dead shi at 0, and
		// item 4 revives shi at 50.
		assertEquals(zhang.get(2, 3), zhang.get(3, 0));
		assertEquals(zhang.get(4, 3), zhang.get(5, 0));
		shi.useItem(Resource.getItem(1));
		assertTrue(shi.dead);
		assertEquals(0, shi.get(3, 0));
		shi.useItem(Resource.getItem(4));
		assertFalse(shi.dead);
		assertEquals(50, shi.get(3, 0));
	}

	@Test
	public void equippingSwapsWithTheGoodsAndAddsTheValues() {
		Character su = (Character) sm.playerarray.elementAt(1);
		int attack = su.get(6, 3);
		su.equipItem(Resource.getItem(13), true);
		assertEquals(13, su.equip[0]);
		// Slot 0 held item 12 worth 6 attack: swapping in 13 returns 12 to the goods, where its
		// count becomes 2, and adds 25 instead.
		assertEquals(attack - 6 + 25, su.get(6, 3));
		assertEquals(su.get(6, 0) + 25, su.get(6, 3));
		assertEquals(2, Resource.getItem(12).count);
		assertEquals(0, Resource.getItem(13).count);
		// Unequipping clears the slot, brings attack back to the base get(6, 0) and returns 13 to
		// the goods.
		su.equipItem(Resource.getItem(13), false);
		assertEquals(0, su.equip[0]);
		assertEquals(su.get(6, 0), su.get(6, 3));
		assertEquals(1, Resource.getItem(13).count);
	}

	@Test
	public void goodsAndSkillListsFollowTheirTypesAndStopAtZero() {
		Vector out = new Vector();
		Resource.getGoodsVector(new short[] { 10 }, out);
		assertEquals(2, out.size());
		assertEquals(12, ((Item) out.elementAt(0)).index);
		Resource.setGoods(12, -1);
		// Each call refills out instead of appending, so the sizes stay 2, 2, 2 and then 1.
		Resource.getGoodsVector(new short[] { 10, 30 }, out, 0);
		assertEquals(2, out.size());
		assertEquals(18, ((Item) out.elementAt(1)).index);
		Resource.getGoodsVector(new short[] { 1, 2, 3 }, out, 2);
		assertEquals(2, out.size());
		// The 0 ends the skill list, so 27 after it is not listed.
		Resource.getMagicVector(new short[] { 24, 0, 27 }, out, 0);
		assertEquals(1, out.size());
		assertEquals(24, ((Item) out.elementAt(0)).index);
	}
}
