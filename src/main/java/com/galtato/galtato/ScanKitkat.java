/*
 * Walks the whole external storage tree on a background thread and requests one media scan per
 * file, while a non-cancelable spinner on the UI thread shows the current path. Constructing the
 * object starts the task at once; when the walk ends, the spinner is dismissed and a completion
 * alert appears.
 */
package com.galtato.galtato;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

public class ScanKitkat {
	ProgressDialog progress;
	Context mContext;

	public ScanKitkat(Context c) {
		mContext = c;
		new FileScan().execute();
	}

	private class FileScan extends AsyncTask<Void, String, Boolean> {

		@Override
		protected void onPreExecute() {
			progress = new ProgressDialog(mContext);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setCancelable(false);
			progress.setTitle("Scanning File System");
			progress.show();

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			synchronized (this) {
				walkdir(Environment.getExternalStorageDirectory());
			}
			// The result is never read; onPostExecute ignores it.
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			progress.setMessage(values[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The alert appears only while the spinner is still showing, and any exception from
			// dismissing or showing is swallowed.
			if (progress.isShowing()) {
				try {
					progress.dismiss();
					showAlert();
				} catch (Exception e) {

				}
			}

		}

		// Recursively requests a media scan for every file below dir
		public void walkdir(File dir) {
			File listFile[] = dir.listFiles();
			if (listFile != null) {
				for (int i = 0; i < listFile.length; i++) {
					if (listFile[i].isDirectory()) {
						walkdir(listFile[i]);
					} else {
						// Each file gets its own scanner connection, and the walk does not wait
						// for it, so the walk can finish before every scan has.
						new MediaScanKitkat(mContext, listFile[i]
								.getAbsolutePath(), null);
						publishProgress("Scanning: " + listFile[i].getAbsolutePath());

					}
				}
			}
		}

	}

	void showAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("Scanning Completed")
				.setMessage(
						"Successfully Scanned your Device. Tap the icon again to rescan.")
				.setIcon(R.drawable.buttonscan)
				.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
					}
				});

		AlertDialog alert = builder.create();
		alert.show();

	}

}
