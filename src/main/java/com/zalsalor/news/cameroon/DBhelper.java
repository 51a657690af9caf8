package com.zalsalor.news.cameroon;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the bundled database (the asset named DB_NAME) at DB_PATH, and dumps it to external storage.
 */
public class DBhelper {
	Context cxt;
	String DB_PATH, DB_NAME;

	public DBhelper(Context cx, String path, String name) {
		cxt = cx;
		DB_PATH = path;
		DB_NAME = name;
	}

	/**
	 * Copies the bundled database only when none is there yet.
	 */
	public void createDataBase() throws IOException {
		if (!new File(DB_PATH + DB_NAME).exists())
			copyDataBase();
	}

	/**
	 * Copies the bundled database over whatever is there.
	 */
	public void copyDataBase() throws IOException {
		// On a fresh install the database folder may not exist yet. Without this, opening the
		// output file would fail.
		new File(DB_PATH).mkdirs();
		// DB_PATH and DB_NAME are joined as plain strings, so DB_PATH must end with a separator.
		copy(cxt.getAssets().open(DB_NAME), new File(DB_PATH + DB_NAME));
	}

	/**
	 * Writes to the root of external storage under the same file name. Any IOException, including
	 * a missing source file, gives false.
	 */
	public static boolean DbDump(String path) {
		try {
			File db = new File(path);
			copy(new FileInputStream(db), new File(Environment.getExternalStorageDirectory(), db.getName()));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	static void copy(InputStream in, File to) throws IOException {
		OutputStream out = null;
		try {
			out = new FileOutputStream(to);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) > 0)
				out.write(buffer, 0, length);
		} finally {
			// The input is closed even when opening the output throws, so the caller hands over
			// ownership of the stream.
			in.close();
			if (out != null)
				out.close();
		}
	}
}
