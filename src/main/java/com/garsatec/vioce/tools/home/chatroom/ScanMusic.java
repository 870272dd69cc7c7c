/*
 * Lists audio files from the device's external media store, sorted by title key, and keeps only
 * files larger than 800 KB. An unknown or empty title or artist is replaced with a fixed
 * placeholder label.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.garsatec.vioce.entity.Music;

import java.util.ArrayList;

/**
 * 扫描音乐文件
 */
public class ScanMusic {
	Context mContext;

	public ScanMusic(Context c){
		this.mContext = c;		
	}

	/**
	 * Walks the cursor row by row, building one Music per row that passes the size filter; with no
	 * rows moveToFirst is false and an empty list is returned.
	 */
	public static ArrayList<Music> getMusicFile(Context context) {
		ArrayList<Music> musiclist = new ArrayList<Music>();

		Cursor cursor = context.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
				MediaStore.Audio.Media.TITLE_KEY);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				int id = cursor.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
				String title = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
				String album = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
				String artist = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
				String url = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
				int duration = cursor
						.getInt(cursor
								.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
				long size = cursor
						.getLong(cursor
								.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
				// 1024 * 800 = 819200 bytes, so a 500 KB clip is skipped while a 3 MB song is
				// kept.
				if (size > 1024 * 800) {
					if (title.equals("<unknown>") || title.equals("")){
						title = "未知";
					}
					// The constant is on the left of each comparison, so a null artist is kept as
					// is rather than replaced.
					if ("<unknown>".equals(artist) || "".equals(artist)) {
						artist = "未知";
					}
					musiclist.add(new Music(id, title, artist, url, album, duration, size));
				}
				cursor.moveToNext();
			}
		}
		// Closed after the loop, whether or not any row was read.
		cursor.close();

		return musiclist;
	}

}
