/*
 * Builds a Swing panel of controls for a graph view and sends each user change to its target.
 * Check boxes and colour choosers write straight into the GraphUI taken from the configuration,
 * setting visibility, antialiasing and colours per ontology or relation. The four sliders instead
 * forward their current value to every GraphControlListener added through addGraphControlListener.
 * Initial check box states, colours, zoom and hyperbolic values are read once, during
 * construction, so slider moves made before any listener is added reach no one.
 */
package gui.suchen.graph;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import tools.Enums;

public class SyviRiaControl extends JPanel
{
	// keys values used for identifing sliders
	private static final String HYPERBOLIC = "HYPERBOLIC";
	private static final String ROTATION = "ROTATION";
	private static final String ZOOM = "ZOOM";
	private static final String RADIUS = "RADIUS";
	/**
	 * Unlike the other keys, this one is the visible text of the antialiasing check box rather
	 * than a component name.
	 */
	private static final String ANTIALIASING = "Antialiasing";
	
	// =================================================================================================================
	// member
	
	// listener
	private final List<GraphControlListener> graphControlListeners = new ArrayList<GraphControlListener>();
	/**
	 * Check box and colour chooser handlers write into this object directly rather than going
	 * through graphControlListeners.
	 */
	private final GraphUI graphUI;
	
	// =================================================================================================================
	// methods
	
