/*
 * Mutable holder for one channel's settings, with public fields and list fields that start empty
 * rather than null.
 */
package com.obnorex.merge.model;

import java.util.ArrayList;

public final class ChannelConfig {
	/** 渠道名称*/
	public String name;
	/**渠道广告类型*/
	public ArrayList<String> types=new ArrayList<String>();
	
	/**渠道*/
	public ArrayList<String> agents=new ArrayList<String>();
	/**渠道触发比例*/
	public ArrayList<String> agentPercents=new ArrayList<String>();
	
	public int weight;
	public int showModel;
	public int rate;
	
	@Override
	public final String toString() {
		return "{name:"+name+",type:"+types +",agent:"+agents + ",agentPercent:"+agentPercents+ ",showModel:"+showModel+ ",rate:"+rate+"}";
	}

}
