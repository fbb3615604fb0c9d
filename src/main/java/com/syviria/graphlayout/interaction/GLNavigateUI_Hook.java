/*
 * Wraps the navigation UI's mouse listener so a PopupListener is told of each press or release
 * that is a popup trigger, before the original listener gets the same event; clicks are passed
 * through unchanged.
 */
package com.syviria.graphlayout.interaction;

import gui.suchen.graph.GrafischeSucheUI;

import java.awt.PopupMenu;
import java.awt.event.MouseEvent;

/**
 * A modified variant of graphlayout's GLNavigateUI, hooking into the classes
 * internal functions and calling the given callbacks.
 */
public class GLNavigateUI_Hook extends GLNavigateUI {

  public GLNavigateUI_Hook(final GrafischeSucheUI mainUI,
      final PopupListener popupListener) {
    super(mainUI);
    assert mainUI != null;
    assert popupListener != null;
    // The listener built by the superclass constructor becomes the wrapped original, so this
    // replacement must happen after super(mainUI) has run.
    ml = new GLNavigateMouseListenerWrapper(ml, popupListener);
  }

  public PopupMenu getNodePopup() {
    return nodePopup;
  }

  public class GLNavigateMouseListenerWrapper extends
      GLNavigateUI.GLNavigateMouseListener {

    private final GLNavigateUI.GLNavigateMouseListener original;
    private final PopupListener hook;

    public GLNavigateMouseListenerWrapper(
        final GLNavigateUI.GLNavigateMouseListener org,
        final PopupListener popupHook) {
      super(GLNavigateUI_Hook.this);
      assert org != null;
      assert popupHook != null;
      original = org;
      hook = popupHook;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
      original.mouseClicked(e);
    }

    @Override
    public void mousePressed(final MouseEvent e) {
      // Checked on both press and release because AWT reports the popup trigger on either one,
      // depending on the platform; the callback runs before the original listener sees the event.
      if (e.isPopupTrigger()) {
        hook.onPopupTriggered();
      }
      original.mousePressed(e);
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
      if (e.isPopupTrigger()) {
        hook.onPopupTriggered();
      }
      original.mouseReleased(e);
    }

  }
}
