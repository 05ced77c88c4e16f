package com.game.Engine;

import android.media.MediaDataSource;
import android.media.MediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The music player. Track n is the class-path file /sound/n.wav. Its state (track, loop,
 * playing, mute, volume 0..90) is kept even when the file can't be played.
 */
public class Sound {

	private MediaPlayer player;
	private int id = -1, loop, volume = 50;
	private boolean playing, mute;

	public void play(int id, int loop) {
		stopSoundAndReset();
		this.id = id;
		this.loop = loop;
		playing = true;
		try (InputStream in = Sound.class.getResourceAsStream("/sound/" + id + ".wav")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			final byte[] data = out.toByteArray();
			player = new MediaPlayer();
			player.setDataSource(new MediaDataSource() {
				public int readAt(long pos, byte[] b, int off, int size) {
					if (pos >= data.length)
						return -1;
					int n = (int) Math.min(size, data.length - pos);
					System.arraycopy(data, (int) pos, b, off, n);
					return n;
				}

				public long getSize() {
					return data.length;
				}

				public void close() {
				}
			});
			player.setLooping(loop == -1);
			player.prepare();
			applyVolume();
			player.start();
		} catch (Exception e) {
			System.out.println("Sound: track " + id + " not played: " + e);
		}
	}

	private void applyVolume() {
		if (player != null)
			player.setVolume(mute ? 0 : volume / 90f, mute ? 0 : volume / 90f);
	}

	/** Pauses the track where it is. */
	public void stopSound() {
		playing = false;
		if (player != null && player.isPlaying())
			player.pause();
	}

	/** Stops the track and drops it, so the next play starts from the beginning. */
	public void stopSoundAndReset() {
		playing = false;
		if (player != null)
			player.release();
		player = null;
	}

	public void setMute(boolean mute) {
		this.mute = mute;
		applyVolume();
	}

	public boolean getMute() {
		return mute;
	}

	public void SetVolume(int volume) {
		this.volume = volume;
		applyVolume();
	}

	public boolean isPlay() {
		return playing;
	}

	public int getSoundId() {
		return id;
	}

	public int getLoop() {
		return loop;
	}
}
