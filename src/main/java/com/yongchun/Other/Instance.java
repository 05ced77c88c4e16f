package com.yongchun.Other;

import com.game.Engine.Manager;
import com.game.Engine.VirtualKey;

/** The game: its state and stages. It starts on the title. */
public class Instance {

	public static Instance m_instance;

	public SManager smanager;
	public MainStage mainstage = new MainStage();
	public S_Menu menustage = new S_Menu();
	/** 1 once the title has asked about sound. */
	public int saveSoundStatus;

	private final Manager manager;
	private final S_Title title;

	public Instance(Manager manager) {
		m_instance = this;
		this.manager = manager;
		Tool.vKey = new VirtualKey();
		smanager = new SManager();
		title = new S_Title();
		manager.changeStage(title);
	}

	/** Back to the title with a new game state. */
	public void reset() {
		manager.changeStage(title);
		smanager = new SManager();
	}

	/** Shows stage id; 4 is the main stage. */
	public void showStage(int id) {
		if (id == 4)
			manager.changeStage(mainstage);
	}
}
