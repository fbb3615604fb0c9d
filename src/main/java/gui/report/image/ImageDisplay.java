package gui.report.image;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.media.jai.PlanarImage;
import javax.swing.JComponent;

/**
 * Zeigt ein Bild in voller Groesse; der sichtbare Ausschnitt wird ueber den Ursprung (z.B. vom Panner)
 * verschoben. Mit der Maus aufgezogene Rechtecke markieren eine Region fuer eine Annotation.
 */
public class ImageDisplay extends JComponent {
	private final PlanarImage image;

	/** Linke obere Ecke des sichtbaren Ausschnitts im Bild. */
	private int xOrigin, yOrigin;

	/** Die zuletzt markierte Region, in Bildkoordinaten. */
	private Rectangle annotationRec = new Rectangle();

	/** Die Rahmen der gespeicherten Annotationen, in Bildkoordinaten. */
	private Vector<Rectangle> annotations = new Vector<Rectangle>();

	public ImageDisplay(PlanarImage image) {
		this.image = image;
		setPreferredSize(new Dimension(Math.min(image.getWidth(), 800), Math.min(image.getHeight(), 600)));
		MouseAdapter marker = new MouseAdapter() {
			private Point start;

			public void mousePressed(MouseEvent e) {
				start = new Point(e.getX() + xOrigin, e.getY() + yOrigin);
				annotationRec = new Rectangle(start);
				repaint();
			}

			public void mouseDragged(MouseEvent e) {
				annotationRec = new Rectangle(start);
				annotationRec.add(e.getX() + xOrigin, e.getY() + yOrigin);
				repaint();
			}
		};
		addMouseListener(marker);
		addMouseMotionListener(marker);
	}

	public int getXOrigin() {
		return xOrigin;
	}

	public int getYOrigin() {
		return yOrigin;
	}

	/** Verschiebt den sichtbaren Ausschnitt, begrenzt auf das Bild. */
	public void setOrigin(int x, int y) {
		xOrigin = Math.max(0, Math.min(x, image.getWidth() - getWidth()));
		yOrigin = Math.max(0, Math.min(y, image.getHeight() - getHeight()));
		repaint();
	}

	public Rectangle getAnnotationRec() {
		return annotationRec;
	}

	public void addAnnotationGraphic(Rectangle r) {
		annotations.add(r);
		repaint();
	}

	protected void paintComponent(Graphics g) {
		if (image.getAsBufferedImage() != null)
			g.drawImage(image.getAsBufferedImage(), -xOrigin, -yOrigin, null);
		g.setColor(Color.YELLOW);
		for (Rectangle r : annotations)
			g.drawRect(r.x - xOrigin, r.y - yOrigin, r.width, r.height);
		g.setColor(Color.RED);
		g.drawRect(annotationRec.x - xOrigin, annotationRec.y - yOrigin, annotationRec.width, annotationRec.height);
	}
}
