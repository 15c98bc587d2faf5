/*
 * Plain value for one notes row. id is set after an insert or a read; content, time, title and tag
 * come only from the four-argument constructor and have no setters. The no-argument form leaves
 * the strings null and the numbers zero.
 */
package com.telnono.cameratranslate.note;

/**
 * A saved note: a translation's source as the title and its result as the content.
 */
public class Note {
    private long id;
    private String content;
    private String time;
    private String title;
    private int tag;

    public Note() {
    }

    public Note(String content, String time, String title, int tag) {
        this.content = content;
        this.time = time;
        this.title = title;
        this.tag = tag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getTag() {
        return tag;
    }
}
