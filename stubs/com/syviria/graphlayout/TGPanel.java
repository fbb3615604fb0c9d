// Stand-in for the maker's graph library (TouchGraph GraphLayout copy), a plain renderer.
package com.syviria.graphlayout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the nodes and edges and draws them in a plain layout: the centre node
 * in the middle, the others on rings by their distance to it. Nodes that are
 * not joined to the centre node are dropped.
 */
public class TGPanel extends Panel {

  private final Map<String, Node> nodes = new LinkedHashMap<>();
  private final List<Edge> edges = new ArrayList<>();
  /** Where each node was drawn last, for finding the node under the mouse. */
  private final Map<Node, Rectangle> boxes = new LinkedHashMap<>();
  private AffineTransform view = new AffineTransform();
  private Node center;
  private Node select;
  private Node mouseOverN;
  private double zoom = 1;
  private double rotation;

  public TGPanel() {
    setBackground(Color.WHITE);
    // registered first, so the node under the mouse is known to later listeners
    final MouseAdapter mouse = new MouseAdapter() {
      @Override
      public void mouseMoved(final MouseEvent e) {
        track(e);
      }

      @Override
      public void mousePressed(final MouseEvent e) {
        track(e);
      }
    };
    addMouseListener(mouse);
    addMouseMotionListener(mouse);
  }

  private void track(final MouseEvent e) {
    final Node node = nodeAt(e.getPoint());
    if (node != mouseOverN) {
      mouseOverN = node;
      repaint();
    }
  }

  public void setLensSet(final TGLensSet lensSet) {
    // no lenses to apply
  }

  public synchronized void addNode(final Node node) {
    nodes.put(node.getURL(), node);
    if (center == null) {
      center = node;
    }
  }

  public synchronized void addEdge(final Edge edge) {
    edges.add(edge);
  }

  public synchronized Node findNode(final String url) {
    return nodes.get(url);
  }

  /** @return the edge joining the two nodes, either way round, or null. */
  public synchronized Edge findEdge(final Node a, final Node b) {
    for (final Edge edge : edges) {
      if (edge.from == a && edge.to == b || edge.from == b && edge.to == a) {
        return edge;
      }
    }
    return null;
  }

  public synchronized Collection<Node> getNodes() {
    return new ArrayList<>(nodes.values());
  }

  public synchronized Collection<Edge> getEdges() {
    return new ArrayList<>(edges);
  }

  public synchronized void clearAll() {
    nodes.clear();
    edges.clear();
    boxes.clear();
    center = null;
    select = null;
    mouseOverN = null;
  }

  /** Removes the node, its edges and the nodes no longer joined to the centre. */
  public synchronized void deleteNode(final Node node) {
    nodes.remove(node.getURL());
    edges.removeIf(edge -> edge.from == node || edge.to == node);
    if (node == center) {
      center = null;
    }
    removeUnconnected();
  }

  public void setSelect(final Node node) {
    select = node;
    repaint();
  }

  public Node getSelect() {
    return select;
  }

  /** Puts the node in the middle and selects it. */
  public void centerNode(final Node node) {
    center = node;
    select = node;
    repaintAfterMove();
  }

  /** The stand-in keeps no hidden neighbours to bring back: a subclass adds them. */
  public void expandNode(final Node node) {
  }

  /** Drops the node's edges to neighbours further from the centre, and what hangs on them. */
  public synchronized void collapseNode(final Node node) {
    final Map<Node, Integer> distance = distances();
    final Integer own = distance.get(node);
    if (own != null) {
      edges.removeIf(edge -> edge.from == node && distance.getOrDefault(edge.to, 0) > own
          || edge.to == node && distance.getOrDefault(edge.from, 0) > own);
      removeUnconnected();
    }
    repaintAfterMove();
  }

  public void hideNode(final Node node) {
    deleteNode(node);
    repaintAfterMove();
  }

  /** @return the node under the mouse; kept while a popup menu is open, as the panel gets no mouse events then. */
  public Node getMouseOverN() {
    return mouseOverN;
  }

  public void repaintAfterMove() {
    repaint();
  }

  public void setZoom(final double zoom) {
    this.zoom = zoom;
    repaint();
  }

  public void setRotation(final double radians) {
    rotation = radians;
    repaint();
  }

  /** Distances from the centre node, in breadth-first order. */
  private Map<Node, Integer> distances() {
    final Map<Node, Integer> result = new LinkedHashMap<>();
    if (center == null || !nodes.containsValue(center)) {
      return result;
    }
    final Deque<Node> queue = new ArrayDeque<>();
    result.put(center, 0);
    queue.add(center);
    while (!queue.isEmpty()) {
      final Node node = queue.poll();
      for (final Edge edge : edges) {
        final Node other = edge.from == node ? edge.to : edge.to == node ? edge.from : null;
        if (other != null && !result.containsKey(other)) {
          result.put(other, result.get(node) + 1);
          queue.add(other);
        }
      }
    }
    return result;
  }

