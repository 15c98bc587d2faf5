package com.telnono.cameratranslate.result;

/**
 * The translation answer as a type; TabOneFragment reads the answer as a JSONObject.
 */
public class JsonRootBean {
}
