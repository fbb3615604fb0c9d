/*
 * Helpers for the GUI tests: a depth-first button lookup by label and a getter that starts the
 * application only when no visible main window is found. The test checks that each panel button
 * fills the content pane's second slot with exactly one showing component.
 */
package gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MainFrameTest {

	/** Sucht den Knopf mit der Beschriftung <code>text</code>. */
	public static AbstractButton button(Container c, String text) {
		// Each child is checked before its subtree is searched; the first match wins, null if
		// none.
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
				return (AbstractButton) child;
			if (child instanceof Container) {
				AbstractButton b = button((Container) child, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** Das Hauptfenster, wie MainFrame.main es oeffnet. */
	public static synchronized JFrame mainFrame() {
		for (Frame f : Frame.getFrames())
			if (f.isVisible() && "Semantic Web der Pathologie".equals(f.getTitle()))
				return (JFrame) f;
		// No matching visible window exists, so the application is started and the lookup
		// repeated.
		MainFrame.main(new String[0]);
		return mainFrame();
	}

	@Test
	public void hauptfensterOeffnetJedesPanel() throws Exception {
		final JFrame frame = mainFrame();
		assertNotNull(button(frame, "DatenBank Fuellen"));
		for (String name : new String[] { "Befundeditor", "Suchen", "Statistiken" }) {
			final AbstractButton b = button(frame, name);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					b.doClick();
				}
			});
			Container main = (Container) frame.getContentPane().getComponent(1);
			assertEquals(name, 1, main.getComponentCount());
			assertTrue(name, main.getComponent(0).isShowing());
		}
	}
}
