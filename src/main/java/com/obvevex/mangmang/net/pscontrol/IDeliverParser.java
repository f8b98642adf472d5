package com.obvevex.mangmang.net.pscontrol;

/**
 * 用来解析服务器端二次返回的数据
 */
public interface IDeliverParser {
	/**
	 * 根据业务需求和data的不同类型返回不同的的处理结果
	 * 
	 * @param data
	 *            从json中获得的data
	 * @param paction
	 *            服务器端二次返回的key名称
	 * @return 根据业务需求和data的不同类型返回不同的的处理结果
	 */
	public Object deliverJson(String data, String paction);
}
