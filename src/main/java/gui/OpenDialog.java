/*
 * Shows a modal dialog in which the user picks one entry from a list of strings. The constructor
 * builds the layout in jbInit and then fills the list. OK and Enter set a flag before closing;
 * Cancel and the window's close box only close. After the dialog has closed, a caller reads
 * okButtonPressed, then getSelectedIndex and getElementAt, to find out what was chosen.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

/**
 * Dialog zur Auswahl eines einzelnen Eintrags aus einer Liste.
 */

public class OpenDialog extends JDialog {
	
	/**
	 * Starts false and is only ever set to true, never reset.
	 */
	private		boolean 		okButtonPressed		= false;
	private		JPanel 			panel1 				= new JPanel();
	private 	JPanel 			jPanel1 			= new JPanel();
	private 	JList<String> 	jList1 				= new JList<> ();
	private 	JButton 		okButton 			= new JButton();
	private 	JButton 		cancelButton 		= new JButton();
	private 	JScrollPane 	jScrollPane1 		= new JScrollPane();

	/**
	 * Exceptions from jbInit are printed and swallowed, so the dialog can come back only partly
	 * built.
	 */
	public OpenDialog(final Frame frame, final String title, final boolean modal) {
		
		super(frame, title, modal);
		try {
			jbInit();
			// Needed because jbInit sets the title to an empty string.
			setTitle(title);
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public OpenDialog(final Frame frame, final String[] items) {
		
		this(frame, "Open report...", true);
		jList1.setListData(items);
		setName("Open report");
	}

	private void jbInit() throws Exception {
		
		panel1.setLayout(new GridBagLayout());
		jList1.setAutoscrolls(true);
		jList1.setMinimumSize(new Dimension(50, 50));
		jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jList1.addKeyListener(new KeyAdapter() {
			public void keyPressed(final KeyEvent event) {
				// Pressing Enter in the list counts the same as clicking OK.
				if (event.getKeyCode() == KeyEvent.VK_ENTER) {
					okButtonPressed = true;
					cancel();
				}
			}
		});
		okButton.setText("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				okButtonPressed = true;
				cancel();
			}
		});
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event){
				cancel();
			}
		});
		// Closing is left to processWindowEvent, which routes it through cancel like the Cancel
		// button.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setTitle("");
		// The button row lies under the list and spans both columns; an ipadx of 269 widens the
		// dialog.
		panel1.add(jPanel1,         new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 269, 0));
		jPanel1.add(okButton, null);
		jPanel1.add(cancelButton, null);
		panel1.add(jScrollPane1, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 54, 133));
		jScrollPane1.getViewport().add(jList1, null);
		getContentPane().add(panel1, BorderLayout.CENTER);
	}

	protected void processWindowEvent(final WindowEvent e) {
		
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	/**
	 * OK and Cancel both end here; they differ only in whether okButtonPressed was set first.
	 */
	void cancel() {
		dispose();
	}

	public boolean okButtonPressed() {
		return okButtonPressed;
	}

	/**
	 * getSelectedIndex returns -1 when nothing is selected, and -1 is not a valid index here.
	 */
	public String getElementAt(final int index) {
		return jList1.getModel().getElementAt(index);
	}
	
	public int getSelectedIndex() {
		return jList1.getSelectedIndex();
	}
}
