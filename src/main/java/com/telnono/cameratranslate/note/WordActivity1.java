package com.telnono.cameratranslate.note;

/**
 * The record list that opens after a save: WordActivity's screen, started without extras.
 */
public class WordActivity1 extends WordActivity {
}
