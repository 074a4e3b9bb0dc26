/*
 * SQLite helper for push.db, with one row per registered app in the device table, keyed by AppId.
 * InsertDevice writes rows and GetDevices reads them all back for the PushService polling loop.
 */
package com.fenvatro.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 推送设备表，每个应用一行
 */
public class DBControler extends SQLiteOpenHelper {

	public DBControler(Context context) {
		// Schema version 1; onCreate builds the table the first time the database is opened.
		super(context, "push.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE device (AppId TEXT PRIMARY KEY, Icon INTEGER, PushName TEXT, ClassName TEXT, MethodName TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// 同一应用再次登记时替换原来的行
	public void InsertDevice(DeviceBean device) {
		ContentValues values = new ContentValues();
		values.put("AppId", device.getAppId());
		values.put("Icon", device.getIcon());
		values.put("PushName", device.getPushName());
		values.put("ClassName", device.getClassName());
		values.put("MethodName", device.getMethodName());
		// CONFLICT_REPLACE deletes any row with the same AppId and inserts the new one, so icon,
		// name, class and method are all replaced together.
		getWritableDatabase().insertWithOnConflict("device", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public ArrayList<DeviceBean> GetDevices() {
		ArrayList<DeviceBean> devices = new ArrayList<DeviceBean>();
		// No selection or ordering, so every row comes back in whatever order SQLite yields.
		Cursor c = getReadableDatabase().query("device", new String[] { "AppId", "Icon", "PushName", "ClassName", "MethodName" },
				null, null, null, null, null);
		while (c.moveToNext()) {
			// Column indexes follow the projection array above, so a change to one needs the same
			// change to the other.
			devices.add(new DeviceBean(c.getString(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4)));
		}
		c.close();
		return devices;
	}
}
