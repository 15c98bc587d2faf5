package com.telnono.cameratranslate.util;

/**
 * A loading indicator's type; the screens that declare it show ProgressDialogUtil instead.
 */
public class Loading {
}
