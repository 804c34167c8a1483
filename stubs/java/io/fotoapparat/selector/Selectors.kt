// Stand-in for Fotoapparat's lens selector: the front camera.
package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition

fun front(): LensPosition = LensPosition.FRONT
