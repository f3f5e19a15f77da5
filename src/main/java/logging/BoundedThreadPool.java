package logging;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BoundedThreadPool extends ThreadPoolExecutor {

	/**
	 * At most three threads, each idling out after 10 seconds; tasks beyond three running wait in
	 * the pending queue, which the threads take from in order.
	 */
	public BoundedThreadPool(LinkedBlockingQueue<Runnable> pending) {
		super(3, 3, 10, TimeUnit.SECONDS, pending,
				BoundedThreadPool::newThread);
		allowCoreThreadTimeOut(true);
	}

	private static Thread newThread(Runnable runnable) {
		return new Thread(runnable);
	}
}
