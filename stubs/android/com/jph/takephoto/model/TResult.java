// Stand-in for TakePhoto's com.jph.takephoto.model.TResult (library not served here): only the members the app calls.
package com.jph.takephoto.model;

/**
 * What a pick hands back: the picture, or null when the pick failed.
 */
public class TResult {
    private TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
