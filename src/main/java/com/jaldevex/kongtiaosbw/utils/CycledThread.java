/*
 * Sleeps before each run, so the first run comes one period after start. An interrupt during a
 * sleep or a run ends the loop.
 */
package com.jaldevex.kongtiaosbw.utils;

// 每隔period毫秒运行一次runnable，直到线程被中断
public class CycledThread extends Thread {
	private Runnable runnable;
	private long period;

	public CycledThread(Runnable runnable, long period) {
		this.runnable = runnable;
		this.period = period;
	}

	@Override
	public void run() {
		try {
			while (!isInterrupted()) {
				Thread.sleep(period);
				runnable.run();
			}
		} catch (InterruptedException e) {
		}
	}
}
