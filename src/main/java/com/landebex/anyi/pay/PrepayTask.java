package com.landebex.anyi.pay;

import com.landebex.anyi.model.OrderItem;

/**
 * Asks the server once whether one order is paid (the type-3 query).
 */
class PrepayTask implements Runnable {
	final PayManager manager;
	final String query;
	final String orderId;
	final OrderItem order;

	PrepayTask(PayManager owner, String query, String orderId, OrderItem order) {
		manager = owner;
		this.query = query;
		this.orderId = orderId;
		this.order = order;
	}

	@Override
	public void run() {
		DelayedCheckTask.checkPaid(manager, query, order);
	}
}
