package com.landebex.anyi.model;

/**
 * The game's callback. type is the group (1 init, 2 update, 3 login, 6 pay, 8 session) and code
 * the result in it; it is called from the UI thread and from worker threads.
 */
public interface Notification {
	public void notifyMessage(int type, int code, String info);
}
