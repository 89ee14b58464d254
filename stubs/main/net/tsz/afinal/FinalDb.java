// Stand-in for afinal's FinalDb: stores beans in SQLite, one table per bean class, one column per
// declared String/int/long/boolean field. The @Id field, else the field "id", is the primary key.
package net.tsz.afinal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FinalDb {
	private static final HashMap<String, FinalDb> dbs = new HashMap<String, FinalDb>();
	private final Context context;
	private final SQLiteDatabase db;
	private final HashSet<Class<?>> tables = new HashSet<Class<?>>();

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private FinalDb(Context context, String dbName, int dbVersion, final DbUpdateListener listener) {
		this.context = context;
		db = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// With no listener an upgrade leaves every table as it is, whereas afinal drops
				// all its tables when no DbUpdateListener is given.
				if (listener != null) {
					listener.onUpgrade(db, oldVersion, newVersion);
				}
			}
		}.getWritableDatabase();
	}

	// One instance per database name and application, so all writes share one connection.
	public static synchronized FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
			DbUpdateListener listener) {
		// isDebug is ignored in this stub; afinal logs each SQL statement it runs when it is true.
		Context app = context.getApplicationContext();
		FinalDb fdb = dbs.get(dbName);
		if (fdb == null || fdb.context != app) {
			fdb = new FinalDb(app, dbName, dbVersion, listener);
			dbs.put(dbName, fdb);
		}
		return fdb;
	}

	public void save(Object bean) {
		Class<?> c = bean.getClass();
		List<Field> fields = fields(c);
		Field key = key(fields);
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields) {
				Object v = f.get(bean);
				if (f.equals(key) && (v == null || v.equals(0))) {
					continue;
				}
				if (v instanceof Boolean) {
					v = (Boolean) v ? 1 : 0;
				}
				values.put(f.getName(), v == null ? null : v.toString());
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		db.insert(table(c), null, values);
	}

	public void deleteByWhere(Class<?> clazz, String where) {
		db.delete(table(clazz), where, null);
	}

	public <T> List<T> findAll(Class<T> clazz, String orderBy) {
		return query(clazz, null, orderBy);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		return query(clazz, where, null);
	}

	private <T> List<T> query(Class<T> clazz, String where, String orderBy) {
		List<T> list = new ArrayList<T>();
		List<Field> fields = fields(clazz);
		Cursor cur = db.query(table(clazz), null, where, null, null, null, orderBy);
		try {
			while (cur.moveToNext()) {
				T bean = clazz.newInstance();
				for (Field f : fields) {
					int i = cur.getColumnIndex(f.getName());
					if (i < 0 || cur.isNull(i)) {
						continue;
					}
					Class<?> t = f.getType();
					if (t == String.class) {
						f.set(bean, cur.getString(i));
					} else if (t == int.class || t == Integer.class) {
						f.set(bean, cur.getInt(i));
					} else if (t == long.class || t == Long.class) {
						f.set(bean, cur.getLong(i));
					} else {
						f.set(bean, cur.getInt(i) != 0);
					}
				}
				list.add(bean);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cur.close();
		}
		return list;
	}

	// Table name for the class; creates the table on first use.
	private synchronized String table(Class<?> c) {
		String name = c.getName().replace('.', '_');
		if (tables.add(c)) {
			List<Field> fields = fields(c);
			Field key = key(fields);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
			for (Field f : fields) {
				boolean text = f.getType() == String.class;
				sql.append(f == fields.get(0) ? "" : ", ").append(f.getName()).append(text ? " TEXT" : " INTEGER");
				if (f.equals(key)) {
					sql.append(text ? " PRIMARY KEY" : " PRIMARY KEY AUTOINCREMENT");
				}
			}
			db.execSQL(sql.append(')').toString());
		}
		return name;
	}

	/**
	 * Only String, int, long and boolean fields get columns here, so other fields are neither
	 * stored nor read back; afinal also stores types such as float, double and Date.
	 */
	private static List<Field> fields(Class<?> c) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : c.getDeclaredFields()) {
			Class<?> t = f.getType();
			if (!Modifier.isStatic(f.getModifiers()) && (t == String.class || t == int.class || t == Integer.class
					|| t == long.class || t == Long.class || t == boolean.class || t == Boolean.class)) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static Field key(List<Field> fields) {
		for (Field f : fields) {
			if (f.isAnnotationPresent(Id.class)) {
				return f;
			}
		}
		for (Field f : fields) {
			if (f.getName().equals("id")) {
				return f;
			}
		}
		return null;
	}
}
