/*
 * Asks the media scanner to index one file: the constructor connects, the connected callback
 * submits the stored path and type, and the completion callback disconnects.
 */
package com.galtato.galtato;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanKitkat implements MediaScannerConnection.MediaScannerConnectionClient{
	private MediaScannerConnection connection;
	private Context mcontext;
	private String path;
	private String type;

	public MediaScanKitkat(Context c,String p, String t) {
		mcontext = c;
		path = p;
		type = t;
		connection = new MediaScannerConnection(mcontext,this);
		connection.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		// Scanning is only possible once the connection is up, so the request waits for this
		// callback.
		connection.scanFile(path, type);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		connection.disconnect();
	}
}
