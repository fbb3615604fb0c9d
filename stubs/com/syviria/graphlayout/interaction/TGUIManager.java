// Stand-in for the maker's graph library (TouchGraph GraphLayout copy), a plain renderer.
package com.syviria.graphlayout.interaction;

import java.util.HashMap;
import java.util.Map;

/** Keeps the user interfaces by name; one of them is active. */
public class TGUIManager {

  private final Map<String, TGUserInterface> uis = new HashMap<>();
  private TGUserInterface active;

  public void addUI(final TGUserInterface ui, final String name) {
    uis.put(name, ui);
  }

  public void activate(final String name) {
    if (active != null) {
      active.deactivate();
    }
    active = uis.get(name);
    if (active != null) {
      active.activate();
    }
  }
}
