/*
 * Storage helpers for the app: paths for downloads, logs, audio recordings and cache copies, plus
 * free-space queries, stream copying and simple name checks. getPath2 turns a Uri into a
 * filesystem path. By API level and document provider, it either reads the _data column, builds a
 * primary-storage path, or copies the content into the external cache. Most helpers reach the
 * context through AppContextHolder, so its init must have run first. getDownloadPath gives the
 * paths that Logger downloads into and checks for finished files.
 */
package logging;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class FileUtils {

	// Copies content:// data into the external cache dir and returns the copy's path
	@RequiresApi
	private static String copyContentToCache(Context context, Uri uri) {
		// Stays null, so the method returns null, for schemes other than file and content, for a
		// cursor with no first row, or when the copy throws.
		File file = null;
		// A file Uri gives back its own path and nothing is copied. A Uri with no scheme throws
		// NullPointerException here.
		if (uri.getScheme().equals("file")) {
			file = new File(uri.getPath());
		} else if (uri.getScheme().equals("content")) {
			ContentResolver contentResolver = context.getContentResolver();
			Cursor query = contentResolver.query(uri, null, null, null, null);
			if (query.moveToFirst()) {
				// Only the last path segment of the display name is kept, so a name with slashes
				// or backslashes cannot lead outside the cache dir.
				String displayName = lastNameSegment(query.getString(query.getColumnIndex("_display_name")));
				try {
					InputStream openInputStream = contentResolver.openInputStream(uri);
					// The prefix is round((r + 1) * 1000) with r in [0, 1), so 1000 to 2000; for
					// example r = 0.25 gives "1250photo.jpg". Clashes are possible and overwrite
					// an earlier copy.
					File cacheFile = new File(context.getExternalCacheDir().getAbsolutePath(), Math.round((Math.random() + 1.0d) * 1000.0d) + displayName);
					FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
					copyStream(openInputStream, fileOutputStream);
					// the copy is used even if closing the streams fails
					file = cacheFile;
					fileOutputStream.close();
					openInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return file != null ? file.getAbsolutePath() : null;
	}

	/**
	 * For example, a\b/c.jpg becomes c.jpg, and null stays null.
	 */
	private static String lastNameSegment(String name) {
		if (name == null) {
			return null;
		}
		// Backslashes are turned into slashes first so a Windows-style name also reduces to its
		// final segment.
		return new File(name.replace('\\', '/')).getName();
	}

	/**
	 * Never throws for a missing column. A null Uri gives null, a scheme-less or file Uri gives
	 * its path, a content Uri gives the first row's _data value, and anything else gives null.
	 */
	private static String getDataColumn(Context context, Uri uri) {
		String path = null;
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		if (scheme == null) {
			// A scheme-less Uri is treated as a plain file path.
			return uri.getPath();
		}
		if ("file".equals(scheme)) {
			return uri.getPath();
		}
		if ("content".equals(scheme)) {
			Cursor query = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
			if (query != null) {
				if (query.moveToFirst()) {
					int columnIndex = query.getColumnIndex("_data");
					if (columnIndex > -1) {
						path = query.getString(columnIndex);
					}
				}
				query.close();
			}
		}
		return path;
	}

	/**
	 * The AUDIO_RECORD dir under the internal cache, created on the first call; it is returned
	 * whether or not mkdir succeeds.
	 */
	public static File getAudioRecordDir() {
		File file = new File(getCacheDirPath(), "AUDIO_RECORD");
		if (!file.exists()) {
			file.mkdir();
		}
		return file;
	}

	/**
	 * Counts only the blocks free for apps on the data partition, times the block size; for
	 * example, 1000 blocks of 4096 bytes give 4096000.
	 */
	public static long getAvailableStorage() {
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		// Multiplying as longs keeps large volumes from overflowing.
		return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
	}

	public static String getCacheDirPath() {
		return AppContextHolder.getContext().getCacheDir().getAbsolutePath();
	}

	/**
	 * Unlike getDataColumn, a missing _data column throws here, and the cursor is closed on every
	 * path before the error is rethrown.
	 */
	private static String getDataColumnWithSelection(Context context, Uri uri, String selection, String[] selectionArgs) {
		// cursor lives outside the try so the catch can close it before rethrowing. A null cursor
		// or no rows gives null.
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
			if (cursor == null || !cursor.moveToFirst()) {
				if (cursor != null) {
					cursor.close();
				}
				return null;
			}
			String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			cursor.close();
			return path;
		} catch (Throwable throwable) {
			if (cursor != null) {
				cursor.close();
			}
			throw throwable;
		}
	}

	/**
	 * A folder under internal files; this method only builds the path and does not create it.
	 */
	public static String getDownloadDir() {
		return AppContextHolder.getContext().getFilesDir().getAbsolutePath() + "/download";
	}

	public static long getAvailableStorageGb() {
		// 1073741824 is 2^30 bytes, so the result is whole GiB rounded down; 1.9 GiB gives 1.
		return getAvailableStorage() / 1073741824;
	}

	/**
	 * Each of these four checks the Uri's authority against one fixed provider. A null authority
	 * matches none, because equals is called on the constant.
	 */
	private static boolean isGooglePhotosUri(Uri uri) {
		return "com.google.android.apps.photos.content".equals(uri.getAuthority());
	}

	private static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	private static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	private static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	public static boolean isAnimatedImage(String path) {
		// A substring match, so "a.gif.txt" or a folder named ".webp" also counts as animated.
		if (!TextUtils.isEmpty(path) && (path.contains(".gif") || path.contains(".webp"))) {
			return true;
		}
		return false;
	}

	/**
	 * Does nothing for an empty path or a missing file, and does not check whether delete
	 * succeeded.
	 */
	public static void deleteFile(String path) {
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * getExternalFilesDir creates the download/subDir folder when needed and returns null when
	 * external storage is unavailable. File then takes the bare name, relative to the working dir.
	 */
	@NonNull
	public static File getDownloadFile(String url, String subDir, String suffix) {
		// The suffix is part of the hashed key as well as the file name, so the same url with
		// different suffixes maps to different files.
		return new File(AppContextHolder.getContext().getExternalFilesDir("download/" + subDir), HashUtil.md5HexString(url + suffix) + suffix);
	}

	/**
	 * The name is HashUtil.md5HexString of the url alone, with no extension, so the same url
	 * always maps to the same file. Logger relies on this to find finished downloads.
	 */
	public static String getHashedDownloadPath(String url) {
		return getDownloadDir() + File.separator + HashUtil.md5HexString(url);
	}

	/**
	 * Tests the trimmed path's ending, so "a.zip " counts. The test is case-sensitive, so "a.ZIP"
	 * does not.
	 */
	public static boolean isArchiveFile(String path) {
		return !TextUtils.isEmpty(path) && (path.trim().endsWith(".json") || path.trim().endsWith(".zip"));
	}

	/**
	 * Only the Uri's path part is looked up on disk, so this suits file Uris; null gives false.
	 */
	public static boolean uriFileExists(Uri uri) {
		return uri != null && new File(uri.getPath()).exists();
	}

	public static boolean isNotAnimatedImage(String path) {
		return !isAnimatedImage(path);
	}

	/**
	 * Closes both streams when it returns, so callers' later close calls act on already-closed
	 * streams. Returns the byte count.
	 */
	public static int copyStream(InputStream inputStream, OutputStream outputStream) throws Exception, IOException {
		byte[] buffer = new byte[2048];
		int i = 0;
		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 2048);
		BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream, 2048);
		try {
			while (true) {
				int read = bufferedInputStream.read(buffer, 0, 2048);
				if (read == -1) {
					break;
				}
				bufferedOutputStream.write(buffer, 0, read);
				i += read;
			}
			bufferedOutputStream.flush();
			return i;
		} finally {
			// Close errors are swallowed so that the byte count, or the exception from the copy
			// loop, is what reaches the caller.
			try {
				bufferedOutputStream.close();
			} catch (IOException ignored) {
			}
			try {
				bufferedInputStream.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Prefers the external log dir. Without one, it falls back to files/log in internal storage,
	 * which is not created here.
	 */
	public static File getLogDirectory() {
		File directory = getExternalLogDirectory();
		if (directory == null) {
			Log.w("FileUtils", "getLogDirectory, null == logDirectory, use app dir");
			return getInternalLogDir();
		}
		return directory;
	}

	/**
	 * An empty or null fileName falls back to the hashed name. Otherwise fileName is appended as
	 * given; for example, a.mp4 gives download/a.mp4 under internal files.
	 */
	public static String getDownloadPath(String url, String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return getHashedDownloadPath(url);
		}
		return getDownloadDir() + File.separator + fileName;
	}

	public static boolean fileExists(String path) {
		return path != null && new File(path).exists();
	}

	public static File getInternalLogDir() {
		return new File(AppContextHolder.getContext().getFilesDir().getAbsoluteFile(), "log");
	}

	/**
	 * Returns the internal log dir only when an external log dir exists, keeping cache and log
	 * paths on separate storage; otherwise null, as both would be the same internal dir.
	 */
	public static File getLogCacheDirectory() {
		File directory = getExternalLogDirectory();
		if (directory == null) {
			Log.w("FileUtils", "getLogCacheDirectory, null == logDirectory, cahce == null");
			return null;
		}
		return getInternalLogDir();
	}

	public static File createAudioRecordFile(String suffix) {
		File audioRecordDir = getAudioRecordDir();
		// Random part is 1 to 10000, lowering collisions for files made in the same millisecond.
		return new File(audioRecordDir, System.currentTimeMillis() + "_" + (new Random().nextInt(10000) + 1) + suffix);
	}

	public static String getFileExtension(String path) {
		if (!path.isEmpty() && path.contains(".")) {
			// The extension keeps its dot; "a.tar.gz" gives ".gz". A path without a dot is
			// returned unchanged, and a null path throws.
			return path.substring(path.lastIndexOf("."));
		}
		return path;
	}

	/**
	 * getExternalFilesDir itself may return null when storage is unavailable. Both that and any
	 * thrown exception reach callers as null.
	 */
	private static File getExternalLogDirectory() {
		try {
			return AppContextHolder.getContext().getExternalFilesDir("log");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * From API 29 on, every Uri is resolved by copying into the cache instead of reading _data.
	 * Between 19 and 28, document Uris not matched here fall through to the generic content/file
	 * handling.
	 */
	public static String getPath2(Context context, Uri uri) {
		Uri contentUri;
		if (context == null || uri == null) {
			return null;
		}
		int i = Build.VERSION.SDK_INT;
		// Document Uris do not exist below API 19, so only the _data column is read.
		if (i < 19) {
			return getDataColumn(context, uri);
		}
		if (i >= 19 && i < 29 && DocumentsContract.isDocumentUri(context, uri)) {
			if (isExternalStorageDocument(uri)) {
				// Ids here are volume:relative path; for example, primary:DCIM/a.jpg maps to
				// DCIM/a.jpg under the external storage root.
				String[] split = DocumentsContract.getDocumentId(uri).split(":");
				// Only the primary volume is mapped; other volumes fall through to the generic
				// query.
				if ("primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if (isDownloadsDocument(uri)) {
				try {
					// The downloads document id is parsed as a row id and appended to the public
					// downloads Uri; for example, id 42 adds /42.
					return getDataColumnWithSelection(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri))), null, null);
				} catch (NumberFormatException ignored) {
					// A non-numeric id falls through to the generic content/file handling.
				}
			} else if (isMediaDocument(uri)) {
				// Ids are type:row id; for example, image:57 queries the images table for _id 57.
				String[] parts = DocumentsContract.getDocumentId(uri).split(":");
				String type = parts[0];
				if ("image".equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else {
					if ("video".equals(type)) {
						contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					} else if ("audio".equals(type)) {
						contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					} else {
						contentUri = null;
					}
				}
				// An unknown media type leaves contentUri null and the query gets a null Uri.
				return getDataColumnWithSelection(context, contentUri, "_id=?", new String[]{parts[1]});
			}
		}
		// Every Uri reaches this on API 29 and up, since the document branch above requires a
		// lower level.
		if (i >= 29) {
			return copyContentToCache(context, uri);
		}
		// Covers API 19 to 28 for Uris that no document rule answered, including document Uris
		// whose branch did not return.
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			if (isGooglePhotosUri(uri)) {
				// Google Photos Uris carry the path as their last segment.
				return uri.getLastPathSegment();
			}
			return getDataColumnWithSelection(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		} else {
			return null;
		}
	}
}
