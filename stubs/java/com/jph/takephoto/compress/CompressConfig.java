// Stand-in for TakePhoto's CompressConfig: the stand-in compresses nothing, so the settings are not kept.
package com.jph.takephoto.compress;

public class CompressConfig {
    public static class Builder {
        public Builder setMaxSize(int maxSize) {
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig();
        }
    }
}
