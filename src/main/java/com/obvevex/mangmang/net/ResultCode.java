package com.obvevex.mangmang.net;

/** 
 * 服务器端返回信息说明 
 */  
public class ResultCode {
	/** 对应服务器返回的数据 json 中 (key=“data”) 对应的值 */  
	public static final String DATA = "data";
	//成功
	public static final int CODE_0 = 0;
	/**
	 * This is the same number as HTTP OK and separate from CODE_0.
	 */
	public static final int SUCCESS = 200;
}
