/*
 * Keeps one shared instance with a cached thread pool that is created lazily and runs each
 * submitted countdown on a pooled thread. stopCountDown interrupts every running countdown through
 * shutdownNow and clears both statics. The next newInstance call then builds a fresh pool.
 */
package com.mivaro.mobile.overseasbuy.time;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CountDonwManager {


    private static CountDonwManager countDonwManager;
    private static   ExecutorService pools;
    private CountDonwManager(){

    }
    public static  CountDonwManager newInstance (){

        if(countDonwManager==null){

            countDonwManager= new CountDonwManager();
            pools= Executors.newCachedThreadPool();
        }
        return countDonwManager;
    }

    //每调用一次新建一个线程(倒计时)
    public void startCountDown(CountDownThread countDownThread){

        pools.submit(countDownThread);
    }


    public static void stopCountDown(){

        if(countDonwManager!=null){
            //停止多线程倒计时
            pools.shutdownNow();
            pools=null;
            countDonwManager=null;
        }
    }
}
