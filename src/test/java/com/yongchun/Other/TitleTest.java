/*
 * Drives the title screen of the Robolectric-hosted game with keys, taps and frames through Host,
 * and checks each result by sampling screen pixels and by reading the shared SManager, the Sound
 * object, the static Tool volume and the "setting" preferences. Each test builds its own Host,
 * either fresh at the opening sound question or already at the main menu through Host.atTitleMenu.
 * Tool.m_nVolume is static, so a test that asserts an exact volume sets it first.
 */
package com.yongchun.Other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.Engine.Sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** What the title screen does, from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleTest {

	/**
	 * RGB colours without alpha, compared with host.pixel: NAVY is the main menu background, BLACK
	 * a full-screen page such as loading, help or the exit question, MAIN_STAGE the map stage fill
	 * and PANEL the sound settings panel.
	 */
	static final int NAVY = 0x1A2340, BLACK = 0, YELLOW = 0xFFFF00, MAIN_STAGE = 0x1E3A1E, PANEL = 0x1A2438;

	/**
	 * Gives -1 when no answer has been stored, so a 1 or 0 shows that the answer was saved.
	 */
	private static int soundSetting(Host host) {
		return host.midlet.getSharedPreferences("setting", 0).getInt("sound", -1);
	}

	/** The yellow frame marks main-menu strip i. */
	private static boolean selected(Host host, int i) {
		// Strips are 40 pixels apart from y 28, so strip 0 is checked at y 28 and strip 6 at y
		// 268.
		return host.pixel(330, 28 + 40 * i) == YELLOW;
	}

	@Test
	public void soundQuestionOkPlaysMusicAndGoesToTheLogo() {
		Tool.m_nVolume = 0;
		Host host = new Host().key("OK");
		Sound sound = host.manager.m_sound;
		assertTrue(sound.isPlay() && !sound.getMute());
		assertEquals(0, sound.getSoundId());
		assertEquals(-1, sound.getLoop());
		// Answering yes raises the volume from the 0 set above to 1.
		assertEquals(1, Tool.m_nVolume);
		assertEquals(1, soundSetting(host));
		assertEquals(0xD4A017, host.pixel(200, 92));
	}

	@Test
	public void soundQuestionCancelMutes() {
		Host host = new Host().key("CANCEL");
		assertTrue(host.manager.m_sound.getMute());
		assertEquals(0, Tool.m_nVolume);
		assertEquals(0, soundSetting(host));
		assertEquals(0xD4A017, host.pixel(200, 92));
	}

	@Test
	public void tapsOnTheSoundButtonsAnswerTheQuestion() {
		// The left button near the bottom edge answers yes, and the right one answers no.
		Host host = new Host().tap(30, 310);
		assertTrue(host.manager.m_sound.isPlay());
		assertEquals(1, soundSetting(host));
		host = new Host().tap(450, 310);
		assertTrue(host.manager.m_sound.getMute());
	}

	@Test
	public void logoBlinksIgnoresKeysAndATapOpensTheMenu() {
		Host host = new Host().key("OK");
		boolean shown = false, hidden = false;
		// FIRE lets frames pass without leaving the logo, so over twelve presses the blinking
		// pixel should be seen both drawn and not drawn.
		for (int i = 0; i < 12; i++) {
			host.key("FIRE");
			shown |= host.pixel(170, 262) == 0x553377;
			hidden |= host.pixel(170, 262) != 0x553377;
		}
		assertTrue(shown && hidden);
		assertEquals(0xD4A017, host.pixel(200, 92));
		host.tap(240, 160);
		assertEquals(NAVY, host.pixel(5, 5));
		assertTrue(selected(host, 0));
	}

	@Test
	public void mainMenuMovesWrapsAndRunsATappedStrip() {
		Host host = Host.atTitleMenu();
		assertTrue(Tool.m_GoWap);
		// UP on strip 0 wraps to strip 6, the last of seven; DOWN twice then goes 6 to 0 to 1.
		host.key("UP");
		assertTrue(selected(host, 6));
		host.key("DOWN").key("DOWN");
		assertTrue(selected(host, 1));
		// y 130 lies in strip 2, whose page is black; OK returns with strip 2 still framed.
		host.tap(380, 130);
		assertEquals(BLACK, host.pixel(5, 5));
		host.key("OK");
		assertTrue(selected(host, 2));
	}

	@Test
	public void newGameShowsLoadingThenTheMainStage() {
		Host host = Host.atTitleMenu();
		// One frame shows the black loading page, and two more reach the map stage with three
		// party members and 1000 money.
		host.press("FIRE").frames(1);
		assertEquals(BLACK, host.pixel(5, 5));
		host.frames(2);
		assertEquals(MAIN_STAGE, host.pixel(5, 100));
		assertEquals(3, Instance.m_instance.smanager.playerarray.size());
		assertEquals(1000, Instance.m_instance.smanager.money);
	}

	@Test
	public void loadRefusesAnEmptySlotAndLoadsASavedOne() {
		Host host = Host.atTitleMenu();
		SManager sm = Instance.m_instance.smanager;
		sm.money = 4321;
		assertTrue(sm.cmdSave(2, true));
		// Changing the money after saving means 4321 can only come back from the saved slot.
		sm.money = 1;
		host.keys("DOWN FIRE FIRE");
		assertTrue(sm.waitaction);
		assertFalse(sm.text.canControl());
		host.key("OK").key("CANCEL");
		assertTrue(selected(host, 1));
		host.key("FIRE").tap(240, 160).frames(2);
		assertEquals(MAIN_STAGE, host.pixel(5, 100));
		assertEquals(4321, sm.money);
	}

	@Test
	public void helpAndAboutShowUntilAKeyOrTap() {
		Host host = Host.atTitleMenu().keys("DOWN DOWN FIRE");
		assertEquals(BLACK, host.pixel(5, 5));
		host.key("LEFT");
		assertEquals(NAVY, host.pixel(5, 5));
		assertTrue(selected(host, 2));
		host.keys("DOWN FIRE");
		assertEquals(BLACK, host.pixel(5, 5));
		host.tap(240, 160);
		assertEquals(NAVY, host.pixel(5, 5));
	}

	@Test
	public void soundSettingsStepSaveAndRestore() {
		Host host = Host.atTitleMenu().keys("DOWN DOWN DOWN DOWN FIRE");
		Sound sound = host.manager.m_sound;
		assertEquals(PANEL, host.pixel(150, 95));
		int before = Tool.m_nVolume;
		// Ten presses reach 0 from any starting volume, which also stops and mutes the music.
		for (int i = 0; i < 10; i++)
			host.key("LEFT");
		assertEquals(0, Tool.m_nVolume);
		assertTrue(sound.getMute() && !sound.isPlay());
		host.tap(320, 160);
		assertEquals(1, Tool.m_nVolume);
		assertTrue(!sound.getMute() && sound.isPlay());
		// This button puts back the volume from when the panel opened and closes it, while the one
		// at x 150 keeps the changed volume.
		host.tap(320, 210);
		assertEquals(before, Tool.m_nVolume);
		assertEquals(NAVY, host.pixel(5, 5));
		host.keys("FIRE LEFT").tap(150, 210);
		assertEquals(before - 1, Tool.m_nVolume);
		assertEquals(1, soundSetting(host));
		host.keys("FIRE").tap(150, 160);
		assertEquals(before - 2, Tool.m_nVolume);
		host.key("OK");
		assertEquals(NAVY, host.pixel(5, 5));
	}

	@Test
	public void moreGamesOpensAWebPage() {
		// UP twice from strip 0 wraps to strip 5.
		Host host = Host.atTitleMenu().keys("UP UP FIRE");
		Intent intent = shadowOf(host.midlet).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http", intent.getData().getScheme());
	}

	@Test
	public void exitAsksFirst() {
		Host host = Host.atTitleMenu().keys("UP FIRE");
		assertEquals(BLACK, host.pixel(5, 5));
		host.key("CANCEL");
		assertEquals(NAVY, host.pixel(5, 5));
		assertFalse(host.midlet.isFinishing());
		host.keys("FIRE OK");
		assertTrue(host.midlet.isFinishing());
		assertNotEquals(null, SManager.m_urllist);
	}
}
