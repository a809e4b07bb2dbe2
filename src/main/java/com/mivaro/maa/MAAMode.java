package com.mivaro.maa;

/**MAA启动模式，OPEN 强制代理；CLOSE 强制不用代理；SAMPLE 抽样是否用代理 */
public enum MAAMode {
	OPEN, CLOSE, SAMPLE
}
