// Stand-in for TakePhoto's com.jph.takephoto.model.CropOptions (library not served here): only the members the app calls.
package com.jph.takephoto.model;

import java.io.Serializable;

/**
 * Crop settings: the aspect ratio (0 means free) and whether the library's own cropper is used
 * (this stand-in always uses the system crop).
 */
public class CropOptions implements Serializable {
    private int aspectX;
    private int aspectY;
    private boolean withOwnCrop;

    private CropOptions() {
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public boolean isWithOwnCrop() {
        return withOwnCrop;
    }

    public static class Builder {
        private CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
