/*
 * Shows one image at a time from the given file list, picked through a combo box, with a navigator
 * and a per-image annotation editor. Selecting an entry runs loadImage, which discards the
 * previous ImageDisplay and Panner and builds new ones from ImageCache for that index. files and
 * thumbs are read by the same index, and annotations maps each file name to its rectangles and
 * their texts. Clicking the image shows the text of the smallest stored rectangle under the
 * pointer, and OK stores the editor text under the display's current annotation rectangle.
 */
package gui.report.image;

import io.ImageCache;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.media.jai.PlanarImage;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

/**
 * The ImageViewer class is a more complex view containing
 * a image display (big version) with navigator, and a dropdown menu for
 * changing the displayed image.
 *
 */

public class ImageViewer extends JPanel {
	private static final long serialVersionUID = 433491143037449032L;

	/**
	 * The actual image, that is displayed here.
	 */
	private PlanarImage src = null;
	
	/**
	 * The linked ImageDisplay object of the navigator.
	 */
	private ImageDisplay dsp = null;
	
	/**
	 * The navigator.
	 */
	private Panner panner;
	
	/**
	 * Filenames and identifiers of the images in this display, so one can change to
	 * another image in this folder.
	 */
	private Vector<String> files, thumbs;
	
	private JPanel pannerPanel = new JPanel();
	private JPanel centralPanel = new JPanel();
	private JComboBox imageChooser = new JComboBox();
	private JLabel annotationLabel = new JLabel();

	/**
	 * is used to show the annotations of the images.
	 */
	private JTextArea annotationEditor = new JTextArea();
	
	/**
	 * Annotation regions and their texts, per image file.
	 */
	private Map<String, Map<Rectangle, String>> annotations = new Hashtable<String, Map<Rectangle, String>>();
	
	/**
	 * Constructor. Creates a new ImageViewer for the given images
	 * and displays the first one, if any.
	 * @param files the filenames of the images
	 * @param thumbs the filenames of the thumbnails of the images
	 */
	public ImageViewer(Vector<String> files, Vector<String> thumbs) {
		super();
		
		this.files = files;
		this.thumbs = thumbs;
		String[] items = new String[files.size()];
		for (int i=0; i < items.length; i++) 
		{
			items[i] = files.get(i);
			annotations.put(files.get(i), new Hashtable<Rectangle, String>());
		}
		
		// The chooser is rebuilt from the collected names before jbInit runs, because jbInit
		// attaches the action listener to it and places it in the layout.
		imageChooser = new JComboBox(items);
		try {
			jbInit();
		}
		catch(Exception e) {e.printStackTrace();}

		// With an empty list nothing is loaded, so dsp stays null until an image is added.
		if (items.length != 0)
			loadImage(0);
	}

	/**
	 * Adds an image, that serves as its own thumbnail, and displays it.
	 * @param file the filename of the image
	 */
	public void addImage(String file) {
		// Both lists grow together so that an index still refers to the same image and thumbnail.
		files.add(file);
		thumbs.add(file);
		// A file name that already has annotations keeps them.
		if (!annotations.containsKey(file))
			annotations.put(file, new Hashtable<Rectangle, String>());
		imageChooser.addItem(file);
		// Selecting the new last entry goes through the chooser's action listener, which loads and
		// displays the added image.
		imageChooser.setSelectedIndex(files.size() - 1);
	}

	/**
	 * Needs a loaded image, because it reads the current ImageDisplay.
	 */
	public Rectangle getAnnotationRec() {
		return dsp.getAnnotationRec();
	}

	public String getAnnotationString() {
		return annotationEditor.getText();
	}
	
	public void setAnnotationString(String text)
	{
		annotationEditor.setText(text);
	}
	
