// Stand-in for TakePhoto's com.jph.takephoto.model.TImage (library not served here): only the members the app calls.
package com.jph.takephoto.model;

/**
 * One picked picture: the file it came as and the file after compression (the same file when no
 * compression was needed).
 */
public class TImage {
    private String originalPath;
    private String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
