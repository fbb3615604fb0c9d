// Stand-in for the maker's graph library (TouchGraph GraphLayout copy), a plain renderer.
package com.syviria.graphlayout.interaction;

import com.syviria.graphlayout.GLPanel;

/** Editing the graph is not offered by the stand-in: nothing happens while active. */
public class GLEditUI extends TGUserInterface {

  public GLEditUI(final GLPanel glPanel) {
  }

  @Override
  public void activate() {
  }

  @Override
  public void deactivate() {
  }
}
