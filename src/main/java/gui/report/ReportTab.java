package gui.report;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import xml.Constants;

/**
 * This class represents a report tab in the CaseEditor,
 * with one labelled text area for each report field.
 */
public class ReportTab extends JPanel 
{
	private static final long serialVersionUID = 1025491259039135894L;

	/**
	 * Receives modification notices. It must not be null by the time the user types into a field.
	 */
	private CaseEditor parent;
		
	private JLabel Zeit = new JLabel();
	private JLabel BildIDLabel = new JLabel();
	private JLabel startzeit = new JLabel();
	private JLabel stopzeit = new JLabel();
	private JLabel bildId = new JLabel();
	
	/**
	 * Mapping from labels to JTextAreas that keep the contents of the edit fields.
	 */
	private Hashtable<String, JTextArea> values;

	/**
	 * Button to start a protocol.
	 */
	protected JButton startButton = new JButton();
	/**
	 * Button to stop a protocol.
	 */
	protected JButton stopButton = new JButton();

	/**
	 * Constructor.
	 * @param parent enclosing CaseEditor window.
	 */
	public ReportTab(CaseEditor parent) {
		this.parent = parent;
		values = new Hashtable<String, JTextArea>();
		this.setLayout(new GridBagLayout());
		this.setAlignmentY(0.5f);
		this.setBorder(BorderFactory.createEtchedBorder());
		// Builds one row per REPORT_DATA entry: row i holds the label in column 0 and the scrolled
		// text area in column 1. Labels are the map keys, so with a repeated label only the last
		// area is reachable.
		for (int i = 0; i < Constants.REPORT_DATA.length; i++) 
		{
			JLabel templabel = new JLabel(Constants.REPORT_DATA[i]);
			templabel.setFont(new Font("Dialog", Font.BOLD, 14));
			templabel.setForeground(Color.BLUE);
			JTextArea temparea = new JTextArea();
			values.put(Constants.REPORT_DATA[i], temparea);
			temparea.setEditable(true);
			temparea.setMargin(new Insets(0, 0, 0, 0));
			temparea.setLineWrap(true);
			temparea.setTabSize(8);
			temparea.setWrapStyleWord(true);
			// Only typed keys mark the editor as modified. Text set through setValue does not.
			temparea.addKeyListener(new KeyAdapter() {
				public void keyTyped(KeyEvent arg0) {
					setModified();
				}});

			JScrollPane tempscrollpane = new JScrollPane();
			tempscrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			tempscrollpane.setAutoscrolls(true);
			tempscrollpane.setMinimumSize(new Dimension(24, 24));
			// This fixed small preferred size stops a long text from enlarging its row. The
			// weights of 1.0 then share the free space among the areas.
			tempscrollpane.setPreferredSize(new Dimension(8, 25));
			tempscrollpane.setVerifyInputWhenFocusTarget(true);
			
			// Weight 0 keeps the label column at its natural width.
			this.add(templabel, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
			this.add(tempscrollpane, new GridBagConstraints(1, i, 5, 1, 1.0, 1.0
	                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 20), 0, 0));
			
			tempscrollpane.getViewport().add(temparea, null);
		}
	}
		
	/**
	 * notifies the enclosing CaseEditor that this dialog
	 * contains modified data.
	 *
	 */
	private void setModified() {
		parent.setModifiedState(true);
	}

	
	/**
	 * sets a Value to display in this tab.
	 * @param label String to choose the correct field.
	 * @param value new contents for the field.
	 */
	public void setValue(String label, String value) {
		if (values.containsKey(label))
			values.get(label).setText(value);
	}
	
	/**
	 * returns the contents of the field with the label.
	 * @param label field label
	 * @return the contents of the field or null if the label is not found.
	 */
	public String getValue(String label) {
		return values.containsKey(label)? values.get(label).getText() : null;
	}
}
