/*
 * Wraps a decoded Android Bitmap that Graphics draws directly. The constructor is private and
 * createImage throws rather than return without a bitmap, so every Image has one.
 */
package com.game.Engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** An image loaded from the class path, as MIDP's Image.createImage does. */
public class Image {

	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(String path) throws IOException {
		try (InputStream in = Image.class.getResourceAsStream(path)) {
			// A missing resource and an undecodable one both end in the same IOException.
			Bitmap b = in == null ? null : BitmapFactory.decodeStream(in);
			if (b == null)
				throw new IOException("no image " + path);
			return new Image(b);
		}
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
