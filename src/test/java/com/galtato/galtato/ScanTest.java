/*
 * Robolectric tests check that launching MainActivity rescans every file on external storage and
 * shows a progress dialog and then a completion alert, and that MediaScanKitkat scans a single
 * path. Each test creates its files first, then starts the scan, then polls with waitFor until the
 * recording provider lists the expected paths.
 */
package com.galtato.galtato;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	/**
	 * Registered under the authority "media" so that scan calls reach this provider, whose scanned
	 * list the assertions read.
	 */
	MediaProvider provider = Robolectric.setupContentProvider(MediaProvider.class, "media");

	static String file(String name) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), name);
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f.getAbsolutePath();
	}

	/**
	 * Polls up to 100 rounds, draining the main looper and sleeping 50 ms in each (about 5 s in
	 * total), then fails if done still returns false.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	@Test
	public void launchRescansEveryFile() throws Exception {
		List<String> files = List.of(file("a.jpg"), file("Music/x/b.mp3"));
		Robolectric.setupActivity(MainActivity.class);
		// The progress dialog must be the first dialog shown, and the completion alert makes the
		// count reach 2.
		ProgressDialog spinner = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
		waitFor(() -> ShadowDialog.getShownDialogs().size() == 2
				&& provider.scanned.containsAll(files));
		assertEquals("Scanning File System", shadowOf(spinner).getTitle());
		// By the time the alert is up, the spinner must already be dismissed and must never have
		// been cancelable.
		assertFalse(shadowOf(spinner).isCancelable() || spinner.isShowing());
		assertTrue(shadowOf(spinner).getMessage().toString().startsWith("Scanning: "));
		ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Scanning Completed", alert.getTitle());
		assertEquals("Successfully Scanned your Device. Tap the icon again to rescan.",
				alert.getMessage());
		assertEquals(R.drawable.buttonscan, alert.getIconId());
	}

	@Test
	public void scansOneFile() throws Exception {
		String path = file("c.png");
		new MediaScanKitkat(RuntimeEnvironment.getApplication(), path, null);
		waitFor(() -> provider.scanned.contains(path));
	}
}
