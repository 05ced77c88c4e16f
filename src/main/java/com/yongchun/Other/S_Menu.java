/*
 * Runs the in-game pause menu as a Framework screen. The main menu has nine entries leading to a
 * shop list, character status, bag, equipment, skill upgrade, three save and load slots, volume
 * settings and a prompt that resets the game instance. keyPressed drives a state machine on
 * m_State and picks the page by calling SetAnimation on m_UserFaceAni, but paint and Process
 * switch on that animation's current index, so the drawn page follows the animation even while the
 * state stays put, as when a bag item picks its target on the main page. Every on-screen position
 * is the screen centre plus a reference point or collision box of the current animation frame.
 * Party, money, skills and inventory live in Instance.m_instance.smanager and Resource, and
 * actions that need scripts are queued with appendCommand. CreateResource must run before paint or
 * input, and ReleaseResource must see the same party size.
 */
package com.yongchun.Other;

import android.view.KeyEvent;

import com.game.Engine.Framework;
import com.game.Engine.Graphics;
import com.game.Engine.Image;
import com.game.Engine.Manager;
import com.game.Engine.Midlet;

import java.util.Vector;

/**
 * Holds all page state in instance fields shared by paint, Process and the input handlers; the
 * list pages share one selection model where the chosen entry is m_ItemShowIndex plus
 * m_SmallCursorPos.
 */
public class S_Menu extends Framework {

	/**
	 * Equals the number of JAD keys the shop scan in keyPressed reads, SMS-Intro100 through
	 * SMS-Intro119.
	 */
	public static final byte MAXCOMMODITYCOUNT = 20;
	public static final byte SHOWCOMMODITYCOUNT = 7;
	/**
	 * Amount credited by the queued money command, and quoted in the success message, when a skill
	 * upgrade lacks funds.
	 */
	private static final int SMSMONEY = 50000;
	/**
	 * Three save slots; the save and load pages wrap their cursor over 0 to 2 and pass slot
	 * numbers 1 to 3.
	 */
	private static final int RECORDCOUNT = 3;
	/**
	 * Number of bag categories cycled with left and right; it sizes the categories table, and plus
	 * two it sizes the slotTypes table of five equipment slots.
	 */
	private static final byte ITEMTYPECOUNT = 3;
	/**
	 * Number of equal-width icons side by side in the m_IconImg strip; the shop page divides the
	 * image width by it to get one icon cell.
	 */
	private static final byte ITEMICONCOUNT = 15;
	/**
	 * Main menu entries 0 to 8; up and down wrap the selection inside this range, and the
	 * selection also indexes the frame reference point where the big cursor is drawn.
	 */
	private static final byte MENUCOUNT = 9;

	private static final byte JIANGE = 20;

	private static final int COLOR_DESCRIPT = 0xFFFFFF; // 描述颜色
	private static final int COLOR_RECORD = 0xFFFFFF; // 存档描述
	private static final int COLOR_ITEMCOLOR = 0xFFFFFF;

	/**
	 * Passed in decimal text form as the first argument of the queued sendmsg command.
	 */
	private static final byte SMS_MONEY = 0x0015;

	/**
	 * Button images for the upgrade panel and the exit prompt; when one is null, paint falls back
	 * to a text label in the same corner.
	 */
	private Image imgBTN_Sure, imgBTN_Cancel, imgBTN_LevelUp;
	private Image imgQQCenter;

	/**
	 * Animation indices of m_UserFaceAni, one per page; paint and Process choose what to draw and
	 * update from getCurrentAni, so these values, not m_State, decide the visible page.
	 */
	private static final byte UI_ANI_MAIN = 0;
	private static final byte UI_ANI_PLAYER = 1;
	private static final byte UI_ANI_BAG = 2;
	private static final byte UI_ANI_EQUIP = 3;
	private static final byte UI_ANI_MAGIC = 4;
	private static final byte UI_ANI_SAVE = 5;
	private static final byte UI_ANI_LOAD = 6;
	private static final byte UI_ANI_SETTING = 7;
	public static final byte UI_ANI_SHOP = 8;

	/**
	 * Values of m_State, read by keyPressed and pointerPressed and, for GS_EXIT, by paint to draw
	 * the confirm overlay on top of the current page.
	 */
	private static final byte GS_SELECTMENU = 0x00; // 主菜单选择
	private static final byte GS_PLAYERSTATE = 0x02; // 人物属性
	private static final byte GS_BAGSTATE = 0x03; // 背包属性
	private static final byte GS_EQUIPSTATE = 0x04; // 装备属性
	private static final byte GS_MAGICSTATE = 0x05; // 魔法属性
	private static final byte GS_SAVE = 0x06; // 存档
	private static final byte GS_LOAD = 0x07; // 读档
	private static final byte GS_SETTING = 0x08; // 设置
	private static final byte GS_EXIT = 0x09; // 返回主菜单确认
	public static final byte GS_SMSSHOP = 0x0A; // SMS商店

	/**
	 * Shop entries as String[] {icon, quality, name, cost}, filled from JAD properties when the
	 * shop opens and emptied by the shop's cancel key.
	 */
	public Vector m_commodity = new Vector();
	/**
	 * Counts entries added by the shop scan and is cleared together with m_commodity; a byte is
	 * enough for the at most twenty keys scanned.
	 */
	public byte m_commoditycount = 0;

	/**
	 * Starts at the main menu and is put back there by every CreateResource call.
	 */
	public byte m_State = GS_SELECTMENU;// 当前状态
	/**
	 * Screen centre; every page adds the current frame's reference points and collision boxes to
	 * it, so the layout itself lives in the animation data.
	 */
	private int m_UIReferencePosX = Info.SCREEN_WIDTH / 2, m_UIReferencePosY = Info.SCREEN_HEIGHT / 2;
	/**
	 * m_SelectPlayer indexes playerarray for the status, equipment and skill pages.
	 * m_SelectItemType is the bag category 0 to 2, or on the equipment page -1 for slot mode and
	 * otherwise the chosen slot. m_SelectUseItemActor is the target of a single-target bag item.
	 */
	private int m_SelectMenu = 0, // 主菜单选项
			m_SelectPlayer = 0, // 选中的人物
			m_SelectItemType = 0, m_SelectUseItemActor = 0;
	/**
	 * m_ItemShowIndex is the first visible row of a scrolling list and m_SmallCursorPos the row
	 * within that window, so the selected entry is their sum; on the save and load pages the
	 * cursor is the slot 0 to 2.
	 */
	public int m_ItemShowIndex = 0, // 物品滚动显示的下标
			m_SmallCursorPos = 0; // 滚动条当前位置 当m_SelectItemType=-1时为装备光标 其它为列表光标
	/**
	 * Sound id and loop mode captured when the menu is created, replayed when the settings page
	 * unmutes.
	 */
	int sound_index = 0;
	int sound_loop = -1;

	/**
	 * Non-null switches two pages into a sub-mode: in the bag it is the item awaiting a target, in
	 * the skill page the skill shown on the upgrade panel. The equipment page also stores here the
	 * item it just equipped or removed.
	 */
	private Item m_UseItem = null; // 正在使用的物品
	public Animation m_UserFaceAni = null;
	private Animation m_BigCursor = null;
	private Animation m_SmallCursor = null;
	/**
	 * One head animation per party member, indexed like playerarray; the array has three slots, so
	 * CreateResource needs a party of at most three.
	 */
	private Animation[] m_ActorHead = new Animation[3];
	private Image m_HpBar = null;
	private Image m_MpBar = null;
	private Image m_HpMpBoard = null;
	private Image m_HpMpIcon = null;
	private Image m_IconImg = null;
	/**
	 * Digit strips: m_HpMpNumber is cut into eleven equal cells and m_MoneyNumber into ten, going
	 * by the cell widths passed to Tool.DrawNumber.
	 */
	private Image m_HpMpNumber = null;
	private Image m_MoneyNumber = null;
	private Image m_ExpBar = null;
	private Image m_ExpBoard = null;
	/**
	 * Strip of square cells, each as wide as the image is high; pages clip to one square and shift
	 * the strip left to pick the cell used for stat markers and list arrows.
	 */
	private Image m_Cursor = null;
	/**
	 * Entries of the list on the current page: Items from the bag or skill lists, or on the
	 * equipment page a String[] unequip entry at index 0 followed by Items.
	 */
	private Vector m_ObjectVec = null; // 界面列表显示的物品

	/**
	 * Vertical scroll offset of a long description in pixels; paint advances it by one each frame
	 * and wraps it to -20, and list moves set it to -20 so new text starts one row low.
	 */
	private int m_InfoY = 0;

	private int[] posImgQQCenter = new int[] { 35, 66 };