  private void removeUnconnected() {
    final Map<Node, Integer> distance = distances();
    nodes.values().removeIf(node -> !distance.containsKey(node));
    edges.removeIf(edge -> !distance.containsKey(edge.from) || !distance.containsKey(edge.to));
    if (select != null && !distance.containsKey(select)) {
      select = null;
    }
  }

  /** Places the nodes on rings around the centre, one ring per distance. */
  private Map<Node, Point2D> arrange() {
    final Map<Integer, List<Node>> rings = new HashMap<>();
    for (final Map.Entry<Node, Integer> entry : distances().entrySet()) {
      rings.computeIfAbsent(entry.getValue(), d -> new ArrayList<>()).add(entry.getKey());
    }
    final Map<Node, Point2D> result = new LinkedHashMap<>();
    double radius = 0;
    for (int d = 0; rings.containsKey(d); d++) {
      final List<Node> ring = rings.get(d);
      if (d > 0) {
        radius = Math.max(radius + Edge.defaultLength, ring.size() * Edge.defaultLength / (2 * Math.PI));
      }
      for (int i = 0; i < ring.size(); i++) {
        final double angle = rotation + d * 0.5 + 2 * Math.PI * i / ring.size();
        result.put(ring.get(i), new Point2D.Double(radius * Math.cos(angle), radius * Math.sin(angle)));
      }
    }
    return result;
  }

  private synchronized Node nodeAt(final Point point) {
    Node result = null;
    try {
      final Point2D p = view.inverseTransform(point, null);
      for (final Map.Entry<Node, Rectangle> entry : boxes.entrySet()) {
        if (entry.getValue().contains(p)) {
          result = entry.getKey();
        }
      }
    } catch (final NoninvertibleTransformException e) {
      // zoomed to nothing: no node under the mouse
    }
    return result;
  }

  @Override
  public void update(final Graphics g) {
    paint(g);
  }

  @Override
  public synchronized void paint(final Graphics g) {
    final Graphics2D g2 = (Graphics2D) g;
    g2.setColor(getBackground());
    g2.fillRect(0, 0, getWidth(), getHeight());
    final Map<Node, Point2D> places = arrange();
    view = new AffineTransform();
    view.translate(getWidth() / 2.0, getHeight() / 2.0);
    view.scale(zoom, zoom);
    final AffineTransform old = g2.getTransform();
    g2.transform(view);
    g2.setStroke(new BasicStroke(2));
    for (final Edge edge : edges) {
      final Point2D a = places.get(edge.from);
      final Point2D b = places.get(edge.to);
      if (a != null && b != null && edge.from.visible && edge.to.visible) {
        g2.setColor(edge.from == mouseOverN || edge.to == mouseOverN ? Edge.mouseOverColor : edge.color);
        g2.drawLine((int) a.getX(), (int) a.getY(), (int) b.getX(), (int) b.getY());
      }
    }
    boxes.clear();
    for (final Map.Entry<Node, Point2D> entry : places.entrySet()) {
      if (entry.getKey().visible) {
        drawNode(g2, entry.getKey(), entry.getValue());
      }
    }
    g2.setTransform(old);
  }

  private void drawNode(final Graphics2D g, final Node node, final Point2D place) {
    final FontMetrics metrics = getFontMetrics(node.font);
    final String label = node.getLabel();
    final int w = metrics.stringWidth(label) + 12;
    final int h = metrics.getHeight() + 6;
    final Rectangle box = new Rectangle((int) place.getX() - w / 2, (int) place.getY() - h / 2, w, h);
    boxes.put(node, box);
    g.setColor(node.backColor);
    if (node.type == 1) {
      g.fillRect(box.x, box.y, w, h);
    } else {
      g.fillRoundRect(box.x, box.y, w, h, 12, 12);
    }
    g.setColor(node == mouseOverN ? node.borderMouseOverColor : node.textColor);
    g.setStroke(new BasicStroke(node == select ? 3 : 1));
    if (node.type == 1) {
      g.drawRect(box.x, box.y, w, h);
    } else {
      g.drawRoundRect(box.x, box.y, w, h, 12, 12);
    }
    g.setColor(node.textColor);
    g.setFont(node.font);
    g.drawString(label, box.x + 6, box.y + 3 + metrics.getAscent());
  }
}
