/*
 * Keeps one lazily created manager whose cached thread pool runs countdown threads. stopCountDown
 * shuts the pool down and clears both statics, so the next newInstance call builds a fresh pool.
 */
package com.mivaro.mobile.overseasbuy.homemenu.time;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CountDonwManager {

	private static ExecutorService pools;
	
	private static CountDonwManager countDonwManager;
	
	private CountDonwManager(){}
	
	public static CountDonwManager newInstance(){
		if(countDonwManager == null){
			countDonwManager = new CountDonwManager();
			pools = Executors.newCachedThreadPool();
		}
		return countDonwManager;
	}
	
	public void startCountDown(CountDownThread thread){
		pools.submit(thread);
	}
	
	public static void stopCountDown(){
		if(countDonwManager != null){
			pools.shutdownNow();
			pools = null;
			countDonwManager = null;
		}
	}
}
