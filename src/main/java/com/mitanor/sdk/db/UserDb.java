/*
 * Singleton that owns the on-disk user database and ties its two tables together. UserDao holds
 * account users and UserPhoneDao holds phone users, and both call back into this same instance for
 * every query and write. init must run before any other call: it builds the path under the app's
 * files directory, creates the schema when the file is missing, creates the DAOs and hands the
 * helper to the base class. save, delete, clearToken and update then notify the registered
 * DbChangeListener after writing.
 */
package com.mitanor.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mitanor.sdk.info.User;
import com.mitanor.sdk.utils.DbUtils;
import com.mitanor.sdk.utils.ZFile;

import java.io.File;
import java.util.List;

/**
 * 数据库类，创建添加更新数据库
 * 
 * 
 */
public class UserDb extends DbUtils {
	/**
	 * Set by init and null until then.
	 */
	public String SDK_USER_PATH = null;
	private String SDK_USER_DB = "/user.db";

	private String DATABASE_PATH;
	private UserDao mUserDao;
	private UserPhoneDao mPhoneDao;

	/**
	 * Only one listener is held; adding another replaces the previous one.
	 */
	private DbChangeListener listener;
	
	private static class SingletonInstance {
        private static final UserDb INSTANCE = new UserDb();
    }
	
	public static UserDb getInstance() {
		return SingletonInstance.INSTANCE;
	}
	
	public UserDb(){
		
	}
	
	public void addDbChangeListener(DbChangeListener listener){
		this.listener = listener;
	}

	/**
	 * 清空用户token
	 */
	public void clearToken(User user) {
		if (user == null)
			return;
		// Both tables are cleared for the id, since a user may have been saved in either.
		UserPhoneDao.delete(String.valueOf(user.userId));
		mUserDao.delete(String.valueOf(user.userId));
		if(listener != null){
			listener.onUserDelete();
		}
	}

	public void close() {
		dispose();
	}

	/**
	 * 删除用户
	 */
	public void delete(User user) {
		if (user == null)
			return;
		UserPhoneDao.delete(String.valueOf(user.userId));
		mUserDao.delete(String.valueOf(user.userId));
		if(listener != null){
			listener.onUserDelete();
		}
	}

	public List<User> getLocalPhoneUsers() {
	    return UserPhoneDao.entityAllUsers();
	}

	public List<User> getLocalUsers() {
		return mUserDao.entityAllUsers();
	}

	/**
	 * 获取新token
	 */
	public String getNewToken(int userId) {
		// The phone table is checked first, so an id saved in both returns the phone token; an id
		// in neither gives null.
		return UserPhoneDao.exist(userId) ? UserPhoneDao.newToken(userId) : mUserDao
				.exist(userId) ? mUserDao.newToken(userId) : null;
	}

	public void init(Context context) {
		SDK_USER_PATH = context.getFilesDir() + "/mitanorSdk/user_db";
		ZFile.ensureDir(SDK_USER_PATH);
		DATABASE_PATH = SDK_USER_PATH + SDK_USER_DB;
		File dbFile = new File(DATABASE_PATH);
		DbOpenHelper dbOpenHelper = new DbOpenHelper(context,DATABASE_PATH);
		// For a missing file the schema is created here directly, because the helper's accessors
		// only open an existing file.
		if(!dbFile.exists()){
            ZFile.ensureDir(dbFile.getParent());
            SQLiteDatabase sql = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH, null);
            dbOpenHelper.onCreate(sql);
            sql.close();
        }
		mUserDao = new UserDao();
	    mPhoneDao = new UserPhoneDao();
		// The DAOs' query, insert, update and delete calls go through this instance after this
		// step.
		init(dbOpenHelper);
	}
	
	public void removeDbChangeListener(){
		listener = null;
	}

	/**
	 * 保存用户
	 */
	public void save(User user, boolean isPhone) {
		if (user == null)
			return;
		// isPhone picks the table; the listener is notified after any non-null save.
		if (!isPhone) {
			mUserDao.save(user);
		} else {
		    UserPhoneDao.save(user);
		}
		if(listener != null){
			listener.onUserSave();
		}
	}

	/**
	 * 更新用户
	 */
	public void update(User user) {
		if (user == null)
			return;
		// Both tables are updated, and each changes only a row that already has this id.
		mUserDao.update(user);
		UserPhoneDao.update(user);
		if(listener != null){
			listener.onUserUpdate();
		}
	}

}
