package com.evdelix.ysdk.iapi;

/**
 * 数据统计监听器
 */
public interface IStatisticsListener {
	/**
	 * 激活
	 */
	void active();
	/**
	 * 充值成功
	 */
	void pay();
	/**
	 * 注册用户
	 * @param userId 用户ID
	 */
	void register(String userId);
}
