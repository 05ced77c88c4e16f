/*
 * Builds the game view when the activity starts, hands it every hardware key, and stops its frame
 * loop on destroy. It also serves static lookups of the bundled JAD properties and opens URLs
 * through the current activity.
 */
package com.game.Engine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.yongchun.Other.Instance;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** The activity: shows the Manager view and starts the game. */
public class Midlet extends Activity {

	public static Midlet instance;

	private static Properties jad;

	private Manager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		manager = new Manager(this);
		setContentView(manager);
		// This must follow the assignment of instance, because building the game state reads the
		// save slots through Midlet.instance.
		new Instance(manager);
	}

	@Override
	protected void onDestroy() {
		manager.stop();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		manager.keyPressed(keyCode);
		// Every key is consumed, so BACK never closes the activity and instead reaches the game as
		// cancel.
		return true;
	}

	/** A property of the JAD file, shipped as /jad.properties; null when it has none. */
	public static String getJadInfo(String key) {
		// The properties are loaded once; after a failed load the table stays empty, and every
		// lookup returns null without retrying.
		if (jad == null) {
			jad = new Properties();
			try (InputStream in = Midlet.class.getResourceAsStream("/jad.properties")) {
				jad.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jad.getProperty(key);
	}

	public static void platformRequest(String url) {
		instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
