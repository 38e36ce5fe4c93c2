/*
 * Groups string constants in one class; every value spells its field name except the two video
 * weight constants, which use camel case.
 */
package com.jalterel.xc;

public class Constant {

  public static final String TOKEN_CACHE_TIME = "TOKEN_CACHE_TIME";
  public static final String EXITE_TASKCENTER_TIME = "EXITE_TASKCENTER_TIME";

  /**
   *   视频权重，
   * */
  public static final String VIDEOWEIGHT="videoWeight";
  /**
   *  全屏视频权重
   * */
  public static final String FULLVIDEOWEIGHT="fullVideoWeight";
  /**
   *   开屏广告权重
   * */
  public static final String SPLASH_AD_PRO_MAX="SPLASH_AD_PRO_MAX";
  public static final String USERID="USERID";
}