	/**
	 * Loads the menu images and animations and resets the page state to the main menu. Button
	 * images are loaded only when null. Any exception is printed and swallowed, leaving the fields
	 * after the failing step unset.
	 */
	@Override
	public void CreateResource() {
		try {
			if (imgBTN_LevelUp == null)
				imgBTN_LevelUp = Tool.createImage("levelUp.png");
			if (imgBTN_Cancel == null)
				imgBTN_Cancel = Tool.createImage("cancel.png");

			if (imgBTN_Sure == null)
				imgBTN_Sure = Tool.createImage("sure.png");

			// Remembered so that leaving mute on the settings page restarts the same track with
			// the same loop setting.
			sound_index = m_Manager.m_sound.getSoundId();
			sound_loop = m_Manager.m_sound.getLoop();

			m_State = GS_SELECTMENU;
			m_SelectPlayer = 0;
			m_SelectMenu = 0;
			// The face animation holds every page layout; starting on UI_ANI_MAIN matches m_State
			// being set to GS_SELECTMENU just above.
			m_UserFaceAni = new Animation("/system/ani/4.sp2", "/system/ani/4", true);
			// 创建光标
			m_BigCursor = new Animation("/system/ani/6.sp2", "/system/ani/6", true);
			m_SmallCursor = new Animation("/system/ani/2.sp2", "/system/ani/2", true);
			m_UserFaceAni.SetAnimation(UI_ANI_MAIN);

			// 创建血量蓝量图片
			m_HpBar = Image.createImage("/system/100.png");
			m_MpBar = Image.createImage("/system/101.png");
			m_HpMpNumber = Image.createImage("/system/102.png");
			m_MoneyNumber = Image.createImage("/system/105.png");
			m_IconImg = Image.createImage("/system/10.png");
			m_HpMpBoard = Image.createImage("/system/99.png");
			m_HpMpIcon = Image.createImage("/system/106.png");
			m_ExpBar = Image.createImage("/system/108.png");
			m_ExpBoard = Image.createImage("/system/107.png");
			m_Cursor = Image.createImage("/system/13.png");

			// 创建头像动画
			for (int i = 0; i < Instance.m_instance.smanager.playerarray.size(); i++) {
				String index = ((Character) Instance.m_instance.smanager.playerarray.elementAt(i)).imagename;
				m_ActorHead[i] = new Animation("/system/ani/3_" + index + ".sp2", "/system/ani/3_" + index, true);
				// 玩家的头像动画
				m_ActorHead[i].SetAnimation(2);
			}
			// A fresh empty list; each page refills it through Resource calls when it opens.
			m_ObjectVec = new Vector();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases the three animations and drops every image reference. The head loop walks the party
	 * as it is now, so its size must match what CreateResource saw, and the animations must exist,
	 * as after a CreateResource that ran to the end.
	 */
	@Override
	public void ReleaseResource() {
		imgBTN_Sure = null;
		imgBTN_Cancel = null;
		imgBTN_LevelUp = null;
		imgQQCenter = null;
		m_UserFaceAni.Release();
		m_UserFaceAni = null;
		m_BigCursor.Release();
		m_BigCursor = null;
		m_SmallCursor.Release();
		m_SmallCursor = null;

		m_Cursor = null;
		m_HpBar = null;
		m_MpBar = null;
		m_HpMpNumber = null;
		m_MoneyNumber = null;
		m_IconImg = null;
		m_HpMpBoard = null;
		m_HpMpIcon = null;
		m_ExpBar = null;
		m_ExpBoard = null;
		m_ObjectVec = null;

		for (int i = 0; i < Instance.m_instance.smanager.playerarray.size(); i++) {
			m_ActorHead[i].Release();
			m_ActorHead[i] = null;
		}

	}

	/**
	 * Clears the screen to black, draws the face animation at the screen centre and the virtual
	 * keypad, then the page chosen by the animation index; the exit prompt is drawn last so it
	 * covers any page. Several branches narrow the clip for bars and icons and reset it to the
	 * full screen before drawing text.
	 */
	@Override
	public void paint(Graphics g) {
		g.setClip(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);
		g.setColor(0);
		g.fillRect(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);

		m_UserFaceAni.DrawAnimation(g, m_UIReferencePosX, m_UIReferencePosY);
		/*
		 * 画出方向键
		 */
		if (Tool.vKey != null) {
			Tool.vKey.paint(g);
		}

		// Carries a description across a branch; it starts null on each frame, so an empty
		// equipment slot shows no text.
		String info = null;
		int maxhp;
		int maxmp;
		int maxexp;
		int curhp;
		int curmp;
		int curexp;
		int hpX;
		int mpX;
		int expX;
		int linecount;

		// Switches on the animation index, not m_State: while a bag item picks a target the state
		// stays GS_BAGSTATE but the main page is drawn.
		switch (m_UserFaceAni.getCurrentAni()) {
		// Reference points 12 and 37 place money and m_prestige; each party member then uses eight
		// points starting at 13 + i * 8, so member 1 uses points 21 to 28.
		case UI_ANI_MAIN:
			// 绘制金钱和点数
			Tool.DrawNumber(g, m_MoneyNumber, Instance.m_instance.smanager.money,
					m_UIReferencePosX + m_UserFaceAni.getFrameRefrencePointX(
							m_UserFaceAni.getSequenceFrame(), 12),
					m_UIReferencePosY + m_UserFaceAni.getFrameRefrencePointY(
							m_UserFaceAni.getSequenceFrame(), 12), m_MoneyNumber.getWidth()
							/ 10, m_MoneyNumber.getHeight(), 20);
			Tool.DrawNumber(g, m_MoneyNumber, Instance.m_instance.smanager.m_prestige, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							37), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							37), m_MoneyNumber.getWidth() / 10, m_MoneyNumber.getHeight(),
					20);
			// 绘制人物状态信息
			for (int i = 0; i < Instance.m_instance.smanager.playerarray.size(); i++) {

				Character player = (Character) Instance.m_instance.smanager.playerarray.elementAt(i);
				// 获取血量、魔法、经验的当前值和上限
				maxhp = player.get(2, 3);
				curhp = player.get(3, 0);
				maxmp = player.get(4, 3);
				curmp = player.get(5, 0);
				// Info._Exp is indexed by the level from get(0, 0) to get the experience that
				// fills the bar.
				maxexp = Info._Exp[player.get(0, 0)];
				curexp = player.get(1, 0);
				// Bar width goes through a whole percent first: 45 of 120 HP gives 37, and on an
				// 80 px bar 37 * 80 / 100 gives 29 px. Both divisions truncate, so the bar reaches
				// full width only at the maximum.
				hpX = curhp * 100 / maxhp;
				hpX = hpX * m_HpBar.getWidth() / 100;
				mpX = curmp * 100 / maxmp;
				mpX = mpX * m_MpBar.getWidth() / 100;
				expX = curexp * 100 / maxexp;
				expX = expX * m_ExpBar.getWidth() / 100;

				// Head at point 13 + i * 8, level at 14, HP and MP boards at 15 and 16, HP and MP
				// numbers at 17 and 18, experience board at 19 and its number at 20.
				m_ActorHead[i].DrawAnimation(g, (m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(
								m_UserFaceAni.getSequenceFrame(), 13 + i * 8)), (m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(
								m_UserFaceAni.getSequenceFrame(), 13 + i * 8)));

				// 显示玩家等级
				Tool.DrawNumber(g, m_HpMpNumber, player.get(0, 0),
						m_UIReferencePosX
								+ m_UserFaceAni.getFrameRefrencePointX(
										m_UserFaceAni.getSequenceFrame(), 14 + i * 8),
						m_UIReferencePosY
								+ m_UserFaceAni.getFrameRefrencePointY(
										m_UserFaceAni.getSequenceFrame(), 14 + i * 8),
						(m_HpMpNumber.getWidth() / 11), m_HpMpNumber.getHeight(),
						18);

				g.drawImage(m_HpMpBoard,
						m_UIReferencePosX
								+ m_UserFaceAni.getFrameRefrencePointX(
										m_UserFaceAni.getSequenceFrame(), 15 + i * 8),
						m_UIReferencePosY
								+ m_UserFaceAni.getFrameRefrencePointY(
										m_UserFaceAni.getSequenceFrame(), 15 + i * 8),
						18);
				g.drawImage(m_HpMpBoard,
						m_UIReferencePosX
								+ m_UserFaceAni.getFrameRefrencePointX(
										m_UserFaceAni.getSequenceFrame(), 16 + i * 8),
						m_UIReferencePosY
								+ m_UserFaceAni.getFrameRefrencePointY(
										m_UserFaceAni.getSequenceFrame(), 16 + i * 8),
						18);
				g.drawImage(m_ExpBoard,
						m_UIReferencePosX
								+ m_UserFaceAni.getFrameRefrencePointX(
										m_UserFaceAni.getSequenceFrame(), 19 + i * 8),
						m_UIReferencePosY
								+ m_UserFaceAni.getFrameRefrencePointY(
										m_UserFaceAni.getSequenceFrame(), 19 + i * 8),
						18);

				// Clipping to hpX pixels wide reveals only the left part of the full bar image
				// drawn next, which is how the fill level shows; the MP and experience bars follow
				// the same pattern.
				g.setClip(m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(
								m_UserFaceAni.getSequenceFrame(), 15 + i * 8), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(
								m_UserFaceAni.getSequenceFrame(), 15 + i * 8), hpX,
						m_HpBar.getHeight());
				g.drawImage(m_HpBar,
						m_UIReferencePosX
								+ m_UserFaceAni.getFrameRefrencePointX(
										m_UserFaceAni.getSequenceFrame(), 15 + i * 8),
						m_UIReferencePosY
								+ m_UserFaceAni.getFrameRefrencePointY(
										m_UserFaceAni.getSequenceFrame(), 15 + i * 8),
						18);
				g.setClip(m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(
								m_UserFaceAni.getSequenceFrame(), 16 + i * 8), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(
								m_UserFaceAni.getSequenceFrame(), 16 + i * 8), mpX,
						m_MpBar.getHeight());
				g.drawImage(m_MpBar,
						m_UIReferencePosX
								+ m_UserFaceAni.getFrameRefrencePointX(
										m_UserFaceAni.getSequenceFrame(), 16 + i * 8),
						m_UIReferencePosY
								+ m_UserFaceAni.getFrameRefrencePointY(
										m_UserFaceAni.getSequenceFrame(), 16 + i * 8),
						18);
				g.setClip(m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(
								m_UserFaceAni.getSequenceFrame(), 19 + i * 8), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(
								m_UserFaceAni.getSequenceFrame(), 19 + i * 8), expX,
						m_ExpBar.getHeight());
				g.drawImage(m_ExpBar,
						m_UIReferencePosX
								+ m_UserFaceAni.getFrameRefrencePointX(
										m_UserFaceAni.getSequenceFrame(), 19 + i * 8),
						m_UIReferencePosY
								+ m_UserFaceAni.getFrameRefrencePointY(
										m_UserFaceAni.getSequenceFrame(), 19 + i * 8),
						18);

				// DrawMinMaxNumber draws the current and maximum values together from the
				// eleven-cell digit strip.
				Tool.DrawMinMaxNumber(g, m_HpMpNumber, curhp, maxhp, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
								.getSequenceFrame(), 17 + i * 8), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
								.getSequenceFrame(), 17 + i * 8),
						(m_HpMpNumber.getWidth() / 11), m_HpMpNumber.getHeight());
				Tool.DrawMinMaxNumber(g, m_HpMpNumber, curmp, maxmp, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
								.getSequenceFrame(), 18 + i * 8), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
								.getSequenceFrame(), 18 + i * 8),
						(m_HpMpNumber.getWidth() / 11), m_HpMpNumber.getHeight());
				Tool.DrawMinMaxNumber(g, m_HpMpNumber, curexp, maxexp, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
								.getSequenceFrame(), 20 + i * 8), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
								.getSequenceFrame(), 20 + i * 8),
						m_HpMpNumber.getWidth() / 11, m_HpMpNumber.getHeight());

			}
			// With no item in use the big cursor sits on the menu entry at reference point
			// m_SelectMenu; with a bag item in use it marks the target instead.
			if (m_UseItem == null) {
				// 主菜单光标
				m_BigCursor.DrawAnimation(g,
						(m_UIReferencePosX + m_UserFaceAni.getFrameRefrencePointX(
								m_UserFaceAni.getSequenceFrame(), m_SelectMenu)),
						(m_UIReferencePosY + m_UserFaceAni.getFrameRefrencePointY(
								m_UserFaceAni.getSequenceFrame(), m_SelectMenu)));
			} else {
				final int actorCount = Instance.m_instance.smanager.playerarray.size();
				// Kinds 0 and 2 mark the one member at point 9 + m_SelectUseItemActor; kinds 1, 3
				// and 6 mark every member from point 9 onward, matching the key handler that
				// applies them to the whole party. Other kinds draw no target cursor.
				switch (m_UseItem.kind) {
				case 0:
				case 2:
					m_BigCursor.DrawAnimation(g, (m_UIReferencePosX
							+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
									.getSequenceFrame(), 9 + m_SelectUseItemActor)),
							(m_UIReferencePosY + m_UserFaceAni.getFrameRefrencePointY(
									m_UserFaceAni.getSequenceFrame(), 9 + m_SelectUseItemActor)));

					break;
				case 1:
				case 3:
				case 6:
					for (int i = 0; i < actorCount; i++) {
						m_BigCursor.DrawAnimation(g, (m_UIReferencePosX
								+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
										.getSequenceFrame(), i + 9)),
								(m_UIReferencePosY + m_UserFaceAni.getFrameRefrencePointY(
										m_UserFaceAni.getSequenceFrame(), i + 9)));
					}
				}
			}
			break;
		// Status page for m_SelectPlayer: money at point 15, m_prestige at 14, head, level and
		// bars at points 0 to 7, the four stats at 8 to 11, markers at 12 and 13, then up to five
		// entries of m_ObjectVec, which the key handler fills with this member's skills.
		case UI_ANI_PLAYER:
			// 绘制金钱和点数
			Tool.DrawNumber(g, m_MoneyNumber, Instance.m_instance.smanager.money,
					m_UIReferencePosX + m_UserFaceAni.getFrameRefrencePointX(
							m_UserFaceAni.getSequenceFrame(), 15),
					m_UIReferencePosY + m_UserFaceAni.getFrameRefrencePointY(
							m_UserFaceAni.getSequenceFrame(), 15), m_MoneyNumber.getWidth()
							/ 10, m_MoneyNumber.getHeight(), 20);
			Tool.DrawNumber(g, m_MoneyNumber, Instance.m_instance.smanager.m_prestige, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							14), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							14), m_MoneyNumber.getWidth() / 10, m_MoneyNumber.getHeight(),
					20);
			Character player = (Character) Instance.m_instance.smanager.playerarray.elementAt(m_SelectPlayer);
			// 获取血量、魔法、经验的当前值和上限
			maxhp = player.get(2, 3);
			curhp = player.get(3, 0);
			maxmp = player.get(4, 3);
			curmp = player.get(5, 0);
			maxexp = Info._Exp[player.get(0, 0)];
			curexp = player.get(1, 0);
			hpX = curhp * 100 / maxhp;
			hpX = hpX * m_HpBar.getWidth() / 100;
			mpX = curmp * 100 / maxmp;
			mpX = mpX * m_MpBar.getWidth() / 100;
			expX = curexp * 100 / maxexp;
			expX = expX * m_ExpBar.getWidth() / 100;

			m_ActorHead[m_SelectPlayer].DrawAnimation(g, (m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							0)), (m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							0)));

			// 显示玩家等级
			Tool.DrawNumber(g, m_HpMpNumber, player.get(0, 0), m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							1), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							1), (m_HpMpNumber.getWidth() / 11), m_HpMpNumber.getHeight(),
					18);

			g.drawImage(m_HpMpBoard, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							2), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							2), 18);
			g.drawImage(m_HpMpBoard, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							3), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							3), 18);
			g.drawImage(m_ExpBoard, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							6), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							6), 18);

			g.setClip(m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							2), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							2), hpX, m_HpBar.getHeight());
			g.drawImage(m_HpBar, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							2), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							2), 18);
			g.setClip(m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							3), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							3), mpX, m_MpBar.getHeight());
			g.drawImage(m_MpBar, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							3), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							3), 18);
			g.setClip(m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							6), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							6), expX, m_ExpBar.getHeight());
			g.drawImage(m_ExpBar, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							6), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							6), 18);

			Tool.DrawMinMaxNumber(g, m_HpMpNumber, curhp, maxhp, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							4), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							4), (m_HpMpNumber.getWidth() / 11), m_HpMpNumber.getHeight());
			Tool.DrawMinMaxNumber(g, m_HpMpNumber, curmp, maxmp, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							5), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							5), (m_HpMpNumber.getWidth() / 11), m_HpMpNumber.getHeight());
			Tool.DrawMinMaxNumber(g, m_HpMpNumber, curexp, maxexp, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							7), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							7), (m_HpMpNumber.getWidth() / 11), m_HpMpNumber.getHeight());
			// The player page shows each attribute with equipment, (n, 3). The equipment page shows
			// the base (n, 0) and (n, 3) separately.
			Tool.DrawNumber(g, m_HpMpNumber, player.get(6, 3), m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							8), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							8), (m_HpMpNumber.getWidth() / 11), m_HpMpNumber.getHeight(), 18);
			Tool.DrawNumber(g, m_HpMpNumber,
					player.get(7, 3),
					m_UIReferencePosX
							+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
									.getSequenceFrame(), 9), m_UIReferencePosY
							+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
									.getSequenceFrame(), 9), (m_HpMpNumber.getWidth() / 11),
					m_HpMpNumber.getHeight(), 18);
			Tool.DrawNumber(g, m_HpMpNumber,
					player.get(8, 3),
					m_UIReferencePosX
							+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
									.getSequenceFrame(), 10), m_UIReferencePosY
							+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
									.getSequenceFrame(), 10), (m_HpMpNumber.getWidth() / 11),
					m_HpMpNumber.getHeight(), 18);
			Tool.DrawNumber(g, m_HpMpNumber,
					player.get(9, 3), m_UIReferencePosX
							+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
									.getSequenceFrame(), 11), m_UIReferencePosY
							+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
									.getSequenceFrame(), 11), (m_HpMpNumber.getWidth() / 11),
					m_HpMpNumber.getHeight(), 18);

			// m_Cursor is clipped to one square of its height and shifted left by two squares, so
			// only its third cell shows; the next marker shifts by three squares for the fourth
			// cell.
			g.setClip(m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							12), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							12), m_Cursor.getHeight(), m_Cursor.getHeight());
			g.drawImage(m_Cursor, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							12)
					- m_Cursor.getHeight() * 2, m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							12), 18);
			g.setClip(m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							13), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							13), m_Cursor.getHeight(), m_Cursor.getHeight());
			g.drawImage(m_Cursor, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							13)
					- m_Cursor.getHeight() * 3, m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							13), 18);

			// 绘制物品信息
			if (m_ObjectVec.size() == 0)// 背包为空不绘制
			{
				break;
			}
			int RectX = m_UIReferencePosX
					+ m_UserFaceAni.getCollidesX(m_UserFaceAni.getSequenceFrame(), 0);
			int RectY = m_UIReferencePosY
					+ m_UserFaceAni.getCollidesY(m_UserFaceAni.getSequenceFrame(), 0);
			int RectW = m_UserFaceAni.getCollidesWidth(m_UserFaceAni.getSequenceFrame(), 0);
			int RectH = m_UserFaceAni.getCollidesHeight(m_UserFaceAni.getSequenceFrame(), 0);

			int showline = RectH / 20;

			g.setColor(COLOR_DESCRIPT);
			g.setClip(RectX, RectY, RectW, RectH);
			// Lists at most five entries from the top of the list without scrolling, each name
			// followed by its apply[2] value at the box's right edge.
			for (int i = 0; i < 5 && i < m_ObjectVec.size(); i++) {
				g.setClip(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);
				Tool.drawString(g, ((Item) m_ObjectVec.elementAt(i)).name, RectX, RectY);
				g.drawString(((Item) m_ObjectVec.elementAt(i)).apply[2] + "", RectX + RectW,
						RectY, 20);
				RectY += 20;
			}
			break;
		// Bag page: money at point 5, the big cursor on the category tab at point
		// m_SelectItemType, the scrolling list in collision box 0, the selected item's description
		// in box 1 and scroll arrows at points 3 and 4.
		case UI_ANI_BAG:
			Tool.DrawNumber(g, m_MoneyNumber, Instance.m_instance.smanager.money,
					m_UIReferencePosX + m_UserFaceAni.getFrameRefrencePointX(
							m_UserFaceAni.getSequenceFrame(), 5),
					m_UIReferencePosY + m_UserFaceAni.getFrameRefrencePointY(
							m_UserFaceAni.getSequenceFrame(), 5), m_MoneyNumber.getWidth()
							/ 10, m_MoneyNumber.getHeight(), 20);
			m_BigCursor.DrawAnimation(g, (m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							m_SelectItemType)), (m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							m_SelectItemType)));
			if (m_ObjectVec.size() == 0)// 背包为空不绘制
			{
				// Returns instead of breaking, which also skips the GS_EXIT overlay at the end of
				// paint.
				return;
			}
			RectX = m_UIReferencePosX
					+ m_UserFaceAni.getCollidesX(m_UserFaceAni.getSequenceFrame(), 0);
			RectY = m_UIReferencePosY
					+ m_UserFaceAni.getCollidesY(m_UserFaceAni.getSequenceFrame(), 0);
			RectW = m_UserFaceAni.getCollidesWidth(m_UserFaceAni.getSequenceFrame(), 0);
			RectH = m_UserFaceAni.getCollidesHeight(m_UserFaceAni.getSequenceFrame(), 0);

			// Rows are a fixed 20 px, so a 140 px box shows 7 entries starting at m_ItemShowIndex.
			showline = RectH / 20;

			g.setColor(COLOR_DESCRIPT);
			g.setClip(RectX, RectY, RectW, RectH);
			for (int i = m_ItemShowIndex; i < m_ItemShowIndex + showline
					&& i < m_ObjectVec.size(); i++) {
				g.setClip(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);
				Tool.drawString(g, ((Item) m_ObjectVec.elementAt(i)).name, RectX, RectY);
				int count = ((Item) m_ObjectVec.elementAt(i)).count;
				g.drawString(count + "", RectX + RectW, RectY, 20);
				RectY += 20;
			}
			RectX = m_UIReferencePosX
					+ m_UserFaceAni.getCollidesX(m_UserFaceAni.getSequenceFrame(), 0);
			RectY = m_UIReferencePosY
					+ m_UserFaceAni.getCollidesY(m_UserFaceAni.getSequenceFrame(), 0);
			// Small cursor on the row given by m_SmallCursorPos within the window, 20 px per row.
			m_SmallCursor.DrawAnimation(g, RectX, (m_SmallCursorPos * 20 + RectY));

			g.setClip(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);

			RectX = m_UIReferencePosX
					+ m_UserFaceAni.getCollidesX(m_UserFaceAni.getSequenceFrame(), 1);
			RectY = m_UIReferencePosY
					+ m_UserFaceAni.getCollidesY(m_UserFaceAni.getSequenceFrame(), 1);
			RectW = m_UserFaceAni.getCollidesWidth(m_UserFaceAni.getSequenceFrame(), 1);
			RectH = m_UserFaceAni.getCollidesHeight(m_UserFaceAni.getSequenceFrame(), 1);

			// showline here counts characters per line: a 120 px box with a 12 px font holds 10,
			// so a 25-character description takes 3 lines.
			showline = RectW / Manager.deffontw;

			// The selected entry is window start plus cursor row; this read relies on the key
			// handlers keeping that sum inside the list.
			info = ((Item) m_ObjectVec.elementAt(m_ItemShowIndex + m_SmallCursorPos)).info;
			if (info != null) {
				if (info.length() % showline == 0) {
					linecount = info.length() / showline;
				} else {
					linecount = info.length() / showline + 1;
				}
				// 说明超出显示区域时滚动显示
				if (linecount > RectH / 20) {
					if (m_InfoY++ > (linecount * 20 - RectH + 20)) {
						m_InfoY = -20;
					}
				} else {
					m_InfoY = 0;
				}
				g.setColor(COLOR_DESCRIPT);
				g.setClip(RectX, RectY, RectW, RectH);
				// 输出说明
				for (int i = 0; i < info.length(); i++) {
					g.drawChar(info.charAt(i), i % showline * Manager.deffontw + RectX, i
							/ showline * Manager.deffonth + RectY - m_InfoY, 18);
				}
			}

			// The up arrow appears once the window has scrolled past the first entry.
			if (m_ItemShowIndex > 0) {
				g.setClip(m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
								.getSequenceFrame(), 3)
						- m_Cursor.getHeight() / 2, m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
								.getSequenceFrame(), 3)
						- m_Cursor.getHeight(), m_Cursor.getHeight(), m_Cursor.getHeight());
				g.drawImage(m_Cursor, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
								.getSequenceFrame(), 3)
						- m_Cursor.getHeight() / 2, m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
								.getSequenceFrame(), 3), 34);
			}
			// The down arrow needs an entry after the selected one and a list longer than the
			// box's row count; its strip is shifted by h / 2 * 3 instead of h / 2, about one
			// square more, so it shows the second cell rather than the first.
			if ((m_ItemShowIndex + m_SmallCursorPos) < (m_ObjectVec.size() - 1)
					&& m_ObjectVec.size() > m_UserFaceAni.getCollidesHeight(m_UserFaceAni
							.getSequenceFrame(), 0) / 20) {
				g.setClip(m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
								.getSequenceFrame(), 4)
						- m_Cursor.getHeight() / 2, m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
								.getSequenceFrame(), 4), m_Cursor.getHeight(), m_Cursor
						.getHeight());
				g.drawImage(m_Cursor, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
								.getSequenceFrame(), 4)
						- m_Cursor.getHeight() / 2 * 3, m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
								.getSequenceFrame(), 4), 18);
			}
			break;
		// Equipment page for m_SelectPlayer: base stats (n, 0) at points 8 to 11 beside the values
		// (n, 3) at 14 to 17, the slot list in box 0, the candidate list in box 1 and a
		// description in box 2. In slot mode, with m_SelectItemType at -1, the small cursor is on
		// the slot list; otherwise it is on the candidates.
		case UI_ANI_EQUIP:
			// 绘制头像动画
			player = (Character) Instance.m_instance.smanager.playerarray.elementAt(m_SelectPlayer);
			// 获取血量、魔法、经验的当前值和上限
			maxhp = player.get(2, 3);
			curhp = player.get(3, 0);
			maxmp = player.get(4, 3);
			curmp = player.get(5, 0);
			maxexp = Info._Exp[player.get(0, 0)];
			curexp = player.get(1, 0);
			hpX = curhp * 100 / maxhp;
			hpX = hpX * m_HpBar.getWidth() / 100;
			mpX = curmp * 100 / maxmp;
			mpX = mpX * m_MpBar.getWidth() / 100;
			expX = curexp * 100 / maxexp;
			expX = expX * m_ExpBar.getWidth() / 100;

			m_ActorHead[m_SelectPlayer].DrawAnimation(g, (m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							0)), (m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							0)));

			// 显示玩家等级
			Tool.DrawNumber(g, m_HpMpNumber, player.get(0, 0), m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							1), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							1), (m_HpMpNumber.getWidth() / 11), m_HpMpNumber.getHeight(),
					18);

			g.drawImage(m_HpMpBoard, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							2), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							2), 18);
			g.drawImage(m_HpMpBoard, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							3), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							3), 18);
			g.drawImage(m_ExpBoard, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							6), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							6), 18);

			g.setClip(m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							2), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							2), hpX, m_HpBar.getHeight());
			g.drawImage(m_HpBar, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							2), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							2), 18);
			g.setClip(m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							3), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							3), mpX, m_MpBar.getHeight());
			g.drawImage(m_MpBar, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							3), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							3), 18);
			g.setClip(m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							6), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							6), expX, m_ExpBar.getHeight());
			g.drawImage(m_ExpBar, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							6), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							6), 18);

			Tool.DrawMinMaxNumber(g, m_HpMpNumber, curhp, maxhp, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							4), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							4), (m_HpMpNumber.getWidth() / 11), m_HpMpNumber.getHeight());
			Tool.DrawMinMaxNumber(g, m_HpMpNumber, curmp, maxmp, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							5), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							5), (m_HpMpNumber.getWidth() / 11), m_HpMpNumber.getHeight());
			Tool.DrawMinMaxNumber(g, m_HpMpNumber, curexp, maxexp, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							7), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							7), (m_HpMpNumber.getWidth() / 11), m_HpMpNumber.getHeight());
			Tool.DrawNumber(g, m_HpMpNumber, player.get(6, 0), m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							8), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							8), (m_HpMpNumber.getWidth() / 11), m_HpMpNumber.getHeight(), 18);
			Tool.DrawNumber(g, m_HpMpNumber, player.get(7, 0),
					m_UIReferencePosX
							+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
									.getSequenceFrame(), 9), m_UIReferencePosY
							+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
									.getSequenceFrame(), 9), (m_HpMpNumber.getWidth() / 11),
					m_HpMpNumber.getHeight(), 18);
			Tool.DrawNumber(g, m_HpMpNumber, player.get(8, 0),
					m_UIReferencePosX
							+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
									.getSequenceFrame(), 10), m_UIReferencePosY
							+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
									.getSequenceFrame(), 10), (m_HpMpNumber.getWidth() / 11),
					m_HpMpNumber.getHeight(), 18);
			Tool.DrawNumber(g, m_HpMpNumber, player.get(9, 0),
					m_UIReferencePosX
							+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
									.getSequenceFrame(), 11), m_UIReferencePosY
							+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
									.getSequenceFrame(), 11), (m_HpMpNumber.getWidth() / 11),
					m_HpMpNumber.getHeight(), 18);

			Tool.DrawNumber(g, m_HpMpNumber, player.get(6, 3),
					m_UIReferencePosX
							+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
									.getSequenceFrame(), 14), m_UIReferencePosY
							+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
									.getSequenceFrame(), 14), (m_HpMpNumber.getWidth() / 11),
					m_HpMpNumber.getHeight(), 18);
			Tool.DrawNumber(g, m_HpMpNumber, player.get(7, 3),
					m_UIReferencePosX
							+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
									.getSequenceFrame(), 15), m_UIReferencePosY
							+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
									.getSequenceFrame(), 15), (m_HpMpNumber.getWidth() / 11),
					m_HpMpNumber.getHeight(), 18);
			Tool.DrawNumber(g, m_HpMpNumber, player.get(8, 3),
					m_UIReferencePosX
							+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
									.getSequenceFrame(), 16), m_UIReferencePosY
							+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
									.getSequenceFrame(), 16), (m_HpMpNumber.getWidth() / 11),
					m_HpMpNumber.getHeight(), 18);
			Tool.DrawNumber(g, m_HpMpNumber, player.get(9, 3),
					m_UIReferencePosX
							+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
									.getSequenceFrame(), 17), m_UIReferencePosY
							+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
									.getSequenceFrame(), 17), (m_HpMpNumber.getWidth() / 11),
					m_HpMpNumber.getHeight(), 18);
			g.setClip(m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							12), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							12), m_Cursor.getHeight(), m_Cursor.getHeight());
			g.drawImage(m_Cursor, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							12)
					- m_Cursor.getHeight() * 2, m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							12), 18);
			g.setClip(m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							13), m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							13), m_Cursor.getHeight(), m_Cursor.getHeight());
			g.drawImage(m_Cursor, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							13)
					- m_Cursor.getHeight() * 3, m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							13), 18);
			// 输出装备内容
			RectX = m_UIReferencePosX
					+ m_UserFaceAni.getCollidesX(m_UserFaceAni.getSequenceFrame(), 0);
			RectY = m_UIReferencePosY
					+ m_UserFaceAni.getCollidesY(m_UserFaceAni.getSequenceFrame(), 0);
			RectW = m_UserFaceAni.getCollidesWidth(m_UserFaceAni.getSequenceFrame(), 0);
			RectH = m_UserFaceAni.getCollidesHeight(m_UserFaceAni.getSequenceFrame(), 0);

			showline = RectH / 20;

			g.setColor(COLOR_DESCRIPT);
			g.setClip(RectX, RectY, RectW, RectH);
			// One row per slot; an id of 0 means the slot is empty, and any other id is resolved
			// with Resource.getItem to get its name.
			for (int i = 0; i < Tool.EQUIP_COUNT; i++) {
				if (player.equip[i] == 0) {
					g.setClip(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);
					g.setColor(COLOR_DESCRIPT);
					g.drawString("无装备", RectX, RectY, 18);
					RectY += 20;
				} else {
					g.setClip(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);
					g.setColor(COLOR_DESCRIPT);
					Tool.drawString(g, Resource.getItem(player.equip[i]).name, RectX, RectY);
					RectY += 20;
				}
			}
			// In slot mode the description is that of the item in the slot under the cursor.
			if (m_SelectItemType == -1)// 显示装备的属性
			{
				RectX = m_UIReferencePosX
						+ m_UserFaceAni.getCollidesX(m_UserFaceAni.getSequenceFrame(), 0);
				RectY = m_UIReferencePosY
						+ m_UserFaceAni.getCollidesY(m_UserFaceAni.getSequenceFrame(), 0);
				m_SmallCursor.DrawAnimation(g, RectX, (m_SmallCursorPos * 20 + RectY));

				RectX = m_UIReferencePosX
						+ m_UserFaceAni.getCollidesX(m_UserFaceAni.getSequenceFrame(), 2);
				RectY = m_UIReferencePosY
						+ m_UserFaceAni.getCollidesY(m_UserFaceAni.getSequenceFrame(), 2);
				RectW = m_UserFaceAni.getCollidesWidth(m_UserFaceAni.getSequenceFrame(), 2);
				RectH = m_UserFaceAni.getCollidesHeight(m_UserFaceAni.getSequenceFrame(), 2);

				showline = RectW / Manager.deffontw;
				// m_SmallCursorPos is a slot index here, so it stays below Tool.EQUIP_COUNT.
				if (player.equip[m_SmallCursorPos] != 0) {
					info = Resource.getItem(player.equip[m_SmallCursorPos]).info;
				}
				if (info != null) {
					if (info.length() % showline == 0) {
						linecount = info.length() / showline;
					} else {
						linecount = info.length() / showline + 1;
					}
					if (linecount > RectH / 20) {
						if (m_InfoY++ > (linecount * 20 - RectH + 20)) {
							m_InfoY = -20;
						}
					} else {
						m_InfoY = 0;
					}
					g.setColor(COLOR_DESCRIPT);
					g.setClip(RectX, RectY, RectW, RectH);
					// 输出说明
					for (int i = 0; i < info.length(); i++) {
						g.drawChar(info.charAt(i), i % showline * Manager.deffontw + RectX, i
								/ showline * Manager.deffonth + RectY - m_InfoY,
								18);
					}
				}
			}

			if (m_ObjectVec.size() == 0)// 背包为空不绘制
			{
				break;
			}

			RectX = m_UIReferencePosX
					+ m_UserFaceAni.getCollidesX(m_UserFaceAni.getSequenceFrame(), 1);
			RectY = m_UIReferencePosY
					+ m_UserFaceAni.getCollidesY(m_UserFaceAni.getSequenceFrame(), 1);
			RectW = m_UserFaceAni.getCollidesWidth(m_UserFaceAni.getSequenceFrame(), 1);
			RectH = m_UserFaceAni.getCollidesHeight(m_UserFaceAni.getSequenceFrame(), 1);

			showline = RectH / 20;

			g.setColor(COLOR_DESCRIPT);
			g.setClip(RectX, RectY, RectW, RectH);
			// Row 0 of the candidate list is the String[] unequip entry inserted by the key
			// handler and is drawn from its text; every other row is an Item.
			for (int i = m_ItemShowIndex; i < (m_ItemShowIndex + showline)
					&& i < m_ObjectVec.size(); i++) {
				if (i == 0) {
					g.setClip(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);
					g.drawString(((String[]) m_ObjectVec.elementAt(i))[0], RectX, RectY, 18);
				} else {
					g.setClip(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);
					Tool.drawString(g, ((Item) m_ObjectVec.elementAt(i)).name, RectX, RectY);
				}
				RectY += 20;
			}

			if (m_SelectItemType != -1) {
				RectX = m_UIReferencePosX
						+ m_UserFaceAni.getCollidesX(m_UserFaceAni.getSequenceFrame(), 1);
				RectY = m_UIReferencePosY
						+ m_UserFaceAni.getCollidesY(m_UserFaceAni.getSequenceFrame(), 1);
				m_SmallCursor.DrawAnimation(g, RectX, (m_SmallCursorPos * 20 + RectY));

				g.setClip(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);

				RectX = m_UIReferencePosX
						+ m_UserFaceAni.getCollidesX(m_UserFaceAni.getSequenceFrame(), 2);
				RectY = m_UIReferencePosY
						+ m_UserFaceAni.getCollidesY(m_UserFaceAni.getSequenceFrame(), 2);
				RectW = m_UserFaceAni.getCollidesWidth(m_UserFaceAni.getSequenceFrame(), 2);
				RectH = m_UserFaceAni.getCollidesHeight(m_UserFaceAni.getSequenceFrame(), 2);

				showline = RectW / Manager.deffontw;
				// Entry 0 gets a fixed text saying that choosing it removes the current gear;
				// other entries show the item's own info.
				if (m_ItemShowIndex + m_SmallCursorPos == 0) {
					info = "选此功能卸下当前装备";
				} else {
					info = ((Item) m_ObjectVec.elementAt(m_ItemShowIndex + m_SmallCursorPos)).info;
				}
				if (info != null) {
					if (info.length() % showline == 0) {
						linecount = info.length() / showline;
					} else {
						linecount = info.length() / showline + 1;
					}
					if (linecount > RectH / 20) {
						if (m_InfoY++ > (linecount * 20 - RectH + 20)) {
							m_InfoY = -20;
						}
					} else {
						m_InfoY = 0;
					}
					g.setColor(COLOR_DESCRIPT);
					g.setClip(RectX, RectY, RectW, RectH);
					// 输出说明
					for (int i = 0; i < info.length(); i++) {
						g.drawChar(info.charAt(i), i % showline * Manager.deffontw + RectX, i
								/ showline * Manager.deffonth + RectY - m_InfoY,
								18);
					}
				}
			}

			// Arrows at points 18 and 19, built as on the bag page but testing the height of box
			// 1.
			if (m_ItemShowIndex > 0) {
				g.setClip(m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
								.getSequenceFrame(), 18)
						- m_Cursor.getHeight() / 2, m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
								.getSequenceFrame(), 18)
						- m_Cursor.getHeight(), m_Cursor.getHeight(), m_Cursor.getHeight());
				g.drawImage(m_Cursor, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
								.getSequenceFrame(), 18)
						- m_Cursor.getHeight() / 2, m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
								.getSequenceFrame(), 18), 34);
			}
			if ((m_ItemShowIndex + m_SmallCursorPos) < (m_ObjectVec.size() - 1)
					&& m_ObjectVec.size() > m_UserFaceAni.getCollidesHeight(m_UserFaceAni
							.getSequenceFrame(), 1) / 20) {
				g.setClip(m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
								.getSequenceFrame(), 19)
						- m_Cursor.getHeight() / 2, m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
								.getSequenceFrame(), 19), m_Cursor.getHeight(), m_Cursor
						.getHeight());
				g.drawImage(m_Cursor, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
								.getSequenceFrame(), 19)
						- m_Cursor.getHeight() / 2 * 3, m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
								.getSequenceFrame(), 19), 18);
			}
			break;
		// Skill page. Without m_UseItem it shows the member's bars, two markers, scroll arrows at
		// points 10 and 11 and the skill list with apply[5] and apply[6] on each row; with
		// m_UseItem set it draws a full-screen upgrade panel instead.
		case UI_ANI_MAGIC:
			Tool.DrawNumber(g, m_MoneyNumber, Instance.m_instance.smanager.money,
					m_UIReferencePosX + m_UserFaceAni.getFrameRefrencePointX(
							m_UserFaceAni.getSequenceFrame(), 12),
					m_UIReferencePosY + m_UserFaceAni.getFrameRefrencePointY(
							m_UserFaceAni.getSequenceFrame(), 12), m_MoneyNumber.getWidth()
							/ 10, m_MoneyNumber.getHeight(), 20);
			// 绘制人物属性
			if (m_UseItem == null) {
				player = (Character) Instance.m_instance.smanager.playerarray.elementAt(m_SelectPlayer);
				// 获取血量、魔法、经验的当前值和上限
				maxhp = player.get(2, 3);
				curhp = player.get(3, 0);
				maxmp = player.get(4, 3);
				curmp = player.get(5, 0);
				maxexp = Info._Exp[player.get(0, 0)];
				curexp = player.get(1, 0);
				// Same percent-then-pixels bar math as on the main page.
				hpX = curhp * 100 / maxhp;
				hpX = hpX * m_HpBar.getWidth() / 100;
				mpX = curmp * 100 / maxmp;
				mpX = mpX * m_MpBar.getWidth() / 100;
				expX = curexp * 100 / maxexp;
				expX = expX * m_ExpBar.getWidth() / 100;

				m_ActorHead[m_SelectPlayer].DrawAnimation(g, (m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
								0)), (m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
								0)));

				// 显示玩家等级
				Tool.DrawNumber(g, m_HpMpNumber, player.get(0, 0),
						m_UIReferencePosX
								+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
										.getSequenceFrame(), 1), m_UIReferencePosY
								+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
										.getSequenceFrame(), 1), (m_HpMpNumber.getWidth() / 11),
						m_HpMpNumber.getHeight(), 18);

				g.drawImage(m_HpMpBoard, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
								2), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
								2), 18);
				g.drawImage(m_HpMpBoard, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
								3), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
								3), 18);
				g.drawImage(m_ExpBoard, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
								6), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
								6), 18);

				g.setClip(m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
								2), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
								2), hpX, m_HpBar.getHeight());
				g.drawImage(m_HpBar, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
								2), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
								2), 18);
				g.setClip(m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
								3), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
								3), mpX, m_MpBar.getHeight());
				g.drawImage(m_MpBar, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
								3), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
								3), 18);
				g.setClip(m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
								6), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
								6), expX, m_ExpBar.getHeight());
				g.drawImage(m_ExpBar, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
								6), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
								6), 18);

				Tool.DrawMinMaxNumber(g, m_HpMpNumber, curhp, maxhp, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
								4), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
								4), (m_HpMpNumber.getWidth() / 11), m_HpMpNumber.getHeight());
				Tool.DrawMinMaxNumber(g, m_HpMpNumber, curmp, maxmp, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
								5), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
								5), (m_HpMpNumber.getWidth() / 11), m_HpMpNumber.getHeight());
				Tool.DrawMinMaxNumber(g, m_HpMpNumber, curexp, maxexp, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
								7), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
								7), (m_HpMpNumber.getWidth() / 11), m_HpMpNumber.getHeight());

				g.setClip(m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
								8), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
								8), m_Cursor.getHeight(), m_Cursor.getHeight());
				g.drawImage(m_Cursor, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
								8)
						- m_Cursor.getHeight() * 2, m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
								8), 18);
				g.setClip(m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
								9), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
								9), m_Cursor.getHeight(), m_Cursor.getHeight());
				g.drawImage(m_Cursor, m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
								9)
						- m_Cursor.getHeight() * 3, m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
								9), 18);

				if (m_ItemShowIndex > 0) {
					g.setClip(m_UIReferencePosX
							+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
									.getSequenceFrame(), 10)
							- m_Cursor.getHeight() / 2,
							m_UIReferencePosY
									+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
											.getSequenceFrame(), 10) - m_Cursor.getHeight(),
							m_Cursor.getHeight(), m_Cursor.getHeight());
					g.drawImage(m_Cursor, m_UIReferencePosX
							+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
									.getSequenceFrame(), 10)
							- m_Cursor.getHeight() / 2, m_UIReferencePosY
							+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
									.getSequenceFrame(), 10), 34);
				}
				if ((m_ItemShowIndex + m_SmallCursorPos) < (m_ObjectVec.size() - 1)
						&& m_ObjectVec.size() > m_UserFaceAni.getCollidesHeight(m_UserFaceAni
								.getSequenceFrame(), 0) / 20) {
					g.setClip(m_UIReferencePosX
							+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
									.getSequenceFrame(), 11)
							- m_Cursor.getHeight() / 2, m_UIReferencePosY
							+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
									.getSequenceFrame(), 11), m_Cursor.getHeight(), m_Cursor
							.getHeight());
					g.drawImage(m_Cursor, m_UIReferencePosX
							+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
									.getSequenceFrame(), 11)
							- m_Cursor.getHeight() / 2 * 3, m_UIReferencePosY
							+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
									.getSequenceFrame(), 11), 18);
				}
				// Checked after the arrows, which only compare sizes, so an empty list still gets
				// its bars and markers drawn.
				if (m_ObjectVec.size() == 0)// 背包为空不绘制
				{
					break;
				}
				RectX = m_UIReferencePosX
						+ m_UserFaceAni.getCollidesX(m_UserFaceAni.getSequenceFrame(), 0);
				RectY = m_UIReferencePosY
						+ m_UserFaceAni.getCollidesY(m_UserFaceAni.getSequenceFrame(), 0);
				RectW = m_UserFaceAni.getCollidesWidth(m_UserFaceAni.getSequenceFrame(), 0);
				RectH = m_UserFaceAni.getCollidesHeight(m_UserFaceAni.getSequenceFrame(), 0);

				showline = RectH / 20;

				g.setColor(COLOR_DESCRIPT);
				g.setClip(RectX, RectY, RectW, RectH);
				// Each row shows the skill name and, at the box's right edge, apply[5] and
				// apply[6] joined by a slash.
				for (int i = m_ItemShowIndex; i < m_ItemShowIndex + showline
						&& i < m_ObjectVec.size(); i++) {
					g.setClip(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);
					Tool.drawString(g, ((Item) m_ObjectVec.elementAt(i)).name, RectX, RectY);
					g.drawString(((Item) m_ObjectVec.elementAt(i)).apply[5] + "/"
							+ ((Item) m_ObjectVec.elementAt(i)).apply[6] + "级", RectX + RectW,
							RectY, 20);
					RectY += 20;
				}
				RectX = m_UIReferencePosX
						+ m_UserFaceAni.getCollidesX(m_UserFaceAni.getSequenceFrame(), 0);
				RectY = m_UIReferencePosY
						+ m_UserFaceAni.getCollidesY(m_UserFaceAni.getSequenceFrame(), 0);
				m_SmallCursor.DrawAnimation(g, RectX, (m_SmallCursorPos * 20 + RectY));

				RectX = m_UIReferencePosX
						+ m_UserFaceAni.getCollidesX(m_UserFaceAni.getSequenceFrame(), 1);
				RectY = m_UIReferencePosY
						+ m_UserFaceAni.getCollidesY(m_UserFaceAni.getSequenceFrame(), 1);
				RectW = m_UserFaceAni.getCollidesWidth(m_UserFaceAni.getSequenceFrame(), 1);
				RectH = m_UserFaceAni.getCollidesHeight(m_UserFaceAni.getSequenceFrame(), 1);

				showline = RectW / Manager.deffontw;

				info = ((Item) m_ObjectVec.elementAt(m_ItemShowIndex + m_SmallCursorPos)).info;
				if (info != null) {
					if (info.length() % showline == 0) {
						linecount = info.length() / showline;
					} else {
						linecount = info.length() / showline + 1;
					}
					if (linecount > RectH / 20) {
						if (m_InfoY++ > (linecount * 20 - RectH + 20)) {
							m_InfoY = -20;
						}
					} else {
						m_InfoY = 0;
					}
					g.setColor(COLOR_DESCRIPT);
					g.setClip(RectX, RectY, RectW, RectH);
					// 输出说明
					for (int i = 0; i < info.length(); i++) {
						g.drawChar(info.charAt(i), i % showline * Manager.deffontw + RectX, i
								/ showline * Manager.deffonth + RectY - m_InfoY,
								18);
					}
				}
			}// 人物属性
			else// 魔法升级信息
			{
				// The panel reads the current level's text from the skill's own index and the next
				// level's from apply[length - 2], the same index the key handler writes into the
				// skill list on upgrade.
				int currentlevelMagic = m_UseItem.index;
				int nextlevelMagic = m_UseItem.apply[m_UseItem.apply.length - 2];
				int offy = 30;
				Tool.drawRect(g, 0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT, Tool.RectRGB1);
				g.setColor(COLOR_DESCRIPT);
				g.drawString("当前等级：", 5, 10, 18);
				info = Resource.getItem(currentlevelMagic).info;
				// Text wraps at the number of font-width columns across the full screen; with 480
				// px and a 12 px font that is 40 per line.
				for (int j = 0; j < info.length(); j++) {
					g.drawChar(info.charAt(j), j % (Info.SCREEN_WIDTH / Manager.deffontw)
							* Manager.deffontw + 5, j
							/ (Info.SCREEN_WIDTH / Manager.deffontw) * Manager.deffonth + offy,
							18);
				}
				// Moves down by the lines used after the first plus a 20 px gap: 85 characters at
				// 40 per line give (85 - 1) / 40 = 2 extra lines. Subtracting 1 keeps text that
				// exactly fills its last line from counting one line too many.
				offy += ((info.length() - 1) / (Info.SCREEN_WIDTH / Manager.deffontw))
						* Manager.deffonth + 20;
				g.drawString("下一等级：", 5, offy, 18);
				offy += 20;
				info = Resource.getItem(nextlevelMagic).info;
				for (int j = 0; j < info.length(); j++) {
					g.drawChar(info.charAt(j), j % (Info.SCREEN_WIDTH / Manager.deffontw)
							* Manager.deffontw + 5, j
							/ (Info.SCREEN_WIDTH / Manager.deffontw) * Manager.deffonth + offy,
							18);
				}
				offy += ((info.length() - 1) / (Info.SCREEN_WIDTH / Manager.deffontw))
						* Manager.deffonth + 20;
				// The last apply entry is the upgrade price, the same value the key handler
				// subtracts from money.
				g.drawString("升级所需金钱：" + m_UseItem.apply[m_UseItem.apply.length - 1], 5,
						offy, 18);
				// The buttons sit in the bottom corners; pointerPressed checks Tool.inOK and
				// Tool.inCancel to turn touches there into -6 and -7.
				if (imgBTN_LevelUp != null) {
					g.drawImage(imgBTN_LevelUp, 0, Info.SCREEN_HEIGHT - 28, 18);
				} else {
					g.drawString("升级", 5, Info.SCREEN_HEIGHT - 5, 34);
				}
				if (imgBTN_Cancel != null) {
					g.drawImage(imgBTN_Cancel, Info.SCREEN_WIDTH - 67, Info.SCREEN_HEIGHT
							- 28, 18);
				} else {
					g.drawString("取消", Info.SCREEN_WIDTH - 5, Info.SCREEN_HEIGHT - 5,
							36);
				}
			}
			break;
		// Save and load pages list the slot texts in smanager.m_RmsDateInfo at reference points 0
		// onward, lifted by half the font height; the small cursor sits 75 px left of the chosen
		// slot's point.
		case UI_ANI_SAVE:
			g.setColor(COLOR_RECORD);
			for (int i = 0; i < Instance.m_instance.smanager.m_RmsDateInfo.length; i++) {
				g.drawString(Instance.m_instance.smanager.m_RmsDateInfo[i], m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
								.getSequenceFrame(), 0 + i), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
								.getSequenceFrame(), 0 + i)
						- Manager.deffonth / 2, 17);
			}
			m_SmallCursor.DrawAnimation(g, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							0 + m_SmallCursorPos)
					- 60 - 15, m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							0 + m_SmallCursorPos)
					- m_SmallCursor.getFrameheight(m_UserFaceAni.getSequenceFrame()) / 2);
			break;
		case UI_ANI_LOAD:
			g.setColor(COLOR_RECORD);
			for (int i = 0; i < Instance.m_instance.smanager.m_RmsDateInfo.length; i++) {
				g.drawString(Instance.m_instance.smanager.m_RmsDateInfo[i], m_UIReferencePosX
						+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni
								.getSequenceFrame(), 0 + i), m_UIReferencePosY
						+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni
								.getSequenceFrame(), 0 + i)
						- Manager.deffonth / 2, 17);
			}
			m_SmallCursor.DrawAnimation(g, m_UIReferencePosX
					+ m_UserFaceAni.getFrameRefrencePointX(m_UserFaceAni.getSequenceFrame(),
							0 + m_SmallCursorPos)
					- 60 - 15, m_UIReferencePosY
					+ m_UserFaceAni.getFrameRefrencePointY(m_UserFaceAni.getSequenceFrame(),
							0 + m_SmallCursorPos)
					- m_SmallCursor.getFrameheight(m_UserFaceAni.getSequenceFrame()) / 2);
			break;
		case UI_ANI_SETTING:
			// The settings panel is drawn wholly by Tool.drawSoundSetting from the screen origin.
			Tool.drawSoundSetting(g, 0, 0);
			break;
		// Shop page: each row shows an icon from m_IconImg, the entry's name at index 2 and its
		// cost at index 3 at the box's right edge, with the small cursor on the selected row.
		case UI_ANI_SHOP:
			RectX = m_UIReferencePosX
					+ m_UserFaceAni.getCollidesX(m_UserFaceAni.getSequenceFrame(), 0);
			RectY = m_UIReferencePosY
					+ m_UserFaceAni.getCollidesY(m_UserFaceAni.getSequenceFrame(), 0);
			RectW = m_UserFaceAni.getCollidesWidth(m_UserFaceAni.getSequenceFrame(), 0);
			RectH = m_UserFaceAni.getCollidesHeight(m_UserFaceAni.getSequenceFrame(), 0);

			showline = RectH / 20;

			g.setColor(COLOR_DESCRIPT);
			g.setClip(RectX, RectY, RectW, RectH);
			for (int i = m_ItemShowIndex; i < m_ItemShowIndex + showline && i < m_commodity.size(); i++) {
				// Index 0 of the entry is the icon number, parsed on every frame; a non-numeric
				// value makes parseInt throw NumberFormatException out of paint.
				int icontype = Integer.parseInt(((String[]) m_commodity.elementAt(i))[0]);
				info = ((String[]) m_commodity.elementAt(i))[2];
				String cost = ((String[]) m_commodity.elementAt(i))[3];
				// One icon cell is the image width / ITEMICONCOUNT. The clip opens one cell left
				// of the row, centred in its 20 px height, and the strip is shifted left by
				// icontype more cells so only that icon shows. With a 300 px strip the cell is 20
				// px and icon 3 is drawn from RectX - 80.
				g.setClip(RectX - m_IconImg.getWidth() / ITEMICONCOUNT, RectY + (20 - m_IconImg.getHeight()) / 2, m_IconImg.getWidth() / ITEMICONCOUNT, m_IconImg.getHeight());
				g.drawImage(m_IconImg, RectX - m_IconImg.getWidth() / ITEMICONCOUNT - m_IconImg.getWidth() / ITEMICONCOUNT * icontype, RectY + (20 - m_IconImg.getHeight()) / 2, 18);
				g.setClip(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);
				g.drawString(info, RectX, RectY, 18);
				g.drawString(cost, RectX + RectW, RectY, 20);
				RectY += 20;
			}
			RectX = m_UIReferencePosX
					+ m_UserFaceAni.getCollidesX(m_UserFaceAni.getSequenceFrame(), 0);
			RectY = m_UIReferencePosY
					+ m_UserFaceAni.getCollidesY(m_UserFaceAni.getSequenceFrame(), 0);
			m_SmallCursor.DrawAnimation(g, RectX, (m_SmallCursorPos * 20 + RectY));
			break;
		}
		// The exit prompt blanks the whole screen over whatever the page drew, then shows the
		// question and the confirm and cancel buttons.
		if (m_State == GS_EXIT) {
			g.setClip(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);
			g.setColor(0);
			g.fillRect(0, 0, Info.SCREEN_WIDTH, Info.SCREEN_HEIGHT);

			g.setColor(COLOR_DESCRIPT);
			g.drawString("确认要返回主菜单吗？", Info.SCREEN_WIDTH / 2, Info.SCREEN_HEIGHT / 2,
					17);
			if (imgBTN_Sure != null) {
				g.drawImage(imgBTN_Sure, 0, Info.SCREEN_HEIGHT - 28, 18);
			} else {
				g.drawString("确定", 5, Info.SCREEN_HEIGHT - 5, 34);
			}
			if (imgBTN_Cancel != null) {
				g.drawImage(imgBTN_Cancel, Info.SCREEN_WIDTH - 67, Info.SCREEN_HEIGHT - 28,
						18);
			} else {
				g.drawString("取消", Info.SCREEN_WIDTH - 5, Info.SCREEN_HEIGHT - 5,
						20);
			}
		}
	}

	/**
	 * Per-frame update: shows the virtual keypad, hides it again on the exit prompt and the skill
	 * upgrade panel where touch buttons are used instead, and advances only the cursor animations
	 * the current page draws.
	 */
	@Override
	public void Process() {
		if (Tool.vKey != null) {
			if (!Tool.vKey.isVisible()) {
				Tool.vKey.setVisible(true);
			}
		}

		// Runs after the show step, so on these two screens the keypad ends each frame hidden.
		if (Tool.vKey != null
				&& (m_State == GS_EXIT || (m_State == GS_MAGICSTATE && m_UseItem != null))) {
			Tool.vKey.setVisible(false);
		}

		switch (m_UserFaceAni.getCurrentAni()) {
		case UI_ANI_MAIN:
			m_BigCursor.Update();
			break;
		// The bag animates both its category cursor and its list cursor; the equipment, skill,
		// save, load and shop pages animate only the small cursor.
		case UI_ANI_BAG:
			m_BigCursor.Update();
			m_SmallCursor.Update();
			break;
		case UI_ANI_EQUIP:
			m_SmallCursor.Update();
			break;
		case UI_ANI_MAGIC:
			m_SmallCursor.Update();
			break;
		case UI_ANI_SAVE:
			m_SmallCursor.Update();
			break;
		case UI_ANI_LOAD:
			m_SmallCursor.Update();
			break;
		case UI_ANI_SETTING:// 设置界面
			break;
		case UI_ANI_SHOP:// 换取界面
			m_SmallCursor.Update();
			break;
		}
	}

	/**
	 * Handles a key for the current m_State. Each state reads the game action, moves cursors with
	 * wrap or clamp, refills m_ObjectVec from Resource when the list changes, and switches page
	 * with SetAnimation. pointerPressed also calls this with the codes it derives from touches.
	 */
	@Override
	public void keyPressed(int keycode) {
		// While smanager waits or still holds queued commands every key is dropped, so a message
		// queued by this handler must finish before the menu reacts again.
		if (Instance.m_instance.smanager.waitaction || Instance.m_instance.smanager.commandqueue.size() > 0) {
			return;
		}
		// After getGameAction, -6 and DPAD_CENTER confirm and -7 cancels. DPAD_UP and DPAD_DOWN
		// move back and forward in lists. DPAD_LEFT and DPAD_RIGHT step between players, bag
		// categories or volume.
		int action = getGameAction(keycode);

		short[] goodsTypes;
		// flag holds the value after an increment or decrement so the wrap or clamp test can check
		// it.
		int player, type, flag = 0;
		int showline;

		switch (m_State) {
		case GS_SELECTMENU:
			switch (action) {
			// Cancel from the main menu queues a stage command with arguments 4 and 0 rather than
			// changing m_State here.
			case -7:
				Instance.m_instance.smanager.appendCommand(new String[] { "stage", "4", "0" }, false);
				break;
			// Confirm opens the page for m_SelectMenu: 0 shop, 1 status, 2 bag, 3 equipment, 4
			// skills, 5 save, 6 load, 7 settings, 8 exit prompt.
			case -6:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				// 二级菜单
				switch (m_SelectMenu) {
				case 0:
					// Reads properties from SMS-Intro100 upward and stops at the first missing
					// one, so entries must be numbered without gaps; at most twenty are read.
					for (int i = 100; i < 120; i++) {
						String tmp = Midlet.getJadInfo("SMS-Intro" + i);
						if (tmp == null) {
							break;
						}
						m_commoditycount++;

						// Each value has the form "icon quality name cost;", split on the first
						// three spaces and ending at the semicolon. For "2 5 Sword 100;" the parts
						// are 2, 5, Sword and 100. A value with fewer spaces or no semicolon makes
						// substring throw.
						int splitpoint1 = tmp.indexOf(' ');
						int splitpoint2 = tmp.indexOf(' ', splitpoint1 + 1);
						int splitpoint3 = tmp.indexOf(' ', splitpoint2 + 1);
						int endpoint = tmp.indexOf(';');
						String icon = tmp.substring(0, splitpoint1);
						String quality = tmp.substring(splitpoint1 + 1, splitpoint2);
						String name = tmp.substring(splitpoint2 + 1, splitpoint3);
						String cost = tmp.substring(splitpoint3 + 1, endpoint);
						m_commodity.addElement(new String[] { icon, quality, name, cost });
					}
					// The shop list opens at its first entry; m_commodity is emptied by the shop's
					// cancel key, so each visit rebuilds it.
					m_ItemShowIndex = 0;
					m_SmallCursorPos = 0;
					m_State = GS_SMSSHOP;
					m_UserFaceAni.SetAnimation(UI_ANI_SHOP);
					break;
				case 1:
					m_ItemShowIndex = 0;
					m_SmallCursorPos = 0;
					m_State = GS_PLAYERSTATE;
					m_UserFaceAni.SetAnimation(UI_ANI_PLAYER);
					// The status page lists this member's skills, so m_ObjectVec is refilled
					// before the page is drawn.
					Character player1 = (Character) Instance.m_instance.smanager.playerarray.elementAt(m_SelectPlayer);
					Resource.getMagicVector(player1.skill, m_ObjectVec, 0);
					break;
				case 2:
					m_State = GS_BAGSTATE;
					m_UseItem = null;
					m_SelectItemType = 0;
					m_ItemShowIndex = 0;
					m_SmallCursorPos = 0;
					// new short[8] leaves element 0 at zero, so this first category covers item
					// types 0 through 7, the same array the bag key handler builds for category 0.
					short[] types = new short[8];
					types[1] = 1;
					types[2] = 2;
					types[3] = 3;
					types[4] = 4;
					types[5] = 5;
					types[6] = 6;
					types[7] = 7;
					Resource.getGoodsVector(types, m_ObjectVec, 0);
					m_UserFaceAni.SetAnimation(UI_ANI_BAG);
					break;
				case 3:
					m_State = GS_EQUIPSTATE;
					m_UseItem = null;
					m_SelectItemType = -1;
					m_ItemShowIndex = 0;
					m_SmallCursorPos = 0;
					// Slot mode starts on slot 0, whose type is 10, and the unequip entry is put
					// at index 0 so candidates start at index 1.
					Resource.getGoodsVector(new short[] { 10 }, m_ObjectVec);
					m_ObjectVec.insertElementAt(new String[] { "卸下装备" }, 0);
					m_UserFaceAni.SetAnimation(UI_ANI_EQUIP);
					break;
				case 4:
					// The skill page opens on the current member with the cursor at the top and no
					// skill chosen.
					Character character = (Character) Instance.m_instance.smanager.playerarray.elementAt(m_SelectPlayer);
					Resource.getMagicVector(character.skill, m_ObjectVec, 0);
					m_SelectItemType = -1;
					m_ItemShowIndex = 0;
					m_SmallCursorPos = 0;
					m_State = GS_MAGICSTATE;
					m_UserFaceAni.SetAnimation(UI_ANI_MAGIC);
					break;
				case 5:
					m_ItemShowIndex = 0;
					m_SmallCursorPos = 0;
					m_State = GS_SAVE;
					m_UserFaceAni.SetAnimation(UI_ANI_SAVE);
					break;
				case 6:
					m_ItemShowIndex = 0;
					m_SmallCursorPos = 0;
					m_State = GS_LOAD;
					m_UserFaceAni.SetAnimation(UI_ANI_LOAD);
					break;
				case 7: // 记录当前音量以便取消时恢复
					// Volume steps run 0 to 9; the copy lets cancel undo changes made while on the
					// page.
					Tool.m_nSaveVolume = Tool.m_nVolume;
					m_State = GS_SETTING;
					m_UserFaceAni.SetAnimation(UI_ANI_SETTING);
					break;
				case 8:
					m_State = GS_EXIT;
					break;
				}
				break;
			// Up and down wrap the selection: up from 0 goes to 8, down from 8 goes to 0.
			case KeyEvent.KEYCODE_DPAD_UP:
				flag = --m_SelectMenu;
				if (flag < 0) {
					m_SelectMenu = MENUCOUNT - 1;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				flag = ++m_SelectMenu;
				if (flag > MENUCOUNT - 1) {
					m_SelectMenu = 0;
				}
				break;
			}
			break;
		case GS_PLAYERSTATE:
			switch (action) {
			case -7:
				m_State = GS_SELECTMENU;
				m_UserFaceAni.SetAnimation(UI_ANI_MAIN);
				break;
			// Left and right wrap over the party and reload the skill list for the new member; the
			// status page has no list cursor to reset.
			case KeyEvent.KEYCODE_DPAD_LEFT:
				player = --m_SelectPlayer;
				if (player < 0) {
					m_SelectPlayer = Instance.m_instance.smanager.playerarray.size() - 1;
				}
				Character player2 = (Character) Instance.m_instance.smanager.playerarray.elementAt(m_SelectPlayer);
				Resource.getMagicVector(player2.skill, m_ObjectVec, 0);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				player = ++m_SelectPlayer;
				if (player > Instance.m_instance.smanager.playerarray.size() - 1) {
					m_SelectPlayer = 0;
				}
				Character player3 = (Character) Instance.m_instance.smanager.playerarray.elementAt(m_SelectPlayer);
				Resource.getMagicVector(player3.skill, m_ObjectVec, 0);
				break;
			}
			break;
		case GS_BAGSTATE:
			// The three bag categories, indexed by m_SelectItemType: types 0 to 7, types 10 to 14,
			// and type 30.
			goodsTypes = new short[8];
			goodsTypes[1] = 1;
			goodsTypes[2] = 2;
			goodsTypes[3] = 3;
			goodsTypes[4] = 4;
			goodsTypes[5] = 5;
			goodsTypes[6] = 6;
			goodsTypes[7] = 7;
			short[][] categories = new short[ITEMTYPECOUNT][];
			categories[0] = goodsTypes;
			categories[1] = new short[] { 10, 11, 12, 13, 14 };
			categories[2] = new short[] { 30 };
			if (m_UseItem == null) {
				switch (action) {
				case -7:
					m_State = GS_SELECTMENU;
					m_UserFaceAni.SetAnimation(UI_ANI_MAIN);
					// Returning to the menu puts its cursor back on the bag entry, index 2.
					m_SelectMenu = 2;
					break;
				case -6:
				case KeyEvent.KEYCODE_DPAD_CENTER:
					// Only category 0 can be used from the bag. Choosing an item switches the face
					// to the main page to pick a target while m_State stays GS_BAGSTATE; the first
					// member is preselected.
					if (m_SelectItemType == 0 && m_ObjectVec.size() > 0)// 装备不需要使用
					{
						m_SelectUseItemActor = 0;
						m_UserFaceAni.SetAnimation(UI_ANI_MAIN);
						m_UseItem = (Item) m_ObjectVec.elementAt(m_ItemShowIndex
								+ m_SmallCursorPos);
					}
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					// At the top row with entries hidden above, the window scrolls up; otherwise
					// the cursor moves up and stops at 0.
					if (m_SmallCursorPos == 0 && m_ItemShowIndex > 0) {
						m_ItemShowIndex--;
					} else {
						flag = --m_SmallCursorPos;
						m_SmallCursorPos = (flag < 0 ? 0 : m_SmallCursorPos);
					}
					m_InfoY = -20;
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					// RectH holds the list box height, and showline here is the index of the last
					// visible row. A 140 px box gives 7 rows, last index 6. At that row the window
					// scrolls while entries remain below. Otherwise the cursor moves down, capped
					// at the last row or, for a short list, at the last entry.
					int RectH = m_UserFaceAni.getCollidesHeight(m_UserFaceAni.getSequenceFrame(), 0);
					showline = RectH / 20 - 1;
					if (m_SmallCursorPos == showline
							&& (m_ItemShowIndex + m_SmallCursorPos) < m_ObjectVec.size() - 1) {
						m_ItemShowIndex++;
					} else if (m_ObjectVec.size() > showline) {
						flag = ++m_SmallCursorPos;
						m_SmallCursorPos = flag > showline ? showline : m_SmallCursorPos;
					} else {
						flag = ++m_SmallCursorPos;
						m_SmallCursorPos = (flag > m_ObjectVec.size() - 1 ? m_ObjectVec.size() - 1
								: m_SmallCursorPos);
					}
					m_InfoY = -20;
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					// Left and right wrap over the three categories, reset the window, cursor and
					// description scroll, and reload the list for the new category.
					type = --m_SelectItemType;
					if (type < 0) {
						m_SelectItemType = ITEMTYPECOUNT - 1;
					}
					m_ItemShowIndex = 0;
					m_SmallCursorPos = 0;
					m_InfoY = -20;
					Resource.getGoodsVector(categories[m_SelectItemType], m_ObjectVec, 0);
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					type = ++m_SelectItemType;
					if (type > ITEMTYPECOUNT - 1) {
						m_SelectItemType = 0;
					}
					m_ItemShowIndex = 0;
					m_SmallCursorPos = 0;
					m_InfoY = -20;
					Resource.getGoodsVector(categories[m_SelectItemType], m_ObjectVec, 0);
					break;
				}
			} else {
				// An item is in use: kinds 0 and 2 need one target chosen with up and down, kinds
				// 1, 3 and 6 act on the whole party. Cancel returns to the bag page and keeps the
				// list position.
				switch (m_UseItem.kind) {
				case 0:
				case 2:
					switch (action) {
					case -7:
						m_UseItem = null;
						m_UserFaceAni.SetAnimation(UI_ANI_BAG);
						break;
					case -6:
					case KeyEvent.KEYCODE_DPAD_CENTER:
						// 使用道具
						Character character = (Character) Instance.m_instance.smanager.playerarray.elementAt(m_SelectUseItemActor);
						// A dead target refuses kind 0 but lets kind 2 through.
						if (character.dead && m_UseItem.kind != 2) {
							Instance.m_instance.smanager.appendCommand(new String[] { "info", "无法使用！" }, false);
							break;
						}
						// Kind 0 items are refused when they would change nothing: apply[2] alone
						// set while get(3, 0) is at the cap get(2, 3), apply[3] alone set while
						// get(5, 0) is at get(4, 3), or both set while both values are at their
						// caps.
						if (character.get(3, 0) >= character.get(2, 3)
								&& m_UseItem.apply[2] != 0 && m_UseItem.apply[3] == 0
								&& m_UseItem.kind == 0) {
							Instance.m_instance.smanager.appendCommand(new String[] { "info", "无法使用！" }, false);
							break;
						} else if (character.get(5, 0) >= character.get(4, 3)
								&& m_UseItem.apply[2] == 0 && m_UseItem.apply[3] != 0
								&& m_UseItem.kind == 0) {
							Instance.m_instance.smanager.appendCommand(new String[] { "info", "无法使用！" }, false);
							break;
						} else if (character.get(5, 0) >= character.get(4, 3)
								&& character.get(3, 0) >= character.get(2, 3)
								&& m_UseItem.apply[2] != 0 && m_UseItem.apply[3] != 0
								&& m_UseItem.kind == 0) {
							Instance.m_instance.smanager.appendCommand(new String[] { "info", "无法使用！" }, false);
							break;
						} else {

							// Applies the item, then calls Resource.setGoods with the item index
							// and -1 and rebuilds the category 0 list.
							character.useItem(m_UseItem);
							Resource.setGoods(m_UseItem.index, -1);
							m_UseItem = null;
							m_UserFaceAni.SetAnimation(UI_ANI_BAG);
							goodsTypes = new short[8];
							goodsTypes[1] = 1;
							goodsTypes[2] = 2;
							goodsTypes[3] = 3;
							goodsTypes[4] = 4;
							goodsTypes[5] = 5;
							goodsTypes[6] = 6;
							goodsTypes[7] = 7;
							Resource.getGoodsVector(goodsTypes, m_ObjectVec, 0);
							// If the list shrank so the selection now lies past its end, step back
							// one: scroll the window up if it is scrolled, otherwise move the
							// cursor up. With three items, the cursor on the third and that item
							// used up, the size becomes 2 and the cursor moves to row 1.
							if (m_ObjectVec.size() <= m_SmallCursorPos + m_ItemShowIndex) {
								if (m_ItemShowIndex != 0)
									m_ItemShowIndex--;
								else
									m_SmallCursorPos--;
							}
							// Without this break, confirming would fall through into DPAD_UP and
							// change the target.
							break;
						}
					// Up and down wrap the target over the party; the main page draws the big
					// cursor at point 9 + m_SelectUseItemActor.
					case KeyEvent.KEYCODE_DPAD_UP:
						flag = --m_SelectUseItemActor;
						if (flag < 0) {
							m_SelectUseItemActor = Instance.m_instance.smanager.playerarray.size() - 1;
						}
						break;
					case KeyEvent.KEYCODE_DPAD_DOWN:
						flag = ++m_SelectUseItemActor;
						if (flag > Instance.m_instance.smanager.playerarray.size() - 1) {
							m_SelectUseItemActor = 0;
						}
						break;
					}
					break;
				case 1:
				case 3:
				case 6:
					switch (action) {
					case -7:
						m_UseItem = null;
						m_UserFaceAni.SetAnimation(UI_ANI_BAG);
						break;
					case -6:
					case KeyEvent.KEYCODE_DPAD_CENTER:
						// Party-wide kinds apply the item to each member with no dead check, make
						// the same setGoods call, and return to the bag at the top of category 0.
						for (int i = 0; i < Instance.m_instance.smanager.playerarray.size(); i++) {
							Character character = (Character) Instance.m_instance.smanager.playerarray.elementAt(i);
							character.useItem(m_UseItem);
						}
						Resource.setGoods(m_UseItem.index, -1);
						m_UseItem = null;
						m_UserFaceAni.SetAnimation(UI_ANI_BAG);
						goodsTypes = new short[8];
						goodsTypes[1] = 1;
						goodsTypes[2] = 2;
						goodsTypes[3] = 3;
						goodsTypes[4] = 4;
						goodsTypes[5] = 5;
						goodsTypes[6] = 6;
						goodsTypes[7] = 7;
						Resource.getGoodsVector(goodsTypes, m_ObjectVec, 0);
						m_ItemShowIndex = 0;
						m_SmallCursorPos = 0;
						break;
					}
					break;
				}
			}
			break;
		case GS_EQUIPSTATE:
			// 各装备栏对应的物品类型
			short[][] slotTypes = new short[ITEMTYPECOUNT + 2][];
			slotTypes[0] = new short[] { 10 };
			slotTypes[1] = new short[] { 11 };
			slotTypes[2] = new short[] { 12 };
			slotTypes[3] = new short[] { 13 };
			slotTypes[4] = new short[] { 14 };
			if (m_SelectItemType == -1) {
				switch (action) {
				case -7:
					m_UseItem = null;
					m_State = GS_SELECTMENU;
					m_UserFaceAni.SetAnimation(UI_ANI_MAIN);
					break;
				// Switching member keeps the candidate list, which is built from the slot's type
				// alone.
				case KeyEvent.KEYCODE_DPAD_LEFT:
					type = --m_SelectPlayer;
					if (type < 0) {
						m_SelectPlayer = Instance.m_instance.smanager.playerarray.size() - 1;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					type = ++m_SelectPlayer;
					if (type > Instance.m_instance.smanager.playerarray.size() - 1) {
						m_SelectPlayer = 0;
					}
					break;
				// Up and down wrap over the slots and reload the candidate list for the new slot,
				// with the unequip entry again at index 0.
				case KeyEvent.KEYCODE_DPAD_UP:
					type = --m_SmallCursorPos;
					if (type < 0) {
						m_SmallCursorPos = Tool.EQUIP_COUNT - 1;
					}
					Resource.getGoodsVector(slotTypes[m_SmallCursorPos], m_ObjectVec);
					m_ObjectVec.insertElementAt(new String[] { "卸下装备" }, 0);
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					type = ++m_SmallCursorPos;
					if (type > Tool.EQUIP_COUNT - 1) {
						m_SmallCursorPos = 0;
					}
					Resource.getGoodsVector(slotTypes[m_SmallCursorPos], m_ObjectVec);
					m_ObjectVec.insertElementAt(new String[] { "卸下装备" }, 0);
					break;
				case -6:
				case KeyEvent.KEYCODE_DPAD_CENTER:
					// 选择装备属性
					m_SelectItemType = m_SmallCursorPos;
					m_SmallCursorPos = 0;
					break;
				}
			} else {
				switch (action) {
				case -7:
					// Back to slot mode on slot 0: the cursor is zeroed before slotTypes is read,
					// so slot 0's list is loaded whichever slot was chosen.
					m_SelectItemType = -1;
					m_ItemShowIndex = 0;
					m_SmallCursorPos = 0;
					m_UseItem = null;
					Resource.getGoodsVector(slotTypes[m_SmallCursorPos], m_ObjectVec);
					m_ObjectVec.insertElementAt(new String[] { "卸下装备" }, 0);
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					if (m_SmallCursorPos == 0 && m_ItemShowIndex > 0) {
						m_ItemShowIndex--;
					} else {
						flag = --m_SmallCursorPos;
						m_SmallCursorPos = (flag < 0 ? 0 : m_SmallCursorPos);
					}
					m_InfoY = -20;
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					// Same scroll rule as the bag list, measured on box 1, where the candidates
					// are drawn.
					int RectH = m_UserFaceAni.getCollidesHeight(m_UserFaceAni.getSequenceFrame(), 1);
					showline = RectH / 20 - 1;
					if (m_SmallCursorPos == showline
							&& (m_ItemShowIndex + m_SmallCursorPos) < m_ObjectVec.size() - 1) {
						m_ItemShowIndex++;
					} else if (m_ObjectVec.size() > showline) {
						flag = ++m_SmallCursorPos;
						m_SmallCursorPos = flag > showline ? showline : m_SmallCursorPos;
					} else {
						flag = ++m_SmallCursorPos;
						m_SmallCursorPos = (flag > m_ObjectVec.size() - 1 ? m_ObjectVec.size() - 1
								: m_SmallCursorPos);
					}
					m_InfoY = -20;
					break;
				case -6:
				case KeyEvent.KEYCODE_DPAD_CENTER:
					// 使用装备
					Character character = (Character) Instance.m_instance.smanager.playerarray.elementAt(m_SelectPlayer);
					// Entry 0 is the unequip choice; it acts only when the slot holds an item,
					// which is fetched by id, passed to equipItem with false, and its slot id
					// cleared.
					if ((m_ItemShowIndex + m_SmallCursorPos) == 0) {
						if (character.equip[m_SelectItemType] != 0) {
							// 脱装备
							m_UseItem = Resource.getItem(character.equip[m_SelectItemType]);
							character.equipItem(m_UseItem, false);
							character.equip[m_SelectItemType] = 0;
							// 恢复状态
							m_SelectItemType = -1;
							m_ItemShowIndex = 0;
							m_SmallCursorPos = 0;
							// 重新显示可以装备的项
							Resource.getGoodsVector(slotTypes[m_SmallCursorPos], m_ObjectVec);
							m_ObjectVec.insertElementAt(new String[] { "卸下装备" }, 0);
						}
					} else {
						m_UseItem = (Item) m_ObjectVec.elementAt(m_ItemShowIndex + m_SmallCursorPos);
						// apply[1] must match the member's vocation unless it is 0; apply[length -
						// 5] is the minimum level, compared with get(0, 0).
						if ((m_UseItem.apply[1] != character.vocation && m_UseItem.apply[1] != 0)) {
							Instance.m_instance.smanager.appendCommand(new String[] { "info", "职业错误，无法装备" },
									false);
							break;
						}
						if ((m_UseItem.apply[m_UseItem.apply.length - 5] > character.get(0, 0))) {
							Instance.m_instance.smanager.appendCommand(new String[] { "info", "等级不足，无法装备" },
									false);
							break;
						}
						// Both the equip and unequip paths end in slot mode on slot 0 with its
						// list reloaded.
						character.equipItem(m_UseItem, true);
						// 恢复状态
						m_SelectItemType = -1;
						m_ItemShowIndex = 0;
						m_SmallCursorPos = 0;
						// 重新显示可以装备的项
						Resource.getGoodsVector(slotTypes[m_SmallCursorPos], m_ObjectVec);
						m_ObjectVec.insertElementAt(new String[] { "卸下装备" }, 0);
					}
					break;
				}
			}
			break;
		case GS_MAGICSTATE:
			if (m_UseItem == null) {
				switch (action) {
				case -7:
					m_State = GS_SELECTMENU;
					m_UserFaceAni.SetAnimation(UI_ANI_MAIN);
					break;
				case -6:
				case KeyEvent.KEYCODE_DPAD_CENTER:
					// Choosing a skill opens the upgrade panel; on an empty list confirm does
					// nothing.
					if (m_ObjectVec.size() != 0)
						m_UseItem = (Item) m_ObjectVec.elementAt(m_ItemShowIndex
								+ m_SmallCursorPos);
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					if (m_SmallCursorPos == 0 && m_ItemShowIndex > 0) {
						m_ItemShowIndex--;
					} else {
						flag = --m_SmallCursorPos;
						m_SmallCursorPos = (flag < 0 ? 0 : m_SmallCursorPos);
					}
					m_InfoY = -20;
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					int RectH = m_UserFaceAni.getCollidesHeight(m_UserFaceAni.getSequenceFrame(), 0);
					showline = RectH / 20 - 1;
					if (m_SmallCursorPos == showline
							&& (m_ItemShowIndex + m_SmallCursorPos) < m_ObjectVec.size() - 1) {
						m_ItemShowIndex++;
					} else if (m_ObjectVec.size() > showline) {
						flag = ++m_SmallCursorPos;
						m_SmallCursorPos = flag > showline ? showline : m_SmallCursorPos;
					} else {
						flag = ++m_SmallCursorPos;
						m_SmallCursorPos = (flag > m_ObjectVec.size() - 1 ? m_ObjectVec.size() - 1
								: m_SmallCursorPos);
					}
					m_InfoY = -20;
					break;
				// Switching member reloads the skill list and resets the cursor, window and
				// description scroll.
				case KeyEvent.KEYCODE_DPAD_LEFT:
					player = --m_SelectPlayer;
					if (player < 0) {
						m_SelectPlayer = Instance.m_instance.smanager.playerarray.size() - 1;
					}
					Character character1 = (Character) Instance.m_instance.smanager.playerarray.elementAt(m_SelectPlayer);
					Resource.getMagicVector(character1.skill, m_ObjectVec, 0);
					m_SmallCursorPos = 0;
					m_ItemShowIndex = 0;
					m_InfoY = -20;
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					player = ++m_SelectPlayer;
					if (player > Instance.m_instance.smanager.playerarray.size() - 1) {
						m_SelectPlayer = 0;
					}
					Character character2 = (Character) Instance.m_instance.smanager.playerarray.elementAt(m_SelectPlayer);
					Resource.getMagicVector(character2.skill, m_ObjectVec, 0);
					m_SmallCursorPos = 0;
					m_ItemShowIndex = 0;
					m_InfoY = -20;
					break;
				}
			} else {
				// Upgrade panel: cancel only clears m_UseItem; the face stays on UI_ANI_MAGIC, so
				// the skill list shows again.
				switch (action) {
				case -7:
					m_UseItem = null;
					break;
				case -6:
				case KeyEvent.KEYCODE_DPAD_CENTER:
					// 获取魔法等级属性
					int currentlevelMagic = m_UseItem.apply[m_UseItem.apply.length - 4];
					int nextlevelMagic = m_UseItem.apply[m_UseItem.apply.length - 3];
					int index = m_UseItem.apply[m_UseItem.apply.length - 2];
					int money = (int) m_UseItem.apply[m_UseItem.apply.length - 1];
					// 判断魔法是否已经满级
					Character character1 = (Character) Instance.m_instance.smanager.playerarray.elementAt(m_SelectPlayer);
					if (currentlevelMagic == nextlevelMagic) {
						Instance.m_instance.smanager.appendCommand(new String[] { "info", "已达到最高等级！" }, false);
						break;
					}
					// 判断玩家等级是否达标
					int level = Resource.getItem(m_UseItem.apply[m_UseItem.apply.length - 2]).apply[Resource.getItem(m_UseItem.apply[m_UseItem.apply.length - 2]).apply.length - 5];
					if (level > character1.get(0, 0)) {
						Instance.m_instance.smanager.appendCommand(new String[] { "info", "等级不足！"+"\\n需要"+level+"级" }, false);
						break;
					} /* 判断金额是否足够 */else if (money > Instance.m_instance.smanager.money) {
						Instance.m_instance.smanager.appendCommand(new String[] { "info", "金钱不足，请换取！" }, false);
						Instance.m_instance.smanager.appendCommand(new String[] { "ptext", "1", "41" }, false);
						Instance.m_instance.smanager.appendCommand(new String[] { "if", "result=" + 1 }, false);
						Instance.m_instance.smanager.appendCommand(new String[] { "sendmsg",
								String.valueOf(SMS_MONEY), String.valueOf(1), String.valueOf(0) },
								false);
						Instance.m_instance
								.smanager
								.appendCommand(new String[] { "if", "result=" + 1 }, false);
						Instance.m_instance.smanager.appendCommand(new String[] { "info", "发送成功！\\n得到"
								+ SMSMONEY + "元" }, false);
						Instance.m_instance.smanager.appendCommand(new String[] { "info", "请及时保存游戏。" }, false);
						Instance.m_instance.smanager.appendCommand(new String[] { "money", "" + SMSMONEY },
								false);
						Instance.m_instance.smanager.appendCommand(new String[] { "end" }, false);
						Instance.m_instance.smanager.appendCommand(new String[] { "if", "result=" + 0 }, false);
						Instance.m_instance.smanager.appendCommand(new String[] { "info", "短信未发送\\n无法换取！" },
								false);
						Instance.m_instance.smanager.appendCommand(new String[] { "end" }, false);
						Instance.m_instance.smanager.appendCommand(new String[] { "end" }, false);
						break;
					}
					// Charge, then swap: the member's skill array is scanned until a 0 entry,
					// which ends the list, and the entry matching this skill's index is replaced
					// by the next-level index and the list reloaded.
					Instance.m_instance.smanager.money -= money;
					for (int i = 0; i < character1.skill.length; i++) {
						if (character1.skill[i]== 0) {
							break;
						}
						if (character1.skill[i] == m_UseItem.index) {
							character1.skill[i] = (short) index;
							Resource.getMagicVector(character1.skill, m_ObjectVec, 0);
							break;
						}
					}
					// Clearing m_UseItem closes the panel and shows the refreshed list.
					m_UseItem = null;
					break;
				}
			}
			break;
		case GS_SAVE:
			switch (action) {
			case -7:
				m_State = GS_SELECTMENU;
				m_UserFaceAni.SetAnimation(UI_ANI_MAIN);
				m_SmallCursorPos = 0;
				break;
			case -6:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				// 存档
				if (Instance.m_instance.smanager.cmdSave(m_SmallCursorPos + 1, Instance.m_instance.mainstage.cansave)) {
					Instance.m_instance.smanager.appendCommand(new String[] { "info", "存档成功" }, false);
				} else {
					Instance.m_instance.smanager.appendCommand(new String[] { "info", "无法存档" }, false);
				}
				break;
			// The slot cursor wraps over slots 0 to 2.
			case KeyEvent.KEYCODE_DPAD_UP:
				flag = --m_SmallCursorPos;
				if (flag < 0) {
					m_SmallCursorPos = 2;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				flag = ++m_SmallCursorPos;
				if (flag > 2) {
					m_SmallCursorPos = 0;
				}
				break;
			}
			break;
		case GS_LOAD:
			switch (action) {
			case -7:
				m_State = GS_SELECTMENU;
				m_UserFaceAni.SetAnimation(UI_ANI_MAIN);
				m_SmallCursorPos = 0;
				break;
			case -6:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				// 读档
				if (!Instance.m_instance.smanager.cmdLoad(m_SmallCursorPos + 1)) {
					Instance.m_instance.smanager.cmdText(-1, Tool.m_TextInfo[25], null, true);
				} else {
					Instance.m_instance.smanager.appendCommand(new String[] { "trigger", "100" }, false);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				flag = --m_SmallCursorPos;
				if (flag < 0) {
					m_SmallCursorPos = 2;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				flag = ++m_SmallCursorPos;
				if (flag > 2) {
					m_SmallCursorPos = 0;
				}
				break;
			}
			break;
		case GS_SETTING:
			switch (action) {
			case -7:
				// Cancel restores the volume saved on entry; it restarts the remembered sound if
				// muted with a non-zero saved level, or mutes and stops when the restored level is
				// 0.
				Tool.m_nVolume = Tool.m_nSaveVolume;
				m_Manager.m_sound.SetVolume(Tool.m_nSaveVolume * 10);
				if (m_Manager.m_sound.getMute() && Tool.m_nSaveVolume > 0) {
					m_Manager.m_sound.setMute(false);
					m_Manager.m_sound.play(sound_index, sound_loop);
				} else if (Tool.m_nVolume <= 0) {
					m_Manager.m_sound.setMute(true);
					m_Manager.m_sound.stopSound();
				}
				m_State = GS_SELECTMENU;
				m_UserFaceAni.SetAnimation(UI_ANI_MAIN);
				break;
			case -6:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				// Confirm passes 0 for silence and 1 otherwise to Tool.SaveSetting, then returns
				// to the menu.
				if (Tool.m_nVolume == 0) {
					Tool.SaveSetting(true, m_Manager, 0);
				} else {
					Tool.SaveSetting(true, m_Manager, 1);
				}
				m_State = GS_SELECTMENU;
				m_UserFaceAni.SetAnimation(UI_ANI_MAIN);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// Right raises the step up to 9, and SetVolume receives ten times it, 0 to 90; any
				// press also unmutes and replays the remembered sound.
				if (Tool.m_nVolume < 9) {
					Tool.m_nVolume++;
					m_Manager.m_sound.SetVolume(Tool.m_nVolume * 10);
				}
				if (m_Manager.m_sound.getMute()) {
					m_Manager.m_sound.setMute(false);
					m_Manager.m_sound.play(sound_index, sound_loop);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// Left lowers the step down to 0 and mutes on reaching 0, but leaves the sound
				// running, unlike cancel.
				if (Tool.m_nVolume > 0) {
					Tool.m_nVolume--;

					m_Manager.m_sound.SetVolume(Tool.m_nVolume * 10);
				}
				if (Tool.m_nVolume <= 0 && !m_Manager.m_sound.getMute()) {
					m_Manager.m_sound.setMute(true);
				}
				break;
			}
			break;
		case GS_EXIT:
			switch (action) {
			case -7:
				// The face animation was never changed for the prompt, so the main page shows
				// again once the overlay is gone.
				m_State = GS_SELECTMENU;
				break;
			// Only -6 resets, so DPAD_CENTER does nothing here. A tap on OK arrives as -6.
			case -6:
				Instance.m_instance.reset();
				break;
			}
			break;
		case GS_SMSSHOP:
			switch (action) {
			case -7:
				// Leaving the shop clears its entries and puts the menu cursor back on the shop
				// entry, index 0.
				m_commodity.removeAllElements();
				m_commoditycount = 0;
				m_SelectMenu = 0;
				m_ItemShowIndex = 0;
				m_SmallCursorPos = 0;
				m_State = GS_SELECTMENU;
				m_UserFaceAni.SetAnimation(UI_ANI_MAIN);
				break;
			case -6:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				// The absolute entry index goes into smanager.result and selects trigger 326 +
				// index, so entry 2 fires trigger 328.
				Instance.m_instance.smanager.result = m_SmallCursorPos + m_ItemShowIndex;
				Instance.m_instance.smanager.appendCommand(new String[] { "trigger",
						"" + (Instance.m_instance.smanager.result + 326) }, false);
				break;
			// Unlike the other lists, moves here leave m_InfoY alone, since the shop has no
			// description box.
			case KeyEvent.KEYCODE_DPAD_UP:
				if (m_SmallCursorPos == 0 && m_ItemShowIndex > 0) {
					m_ItemShowIndex--;
					break;
				}
				flag = --m_SmallCursorPos;
				m_SmallCursorPos = (flag < 0 ? 0 : m_SmallCursorPos);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				// Same scroll rule as the bag list, bounded by the size of m_commodity.
				int RectH = m_UserFaceAni.getCollidesHeight(m_UserFaceAni.getSequenceFrame(), 0);
				showline = RectH / 20 - 1;
				if (m_SmallCursorPos == showline
						&& (m_ItemShowIndex + m_SmallCursorPos) < m_commodity.size() - 1) {
					m_ItemShowIndex++;
					break;
				}
				if (m_commodity.size() > showline) {
					flag = ++m_SmallCursorPos;
					m_SmallCursorPos = flag > showline ? showline : m_SmallCursorPos;
					break;
				}
				flag = ++m_SmallCursorPos;
				m_SmallCursorPos = (flag > m_commodity.size() - 1 ? m_commodity.size() - 1
						: m_SmallCursorPos);
				break;
			}
			break;
		}
	}

	/**
	 * Releases need no handling; every action happens on press.
	 */
	@Override
	public void keyReleased(int key) {
	}

	/**
	 * Turns touches into key codes: on the exit prompt and the skill upgrade panel the OK and
	 * cancel areas checked by Tool give -6 and -7, and on the settings page fixed panel regions
	 * give confirm, cancel and volume keys.
	 */
	@Override
	public void pointerPressed(int x, int y) {
		// These two screens draw their own OK and cancel buttons, and they are the screens where
		// Process hides the keypad.
		if (m_State == GS_EXIT || (m_State == GS_MAGICSTATE && m_UseItem != null)) {
			if (Tool.inOK(x, y)) {
				keyPressed(-6);
			} else if (Tool.inCancel(x, y)) {
				keyPressed(-7);
			}
		}

		if (m_State == GS_SETTING) { // 设置界面
			// Integer.MAX_VALUE is the code when no region is hit; keyPressed still receives it.
			int key = Integer.MAX_VALUE;

			// The settings panel is taken as 200 by 150 px centred on the screen, and panelX and
			// panelY are its left and top. On a 480 by 320 screen they are 140 and 85.
			int panelX = (Info.SCREEN_WIDTH - 200) >> 1;
			int panelY = (Info.SCREEN_HEIGHT - 150) >> 1;

			// Bottom band, 108 to 150 px below the panel top: a left zone 2 * deffontw + 12 wide
			// confirms and a mirrored right zone cancels. With a 12 px font and panelX 140, the
			// confirm zone covers x 141 to 175.
			if (y > (panelY + 100 + 8) && y < (panelY + 150)) {
				if (x > panelX && x < (Manager.deffontw << 1) + panelX + 12) {
					key = KeyEvent.KEYCODE_DPAD_CENTER;
				} else if (x > (panelX + 200 - (Manager.deffontw << 1) - 12) && x < (panelX + 200)) {
					key = -7;
				}
			} else if (y < (panelY + 100) && y > (panelY + 50)) {
				// Middle band, 50 to 100 px below the panel top: a left zone 3 * deffontw + 16
				// wide lowers the volume and the mirrored right zone raises it.
				if (x > panelX && x < Manager.deffontw * 3 + panelX + 16) {
					key = KeyEvent.KEYCODE_DPAD_LEFT;
				} else if (x < (panelX + 200) && x > (panelX + 200 - Manager.deffontw * 3 - 16)) {
					key = KeyEvent.KEYCODE_DPAD_RIGHT;
				}
			}
			keyPressed(key);
		}

	}
}
