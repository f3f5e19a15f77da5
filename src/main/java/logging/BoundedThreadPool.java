package logging;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BoundedThreadPool extends ThreadPoolExecutor {

	private LinkedBlockingQueue<Runnable> pendingQueue = null;

	/**
	 * Zero core threads and at most three, each idling out after 10 seconds; the SynchronousQueue
	 * hands tasks straight to a thread, and anything beyond three running tasks goes to the
	 * pending queue.
	 */
	public BoundedThreadPool(LinkedBlockingQueue<Runnable> pending) {
		super(0, 3, 10, TimeUnit.SECONDS, new SynchronousQueue<>(),
				BoundedThreadPool::newThread,
				(runnable, executor) -> enqueueRejected(pending, runnable, executor));
		pendingQueue = pending;
	}

	// Tasks rejected while all threads are busy wait here until a thread finishes
	private static void enqueueRejected(LinkedBlockingQueue<Runnable> queue, Runnable runnable, ThreadPoolExecutor executor) {
		if (queue != null) {
			queue.add(runnable);
		}
	}

	private static Thread newThread(Runnable runnable) {
		return new Thread(runnable);
	}

	@Override
	protected void afterExecute(Runnable runnable, Throwable throwable) {
		super.afterExecute(runnable, throwable);
		LinkedBlockingQueue<Runnable> linkedBlockingQueue = pendingQueue;
		if (linkedBlockingQueue != null && !linkedBlockingQueue.isEmpty()) {
			Runnable next = pendingQueue.poll();
			if (next != null) {
				execute(next);
			}
		}
	}
}
