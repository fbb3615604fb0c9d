// Stand-in for the maker's graph library (TouchGraph GraphLayout copy), a plain renderer.
package com.syviria.graphlayout;

import java.awt.Color;
import java.awt.Font;

/**
 * A node: drawn as its label in a rectangle (type 1) or a rounded rectangle
 * (type 2) in its back and text colour and font.
 */
public class Node {

  private final String url;
  private final String label;
  int type = 2;
  Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
  Color backColor = Color.LIGHT_GRAY;
  Color textColor = Color.BLACK;
  Color borderMouseOverColor = Color.RED;
  boolean visible = true;

  public Node(final String url, final String label) {
    this.url = url;
    this.label = label;
  }

  public String getURL() {
    return url;
  }

  public String getLabel() {
    return label;
  }

  public int getType() {
    return type;
  }

  public void setType(final int type) {
    this.type = type;
  }

  public Font getFont() {
    return font;
  }

  public void setFont(final Font font) {
    this.font = font;
  }

  public void setBackColor(final Color color) {
    backColor = color;
  }

  public void setTextColor(final Color color) {
    textColor = color;
  }

  public void setNodeBorderMouseOverColor(final Color color) {
    borderMouseOverColor = color;
  }

  public boolean isVisible() {
    return visible;
  }

  /** A node that is not visible is not drawn, nor are its edges. */
  public void setVisible(final boolean visible) {
    this.visible = visible;
  }
}
