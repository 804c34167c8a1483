// Stand-in for Fotoapparat's frame processor: handed each preview frame.
package io.fotoapparat.preview;

public interface FrameProcessor {
    void process(Frame frame);
}
