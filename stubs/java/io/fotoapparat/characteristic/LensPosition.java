// Stand-in for Fotoapparat's lens position: the camera a selector picks.
package io.fotoapparat.characteristic;

public enum LensPosition {
    FRONT
}
