// Stand-in for the maker's graph library (TouchGraph GraphLayout copy), a plain renderer.
package com.syviria.graphlayout.interaction;

import com.syviria.graphlayout.TGPanel;

import java.awt.Scrollbar;

/** Keeps the hyperbolic value; the stand-in draws without hyperbolic distortion. */
public class HyperScroll {

  private final Scrollbar hyperSB = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 109);

  public HyperScroll(final TGPanel tgPanel) {
  }

  public Scrollbar getHyperSB() {
    return hyperSB;
  }
}
