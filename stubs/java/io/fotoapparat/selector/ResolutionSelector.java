// Stand-in for Fotoapparat's resolution selector: picks a preview size from those offered.
package io.fotoapparat.selector;

import io.fotoapparat.parameter.Resolution;

public interface ResolutionSelector {
    Resolution select(Iterable<Resolution> available);
}
