// Stand-in for the maker's graph library (TouchGraph GraphLayout copy), a plain renderer.
package com.syviria.graphlayout.interaction;

import com.syviria.graphlayout.TGLensSet;
import com.syviria.graphlayout.TGPanel;

/** Panning is not offered by the stand-in: the centre node stays in the middle. */
public class HVScroll {

  public HVScroll(final TGPanel tgPanel, final TGLensSet lensSet) {
  }
}
