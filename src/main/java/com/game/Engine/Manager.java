package com.game.Engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.yongchun.Other.Input;
import com.yongchun.Other.Instance;
import com.yongchun.Other.SManager;
import com.yongchun.Other.Tool;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The game's view: runs a frame about every 80 ms on the main looper, draws the current stage on
 * the 480x320 game screen scaled to the view, and turns keys and taps into the stage's calls.
 */
public class Manager extends View implements Runnable {

	/** Glyph width and line height of the font that Graphics draws with. */
	public static int deffontw = 16, deffonth = 20;

	public Sound m_sound = new Sound();

	private Framework stage;
	private boolean loading;
	private CStaticText help;
	private final Bitmap screen = Bitmap.createBitmap(Framework.SCREEN_WIDTH, Framework.SCREEN_HEIGHT,
			Bitmap.Config.ARGB_8888);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public Manager(Context context) {
		super(context);
		handler.post(this);
	}

	/** The new stage sees no key pressed before it. */
	public void changeStage(Framework next) {
		if (stage != null)
			stage.ReleaseResource();
		Input.clear();
		next.m_Manager = this;
		next.CreateResource();
		stage = next;
		loading = false;
	}

	/** Shows the loading screen until the next stage change. */
	public void showLoading(boolean show) {
		loading = show;
	}

	/** Opens the help page (true) or the about page (false); a key or tap closes it. */
	public void changeActiveHelpUI(boolean showHelp) {
		try (InputStream in = Manager.class.getResourceAsStream(showHelp ? "/system/help.txt" : "/system/about.txt")) {
			help = new CStaticText();
			help.setScrollableText(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim(), 20, 40,
					Framework.SCREEN_WIDTH - 40, Framework.SCREEN_HEIGHT - 60, 1, 0xFFFFFF, 18, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** One frame: the stage, then the script queue, then a redraw. */
	public void run() {
		if (stage != null) {
			stage.Process();
			Input.clear();
			Instance.m_instance.smanager.Process();
		}
		invalidate();
		handler.postDelayed(this, 80);
	}

	public void stop() {
		handler.removeCallbacks(this);
		m_sound.stopSoundAndReset();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Graphics g = new Graphics(new Canvas(screen));
		if (stage != null) {
			stage.paint(g);
			Instance.m_instance.smanager.paint(g);
		}
		if (help != null || loading) {
			g.setClip(0, 0, Framework.SCREEN_WIDTH, Framework.SCREEN_HEIGHT);
			g.setColor(0);
			g.fillRect(0, 0, Framework.SCREEN_WIDTH, Framework.SCREEN_HEIGHT);
			g.setColor(0xFFFFFF);
			if (loading)
				g.drawString("加载中...", Framework.SCREEN_WIDTH / 2, Framework.SCREEN_HEIGHT / 2, 17);
			else
				help.draw(g);
		}
		canvas.drawBitmap(screen, null, new Rect(0, 0, getWidth(), getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
	}

	/** Every key goes to the open page or message first, else to Input and the stage. */
	public void keyPressed(int keycode) {
		SManager sm = Instance.m_instance.smanager;
		if (help != null) {
			help = null;
		} else if (stage != null && sm.waitaction) {
			sm.keyPressed(stage.getGameAction(keycode));
		} else if (stage != null) {
			Input.key = stage.getGameAction(keycode);
			stage.keyPressed(keycode);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() != MotionEvent.ACTION_DOWN || stage == null)
			return true;
		int x = getWidth() > 0 ? (int) e.getX() * Framework.SCREEN_WIDTH / getWidth() : (int) e.getX();
		int y = getHeight() > 0 ? (int) e.getY() * Framework.SCREEN_HEIGHT / getHeight() : (int) e.getY();
		int key = Tool.vKey != null ? Tool.vKey.keyAt(x, y) : 0;
		if (help != null) {
			help = null;
		} else if (Instance.m_instance.smanager.waitaction) {
			Instance.m_instance.smanager.pointerPressed(x, y);
		} else if (key != 0) {
			keyPressed(key);
		} else {
			stage.pointerPressed(x, y);
		}
		return true;
	}
}
