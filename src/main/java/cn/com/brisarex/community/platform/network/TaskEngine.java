/*
 * Singleton that runs background Runnables on one shared cached thread pool, which starts threads
 * as needed and reuses idle ones.
 */
package cn.com.brisarex.community.platform.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 后台任务线程池
 */
public class TaskEngine {
	private static TaskEngine instance = null;
	private ExecutorService executor = Executors.newCachedThreadPool();

	public static synchronized TaskEngine getInstance() {
		if (instance == null) {
			instance = new TaskEngine();
		}
		return instance;
	}

	public Future<?> submit(Runnable task) {
		// An exception thrown by the task is kept in the returned Future, not thrown here.
		return executor.submit(task);
	}
}
