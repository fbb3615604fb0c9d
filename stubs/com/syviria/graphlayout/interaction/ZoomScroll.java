// Stand-in for the maker's graph library (TouchGraph GraphLayout copy), a plain renderer.
package com.syviria.graphlayout.interaction;

import com.syviria.graphlayout.TGPanel;

/** Zoom value -100..100: the view scales from a quarter to four times. */
public class ZoomScroll {

  private final TGPanel tgPanel;
  private int zoomValue;

  public ZoomScroll(final TGPanel tgPanel) {
    this.tgPanel = tgPanel;
  }

  public int getZoomValue() {
    return zoomValue;
  }

  public void setZoomValue(final int value) {
    zoomValue = value;
    tgPanel.setZoom(Math.pow(2, value / 50.0));
  }
}