	/** Baut die Bedienelemente zum Aendern der Graphdarstellung auf. */
	public SyviRiaControl(SyviRiaKonfiguration konfiguration)
	{
		assert konfiguration != null;
		
		this.graphUI = konfiguration.getGraphUI();
		
		JCheckBox checkBox_AntiAliase = createAntiAliasingButton();
		checkBox_AntiAliase.setSelected(konfiguration.getGraphUI().getAntiAlialising());
		JSlider slider_radius = createRadiusSlider();
		// The configured values become initial slider positions; DefaultBoundedRangeModel throws
		// IllegalArgumentException if zoom lies outside -100..100 or hyperbolic outside 0..108.
		JSlider slider_zoom = createZoomSlider(konfiguration.getZoomValue());
		JSlider slider_rotation = createRotationSlider();
		JSlider slider_hyperbolic = createHyperbolicSlider(konfiguration.getHyperbolic());
		List<JCheckBox> ontologieButtons = new ArrayList<JCheckBox>();
		List<JCheckBox> relationButtons = new ArrayList<JCheckBox>();
		List<ColorChooserWidget> ontologieBackgroundWidgets = new ArrayList<ColorChooserWidget>();
		List<ColorChooserWidget> ontologieForegroundWidgets = new ArrayList<ColorChooserWidget>();
		List<ColorChooserWidget> relationColorWidgets = new ArrayList<ColorChooserWidget>();
		
		// Skipping INDIVUDUALS keeps the three ontology lists index-aligned with each other, each
		// holding one entry fewer than Enums.Ontologie.values().
		for (Enums.Ontologie ontologie: Enums.Ontologie.values())
		{
			if (ontologie != Enums.Ontologie.INDIVUDUALS)
			{
				JCheckBox checkBox_ontologie = createOntologieButton(ontologie);
				ColorChooserWidget backgroundChooserWidget = createOntologieBackgroundChooser(ontologie);
				ColorChooserWidget foregroundChooserWidget = createOntologieForegroundChooser(ontologie);
				checkBox_ontologie.setSelected(graphUI.isVisible(ontologie));
				ontologieButtons.add(checkBox_ontologie);
				ontologieBackgroundWidgets.add(backgroundChooserWidget);
				ontologieForegroundWidgets.add(foregroundChooserWidget);
			}
		}
		// Every relation gets a check box and colour chooser, with matching indices in both lists.
		for (Enums.Relation relation: Enums.Relation.values())
		{
			JCheckBox checkBox_relation = createRelationButton(relation);
			ColorChooserWidget colorChooserWidget = createRelationColorChooserWidget(relation);
			checkBox_relation.setSelected(graphUI.isVisible(relation));
			relationButtons.add(checkBox_relation);
			relationColorWidgets.add(colorChooserWidget);
		}
		
		// Columns used below: 3 ontology check boxes, 5 and 7 foreground and background choosers,
		// 11 relation check boxes, 13 relation colours, 17 and 19 slider labels and sliders, 23
		// and 25 display labels plus radius slider and antialiasing box; the even columns are 3dlu
		// gaps.
		String layoutSpalten = "3dlu," + "3dlu,f:m:g," + "3dlu,8dlu," + "3dlu,8dlu," // buttons, foreground, background 
				+ "3dlu,6dlu,"
				+ "3dlu,f:m:g," + "3dlu,8dlu," + "3dlu,6dlu," // buttons
				+ "3dlu,f:m:n," + "3dlu,f:m:g," + "3dlu,6dlu," // labels (slider)
				+ "3dlu,f:m:n," + "3dlu,f:m:g," + "3dlu,4dlu"; // slider und checkboxes
		// Row 2 holds the separators and rows 4, 6, 8, 10 and 12 the content; entry i of a list
		// lands in row 4 + 2i, so the grid has rows for five entries per column.
		String layoutZeilen = "3dlu,"
				+ "p:n, 0dlu,"
				+ "p:n, 0dlu,"
				+ "p:n, 0dlu,"
				+ "p:n, 0dlu,"
				+ " p:n, 0dlu,"
				+ "p:n";
		FormLayout fl = new FormLayout(layoutSpalten, layoutZeilen);
		// Grouped columns get equal widths: the four growing content columns, the two label
		// columns and the three colour chooser columns, so swatches line up across the ontology
		// and relation blocks.
		fl.setColumnGroups(new int[][] { { 3, 11, 19, 25 }, { 17, 23 }, { 5, 7, 13 } });
		// All five content rows share one height, keeping check boxes, choosers and sliders level
		// across blocks.
		fl.setRowGroups(new int[][] { { 4, 6, 8, 10, 12 } });
		// Passing this makes the builder add components to this panel itself.
		PanelBuilder pb = new PanelBuilder(fl, this);
		CellConstraints cc = new CellConstraints();
		
		// Buttons
		int y = 4;
		for (JCheckBox checkBox: ontologieButtons)
		{
			pb.add(checkBox, cc.xy(3, y));
			y = y+2;
		}
		// Each loop restarts at row 4 so the check box, foreground and background widgets for the
		// same ontology share a row.
		y = 4;
		for (ColorChooserWidget colorChooserWidget: ontologieForegroundWidgets)
		{
			// FILL in both directions plus the 4-pixel top and bottom insets make each chooser
			// fill its cell minus a vertical margin.
			cc = cc.xy(5, y, CellConstraints.FILL, CellConstraints.FILL);
			cc.insets = new Insets(4, 0, 4, 0);
			pb.add(colorChooserWidget, cc);
			y = y+2;
		}
		y = 4;
		for (ColorChooserWidget colorChooserWidget: ontologieBackgroundWidgets)
		{
			cc = cc.xy(7, y, CellConstraints.FILL, CellConstraints.FILL);
			cc.insets = new Insets(4, 0, 4, 0);
			pb.add(colorChooserWidget, cc);
			y = y+2;
		}
		y = 4;
		for (JCheckBox checkBox: relationButtons)
		{
			pb.add(checkBox, cc.xy(11, y));
			y = y+2;
		}
		y = 4;
		for (ColorChooserWidget colorChooserWidget: relationColorWidgets)
		{
			cc = cc.xy(13, y, CellConstraints.FILL, CellConstraints.FILL);
			cc.insets = new Insets(4, 0, 4, 0);
			pb.add(colorChooserWidget, cc);
			y = y+2;
		}
		
		// Separator spans: columns 2 to 8 over ontologies, 10 to 14 over relations, 16 to 20 over
		// the sliders, 22 to 26 over the display block.
		pb.addSeparator("Ontologien", cc.xyw(2, 2, 7));
		pb.addSeparator("Beziehungen", cc.xyw(10, 2, 5));
		pb.addSeparator("Steuerung", cc.xyw(16, 2, 5));
		pb.addSeparator("Anzeige", cc.xyw(22, 2, 5));
		
		pb.addLabel("Zoom", cc.xy(17, 4));
		pb.addLabel("Rotation", cc.xy(17, 6));
		pb.addLabel("Hyperbolik", cc.xy(17, 8));
		
		pb.addLabel("Radius", cc.xy(23, 4));
		pb.addLabel("Rendering", cc.xy(23, 10));
		pb.add(checkBox_AntiAliase, cc.xy(25, 10, CellConstraints.LEFT, CellConstraints.TOP));
		
		pb.add(slider_zoom, cc.xy(19, 4, CellConstraints.FILL, CellConstraints.CENTER));
		pb.add(slider_rotation, cc.xy(19, 6, CellConstraints.FILL, CellConstraints.CENTER));
		pb.add(slider_hyperbolic, cc.xy(19, 8, CellConstraints.FILL, CellConstraints.CENTER));
		// The radius slider spans rows 4 through 6, giving its painted ticks and labels the height
		// of two content rows.
		pb.add(slider_radius, cc.xywh(25, 4, 1, 3, CellConstraints.FILL, CellConstraints.CENTER));
	}
	
