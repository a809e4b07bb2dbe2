/*
 * Empty marker type, so a parser can keep any kind of listener in one field.
 */
package com.mivaro.mobile.sdk.network.parser.json;

public interface IParseListener {

}
