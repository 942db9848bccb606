/*
 * Encodes the content with zxing's QRCodeWriter into a bit matrix and copies it, pixel by pixel,
 * into an ARGB bitmap. When a label is given, it is painted on a white box centred in the code.
 * The text size and the padding both scale with the screen density.
 */
package com.zxing.createcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * Draws the member's QR code as a bitmap, with a short text (the seconds left) on a white patch
 * in its middle; the high error correction keeps the code readable under it.
 */
public class CreateQRCode {

	/** Returns null when the text cannot be put in a QR code. */
	public Bitmap createQRImage(String content, int width, int height, float density, String text) {
		// UTF-8 allows non-ASCII content. Level H is the highest error correction, which lets the
		// code survive part of its area being covered. The margin is one module of quiet zone.
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			return null;
		}
		// The bitmap follows the matrix size, which can be larger than the size that was
		// requested.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// The pixels are stored row by row at index y * w + x; for example, x 3, y 2 in a
				// 200-wide matrix is pixel 403.
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

		if (text != null && text.length() > 0) {
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// At density 2 the text is 28 px high and the padding is 8 px.
			paint.setTextSize(14 * density);
			float textWidth = paint.measureText(text);
			float pad = 4 * density;
			float cx = w / 2f;
			float cy = h / 2f;
			paint.setColor(Color.WHITE);
			// The box is the text's measured width and height plus the padding on each side. For
			// example, text 60 px wide at density 2 gives a box 76 px wide and 44 px high around
			// the centre.
			canvas.drawRect(cx - textWidth / 2 - pad, cy - paint.getTextSize() / 2 - pad,
					cx + textWidth / 2 + pad, cy + paint.getTextSize() / 2 + pad, paint);
			paint.setColor(Color.BLACK);
			// ascent is negative, so subtracting half of ascent plus descent puts the baseline
			// where the glyphs sit centred on cy.
			canvas.drawText(text, cx - textWidth / 2, cy - (paint.ascent() + paint.descent()) / 2, paint);
		}
		return bitmap;
	}
}
