package gui.suchen.graph;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Kleines Widget in das gedrueckt werden kann, um einen ColorChooser aufzurufen.
 * 
 */
public class ColorChooserWidget extends JLabel {

	private static final Cursor HANDCURSOR = new Cursor(Cursor.HAND_CURSOR);
	private ColorListener colorListener;
	private String titel;

	public ColorChooserWidget(Color startColor) {
		titel = "Farbe w\ufffdhlen";
		assert startColor != null;
		setText(" ");
		setBackground(startColor);
		setOpaque(true);
		setCursor(HANDCURSOR);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				onClick();
			}
		});
	}

	/**
	 * Setzt den Titel fuer den ColorChooser, welcher aufgerufen wird nach
	 * Druck auf das Widget.
	 * 
	 * @param titel
	 */
	public void setTitel(String titel) {
		this.titel = titel;
	}
	/**
	 * Setzt den Listener der informiert wird, wenn die Farbe geaendert wurde.
	 * 
	 * @param listener
	 */
	public void setColorListener(ColorListener listener) {
		assert listener != null;
		this.colorListener = listener;
	}

	private void onClick() {
		Color neueFarbe = JColorChooser.showDialog(
				((JComponent) this.getParent()).getRootPane(), this.titel,
				getBackground());
		if (neueFarbe == null) { // dialog abgebrochen
			return;
		}
		setBackground(neueFarbe);
		if (colorListener != null) {
			colorListener.onColorChange(neueFarbe);
		}
	}
}
