package com.mitanor.sdk.db;

/**
 * 数据库对象变化监听
 */
public interface DbChangeListener {
	/**数据库新增用户*/
	public void onUserSave();
	/**数据库用户被删除*/
	public void onUserDelete();
	/**数据库用户被修改*/
	public void onUserUpdate();
}
