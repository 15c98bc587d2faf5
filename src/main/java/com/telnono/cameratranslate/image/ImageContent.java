/*
 * Plain holder: a name and a list of ImageItem, each just a file path. The no-argument form starts
 * with an empty name and an empty ArrayList. getImageSets returns the held list itself.
 */
package com.telnono.cameratranslate.image;

import java.util.ArrayList;
import java.util.List;

/**
 * A named set of photos, in the order they were listed.
 */
public class ImageContent {
    public String name;
    public List<ImageItem> imagelist;

    public ImageContent() {
        this("", new ArrayList<ImageItem>());
    }

    public ImageContent(String name, List<ImageItem> imagelist) {
        this.name = name;
        this.imagelist = imagelist;
    }

    public List<ImageItem> getImageSets() {
        return imagelist;
    }

    public static class ImageItem {
        public String path;

        public ImageItem(String path) {
            this.path = path;
        }
    }
}
