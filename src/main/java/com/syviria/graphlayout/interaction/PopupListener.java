package com.syviria.graphlayout.interaction;

/**
 * {@link GLNavigateUI_Hook} adapter.
 */
public interface PopupListener {

  /** Invoked whenever a popup gets triggered. */
  void onPopupTriggered();

}
