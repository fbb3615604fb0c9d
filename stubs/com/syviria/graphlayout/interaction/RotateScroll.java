// Stand-in for the maker's graph library (TouchGraph GraphLayout copy), a plain renderer.
package com.syviria.graphlayout.interaction;

import com.syviria.graphlayout.TGPanel;

/** Turns the view; the angle in degrees is kept for the caller. */
public class RotateScroll {

  private final TGPanel tgPanel;
  /** Where the search panel's rotation slider starts. */
  private int rotationAngle = 160;
  private double rotation;

  public RotateScroll(final TGPanel tgPanel) {
    this.tgPanel = tgPanel;
  }

  public int getRotationAngle() {
    return rotationAngle;
  }

  public void setRotationAngle(final int angle) {
    rotationAngle = angle;
  }

  public void incrementRotateAngle(final double radians) {
    rotation += radians;
    tgPanel.setRotation(rotation);
  }
}