	private JSlider createHyperbolicSlider(int value)
	{
		// Range 0 to 108 with zero extent, so getValue stays within those bounds.
		final JSlider result = new JSlider(new DefaultBoundedRangeModel(value, 0, 0,108));
		result.setBorder(Borders.EMPTY_BORDER);
		result.setName(HYPERBOLIC);
		result.setValue(value);
		// Each value change, including intermediate ones while dragging, is forwarded with the
		// slider's current value.
		result.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				for (GraphControlListener listener: graphControlListeners)
				{
					listener.onHyperbolicChange(result.getValue());
				}
			}
		});
		
		return result;
	}
	
	private JSlider createRotationSlider()
	{
		// Starts at 160 in a 0 to 380 range, independent of the configuration.
		final JSlider result = new JSlider(new DefaultBoundedRangeModel(160, 0, 0, 380));
		
		result.setBorder(Borders.EMPTY_BORDER);
		result.setName(ROTATION);
		result.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				for (GraphControlListener listener: graphControlListeners)
				{
					int value = result.getValue();
					listener.onRotationChange(value);
				}
			}
		});
		
		return result;
	}
	
	private JSlider createZoomSlider(int value)
	{
		// Range -100 to 100 with zero extent; the starting value comes from the configuration.
		final JSlider result = new JSlider(new DefaultBoundedRangeModel(value, 0, -100, 100));
		
		result.setBorder(Borders.EMPTY_BORDER);
		result.setName(ZOOM);
		result.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				for (GraphControlListener listener: graphControlListeners)
				{
					listener.onZoomChange(result.getValue());
				}
			}
		});
		
		return result;
	}
	
	private JSlider createRadiusSlider()
	{
		DefaultBoundedRangeModel boundedRangeModel = new DefaultBoundedRangeModel(1, 0, 1, 5);
		boundedRangeModel.setValueIsAdjusting(true);
		// Maps each value 1 to 5 to its own number label, painted because setPaintLabels is
		// enabled below.
		Dictionary<Integer, JLabel> dic = new Hashtable<Integer, JLabel>();
		dic.put(1, new JLabel("1"));
		dic.put(2, new JLabel("2"));
		dic.put(3, new JLabel("3"));
		dic.put(4, new JLabel("4"));
		dic.put(5, new JLabel("5"));
		
		final JSlider result = new JSlider(boundedRangeModel);
		result.setMajorTickSpacing(5);
		// A minor spacing of 1 with snapToTicks makes a released drag settle on whole steps
		// between 1 and 5.
		result.setMinorTickSpacing(1);
		result.setLabelTable(dic);
		result.setSnapToTicks(true);
		result.setPaintLabels(true);
		result.setPaintTicks(true);
		
		result.setBorder(Borders.EMPTY_BORDER);
		result.setName(RADIUS);
		result.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				for (GraphControlListener listener: graphControlListeners)
				{
					listener.onRadiusChange(result.getValue());
				}
			}
		});
		
		return result;
	}
	
	private JCheckBox createAntiAliasingButton()
	{
		final JCheckBox result = new JCheckBox(ANTIALIASING);
		result.setBorder(Borders.EMPTY_BORDER);
		result.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Reads the box's new state after the click, so the GraphUI flag follows the
				// visible check mark.
				graphUI.setAntiAlialising(result.isSelected());
			}
		});
		return result;
	}
	
	private ColorChooserWidget createRelationColorChooserWidget(final Enums.Relation relation)
	{
		assert relation != null;
		
		// The initial colour comes from GraphUI, and the callback writes the user's choice back
		// for the same relation.
		final ColorChooserWidget result = new ColorChooserWidget(graphUI.getRelationColor(relation));
		result.setTitel("Farbe fuer Relation \"" + relation.getDisplayName() + "\" waehlen");
		result.setColorListener(new ColorListener()
		{
			@Override
			public void onColorChange(Color neueFarbe)
			{
				graphUI.setColor(relation, neueFarbe);
			}
		});

		return result;
	}
	
	private ColorChooserWidget createOntologieBackgroundChooser(final Enums.Ontologie ontologie)
	{
		assert ontologie != null; 

		// Background colours go through setColor, while the foreground chooser below uses
		// setForeground.
		final ColorChooserWidget result = new ColorChooserWidget(graphUI.getOntologieBackground(ontologie));
		result.setTitel("Hintergrundfarbe fuer Ontologie \"" + ontologie.getDisplayName() + "\" waehlen");
		result.setColorListener(new ColorListener()
		{
			
			@Override
			public void onColorChange(Color neueFarbe)
			{
				graphUI.setColor(ontologie, neueFarbe);
			}
		});
		
		return result;
	}
	
	private ColorChooserWidget createOntologieForegroundChooser(final Enums.Ontologie ontologie)
	{
		assert ontologie != null;

		
		final ColorChooserWidget result = new ColorChooserWidget(graphUI.getOntologieForeground(ontologie));
		result.setTitel("Textfarbe f\ufffdr Ontologie \"" + ontologie.getDisplayName() + "\" w\ufffdhlen");
		result.setColorListener(new ColorListener()
		{
			
			@Override
			public void onColorChange(Color neueFarbe)
			{
				graphUI.setForeground(ontologie, neueFarbe);
			}
		});
		
		return result;
	}
	
	private JCheckBox createOntologieButton(final Enums.Ontologie ontologie)
	{
		assert ontologie != null;
		
		final JCheckBox result = new JCheckBox(ontologie.getDisplayName());
		// The action command carries the enum's toString value; the handler itself uses the
		// captured ontology.
		result.setActionCommand(ontologie.toString());
		result.setBorder(Borders.EMPTY_BORDER);
		result.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				graphUI.setVisibility(ontologie, result.isSelected());
			}
		});
		
		return result;
	}
	
	private JCheckBox createRelationButton(final Enums.Relation relation)
	{
		assert relation != null;
		
		final JCheckBox result = new JCheckBox(relation.getDisplayName());
		result.setActionCommand(relation.toString());
		result.setBorder(Borders.EMPTY_BORDER);
		result.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Toggling the box sets that relation's visibility in GraphUI to the new checked
				// state.
				graphUI.setVisibility(relation, result.isSelected());
			}
		});
		
		return result;
	}
	
	public void addGraphControlListener(GraphControlListener listener)
	{
		// Only slider changes reach the registered listeners; check box and colour changes do not.
		assert listener != null;
		
		this.graphControlListeners.add(listener);
	}
}
