// Stand-in for the maker's graph library (TouchGraph GraphLayout copy), a plain renderer.
package com.syviria.graphlayout.interaction;

import com.syviria.graphlayout.GLPanel;
import com.syviria.graphlayout.Node;
import com.syviria.graphlayout.TGPanel;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.Consumer;

/** Navigating: a click selects a node, a double click centres it, a popup trigger over a node shows {@link #nodePopup}. */
public class GLNavigateUI extends TGUserInterface {

  private final TGPanel tgPanel;
  protected GLNavigateMouseListener ml;
  protected PopupMenu nodePopup = new PopupMenu();

  public GLNavigateUI(final GLPanel glPanel) {
    tgPanel = glPanel.getTGPanel();
    ml = new GLNavigateMouseListener(this);
    addItem("Expand Node", tgPanel::expandNode);
    addItem("Collapse Node", tgPanel::collapseNode);
    addItem("Hide Node", tgPanel::hideNode);
    addItem("Center Node", tgPanel::centerNode);
    tgPanel.add(nodePopup);
  }

  private void addItem(final String label, final Consumer<Node> action) {
    final MenuItem item = new MenuItem(label);
    item.addActionListener(e -> {
      final Node node = tgPanel.getMouseOverN();
      if (node != null) {
        action.accept(node);
      }
    });
    nodePopup.add(item);
  }

  @Override
  public void activate() {
    tgPanel.addMouseListener(ml);
  }

  @Override
  public void deactivate() {
    tgPanel.removeMouseListener(ml);
  }

  public static class GLNavigateMouseListener extends MouseAdapter {

    private final GLNavigateUI ui;

    public GLNavigateMouseListener(final GLNavigateUI ui) {
      this.ui = ui;
    }

    @Override
    public void mousePressed(final MouseEvent e) {
      showPopup(e);
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
      showPopup(e);
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
      final Node node = ui.tgPanel.getMouseOverN();
      if (node == null || e.getButton() != MouseEvent.BUTTON1) {
        return;
      }
      if (e.getClickCount() == 2) {
        ui.tgPanel.centerNode(node);
      } else {
        ui.tgPanel.setSelect(node);
      }
    }

    private void showPopup(final MouseEvent e) {
      if (e.isPopupTrigger() && ui.tgPanel.getMouseOverN() != null) {
        ui.nodePopup.show(ui.tgPanel, e.getX(), e.getY());
      }
    }
  }
}
