/*
 * Keeps one shared, lazily created instance that holds an ordered list of UpdateState listeners.
 * notifyState forwards a Uri to each listener in list order and skips null entries.
 */
package com.mivaro.mobile.overseasbuy.homemenu.ui;

import android.net.Uri;

import java.util.ArrayList;

public class UpdateStateResolver {

	private static UpdateStateResolver updateStateResolver;

	public static synchronized UpdateStateResolver getInstance() {
		if (updateStateResolver == null) {
			updateStateResolver = new UpdateStateResolver();
		}
		return updateStateResolver;
	}

	public interface UpdateState {
		public void notifyState(Uri uri);
	}

	private UpdateState updateState;

	private ArrayList<UpdateState> updateStatesList = new ArrayList<UpdateState>();

	/**
	 * 注册
	 */
	public void registerResoler(UpdateState updateState) {
		if (null != updateStatesList) {
			updateStatesList.add(updateState);
		}
	}

	/**
	 * 注销
	 */
	public void unregisterResoler(UpdateState updateState) {
		if (null != updateStatesList) {
			// Removes repeatedly until remove returns false, so a listener registered several
			// times is dropped entirely.
			while (updateStatesList.remove(updateState)) {
			}
		}
	}

	/**
	 * 注册 插入到列表中间
	 */
	public void registerResoler(UpdateState updateState, int index) {
		// Only indexes 0 to size-1 are accepted; on an empty list, or with index equal to size,
		// the listener is silently not added.
		if (null != updateStatesList && updateStatesList.size() - 1 >= index) {
			updateStatesList.add(index, updateState);
		}
	}

	public void notifyState(Uri uri) {
		if (null != updateStatesList && !updateStatesList.isEmpty()) {
			for (int i = 0; i < updateStatesList.size(); i++) {
				if (null != updateStatesList.get(i)) {
					updateStatesList.get(i).notifyState(uri);
				}
			}
		}
	}
}
