package com.yongchun.Other;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.game.Engine.Manager;
import com.game.Engine.Midlet;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Does the host's part for Play and the tests: starts Midlet, sends keys and taps, runs frames. */
class Host {

	final ActivityController<Midlet> controller = Robolectric.buildActivity(Midlet.class).setup();
	final Midlet midlet = controller.get();
	final Manager manager = (Manager) ((ViewGroup) midlet.findViewById(android.R.id.content)).getChildAt(0);

	Host() {
		frames(2);
	}

	Host frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80L * n));
		return this;
	}

	/** Sends a key by its Play name (OK, CANCEL, BACK, UP, DOWN, LEFT, RIGHT, FIRE), running no frame. */
	Host press(String name) {
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name.replace("OK", "SOFT_LEFT")
				.replace("CANCEL", "SOFT_RIGHT").replace("FIRE", "DPAD_CENTER").replaceAll("^(UP|DOWN|LEFT|RIGHT)$", "DPAD_$1"));
		midlet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		midlet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		return this;
	}

	/** A key, then two frames. */
	Host key(String name) {
		return press(name).frames(2);
	}

	Host keys(String names) {
		for (String name : names.split(" "))
			key(name);
		return this;
	}

	/** A tap at (x, y) of the 480x320 game screen, then two frames. */
	Host tap(int x, int y) {
		float sx = manager.getWidth() / 480f, sy = manager.getHeight() / 320f;
		manager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * sx, y * sy, 0));
		manager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x * sx, y * sy, 0));
		frames(2);
		return this;
	}

	/** The colour (0xRRGGBB) of the game screen at (x, y). */
	int pixel(int x, int y) {
		return screen().getPixel(x, y) & 0xFFFFFF;
	}

	/** The game screen as drawn now. */
	Bitmap screen() {
		Bitmap view = Bitmap.createBitmap(manager.getWidth(), manager.getHeight(), Bitmap.Config.ARGB_8888);
		manager.draw(new Canvas(view));
		return Bitmap.createScaledBitmap(view, 480, 320, true);
	}

	/** Starts and answers the sound question with OK, taps the logo: the title's main menu. */
	static Host atTitleMenu() {
		Host host = new Host().key("OK");
		return host.tap(240, 160);
	}

	/** A new game on the main stage with the pause menu open. */
	static Host inPauseMenu() {
		return atTitleMenu().key("FIRE").frames(3).key("OK");
	}
}
