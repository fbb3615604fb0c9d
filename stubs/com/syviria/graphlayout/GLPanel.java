// Stand-in for the maker's graph library (TouchGraph GraphLayout copy), a plain renderer.
package com.syviria.graphlayout;

import com.syviria.graphlayout.interaction.GLEditUI;
import com.syviria.graphlayout.interaction.GLNavigateUI;
import com.syviria.graphlayout.interaction.HVScroll;
import com.syviria.graphlayout.interaction.HyperScroll;
import com.syviria.graphlayout.interaction.LocalityScroll;
import com.syviria.graphlayout.interaction.RotateScroll;
import com.syviria.graphlayout.interaction.TGUIManager;
import com.syviria.graphlayout.interaction.ZoomScroll;

import java.awt.BorderLayout;
import java.awt.Panel;

/** The graph panel with its controls on top. */
public class GLPanel extends Panel {

  protected TGPanel tgPanel;
  protected TGLensSet tgLensSet;
  protected HVScroll hvScroll;
  protected ZoomScroll zoomScroll;
  protected HyperScroll hyperScroll;
  protected RotateScroll rotateScroll;
  protected LocalityScroll localityScroll;
  protected TGUIManager tgUIManager;

  public GLPanel() {
    initialize();
  }

  public void initialize() {
    tgPanel = new TGPanel();
    tgLensSet = new TGLensSet();
    tgPanel.setLensSet(tgLensSet);
    hvScroll = new HVScroll(tgPanel, tgLensSet);
    zoomScroll = new ZoomScroll(tgPanel);
    hyperScroll = new HyperScroll(tgPanel);
    rotateScroll = new RotateScroll(tgPanel);
    localityScroll = new LocalityScroll(tgPanel);
    buildPanel();
    buildLens();
    addUIs();
    randomGraph();
  }

  public void buildPanel() {
    setLayout(new BorderLayout());
    add(scrollSelectPanel(new String[] {"Zoom", "Rotate", "Hyperbolic", "Locality"}), BorderLayout.NORTH);
    add(tgPanel, BorderLayout.CENTER);
  }

  public void buildLens() {
    // no lenses
  }

  public void addUIs() {
    tgUIManager = new TGUIManager();
    tgUIManager.addUI(new GLEditUI(this), "Edit");
    tgUIManager.addUI(new GLNavigateUI(this), "Navigate");
    tgUIManager.activate("Navigate");
  }

  public void randomGraph() {
    // starts empty
  }

  /** The panel above the graph; the stand-in's own is empty. */
  protected Panel scrollSelectPanel(final String[] scrollBarNames) {
    return new Panel();
  }

  public TGPanel getTGPanel() {
    return tgPanel;
  }

  public int getZoomValue() {
    return zoomScroll.getZoomValue();
  }

  public ZoomScroll getZoomScroll() {
    return zoomScroll;
  }

  public RotateScroll getRotateScroll() {
    return rotateScroll;
  }

  public HyperScroll getHyperScroll() {
    return hyperScroll;
  }
}
