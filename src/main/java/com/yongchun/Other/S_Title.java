/*
 * Runs the title screen as a state machine held in m_status: a first-run sound prompt, a logo page
 * with a blinking tap hint, the main menu with its save-slot submenu, a volume dialog, and exit
 * confirmation and exit-info pages. CreateResource must run before Process or paint, since it
 * loads the images and builds m_ext, which ReleaseResource drops again. Each frame Process
 * advances timers and the menu, paint draws the current state, and keyPressed and pointerPressed
 * change it. pointerPressed turns taps into the key codes keyPressed already handles: -6 for the
 * OK area and -7 for the cancel area.
 */
package com.yongchun.Other;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.game.Engine.CStaticText;
import com.game.Engine.Framework;
import com.game.Engine.Graphics;
import com.game.Engine.Image;
import com.game.Engine.Manager;
import com.game.Engine.Midlet;

import java.util.Vector;

public class S_Title extends Framework implements IStageDraw

{
	/**
	 * The labels are compared by reference in menu_control, so they must stay string literals;
	 * this list has six entries and the other adds "7" as a seventh.
	 */
	private static final String[] StrMenu =
	{ "1", "2", "3", "4", "5", "6" };

	private static final String[] StrMenuWap =
	{ "1", "2", "3", "4", "5", "7", "6" };

	private static final int[] IntMenu =
	{ 0, 2, 0, 0, 0, 0, 0, 0, 0, 0 };

	private int[] posImgQQCenter =
	{ 10, 269 };

	private Image imgQQCenter;

	private final int m_MenuItemCount = 7;

	/**
	 * Seven rows 40 px apart, one for each strip cut from the menu image; pointerPressed hit-tests
	 * these same rows.
	 */
	private int[] m_MenuItemPosY =
	{ 30, 70, 110, 150, 190, 230, 270 };

	private final int m_MenuItemPosX = 319;

	private int m_MenuItemHeight = 0;

	private int tapAction = Integer.MAX_VALUE;

	private Image imgBTN_Sure;

	private Image imgBTN_Cancel;

	private Image m_LeftImgBTN = null;

	private Image m_RightImgBTN = null;

	private int[] posImgTouchContinue =
	{ 162, 258 };

	private Image imgTouchContinue;

	private int[] posImgGameLogo =
	{ 195, 87 };

	private Image imgGameLogo;

	private Image imgClose;

	private Image imgOpen;

	private boolean paintTipFlag = true;

	private int paintTipFrameCount = 0;

	private Vector vmain = new Vector();

	private Vector vsave = new Vector();

	private String m_WapUrl = null;

	private Image m_WapPic = null;

	private Image m_Back;

	private Image m_Menu;

	private Image m_imgLast = null;

	private int m_textinfo_w = 0;

	private int m_textinfo_h = 0;

	private int m_textinfo_x = 0;

	private int m_textinfo_y = 0;

	private String m_LeftText = null;

	private static final int ST_NOMENU = 0;

	private static final int MENU_MAIN = 1;

	private static final int MENU_SET = 2;

	/**
	 * Starts on the sound prompt; CreateResource jumps straight to GS_MENU once the prompt has
	 * been answered in an earlier visit.
	 */
	private int m_status = GS_SOUNDPROMPT;

	private final static int GS_GAMELOGO = 111;

	// 桌面menu
	private final static int GS_MENU = 1;

	// 确认退出
	private final static int GS_EXIT = 100;

	// Go on line
	private final static int GS_EXITONLINE = 101;

	// Exit
	private final static int GS_CONFIRMEXIT = 102;

	private final static int GS_QQPOINT = 254;

	// show exit info
	private final static int GS_SHOWEXITINFO = 252;

	private final static int GS_INEXITINFO = 253;

	private final static int GS_SOUND = 255;

	private final static int GS_SOUNDPROMPT = 251;

	private CStaticText m_textinfo;

	private int m_defx = 0;

	private int m_defy = 0;

	private CExtern m_ext;

	private boolean m_isOldMenuType = false;

	/**
	 * The array index is the menu id, so slot 1 is vmain for MENU_MAIN and slot 2 is vsave for
	 * MENU_SET.
	 */
	private Menu menu = new Menu(new Vector[]
	{ null, vmain, vsave, null, null });

	private int m_MenuSize = 0;

