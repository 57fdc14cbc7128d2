/*
 * A Runnable whose every run calls sendBatchData on the queue it was given.
 */
package com.tagcommander.lib;

class TCPeriodicBatching implements Runnable {
	private final TCWaitingQueue queue;

	public TCPeriodicBatching(TCWaitingQueue queue) {
		this.queue = queue;
	}

	public void run() {
		queue.sendBatchData();
	}
}
