// Stand-in for the maker's graph library (TouchGraph GraphLayout copy), a plain renderer.
package com.syviria.graphlayout;

import java.awt.Color;

/** An edge between two nodes, drawn as a line in its colour. */
public class Edge {

  /** Distance between two rings of the layout. */
  static int defaultLength = 40;
  static Color defaultColor = Color.GRAY;
  static Color mouseOverColor = Color.ORANGE;

  final Node from;
  final Node to;
  Color color = defaultColor;

  public Edge(final Node from, final Node to) {
    this.from = from;
    this.to = to;
  }

  public static void setEdgeDefaultLength(final int length) {
    defaultLength = length;
  }

  /** Colour of the edges of the node under the mouse. */
  public static void setEdgeMouseOverColor(final Color color) {
    mouseOverColor = color;
  }

  public static void setEdgeDefaultColor(final Color color) {
    defaultColor = color;
  }

  public void setColor(final Color color) {
    this.color = color;
  }
}
