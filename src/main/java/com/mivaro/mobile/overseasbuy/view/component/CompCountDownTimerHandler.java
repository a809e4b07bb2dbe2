/*
 * Counts down on a one-thread scheduled executor, ticking once a second, and posts each result to
 * this Handler so handleMessage runs on the Handler's thread. Each tick splits the remaining
 * seconds into a new int[5] of total hours, minutes, seconds, days and hour of day, sent as
 * msg.obj with msgUpdateTime. When a start countdown runs out, msgOnTime is sent and isOverFlow
 * set. The remaining time comes from a parsed target date, from a duration measured against the
 * clock, or, in getShowTime, from a counter decremented each tick; each scheduling call first
 * cancels the previous task.
 */
package com.mivaro.mobile.overseasbuy.view.component;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.sdk.logger.LogX;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 公用倒计时处理组件
 *
 */
@SuppressWarnings("deprecation")
public class CompCountDownTimerHandler extends Handler {

  // 线程池
  public ScheduledExecutorService scheduExec = Executors.newScheduledThreadPool(1);
  // 定时任务对象
  private ScheduledFuture mTimerTask;
  // 倒计时总时长，开始计时时的系统时间
  private long mTimeToCountDown, fixedTimePoint;
  // 当前时间，参考时间点
  private Date mNow, mRefDate;
  // 差值时间变量
  private long between;
  // 倒计时过程发生更新时的消息ID
  private final int msgUpdateTime;
  // 倒计时结束时的消息ID
  private final int msgOnTime;
  // 是否溢出标识
  private boolean isOverFlow;
  // 是否已经启动
  private boolean isStarted;
  private int totalSeconds, totalMinutes, totalHours;
  private int days, secondsOfMinute, minutesOfHour, hoursOfDay;
  // 格式化后的时间分段，依次为 时，分，秒，天，当天小时
  private int[] mTime;

  /**
   * 公共构造方法
   * 
   * @param msgUpdateTime 更新时会下发的消息ID
   * @param msgOnTime 到点时会下发的消息ID
   */
  public CompCountDownTimerHandler(int msgUpdateTime, int msgOnTime) {
    this.msgUpdateTime = msgUpdateTime;
    this.msgOnTime = msgOnTime;
  }

  /**
   * 是否已超时
   * 
   * @return 如果已经超时，返回TRUE
   */
  public boolean isOverFlow() {
    return isOverFlow;
  }

  /**
   * 获得 小时
   * 
   * @return 返回 小时
   */
  public int getHour() {
    // Total hours, not hour of day: 90061 s gives {25, 1, 1, 1, 1}, so getHour is 25 while getDay
    // and index 4 are both 1. The getters need mTime to have been assigned by a countdown.
    return mTime[0];
  }

  /**
   * 获得 分钟
   * 
   * @return 返回 分钟
   */
  public int getMin() {
    return mTime[1];
  }

  /**
   * 获得 秒
   * 
   * @return 返回 秒
   */
  public int getSec() {
    return mTime[2];
  }

  /**
   * 获得 天
   * 
   * @return 返回 天
   */
  public int getDay() {
    return mTime[3];
  }

  /**
   * 释放定时任务调度对象
   */
  public void releaseTimerTask() {
    // Cancels through a zero-delay job on the same one-thread pool, so the cancel never lands in
    // the middle of a running tick; the captured reference keeps the right task after mTimerTask
    // is reassigned.
    if (mTimerTask != null) {
      final ScheduledFuture taskToCancel = mTimerTask;
      // 执行1次，并取消
      scheduExec.schedule(new Runnable() {
        public void run() {
          taskToCancel.cancel(true);
        }
      }, 0, TimeUnit.SECONDS);
    }
  }
  
  /**
   * Counts timeToStart in whole seconds (1999 ms gives 1) by decrementing a counter rather than
   * reading the clock. It never sends msgOnTime or sets isOverFlow; below zero the negative
   * remainders are clamped, so mTime stays all zeros.
   */
  public void getShowTime(long timeToStart){
	  
	releaseTimerTask();
	
    totalSeconds = (int) (timeToStart / 1000);
    
	Runnable task = new Runnable() {
	      public void run() {
	        
	        secondsOfMinute = totalSeconds % 60;
	        totalMinutes = totalSeconds / 60;
	        minutesOfHour = totalMinutes % 60;
	        totalHours = totalMinutes / 60;
	        hoursOfDay = totalHours % 24;
	        days = totalHours / 24;
	 
	          mTime = new int[5];
	          mTime[0] = totalHours > 0 ? totalHours : 0;
	          mTime[1] = minutesOfHour > 0 ? minutesOfHour : 0;
	          mTime[2] = secondsOfMinute > 0 ? secondsOfMinute : 0;
	          mTime[3] = days > 0 ? days : 0;
	          mTime[4] = hoursOfDay > 0 ? hoursOfDay : 0;

	        Message msg = obtainMessage();
	        msg.obj = mTime;
	        msg.what = msgUpdateTime;
	        sendMessage(msg);
	        
	        totalSeconds--;
	      }
	    };
	    
	    mTimerTask = scheduExec.scheduleWithFixedDelay(task, 0, 1000, TimeUnit.MILLISECONDS);

  }

