package com.mivaro.statistics;

import android.content.Context;

import com.mivaro.maa.MAAConfig;
import com.mivaro.maa.MAAManager;
import com.mivaro.statistics.tools.StatsCollector;

public class StatisticsProcessor$Build {
   private boolean isEnableLocation = true;
   private String appKey;
   private String channel;
   private boolean isDebug;
   private int prdorsit = 1;
   private boolean isDnsFastest = false;
   private boolean isHttpFastest = false;
   private String maaKey;
   private String proxyParameter;

   public StatisticsProcessor$Build() {
   }

   public StatisticsProcessor$Build enableDebug(boolean isDebug) {
      this.isDebug = isDebug;
      return this;
   }

   public StatisticsProcessor$Build enableDnsAccelerate(boolean isDnsFastest) {
      this.isDnsFastest = isDnsFastest;
      return this;
   }

   public StatisticsProcessor$Build enableHttpAccelerate(boolean isHttpFastest) {
      this.isHttpFastest = isHttpFastest;
      return this;
   }

   public StatisticsProcessor$Build enableLocation(boolean isEnableLocation) {
      this.isEnableLocation = isEnableLocation;
      return this;
   }

   public StatisticsProcessor$Build setAppKey(String appKey) {
      this.appKey = appKey;
      return this;
   }

   public StatisticsProcessor$Build setChannel(String channel) {
      this.channel = channel;
      return this;
   }

   public StatisticsProcessor$Build setMAAKey(String maaKey) {
      this.maaKey = maaKey;
      return this;
   }

   public StatisticsProcessor$Build setProxyParameter(String proxyParameter) {
      this.proxyParameter = proxyParameter;
      return this;
   }

   public StatisticsProcessor$Build setUrlsitOrprd(int prdorsit) {
      this.prdorsit = prdorsit;
      return this;
   }

   public void start(Context context) {
      StatisticsProcessor.core.initialize(this.isEnableLocation, context.getApplicationContext());
      StatisticsProcessor.core.setAppKey(this.appKey);
      if(this.appKey == null) {
         throw new RuntimeException("appkey can not be empty!!");
      } else {
         if(this.channel != null) {
            StatisticsProcessor.core.setChannel(this.channel);
         }

         if(this.proxyParameter != null) {
            MAAConfig.setCustomHost(this.proxyParameter);
         }

         StatsCollector.setDebugMode(this.isDebug);
         StatisticsProcessor.core.setUrl(this.prdorsit);
         MAAManager.init(context, this.isDebug, this.isDnsFastest, this.isHttpFastest, this.maaKey);
      }
   }
}
