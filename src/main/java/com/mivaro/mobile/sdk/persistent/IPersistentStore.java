/*
 * Declares a key-to-bytes preference store where values are set and read by string key and
 * savePreferences commits them; PersistentStoreException carries an integer type code for the
 * failure.
 */
package com.mivaro.mobile.sdk.persistent;

import java.io.IOException;

/**
 *  adapter to os, provide store function
 */
public interface IPersistentStore {

	boolean setPreference(String key, byte[] data);

	byte[] readPreference(String key);

	void savePreferences();

	class PersistentStoreException extends IOException {
		private static final long serialVersionUID = -9117014394101743387L;

		public PersistentStoreException(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

		private final int type;
	}
}