  /**
   * 启动 到点 计时器
   * 
   * @param refDate 参考日期(2010-09-18 12:20:50)
   * @param today 当前服务器日期(2010-09-18 12:19:30)
   */
  public void start(String refDate, String today) {
    // isStarted is never reset, so this form runs once per instance; the two message ids must
    // differ or a receiver could not tell a tick from the end.
    if (isStarted || refDate == null || refDate.length() == 0 || msgUpdateTime == msgOnTime) {
      throw new IllegalArgumentException(
          "In CompCountDownTimerHandler , some arguments is mistaken");
    }
    try {
      DateFormat mSimpleDateFormat =
          new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      mNow =
          mSimpleDateFormat.parse(today);
      mRefDate =
          mSimpleDateFormat.parse(refDate);
    } catch (Exception e) {
      LogX.je(this, e);
      // Both fields then share one Date: the first tick's mNow.setTime also moves mRefDate, so the
      // difference is 0 and msgOnTime is sent at once.
      mNow = mRefDate = new Date();
    }
    // 格式化后的时间分段，依次为 时，分，秒，天，当天小时
    mTime = new int[5];
    // today is used only here; ticks measure against the device clock. With refDate 12:20:50 and
    // today 12:19:30 this is false and the countdown runs.
    isOverFlow = mNow.after(mRefDate);
    isStarted = true;
    timerTimeToStart();
  }

  /**
   * 以当前系统时间为基准，启动 到点 计时器
   * 
   * @param duration 计时总时长，单位是：毫秒
   */
  public void start(long duration) {
    // A negative duration only sets the flag: no message is sent and a task from an earlier call
    // keeps running. Zero schedules a task whose first tick sends msgOnTime.
    if (duration < 0) {
      isOverFlow = true;
    } else {
      mTime = new int[5];
      mTimeToCountDown = duration;
      isOverFlow = false;
      fixedTimePoint = System.currentTimeMillis();
      timerTimeToCountDown();
    }
  }

  /**
   * 任务 定时计时器（以当前系统时间为基准）
   */
  private void timerTimeToCountDown() {
    releaseTimerTask();
    if (!isOverFlow) {
      // 生成一个Runnable对象的任务
      Runnable task = new Runnable() {
        public void run() {
          between = mTimeToCountDown - (System.currentTimeMillis() - fixedTimePoint);
          // Example: duration 5000 with 1200 ms elapsed gives 3800, so 3 whole seconds. The task
          // is not cancelled here, so msgOnTime repeats every tick until releaseTimerTask runs.
          if (between <= 0) {
            isOverFlow = true;
            mTime = new int[5];
            sendEmptyMessage(msgOnTime);
          } else {
            totalSeconds = (int) (between / 1000);
            secondsOfMinute = totalSeconds % 60;
            totalMinutes = totalSeconds / 60;
            minutesOfHour = totalMinutes % 60;
            totalHours = totalMinutes / 60;
            hoursOfDay = totalHours % 24;
            days = totalHours / 24;

            mTime = new int[5];
            mTime[0] = totalHours;
            mTime[1] = minutesOfHour;
            mTime[2] = secondsOfMinute;
            mTime[3] = days;
            mTime[4] = hoursOfDay;

            Message msg = obtainMessage();
            msg.obj = mTime;
            msg.what = msgUpdateTime;
            sendMessage(msg);
          }
        }
      };

      mTimerTask = scheduExec.scheduleWithFixedDelay(task, 0, 1000, TimeUnit.MILLISECONDS);
    }
  }

  /***
   * 任务 定时计时器
   */
  private void timerTimeToStart() {
    releaseTimerTask();
    if (!isOverFlow) {
      Runnable task = new Runnable() {
        public void run() {
          mNow.setTime(System
              .currentTimeMillis());
          between = mRefDate.getTime() - mNow.getTime();
          if (between <= 0) {
            isOverFlow = true;
            mTime = new int[5];
            sendEmptyMessage(msgOnTime);
          } else {
            totalSeconds = (int) (between / 1000);
            secondsOfMinute = totalSeconds % 60;
            totalMinutes = totalSeconds / 60;
            minutesOfHour = totalMinutes % 60;
            totalHours = totalMinutes / 60;
            hoursOfDay = totalHours % 24;
            days = totalHours / 24;

            mTime = new int[5];
            mTime[0] = totalHours;
            mTime[1] = minutesOfHour;
            mTime[2] = secondsOfMinute;
            mTime[3] = days;
            mTime[4] = hoursOfDay;

            Message msg = obtainMessage();
            msg.obj = mTime;
            msg.what = msgUpdateTime;
            sendMessage(msg);
          }

        }
      };

      mTimerTask = scheduExec.scheduleWithFixedDelay(task, 0, 1000, TimeUnit.MILLISECONDS);
    }
  }

  /**
   * 垃圾清理
   */
  @Override
  protected void finalize() throws Throwable {
    if (mTimerTask != null) {
      LogX.jw(this, new RuntimeException("mTimerTask object leaked."));
      releaseTimerTask();
    }
    scheduExec.shutdown();
    super.finalize();
  }
}
