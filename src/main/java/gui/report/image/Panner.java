package gui.report.image;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.media.jai.PlanarImage;
import javax.swing.JComponent;

/**
 * Navigator: zeigt das Vorschaubild mit einem Rahmen um den sichtbaren Ausschnitt der ImageDisplay;
 * Klicken oder Ziehen verschiebt den Ausschnitt.
 */
public class Panner extends JComponent {
	/** Groesste Kantenlaenge des Vorschaubilds; ein groesseres wird verkleinert gezeichnet. */
	private static final int MAX_GROESSE = 120;

	private final ImageDisplay display;
	private final PlanarImage source, thumb;
	private final int breite, hoehe;

	public Panner(ImageDisplay display, PlanarImage source, PlanarImage thumb) {
		this.display = display;
		this.source = source;
		this.thumb = thumb;
		double faktor = Math.min(1, (double) MAX_GROESSE / Math.max(1, Math.max(thumb.getWidth(), thumb.getHeight())));
		breite = (int) (thumb.getWidth() * faktor);
		hoehe = (int) (thumb.getHeight() * faktor);
		setPreferredSize(new Dimension(breite + 6, hoehe + 6));
		setMinimumSize(getPreferredSize());
		MouseAdapter mover = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				move(e);
			}

			public void mouseDragged(MouseEvent e) {
				move(e);
			}
		};
		addMouseListener(mover);
		addMouseMotionListener(mover);
	}

	/** Verhaeltnis von Vorschaubild zu Bild. */
	private double scale() {
		return source.getWidth() == 0 ? 0 : (double) breite / source.getWidth();
	}

	/** Zentriert den Ausschnitt der Anzeige auf den angeklickten Punkt. */
	private void move(MouseEvent e) {
		if (scale() == 0)
			return;
		Insets in = getInsets();
		display.setOrigin((int) ((e.getX() - in.left) / scale()) - display.getWidth() / 2,
				(int) ((e.getY() - in.top) / scale()) - display.getHeight() / 2);
		repaint();
	}

	protected void paintComponent(Graphics g) {
		Insets in = getInsets();
		if (thumb.getAsBufferedImage() != null)
			g.drawImage(thumb.getAsBufferedImage(), in.left, in.top, breite, hoehe, null);
		g.setColor(Color.RED);
		g.drawRect(in.left + (int) (display.getXOrigin() * scale()), in.top + (int) (display.getYOrigin() * scale()),
				(int) (display.getWidth() * scale()), (int) (display.getHeight() * scale()));
	}
}
