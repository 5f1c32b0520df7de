package com.evdelix.ysdk.iapi;

/**
 * 自有渠道，或第三方SDK接口
 */
public interface IUnionSDK {

	/**
	 * 获取渠道唯一标识
	 * @return ChannelId
	 */
	String getChannelId();

	/**
	 * 数据统计器标识ID
	 */
	String getStatisticsId();

}
