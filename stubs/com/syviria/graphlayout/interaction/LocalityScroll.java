// Stand-in for the maker's graph library (TouchGraph GraphLayout copy), a plain renderer.
package com.syviria.graphlayout.interaction;

import com.syviria.graphlayout.TGPanel;

/** The locality is kept by the caller, which adds only the nodes it wants shown. */
public class LocalityScroll {

  public LocalityScroll(final TGPanel tgPanel) {
  }
}
