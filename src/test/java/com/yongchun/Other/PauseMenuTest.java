/*
 * Plays the pause menu from a new game through Host keys and taps. Each page is checked by its
 * pixels, by SManager and Resource values and by the message texts shown. The page number is the
 * current animation of the menu's face animation. say and close wrap each message: a key queues
 * commands, frames run them until a message waits, and OK closes it.
 */
package com.yongchun.Other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** What the pause menu does, driven by keys and taps from a new game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseMenuTest {

	/**
	 * These are the expected colours of the menu background, the main stage, the title menu and
	 * each party member.
	 */
	static final int BACK = 0x202838, MAIN_STAGE = 0x1E3A1E, TEAL = 0x2E6F8E;
	static final int ZHANG = 0xA0522D, SU = 0x8A4FBF, SHI = 0x6B8E23;

	private Host host;

	private Host open() {
		return host = Host.inPauseMenu();
	}

	private static SManager sm() {
		return Instance.m_instance.smanager;
	}

	private static S_Menu menu() {
		return Instance.m_instance.menustage;
	}

	private static Character member(int i) {
		return (Character) sm().playerarray.elementAt(i);
	}

	private static int page() {
		return menu().m_UserFaceAni.getCurrentAni();
	}

	/** Presses name, runs frames one at a time (a command each) until a message waits; returns its text. */
	private String say(String name) {
		// press runs no frame, so the first queued command can be read before it executes.
		host.press(name);
		String text = null;
		for (int i = 0; i < 20 && !sm().waitaction; i++) {
			String[] c = sm().commandqueue.isEmpty() ? null : (String[]) sm().commandqueue.elementAt(0);
			if (c != null)
				text = c[0].equals("ptext") ? Tool.m_TextInfo[Integer.parseInt(c[2])] : c[1];
			host.frames(1);
		}
		assertTrue("a message waits", sm().waitaction && !sm().text.canControl());
		// Turns the literal \n of the script into a real line break for the comparison.
		return text.replace("\\n", "\n");
	}

	/** Closes the waiting message. */
	private void close() {
		host.key("OK");
		assertFalse(sm().waitaction);
	}

	@Test
	public void overviewShowsThePartyAndCancelGoesBackToTheMainStage() {
		open();
		assertEquals(0, page());
		assertEquals(BACK, host.pixel(240, 300));
		// The three members are drawn 92 pixels apart, at y 20, 112 and 204.
		assertEquals(ZHANG, host.pixel(120, 20));
		assertEquals(SU, host.pixel(120, 112));
		assertEquals(SHI, host.pixel(120, 204));
		host.key("CANCEL").frames(2);
		assertEquals(MAIN_STAGE, host.pixel(400, 200));
	}

	@Test
	public void shopListsTheEntriesAndAnUnpaidBuyChangesNothing() {
		SmsBilling.setPaidForTest(false);
		open().key("FIRE");
		assertEquals(8, page());
		assertEquals(3, menu().m_commodity.size());
		assertEquals("十万金钱", ((String[]) menu().m_commodity.elementAt(2))[2]);
		// Buying the third entry queues a command at once, with 328 as its first argument.
		host.keys("DOWN DOWN").press("FIRE");
		assertEquals("328", ((String[]) sm().commandqueue.elementAt(0))[1]);
		assertEquals("短信未发送\n购买失败！", say("FIRE"));
		close();
		assertEquals(1000, sm().money);
		host.key("CANCEL");
		assertEquals(0, page());
		// Leaving empties the list, and reopening the shop builds three entries again, not six.
		assertTrue(menu().m_commodity.isEmpty());
		host.key("FIRE");
		assertEquals(3, menu().m_commodity.size());
	}

	@Test
	public void statusLeftAndRightChangeTheMember() {
		open().keys("DOWN FIRE");
		assertEquals(1, page());
		assertEquals(ZHANG, host.pixel(30, 12));
		// RIGHT and LEFT wrap around the three members: from zhang, RIGHT gives su, two more give
		// zhang again, and LEFT gives shi.
		host.key("RIGHT");
		assertEquals(SU, host.pixel(30, 12));
		host.keys("RIGHT RIGHT");
		assertEquals(ZHANG, host.pixel(30, 12));
		host.key("LEFT");
		assertEquals(SHI, host.pixel(30, 12));
		host.key("CANCEL");
		assertEquals(0, page());
	}

	@Test
	public void bagUsesGoodsOnTheChosenMemberAndRefusesUselessUses() {
		// 金疮药 picks a target: the party overview, in the bag state
		open().keys("DOWN DOWN FIRE FIRE");
		assertEquals(0, page());
		// The item needs a target, so the overview page shows in bag state 3; FIRE on zhang
		// returns to bag page 2.
		assertEquals(3, menu().m_State);
		host.key("FIRE");
		assertEquals(2, page());
		assertEquals(170, member(0).get(3, 0));
		assertEquals(4, Resource.getItem(1).count);
		// su at full HP, then dead shi
		host.keys("FIRE DOWN");
		assertEquals("无法使用！", say("FIRE"));
		close();
		host.key("DOWN");
		assertEquals("无法使用！", say("FIRE"));
		close();
		assertTrue(member(2).dead);
		// Neither refusal uses up a piece of item 1.
		assertEquals(4, Resource.getItem(1).count);
		// 还魂香 on shi, then 回春散 on everyone
		host.keys("CANCEL DOWN DOWN DOWN FIRE DOWN DOWN FIRE");
		assertFalse(member(2).dead);
		assertEquals(50, member(2).get(3, 0));
		assertEquals(1, Resource.getItem(4).count);
		host.keys("DOWN FIRE FIRE");
		// shi rises from 50 to 130, while zhang stays at 170 and su at 100.
		assertEquals(130, member(2).get(3, 0));
		assertEquals(170, member(0).get(3, 0));
		assertEquals(100, member(1).get(3, 0));
		assertEquals(1, Resource.getItem(5).count);
	}

	@Test
	public void equipmentChecksVocationAndLevelAndChangesTheSlots() {
		open().keys("DOWN DOWN DOWN FIRE");
		assertEquals(3, page());
		Character zhang = member(0);
		// slot 0: 卸下装备, 法杖, 青锋剑
		host.keys("FIRE DOWN");
		// Both refusals leave item 11 in zhang's slot 0 and item 13 in the goods.
		assertEquals("职业错误，无法装备", say("FIRE"));
		close();
		host.key("DOWN");
		assertEquals("等级不足，无法装备", say("FIRE"));
		close();
		assertEquals(11, zhang.equip[0]);
		assertEquals(1, Resource.getItem(13).count);
		// UP UP goes back to 卸下装备, which moves item 11 into the goods and leaves attack at 20.
		host.keys("UP UP FIRE");
		assertEquals(0, zhang.equip[0]);
		assertEquals(1, Resource.getItem(11).count);
		assertEquals(20, zhang.get(6, 3));
		int maxHp = zhang.get(2, 3);
		// 皮帽 in slot 1
		host.keys("DOWN FIRE DOWN FIRE");
		assertEquals(14, zhang.equip[1]);
		// Item 14 in slot 1 adds 10 to the maximum and leaves the goods.
		assertEquals(maxHp + 10, zhang.get(2, 3));
		assertEquals(0, Resource.getItem(14).count);
	}

	@Test
	public void magicUpgradesWithLevelAndMoneyAndAsksForMoneyWhenShort() {
		SmsBilling.setPaidForTest(false);
		open().keys("DOWN DOWN DOWN DOWN FIRE");
		assertEquals(4, page());
		// The pad shows on the magic page and hides after FIRE.
		assertTrue(Tool.vKey.isVisible());
		host.key("FIRE");
		assertFalse(Tool.vKey.isVisible());
		assertEquals("等级不足！\n需要3级", say("OK"));
		close();
		// 治愈Lv1 costs 5000: the offer to buy money by SMS, answered OK
		host.keys("CANCEL DOWN FIRE");
		assertEquals("金钱不足，请换取！", say("OK"));
		assertEquals(Tool.m_TextInfo[41], say("OK"));
		// the question's 确定/取消 stand on their own boxes over the page's level-up and cancel buttons
		assertEquals(Tool.m_GameMenuColor[0], host.pixel(55, 310));
		assertEquals(Tool.m_GameMenuColor[0], host.pixel(420, 310));
		assertEquals("短信未发送\n无法换取！", say("OK"));
		close();
		// The unpaid exchange leaves both the money and zhang's skill 26 unchanged.
		assertEquals(1000, sm().money);
		assertEquals(26, member(0).skill[1]);
		// su's 火球 by the level-up button, then her top-level 治愈
		host.keys("CANCEL RIGHT FIRE").tap(30, 305);
		assertEquals(500, sm().money);
		assertEquals(25, member(1).skill[0]);
		host.keys("DOWN FIRE");
		assertEquals("已达到最高等级！", say("OK"));
	}

	@Test
	public void saveWritesTheSlotUnlessTheStageForbidsIt() {
		// UP wraps from the first item to the last, so four UPs land on save, two on settings and
		// one on exit.
		open().keys("UP UP UP UP FIRE");
		assertEquals(5, page());
		assertEquals("存档成功", say("FIRE"));
		close();
		assertTrue(sm().m_RmsDateInfo[0].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		// Clearing cansave on the main stage makes the next save refuse, so slot 2 keeps its empty
		// label.
		Instance.m_instance.mainstage.cansave = false;
		host.key("DOWN");
		assertEquals("无法存档", say("FIRE"));
		close();
		assertEquals("无存档", sm().m_RmsDateInfo[1]);
	}

	@Test
	public void loadRestoresASaveAndRefusesAnEmptySlot() {
		// saves slot 1 (FIRE closes the message), then opens the load page
		open().keys("UP UP UP UP FIRE FIRE FIRE CANCEL DOWN FIRE");
		assertEquals(6, page());
		sm().money = 7;
		host.keys("UP FIRE"); // slot 3, empty
		assertTrue(sm().waitaction);
		close();
		assertEquals(6, page());
		assertEquals(7, sm().money);
		// DOWN wraps from slot 3 to slot 1, and loading it brings back 1000 and the main stage.
		host.keys("DOWN FIRE").frames(3);
		assertEquals(1000, sm().money);
		assertEquals(MAIN_STAGE, host.pixel(400, 200));
	}

	@Test
	public void settingsChangeTheVolumeAndCancelRestoresIt() {
		// The volume is static, so it is set before the menu opens.
		Tool.m_nVolume = 5;
		open().keys("UP UP FIRE");
		assertEquals(7, page());
		host.key("LEFT");
		assertEquals(4, Tool.m_nVolume);
		host.key("CANCEL");
		assertEquals(5, Tool.m_nVolume);
		assertEquals(0, page());
		// Five LEFTs bring 5 to 0 and the sixth keeps it there; at 0 the sound is muted.
		host.keys("FIRE LEFT LEFT LEFT LEFT LEFT LEFT");
		assertEquals(0, Tool.m_nVolume);
		assertTrue(host.manager.m_sound.getMute());
		// kept at 0 by FIRE; cancelling at 0 stops the music, and RIGHT plays it again
		host.keys("FIRE FIRE CANCEL");
		assertFalse(host.manager.m_sound.isPlay());
		host.keys("FIRE RIGHT");
		// RIGHT from 0 unmutes the sound and plays sound 0 again.
		assertEquals(1, Tool.m_nVolume);
		assertFalse(host.manager.m_sound.getMute());
		assertTrue(host.manager.m_sound.isPlay());
		assertEquals(0, host.manager.m_sound.getSoundId());
	}

	@Test
	public void exitAsksThenGoesBackToTheTitleMenu() {
		open().keys("UP FIRE");
		assertFalse(Tool.vKey.isVisible());
		// With the exit question up the pad is hidden and (240, 100) reads 0.
		assertEquals(0, host.pixel(240, 100));
		host.key("CANCEL");
		assertEquals(0, page());
		assertTrue(Tool.vKey.isVisible());
		assertEquals(BACK, host.pixel(240, 300));
		// OK: the title menu, without the sound question, and no item of it runs
		host.key("FIRE").key("OK").frames(5);
		assertEquals(TEAL, host.pixel(445, 50));
	}

	@Test
	public void withoutAPadTheExitQuestionRunsAndItsCancelTapAnswers() {
		open();
		Tool.vKey = null; // a device that creates no pad
		host.keys("UP FIRE");
		assertEquals(0, host.pixel(240, 100));
		// (450, 310) lies inside the Tool.inCancel box, whose left edge is 413 and top edge 292.
		host.tap(450, 310);
		assertEquals(0, page());
		assertEquals(BACK, host.pixel(240, 300));
	}

	@Test
	public void padTapsActLikeKeys() {
		open();
		assertTrue(Tool.vKey.isVisible());
		host.tap(42, 306).tap(42, 278); // DOWN, FIRE: status, not the shop
		assertEquals(1, page());
		assertTrue(Tool.vKey.isVisible());
	}
}
