/*
 * Keeps one row per order id in the "orders" table of anyi_orders.db and rebuilds the rows as
 * OrderItem objects in paid-time order. save and update write all seventeen columns through
 * valuesOf, and loadAll reads them back by position in COLUMNS. So the column array, the CREATE
 * statement and the indexes used in loadAll and StoredItem must stay in step. The data methods are
 * synchronized on the helper, so calls from different threads do not interleave.
 */
package com.landebex.anyi.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landebex.anyi.model.Item;
import com.landebex.anyi.model.OrderItem;

import java.util.ArrayList;

/**
 * Open orders in a SQLite table, so an order paid but not yet confirmed survives a restart. The
 * order's cardType column holds its status (0 paid by the user, 1 confirmed by the server, 2
 * confirm sent), and its cardnumber column the SMS pay data of the prepay answer.
 */
public class OrderConfirmer extends SQLiteOpenHelper {
	private static final String TABLE = "orders";
	/**
	 * Order matters: index i here is cursor column i in loadAll and StoredItem. For example, 13 is
	 * paychannel and 16 is paidtime.
	 */
	private static final String[] COLUMNS = { "orderid", "itemid", "subject", "imageres", "description", "zoneid",
			"zonename", "roleid", "rolename", "level", "mapid", "amount", "mmpaycode", "paychannel", "cardtype",
			"cardnumber", "paidtime" };

	public OrderConfirmer(Context context) {
		super(context, "anyi_orders.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE orders (orderid TEXT PRIMARY KEY, itemid INTEGER, subject TEXT, imageres TEXT,"
				+ " description TEXT, zoneid INTEGER, zonename TEXT, roleid INTEGER, rolename TEXT, level INTEGER,"
				+ " mapid INTEGER, amount INTEGER, mmpaycode TEXT, paychannel INTEGER, cardtype INTEGER,"
				+ " cardnumber TEXT, paidtime INTEGER)");
	}

	/**
	 * Does nothing, so a higher schema version would keep the existing table and rows unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized ArrayList loadAll() {
		ArrayList list = new ArrayList();
		// There is no filter, so every stored order is returned, oldest paid time first.
		Cursor c = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "paidtime");
		try {
			while (c.moveToNext()) {
				// StoredItem reads the cursor's current row on each call, so it gives this row's
				// values only until the next moveToNext or close.
				OrderItem order = new OrderItem(new StoredItem(c));
				order.setOrderId(c.getString(0));
				order.setPayChannel(c.getInt(13));
				order.setCardType(c.getInt(14));
				order.setSmsPayData(c.getString(15));
				order.setPaidTime(c.getLong(16));
				list.add(order);
			}
		} finally {
			// Runs even if a read throws, so the cursor is always closed.
			c.close();
		}
		return list;
	}

	/** Inserts the order, or replaces the stored one with the same id. */
	public synchronized void save(OrderItem order) {
		getWritableDatabase().insertWithOnConflict(TABLE, null, valuesOf(order), SQLiteDatabase.CONFLICT_REPLACE);
	}

	public synchronized void update(OrderItem order) {
		// Rewrites every column of the row with this id. An id that is not stored changes nothing
		// and adds no row.
		getWritableDatabase().update(TABLE, valuesOf(order), "orderid = ?", new String[] { order.getOrderId() });
	}

	public synchronized void delete(String orderId) {
		// Deleting an id that is not stored removes nothing.
		getWritableDatabase().delete(TABLE, "orderid = ?", new String[] { orderId });
	}

	private static ContentValues valuesOf(OrderItem order) {
		// Keys must match the column names in the CREATE statement.
		ContentValues v = new ContentValues();
		v.put("orderid", order.getOrderId());
		v.put("itemid", order.getItemId());
		v.put("subject", order.getItemSubject());
		v.put("imageres", order.getImageRes());
		v.put("description", order.getDescription());
		v.put("zoneid", order.getZoneId());
		v.put("zonename", order.getZoneName());
		v.put("roleid", order.getRoleId());
		v.put("rolename", order.getRoleName());
		v.put("level", order.getLevel());
		v.put("mapid", order.getMapId());
		v.put("amount", order.getAmount());
		v.put("mmpaycode", order.getMMPayCode());
		v.put("paychannel", order.getPayChannel());
		v.put("cardtype", order.getCardType());
		v.put("cardnumber", order.getSmsPayData());
		v.put("paidtime", order.getPaidTime());
		return v;
	}

	/** The item of a stored row, to rebuild its OrderItem. */
	private static class StoredItem implements Item {
		/**
		 * Holds the shared cursor, not a copy of the row.
		 */
		final Cursor c;

		StoredItem(Cursor cursor) {
			c = cursor;
		}

		public int getItemId() { return c.getInt(1); }
		public String getItemSubject() { return c.getString(2); }
		public String getImageRes() { return c.getString(3); }
		/**
		 * No currency column is stored, so a rebuilt order's currency code is always empty.
		 */
		public String getCurrencyCode() { return ""; }
		public String getMMPayCode() { return c.getString(12); }
		public String getDescription() { return c.getString(4); }
		public int getRoleId() { return c.getInt(7); }
		public String getRoleName() { return c.getString(8); }
		public int getZoneId() { return c.getInt(5); }
		public String getZoneName() { return c.getString(6); }
		public int getLevel() { return c.getInt(9); }
		public int getMapId() { return c.getInt(10); }
		public int getAmount() { return c.getInt(11); }
	}
}
