/*
 * Stand-in for kr.co.kicc.KiccSaveBmp.KiccSaveBmp of the KICC card-terminal SDK, which no registry
 * serves. Image2Kiccbmp writes the signature bitmap to the path given; this stand-in writes it as
 * PNG (the terminal's own format is not known here).
 */
package kr.co.kicc.KiccSaveBmp;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class KiccSaveBmp {

	public static boolean Image2Kiccbmp(Bitmap sign, String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			return sign.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