	private void jbInit() throws Exception {
		this.setLayout(new BorderLayout());
		JPanel thumbsPanel = new JPanel(new GridBagLayout());

		JButton okButton = new JButton();

		centralPanel.setLayout(new BorderLayout());
		pannerPanel.setBorder(BorderFactory.createEtchedBorder());
		pannerPanel.setOpaque(true);
		pannerPanel.setLayout(new GridLayout());

		imageChooser.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					imageChooser_actionPerformed();
				}
			});

		annotationEditor.setText("");
		annotationLabel.setVerifyInputWhenFocusTarget(true);
		annotationLabel.setText("(0,0)");
		annotationEditor.setMinimumSize(new Dimension(400, 150));
		okButton.setSelected(false);
		okButton.setText("OK");
		okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					okButton_actionPerformed();
				}
			});
		// The navigator spans four columns and rows on the left, and columns 4 to 15 hold the
		// chooser in row 0, the editor in rows 1 to 6 and the coordinate label and OK button in
		// row 7.
		thumbsPanel.add(pannerPanel, new GridBagConstraints(0, 0, 4, 4, 0, 0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		thumbsPanel.add(new JLabel("Bild waehlen: "), new GridBagConstraints(4, 0, 2, 1, 0, 0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		thumbsPanel.add(imageChooser, new GridBagConstraints(6, 0, 10, 1, 0, 0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		thumbsPanel.add(new JLabel("Annotation:"), new GridBagConstraints(4, 1, 2, 6, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		JScrollPane tempscrollpane = new JScrollPane();
		tempscrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		tempscrollpane.setAutoscrolls(true);
		tempscrollpane.setMinimumSize(new Dimension(0, 75));
		tempscrollpane.setPreferredSize(new Dimension(0, 100));
		tempscrollpane.getViewport().add(annotationEditor, null);

		
		thumbsPanel.add(tempscrollpane,
				new GridBagConstraints(6, 1, 10, 6, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		thumbsPanel.add(new JLabel("Annotation einfuegen: "), new GridBagConstraints(4, 7, 2, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		thumbsPanel.add(annotationLabel, new GridBagConstraints(6, 7, 2, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		thumbsPanel.add(okButton, new GridBagConstraints(9, 7, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		// An empty panel in the last cell takes up the leftover width of row 7.
		thumbsPanel.add(new JPanel(), new GridBagConstraints(10, 7, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		this.add(thumbsPanel, BorderLayout.NORTH);
		this.add(centralPanel, BorderLayout.CENTER);
	}

	void imageChooser_actionPerformed() {
		int picNr = imageChooser.getSelectedIndex();
		// getSelectedIndex returns -1 when nothing is selected, so the index is checked before it
		// is used.
		if (picNr >= 0 && picNr < files.size())
			loadImage(picNr);
		
		this.setAnnotationString("");
		dsp.repaint();
		// loadImage replaced the child components, so the whole viewer is painted again right
		// away.
		this.paintAll(this.getGraphics());
	}

	void loadImage(int picNr) {
	    // Both panels are emptied first so that each holds only the display and navigator of the
	    // current image.
	    pannerPanel.removeAll();
	    centralPanel.removeAll();
	    
		src = ImageCache.loadImage(files.get(picNr));   
	    dsp = new ImageDisplay(src);
	    dsp.addMouseListener(new MouseAdapter()
	    {
	    	public void mousePressed(MouseEvent arg0)
	    	{
	    		image_mouseClicked(arg0);
	    	}
	    });
	    
		// Redraws every rectangle stored earlier for this file on the new display.
		Iterator<Rectangle> i = annotations.get(files.get(picNr)).keySet().iterator();
	    while (i.hasNext())
	    {
	    	dsp.addAnnotationGraphic(i.next());
	    }
	    
	    centralPanel.add(dsp);

	    PlanarImage thumb = ImageCache.loadThumb(thumbs.get(picNr));
	    
	    // The navigator is tied to the new display and gets the full image and its thumbnail.
	    panner = new Panner(dsp, src, thumb);
	    panner.setBorder(new CompoundBorder(new EtchedBorder(
	    			EtchedBorder.RAISED), new LineBorder(Color.gray, 3)));
	    panner.setMaximumSize(new Dimension(100, 100));
	    pannerPanel.add(panner);
	}
	
	public void image_mouseClicked(MouseEvent e)
	{
		Point p = e.getPoint();
		// Adds the display origin to turn a point in the view into an image coordinate: a click at
		// (10, 20) with origin (100, 50) gives (110, 70).
		int x = p.x + dsp.getXOrigin();
		int y = p.y + dsp.getYOrigin();
	    
	    annotationLabel.setText(" (" + x + ", " + y + ")");		
	
		Point startPoint = e.getPoint();
		startPoint.x += dsp.getXOrigin();
		startPoint.y += dsp.getYOrigin();
			
	    
	    // Cleared first so the editor stays empty when no stored rectangle contains the point.
	    setAnnotationString("");
	    Iterator<Rectangle> i;

	    i = annotations.get(files.get(imageChooser.getSelectedIndex())).keySet().iterator();

	    // show the annotation of the smallest region containing the clicked point
	    Rectangle r;
	    Rectangle temp= null;
	    while (i.hasNext()) 
	    {
	    	r = i.next();
	    	// temp starts as the first rectangle in iteration order, whether or not it contains
	    	// the point.
	    	if (temp == null)
	    		temp = r;
	     	
	    	if (r.contains(startPoint))
	    	{
	    		// The first containing rectangle replaces a temp that does not contain the point.
	    		if (!temp.contains(startPoint))
	    		{
	    			setAnnotationString(annotations.get(files.get(imageChooser.getSelectedIndex())).get(r));
	    			temp = r;
	    		}
	    		else
	    		{
	    			if (temp.contains(startPoint))
	    			{
	    				// Among containing rectangles the one with equal or smaller area wins, so
	    				// a 10x10 region at (0,0) and a 4x4 region at (2,2) both hold (3,3) and
	    				// the 4x4 text is shown, and for equal areas the one met later wins.
	    				if (temp.getHeight()*temp.getWidth() >= r.getHeight()*r.getWidth())
	    				{
	    					setAnnotationString(annotations.get(files.get(imageChooser.getSelectedIndex())).get(r));
	    					temp = r;
	    				}
	    			}
	    		}
	    	}
	    }
	}
	
	
	public void okButton_actionPerformed() {
		String text = getAnnotationString();
		// Empty text is not stored.
		if (text.length() > 0)	{
			// Rectangle compares by position and size, so storing under a rectangle equal to one
			// already present replaces its text.
			annotations.get(files.get(imageChooser.getSelectedIndex())).put(dsp.getAnnotationRec(), getAnnotationString());		
			annotationEditor.setText("");
			
			// Draws the rectangle on the display so it shows without reloading the image.
			dsp.addAnnotationGraphic(dsp.getAnnotationRec());
		}
	}
}
