/*
 * Checks the database helper from a fresh install. Each test deletes the copied file first, so
 * construction copies the bundled asset again, and closes the helper afterwards. Covered are the
 * ten bundled sites and stored version, visit counting, reset, an image round trip, dumping and a
 * missing asset.
 */
package com.zalsalor.news.cameroon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DbhelpTest {
	/**
	 * The helper is expected to copy to this path, and deleting the file here is what makes a run
	 * look like a fresh install.
	 */
	static final File DB_FILE = new File("/data/data/com.zalsalor.news.cameroon/databases/DB.sqlite");
	Context cx = RuntimeEnvironment.getApplication();
	dbhelp db;

	/** Leaves no database behind, as on a fresh install. */
	static void freshInstall() {
		DB_FILE.delete();
	}

	static int visits(dbhelp db, int sid) {
		// The cursor must be moved to its first row before getInt can read the visit count.
		Cursor c = db.query_raw("select vc from site where _id = " + sid);
		c.moveToFirst();
		return c.getInt(0);
	}

	@Before
	public void setUp() throws Exception {
		freshInstall();
		db = new dbhelp(cx);
	}

	@After
	public void tearDown() {
		db.close();
	}

	@Test
	public void freshInstallCopiesTheBundledSites() {
		assertTrue(DB_FILE.exists());
		assertEquals(10, db.query("site").getCount());
		assertEquals(1, cx.getSharedPreferences("CBX", 0).getInt("DBVC", 0));
	}

	@Test
	public void visitAddsOneUnlessReadOnly() throws Exception {
		db.setSiteVisit_Update(3);
		assertEquals(1, visits(db, 3));
		// A read-only helper on the same file sees the earlier count of 1, and its update leaves
		// that count unchanged.
		dbhelp readOnly = new dbhelp(true);
		readOnly.setSiteVisit_Update(3);
		assertEquals(1, visits(readOnly, 3));
		readOnly.close();
	}

	@Test
	public void resetBringsBackTheBundledDatabase() throws Exception {
		db.setSiteVisit_Update(3);
		// The helper is closed before the reset copies the asset over the file, and reopened
		// before reading.
		db.close();
		db.DBRESET(cx);
		db.openDataBase();
		assertEquals(0, visits(db, 3));
	}

	@Test
	public void imageIsStoredAndReadBack() {
		db.update_image(Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888), "site", 2);
		Bitmap image = db.getImage("site", 2);
		assertEquals(5, image.getWidth());
		assertEquals(3, image.getHeight());
	}

	@Test
	public void dumpCopiesToExternalStorageAndFailsWithoutDatabase() {
		assertTrue(db.DBCopy());
		assertEquals(DB_FILE.length(), new File(Environment.getExternalStorageDirectory(), "DB.sqlite").length());
		// With the file deleted, the dump has no source to open and returns false.
		freshInstall();
		assertFalse(db.DBCopy());
	}

	@Test(expected = Exception.class)
	public void databaseWithoutAssetThrows() throws Exception {
		new dbhelp(cx, "missing.sqlite");
	}
}
