package com.yongchun.Other;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example, not a test: mvn -q test -Dtest=Play -Dsteps="OK DOWN FIRE tap:240,160 wait:10"
 * starts the game and, for each step (a key, a tap in game-screen pixels, or a number of frames
 * to wait), applies it and writes the screen to target/play/NN-step.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	@Test
	public void play() throws Exception {
		Host host = new Host();
		new File("target/play").mkdirs();
		String steps = ("start " + System.getProperty("steps", "")).trim();
		int n = 0;
		for (String step : steps.split("\\s+")) {
			if (step.startsWith("tap:"))
				host.tap(Integer.parseInt(step.split("[:,]")[1]), Integer.parseInt(step.split("[:,]")[2]));
			else if (step.startsWith("wait:"))
				host.frames(Integer.parseInt(step.substring(5)));
			else if (!step.equals("start"))
				host.key(step);
			String file = String.format("target/play/%02d-%s.png", n++, step.replaceAll("[^A-Za-z0-9]", "_"));
			try (FileOutputStream out = new FileOutputStream(file)) {
				host.screen().compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println(step + " -> " + file + (host.midlet.isFinishing() ? " (the game has ended)" : ""));
		}
	}
}
