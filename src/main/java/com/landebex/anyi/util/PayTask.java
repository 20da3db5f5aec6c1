/*
 * Base for one-shot tasks that call execute only while a HeartbeatThread gate reports running,
 * tracking progress in state: 0 before run, 1 while executing, 2 after. run always clears the
 * context and gate at the end, so a second run sees no gate and skips execute.
 */
package com.landebex.anyi.util;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class PayTask implements Runnable {
	AtomicInteger state = new AtomicInteger(0);
	HeartbeatThread gate = null;
	Context context = null;

	public abstract void execute();

	public void setContext(Context ctx) {
		context = ctx;
	}

	public void setGate(HeartbeatThread heartbeat) {
		gate = heartbeat;
	}

	public Context getContext() {
		return context;
	}

	public boolean isEnabled() {
		return gate != null ? gate.running.get() : false;
	}

	protected int getState() {
		return state.get();
	}

	@Override
	public void run() {
		try {
			// With no gate set, isEnabled is false and execute is skipped, yet state still moves
			// to 2 below.
			if (isEnabled()) {
				state.set(1);
				execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		state.set(2);
		context = null;
		gate = null;
	}
}