	private static final String SoundStr = "是否开启声音？";

	private int menu_h;

	private String[] m_MenuNames;

	public S_Title()

	{
		vmain.removeAllElements();

		vsave.removeAllElements();

		// m_MenuNames keeps the very array whose literals filled vmain, so the later reference
		// tests on its entries match.
		if (!Tool.m_GoWap)
		{
			Tool.fillMenu(vmain, StrMenu, null, IntMenu);

			m_MenuNames = StrMenu;

			m_MenuSize = StrMenu.length;
		}
		else
		{
			Tool.fillMenu(vmain, StrMenuWap, null, IntMenu);

			m_MenuNames = StrMenuWap;

			m_MenuSize = StrMenuWap.length;
		}
	}

	public void CreateResource()

	{
		try
		{
			// The save dates must be loaded before their three entries are copied into vsave as
			// the save-slot labels.
			Instance.m_instance.smanager.LoadRmsDateInfo();

			Tool.fillMenu(vsave, new String[]
			{ Instance.m_instance.smanager.m_RmsDateInfo[0],

			Instance.m_instance.smanager.m_RmsDateInfo[1],

			Instance.m_instance.smanager.m_RmsDateInfo[2] }, null, null);

			// saveSoundStatus is set to 1 further down, so only the first creation shows the sound
			// prompt.
			if (Instance.m_instance.saveSoundStatus == 1)

				m_status = GS_MENU;

			if (m_Back == null)
			{
				m_Back = Tool.createImage("/logoback.png");
			}

			if (m_Menu == null)
			{
				m_Menu = Tool.createImage("/menu.png");
			}

			if (m_Menu != null)
			{
				// The menu image is a vertical sheet of seven equal strips; a 280 px image gives
				// 40 px per strip.
				m_MenuItemHeight = m_Menu.getHeight() / m_MenuItemCount;
			}

			if (m_RightImgBTN == null)
				m_RightImgBTN = Tool.createImage("exit.png");

			if (imgBTN_Cancel == null)
				imgBTN_Cancel = Tool.createImage("cancel.png");

			if (imgBTN_Sure == null)
				imgBTN_Sure = Tool.createImage("sure.png");

			// While the prompt is showing, music waits for the player's answer in keyPressed.
			if (!m_Manager.m_sound.isPlay() && m_status != GS_SOUNDPROMPT)
			{
				m_Manager.m_sound.play(0, -1);
			}

			Instance.m_instance.saveSoundStatus = 1;

			// Unlike m_MenuItemHeight, this divides by the live item count: a 280 px image gives
			// 46 with six items and 40 with seven. If m_Menu is null here, the call throws and the
			// catch skips everything after it, including m_ext.
			menu_h = m_Menu.getHeight() / m_MenuSize;

			m_defx = (Info.SCREEN_WIDTH - m_Menu.getWidth()) / 2;

			m_defy = Info.SCREEN_HEIGHT - menu_h - 10;

			// The old menu style is used only when both saved cursor coordinates are nonzero.
			if (Tool.m_TitleMenuCurX != 0 && Tool.m_TitleMenuCurY != 0)
			{
				m_isOldMenuType = true;

				Resource.appendImage("system_9");
			}
			m_ext = new CExtern(m_Manager, this);

			// m_Back and m_Menu are loaded above, so m_ext must be created after them.
			m_ext.create(m_Back, m_Menu, menu, m_isOldMenuType);

			m_ext.setOldStylePos(m_defx, m_defy);

			if (imgOpen == null)
			{
				imgOpen = Tool.createImage("open.png");
			}

			if (imgClose == null)
			{
				imgClose = Tool.createImage("close.png");
			}

			if (imgGameLogo == null)
			{
				imgGameLogo = Tool.createImage("gamelogo.png");
			}

			if (imgTouchContinue == null)
			{
				imgTouchContinue = Tool.createImage("touch_continue.png");
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Tool.Error("setEnable:" + e);
		}
	}

	public void keyPressed(int key)

	{
		int action = this.getGameAction(key);

		// Returning here keeps the rest of the method from seeing the state it has just left.
		if (m_status == GS_EXIT)
		{
			switch (action)
			{

			case -7:

				m_status = GS_MENU;

				Input.clear();

				return;

			case -6:

				Instance.m_instance.smanager.exit();

				return;

			}
		}

		if (m_status == GS_SOUNDPROMPT)
		{

			switch (action)
			{

			// Cancel mutes and saves volume 0; the OK branch below unmutes and bumps a zero volume
			// up to 1 so the music can be heard. Both branches move on to the logo page.
			case -7:

				m_Manager.m_sound.setMute(true);

				Tool.m_nVolume = 0;

				Tool.SaveSetting(true, m_Manager, 0);

				m_status = GS_GAMELOGO;

				Input.clear();

				break;

			case -6:

				m_Manager.m_sound.setMute(false);

				if (Tool.m_nVolume == 0)
					Tool.m_nVolume = 1;

				m_Manager.m_sound.play(0, -1);

				m_status = GS_GAMELOGO;

				Input.clear();

				Tool.SaveSetting(true, m_Manager, 1);

				break;

			}
		}
		else if (m_status == GS_CONFIRMEXIT)
		{
			switch (action)
			{
			case -7:
				m_status = GS_MENU;
				break;
			case -6:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				m_status = GS_EXITONLINE;
				break;
			}
		}
		else if (m_status == GS_EXITONLINE)
		{
			switch (action)
			{

			case -7:

				Instance.m_instance.smanager.exit();

				break;

			case KeyEvent.KEYCODE_DPAD_CENTER:

			case -6:

				// The process exits in the finally block whether or not the page request throws.
				String sUrl = Midlet.getJadInfo("WAPURL");

				try
				{
					Midlet.platformRequest(sUrl);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					Instance.m_instance.smanager.exit();
				}
				break;

			}

		}

		if (m_status == GS_SHOWEXITINFO)
		{
			switch (action)
			{

			case -7:

				Instance.m_instance.smanager.exit();

				break;

			case KeyEvent.KEYCODE_DPAD_CENTER:
			case -6:

				// The link is opened only when m_LeftText is non-null; otherwise the press does
				// nothing.
				if (m_LeftText != null)
				{
					try
					{
						Midlet.platformRequest(m_WapUrl);

					}
					catch (Exception e)
					{
					}

					Instance.m_instance.smanager.exit();
				}

				break;

			// Up and down scroll the exit-info text box.
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:

				m_textinfo.keyPressed(action);

				break;
			}
		}

		else
		{
			// This branch reaches GS_SOUND only; other states fall through and do nothing.
			if (m_status != GS_MENU)

			{
				if (m_status == GS_SOUND)

				{
					switch (action)

					{

					case -7:

						// Cancel restores the volume saved on entering the dialog, and unmutes or
						// mutes to match it.
						Tool.m_nVolume = Tool.m_nSaveVolume;

						m_Manager.m_sound.SetVolume(Tool.m_nSaveVolume * 10);

						if (m_Manager.m_sound.getMute() && Tool.m_nSaveVolume > 0)

						{
							m_Manager.m_sound.setMute(false);

							m_Manager.m_sound.play(0, -1);

						}
						else if (Tool.m_nVolume <= 0)

						{
							m_Manager.m_sound.setMute(true);

						}

						Input.clear();

						m_status = GS_MENU;

						break;

					case -6:

					case KeyEvent.KEYCODE_DPAD_CENTER:

						// Only whether the volume is zero is saved, as 0 or 1.
						if (Tool.m_nVolume == 0)

						{
							Tool.SaveSetting(true, m_Manager, 0);

						}
						else

						{
							Tool.SaveSetting(true, m_Manager, 1);

						}
						Input.clear();

						m_status = GS_MENU;

						break;

					case KeyEvent.KEYCODE_DPAD_LEFT:

						// Volume steps run from 0 to 9 and are sent to the player times ten, so 0
						// to 90. Reaching 0 mutes and stops playback.
						if (Tool.m_nVolume > 0)

						{
							Tool.m_nVolume--;

							m_Manager.m_sound.SetVolume(Tool.m_nVolume * 10);

						}
						if (Tool.m_nVolume <= 0)

						{
							if (m_Manager.m_sound.getMute() == false)
							{
								m_Manager.m_sound.setMute(true);
								m_Manager.m_sound.stopSoundAndReset();
							}
						}
						break;

					case KeyEvent.KEYCODE_DPAD_RIGHT:

						// Raising the volume past 0 unmutes and restarts the music if it was
						// muted.
						if (Tool.m_nVolume < 9)
						{
							Tool.m_nVolume++;
							m_Manager.m_sound.SetVolume(Tool.m_nVolume * 10);
						}
						if (m_Manager.m_sound.getMute())

						{
							m_Manager.m_sound.setMute(false);

							m_Manager.m_sound.play(0, -1);
						}
						break;

					}
				}

			}
		}
	}

	/**
	 * Sets m_ext to null, so CreateResource must run again before Process or paint use it.
	 */
	public void ReleaseResource()
	{
		m_Back = null;
		m_Menu = null;
		m_ext = null;

		imgOpen = null;
		imgClose = null;

		imgBTN_Sure = null;

		imgBTN_Cancel = null;

		m_RightImgBTN = null;

		m_LeftImgBTN = null;

		System.gc();

		m_Manager.m_sound.stopSoundAndReset();

		Input.clear();
	}

	public void Process()

	{
		// Hides the on-screen key overlay on every frame.
		if (Tool.vKey != null && Tool.vKey.isVisible())

			Tool.vKey.setVisible(false);

		// m_ext is advanced on every frame; the states below run only when it reports it can take
		// control.
		m_ext.Process();

		if (m_ext.canControl())
		{
			switch (m_status)
			{
			case GS_MENU:

				menu_control();
				
				break;

			case GS_GAMELOGO:

				// The tap hint flips after every sixth call: the count climbs 0 to 5, and the next
				// call flips the flag and resets it.
				if (paintTipFrameCount >= 5)
				{
					paintTipFlag = !paintTipFlag;

					paintTipFrameCount = 0;
				}
				else
				{
					paintTipFrameCount++;
				}
				break;
			case GS_INEXITINFO:

				int width, height, x, y;

				int text_color = Tool.m_GameMenuTextColor;

				m_textinfo = new CStaticText();

				// With a 16 px font on a 320 px screen, the box is four lines plus 4, so 68 px
				// high, and y is 320 - 68 - 2 - 16 - 10 = 224, leaving room for the button row
				// below it.
				width = SCREEN_WIDTH - 2;

				height = Manager.deffonth * 4 + 4;

				x = 2;

				y = SCREEN_HEIGHT - height - 2 - Manager.deffonth - 10;

				m_textinfo_w = width;

				m_textinfo_h = height;

				m_textinfo_x = x;

				m_textinfo_y = y;

				// m_urllist holds entries in groups of three: text, link, then image path. With
				// nine elements there are three entries, and entry 2 uses elements 6, 7 and 8.
				int randomEntry = Tool
						.getRandom(Instance.m_instance.smanager.m_urllist
								.size() / 3);
				
				try
				{
					String imagesUrl = (String) Instance.m_instance.smanager.m_urllist
							.elementAt(randomEntry * 3 + 2);

					// A picture is drawn full screen behind the text, so the text is drawn white
					// on it; without one the menu colour is used.
					if (imagesUrl.length() > 0)
					{
						m_WapPic = Image.createImage("/" + imagesUrl);
						text_color = 0xFFFFFF;
					}
					else
					{
						m_WapPic = null;
						text_color = Tool.m_GameMenuTextColor;
					}

				}
				catch (Exception e)
				{
				}

				m_WapUrl = (String) Instance.m_instance.smanager.m_urllist
						.elementAt(randomEntry * 3 + 1);

				// The download button is shown only for a non-null, non-empty link.
				if (m_WapUrl != null)

					m_LeftImgBTN = Tool.createImage("downLoad.png");

				else

					m_LeftImgBTN = null;

				if (m_WapUrl != null && m_WapUrl.length() <= 0)
					m_LeftImgBTN = null;

				String szinfo = (String) Instance.m_instance.smanager.m_urllist
						.elementAt(randomEntry * 3);

				m_textinfo.setScrollableText(szinfo, x, y, width, height, 1,
						text_color, 18, true);

				// The box is built once here; the next frames stay in GS_SHOWEXITINFO and only
				// draw it.
				m_status = GS_SHOWEXITINFO;

				break;

			default:
				break;
			}
		}
	}

	public void paint(Graphics g)

	{
		g.setClip(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);

		switch (m_status)

		{
		case GS_MENU:
		{
			m_ext.paint(g);
			break;
		}

		case GS_EXITONLINE:

			g.setColor(0);

			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

			g.setColor(0xFFFFFF);

			g.drawString("更多精彩游戏", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2
					- Manager.deffonth, 17);

			g.drawString("尽在游戏频道", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
					17);

			break;

		case GS_CONFIRMEXIT:

			g.setColor(0);

			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

			g.setColor(0xFFFFFF);

			g.drawString("确定要退出吗？", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2
					- Manager.deffonth / 2, 17);

			if (imgBTN_Sure != null)

			{
				g.drawImage(imgBTN_Sure, 0, Info.SCREEN_HEIGHT - 28,
						18);
			}
			else
			{
				g.drawString("确定", 5, Info.SCREEN_HEIGHT - 5, 34);
			}

			if (imgBTN_Cancel != null)

			{
				g.drawImage(imgBTN_Cancel, Info.SCREEN_WIDTH - 67,
						Info.SCREEN_HEIGHT - 28, 18);
			}
			else
			{

				g.drawString("取消", Info.SCREEN_WIDTH - 5, Info.SCREEN_HEIGHT
						- 5, 20);
			}
			break;

		case GS_EXIT:

			g.setColor(0);

			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

			g.setColor(0xFFFFFF);

			g.drawString("确定要退出吗？", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2
					- Manager.deffonth / 2, 17);

			if (imgBTN_Sure != null)

			{
				g.drawImage(imgBTN_Sure, 0, Info.SCREEN_HEIGHT - 28,
						18);
			}
			else
			{
				g.drawString("确定", 5, Info.SCREEN_HEIGHT - 5, 34);
			}

			if (imgBTN_Cancel != null)

			{
				g.drawImage(imgBTN_Cancel, Info.SCREEN_WIDTH - 67,
						Info.SCREEN_HEIGHT - 28, 18);
			}
			else
			{

				g.drawString("取消", Info.SCREEN_WIDTH - 5, Info.SCREEN_HEIGHT
						- 5, 20);
			}
			break;
		case GS_GAMELOGO:

			g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

			g.setColor(0);

			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

			g.drawImage(m_Back, 0, 0, 18);

			g.drawImage(imgGameLogo, posImgGameLogo[0], posImgGameLogo[1],
					18);

			if (paintTipFlag)
			{
				g.drawImage(imgTouchContinue, posImgTouchContinue[0],
						posImgTouchContinue[1], 18);
			}

			break;

		case GS_SOUNDPROMPT:

			g.setColor(0);

			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

			g.setColor(255, 255, 255);

			drawString(g, SoundStr, (SCREEN_WIDTH - this
					.stringWidth(SoundStr)) / 2, (SCREEN_HEIGHT - Manager.deffonth) / 2, 18);

			g.drawImage(imgOpen, 0, Info.SCREEN_HEIGHT - imgOpen.getHeight(),
					18);

			g.drawImage(imgClose, Info.SCREEN_WIDTH - imgClose.getWidth(),
					Info.SCREEN_HEIGHT - imgClose.getHeight(), 18);

			break;

		case GS_SHOWEXITINFO:

			g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

			if (m_WapPic != null)
			{
				g.setColor(0);

				g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

				// SCREEN_HEIGHT - (SCREEN_HEIGHT - m_textinfo_y) reduces to m_textinfo_y, so the
				// picture is centred in the area above the text box: with y 224 and a 100 px
				// picture it is drawn at 62.
				g.drawImage(m_WapPic, (SCREEN_WIDTH - m_WapPic.getWidth()) / 2,
						((SCREEN_HEIGHT - (SCREEN_HEIGHT - m_textinfo_y) - m_WapPic
								.getHeight())) / 2, 18);

			}
			else
			{
				// Without a picture, the menu stays visible behind a framed box of the menu colour
				// around the text.
				m_ext.paint(g);

				g.setColor(Tool.m_GameMenuColor[2]);

				g.fillRect(0, m_textinfo_y - 2, SCREEN_WIDTH - 1,
						m_textinfo_h + 2);

				g.setColor(0xFFFFFF);

				g.drawRect(0, m_textinfo_y - 2, SCREEN_WIDTH - 1,
						m_textinfo_h + 2);

			}
			try
			{
				m_textinfo.draw(g);
				// Restores the full-screen clip in case drawing the text box narrowed it, so the
				// buttons below are not cut off.
				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				if (m_LeftImgBTN != null)
					g.drawImage(m_LeftImgBTN, 0, Info.SCREEN_HEIGHT - 28,
							18);

				if (m_RightImgBTN != null)
					g.drawImage(m_RightImgBTN, Info.SCREEN_WIDTH - 67,
							Info.SCREEN_HEIGHT - 28, 18);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			break;

		case GS_SOUND:

			Tool.drawSoundSetting(g, 0, 0);

			break;
		}

	}

	/**
	 * Each strip i is copied from rows i * m_MenuItemHeight of the sheet to its fixed row. The
	 * method returns false only while the save-slot menu is open.
	 */
	public boolean drawMenu(Graphics g, Vector menulist)

	{
		g.setClip(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);

		if (m_Menu != null)
		{
			for (int i = 0; i < m_MenuItemPosY.length; i++)
				Tool.drawImage(g, m_Menu, m_MenuItemPosX, m_MenuItemPosY[i], 0,
						i * m_MenuItemHeight, m_Menu.getWidth(),
						m_MenuItemHeight);

			// The main menu's selected strip is framed.
			g.setColor(0xFFFF00);
			if (menu.menu == MENU_MAIN)
				g.drawRect(m_MenuItemPosX - 2, m_MenuItemPosY[menu.select] - 2,
						m_Menu.getWidth() + 3, m_MenuItemHeight + 3);
		}

		return menu.menu != MENU_SET;
	}

	public void menu_control()
	{
		// Nothing is read while the script manager's text box reports that it cannot take control.
		if (Instance.m_instance.smanager.text.canControl())
		{
			int value = menu.update();

			int activeMenu = menu.select;

			// 2: the selected item was executed
			if (value == 2)
			{
				if (menu.menu == MENU_MAIN)
				{
					switch (activeMenu)
					{
					// Item 0 shows the loading screen and queues script trigger 0; item 1 does
					// nothing here.
					case 0:
						m_Manager.showLoading(true);
						Instance.m_instance.smanager.appendCommand(new String[]
						{ "trigger", "0" }, false);

						break;
					case 1:
						break;
					default:

						// These == tests compare references. They match only because m_MenuNames
						// holds the same interned string literals as StrMenu and StrMenuWap, so
						// the entries must stay literals.
						if (m_MenuNames[activeMenu] == "3")
							m_Manager.changeActiveHelpUI(true);
						if (m_MenuNames[activeMenu] == "4")
							m_Manager.changeActiveHelpUI(false);
						// Opening the volume dialog saves the current volume, so cancel there can
						// restore it.
						if (m_MenuNames[activeMenu] == "5")
						{
							m_status = GS_SOUND;
							Tool.m_nSaveVolume = Tool.m_nVolume;
							break;
						}
						if(Tool.m_GoWap && m_MenuNames[activeMenu] == "7"){
							try {
								Uri uri = Uri.parse("http://a.9game.cn/");
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								Midlet.instance.startActivity(it);
							} catch (Exception e) {
								e.printStackTrace();
								return;
							}
						}
						// If there is exit-info data, the exit confirmation is shown; otherwise
						// the game exits at once.
						if (m_MenuNames[activeMenu] == "6")
						{
							if (SManager.m_urllist != null)
							{
								m_status = GS_EXIT;
							}
							else
							{
								Instance.m_instance.smanager.exit();
							}
						}

						break;
					}
				}
				if (menu.menu == MENU_SET)
				{
					int slot = menu.select;

					// Slots are 1-based for cmdLoad. A failed load shows message 25; a successful
					// one queues trigger 100 and leaves the save menu.
					if (!Instance.m_instance.smanager.cmdLoad(slot + 1))
					{

						Instance.m_instance.smanager.cmdText(-1,
								Tool.m_TextInfo[25],
								null, true);

					}
					else
					{
						Instance.m_instance.smanager.appendCommand(
								new String[]
								{ "trigger", "100" }, false);

						menu.back(1);
					}
				}
			}
		}
	}

	public boolean drawInfo(Graphics g, String info)
	{
		return false;
	}

	public boolean drawMenuItem(Graphics g, int type, Object member,
			int xoffset, int yoffset)
	{
		return false;
	}

	public void pointerPressed(int x, int y)
	{
		switch (m_status)
		{
		case GS_MENU:

			if (menu.menu == MENU_SET)

			{
				menu.pointerPressed(x, y);
			}
			else
			{
				// Bounds are strict, so a tap exactly on a strip edge selects nothing. The seven
				// tests match the seven rows in m_MenuItemPosY.
				if (x > m_MenuItemPosX
						&& x < m_MenuItemPosX + m_Menu.getWidth()
						&& y > m_MenuItemPosY[0]
						&& y < m_MenuItemPosY[0] + m_MenuItemHeight)
				{
					menu.setSelectItem(0);
				}

				if (x > m_MenuItemPosX
						&& x < m_MenuItemPosX + m_Menu.getWidth()
						&& y > m_MenuItemPosY[1]
						&& y < m_MenuItemPosY[1] + m_MenuItemHeight)

				{
					menu.setSelectItem(1);
				}

				if (x > m_MenuItemPosX
						&& x < m_MenuItemPosX + m_Menu.getWidth()
						&& y > m_MenuItemPosY[2]
						&& y < m_MenuItemPosY[2] + m_MenuItemHeight)

				{
					menu.setSelectItem(2);
				}

				if (x > m_MenuItemPosX
						&& x < m_MenuItemPosX + m_Menu.getWidth()
						&& y > m_MenuItemPosY[3]
						&& y < m_MenuItemPosY[3] + m_MenuItemHeight)

				{
					menu.setSelectItem(3);
				}

				if (x > m_MenuItemPosX
						&& x < m_MenuItemPosX + m_Menu.getWidth()
						&& y > m_MenuItemPosY[4]
						&& y < m_MenuItemPosY[4] + m_MenuItemHeight)

				{
					menu.setSelectItem(4);
				}

				if (x > m_MenuItemPosX
						&& x < m_MenuItemPosX + m_Menu.getWidth()
						&& y > m_MenuItemPosY[5]
						&& y < m_MenuItemPosY[5] + m_MenuItemHeight)

				{
					menu.setSelectItem(5);
				}

				if (x > m_MenuItemPosX
						&& x < m_MenuItemPosX + m_Menu.getWidth()
						&& y > m_MenuItemPosY[6]
						&& y < m_MenuItemPosY[6] + m_MenuItemHeight)

				{
					menu.setSelectItem(6);
				}
			}
			break;

		case GS_EXIT:
		case GS_CONFIRMEXIT:
		case GS_SOUNDPROMPT:
		case GS_SHOWEXITINFO:

			// Taps on the OK or cancel areas are replayed as -6 or -7 key presses.
			if (Tool.inOK(x, y))
				keyPressed(-6);
			if (Tool.inCancel(x, y))
				keyPressed(-7);
			break;
		// Any tap on the logo page goes to the main menu.
		case GS_GAMELOGO:
			m_status = GS_MENU;
			break;
		case GS_SOUND:

			// A tap outside every button passes Integer.MAX_VALUE, which no case matches.
			tapAction = Integer.MAX_VALUE;

			// This assumes a centred 200 by 150 dialog. On a 480 by 320 screen dialogX is 140 and
			// dialogY 85, so the OK/cancel row is y 194 to 234 and the volume row y 136 to 184.
			int dialogX = (Info.SCREEN_WIDTH - 200) >> 1;

			int dialogY = (Info.SCREEN_HEIGHT - 150) >> 1;

			if (y > dialogY + 100 + 8 && y < dialogY + 150)

			{
				// Each button is two font widths plus 12 px wide; with a 16 px font that is 44 px
				// from each edge of the dialog.
				if (x > dialogX && x < dialogX + (Manager.deffontw << 1) + 12)
				{
					tapAction = KeyEvent.KEYCODE_DPAD_CENTER;
				}
				else if (x > dialogX + 200 - (Manager.deffontw << 1) - 12
						&& x < dialogX + 200)
				{
					tapAction = -7;
				}

			}
			else if (y < dialogY + 100 && y > dialogY + 50)
			{
				if (x > dialogX && x < dialogX + Manager.deffontw * 3 + 16)

				{
					tapAction = KeyEvent.KEYCODE_DPAD_LEFT;
				}
				else if (x < dialogX + 200
						&& x > dialogX + 200 - Manager.deffontw * 3 - 16)
				{
					tapAction = KeyEvent.KEYCODE_DPAD_RIGHT;
				}

			}
			keyPressed(tapAction);
			break;
		}
	}

}
