// Stand-in for Fotoapparat's preview frame: its size and image bytes.
package io.fotoapparat.preview;

import io.fotoapparat.parameter.Resolution;

public class Frame {
    private Resolution size;
    private byte[] image;

    public Resolution getSize() {
        return size;
    }

    public byte[] getImage() {
        return image;
    }
}
