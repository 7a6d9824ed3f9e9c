/*
 * These are shared mutable statics, so any later assignment changes what every reader sees.
 */
package com.obnorex.merge.agent.vivo.util;

/**
 * The vivo app id and app key, set by ChannelUtilVivo.initSdk; VivoSign signs orders with them.
 */
public class Config {
    public static String appId = "";
    public static String appKey = "";
}
