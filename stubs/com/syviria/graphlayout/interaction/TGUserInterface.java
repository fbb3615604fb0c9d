// Stand-in for the maker's graph library (TouchGraph GraphLayout copy), a plain renderer.
package com.syviria.graphlayout.interaction;

/** A way of handling the mouse on the graph, switched by {@link TGUIManager}. */
public abstract class TGUserInterface {

  public abstract void activate();

  public abstract void deactivate();
}
