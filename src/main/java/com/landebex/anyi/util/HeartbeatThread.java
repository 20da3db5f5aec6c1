package com.landebex.anyi.util;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background worker of the platform. Each added task runs on its own daemon thread, because an
 * order check polls for as long as it is enabled. destroy() clears running, which disables every
 * task (PayTask.isEnabled), and interrupts the tasks that wait.
 */
public class HeartbeatThread extends Thread {
	AtomicBoolean running = new AtomicBoolean(true);
	private final LinkedBlockingQueue<PayTask> tasks = new LinkedBlockingQueue<PayTask>();
	private final ArrayList<Thread> workers = new ArrayList<Thread>();

	public HeartbeatThread() {
		super("anyi-heartbeat");
		setDaemon(true);
	}

	public void addTask(PayTask task) {
		task.setGate(this);
		tasks.offer(task);
	}

	@Override
	public void run() {
		while (running.get()) {
			try {
				PayTask task = tasks.take();
				Thread worker = new Thread(task, "anyi-task");
				worker.setDaemon(true);
				synchronized (workers) {
					if (!running.get()) {
						break;
					}
					for (int i = workers.size() - 1; i >= 0; i--) {
						if (!workers.get(i).isAlive()) {
							workers.remove(i);
						}
					}
					workers.add(worker);
				}
				worker.start();
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	public void destroy() {
		running.set(false);
		interrupt();
		synchronized (workers) {
			for (Thread worker : workers) {
				worker.interrupt();
			}
			workers.clear();
		}
	}
}
