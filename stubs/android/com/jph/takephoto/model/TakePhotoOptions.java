// Stand-in for TakePhoto's com.jph.takephoto.model.TakePhotoOptions (library not served here): only the members the app calls.
package com.jph.takephoto.model;

import java.io.Serializable;

/**
 * Pick settings: whether the library's own gallery is used (this stand-in always uses the system
 * picker) and whether a photo is turned upright from its EXIF orientation.
 */
public class TakePhotoOptions implements Serializable {
    private boolean withOwnGallery;
    private boolean correctImage;

    private TakePhotoOptions() {
    }

    public boolean isWithOwnGallery() {
        return withOwnGallery;
    }

    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        private TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
