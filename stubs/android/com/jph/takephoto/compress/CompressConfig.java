// Stand-in for TakePhoto's com.jph.takephoto.compress.CompressConfig (library not served here): only the members the app calls.
package com.jph.takephoto.compress;

import java.io.Serializable;

/**
 * Compression settings: the largest file size in bytes, and whether the raw file is kept beside
 * the compressed one.
 */
public class CompressConfig implements Serializable {
    private int maxSize = 100 * 1024;
    private boolean enableReserveRaw = true;

    private CompressConfig() {
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public static class Builder {
        private CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
