package com.mivaro.maa.utils;

/**
 * Kind of a JSON value as BeanJsonConverter guesses it from the value's first character.
 */
enum JsonType {
    JSON_TYPE_OBJECT,
    JSON_TYPE_ARRAY,
    JSON_TYPE_ERROR
}
