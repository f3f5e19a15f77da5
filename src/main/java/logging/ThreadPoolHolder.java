/*
 * Lazily creates one shared holder with double-checked locking. That holder in turn lazily creates
 * a single BoundedThreadPool backed by an unbounded pending queue on the first getExecutor call.
 */
package logging;

import java.util.concurrent.LinkedBlockingQueue;

public class ThreadPoolHolder {

	private static ThreadPoolHolder instance;

	private BoundedThreadPool executor;

	private ThreadPoolHolder() {
	}

	private BoundedThreadPool getOrCreateExecutor() {
		if (executor == null) {
			executor = new BoundedThreadPool(new LinkedBlockingQueue<>());
		}
		return executor;
	}

	public BoundedThreadPool getExecutor() {
		return getOrCreateExecutor();
	}

	public static ThreadPoolHolder getInstance() {
		if (instance == null) {
			synchronized (ThreadPoolHolder.class) {
				if (instance == null) {
					instance = new ThreadPoolHolder();
				}
			}
		}
		return instance;
	}
}
