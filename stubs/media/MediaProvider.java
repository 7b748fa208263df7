// Stand-in for the device's media provider, which Robolectric lacks: it records each scan.
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.Vector;

public class MediaProvider extends ContentProvider {
	public final Vector<String> scanned = new Vector<>();

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		if ("scan_file".equals(method)) {
			scanned.add(arg);
			// Returns the fixed prefix with the path appended, and only records the path without
			// scanning anything, unlike the real provider.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/file" + arg));
		}
		return out;
	}

	public boolean onCreate() { return true; }
	/**
	 * Always null here, whereas the real media provider answers queries with a Cursor.
	 */
	public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
	public String getType(Uri u) { return null; }
	public Uri insert(Uri u, ContentValues v) { return null; }
	public int delete(Uri u, String s, String[] a) { return 0; }
	public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
}
