// Stand-in for TakePhoto's TImage: the path of a picked image (nothing is compressed, so both paths are the same).
package com.jph.takephoto.model;

public class TImage {
    private final String path;

    private TImage(String path) {
        this.path = path;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }
}
