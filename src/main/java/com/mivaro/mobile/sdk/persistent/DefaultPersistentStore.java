/*
 * Store with no backing storage: reads return null, writes report false, and saving does nothing.
 */
package com.mivaro.mobile.sdk.persistent;

public class DefaultPersistentStore implements IPersistentStore {

	public void savePreferences() {
	}

	@Override
	public byte[] readPreference(String key) {
		return null;
	}

	@Override
	public boolean setPreference(String key, byte[] d) {
		return false;
	}

}
