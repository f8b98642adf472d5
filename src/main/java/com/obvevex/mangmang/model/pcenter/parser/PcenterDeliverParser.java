/*
 * Hands out one lazily created shared instance through newDeliverParser. Its deliverJson returns
 * null for every class name and payload.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.net.pscontrol.IDeliverParser;

public class PcenterDeliverParser implements IDeliverParser {

	private static PcenterDeliverParser mDeliverParser = null;
	private static Object mObject = new Object();

	private PcenterDeliverParser() {
	}

	public static PcenterDeliverParser newDeliverParser() {
		// The first check skips locking once the instance exists. The second check, made under the
		// lock on mObject, stops two threads that both saw null from each creating an instance.
		if (mDeliverParser == null) {
			synchronized (mObject) {
				if (mDeliverParser == null) {
					mDeliverParser = new PcenterDeliverParser();
				}
			}
		}
		return mDeliverParser;
	}

	@Override
	public Object deliverJson(String parserClassName, String json) {
		return null;
	}

}
