/*
 * Shows the search result graph in the graph layout panel, wiring in a drawing panel that reads
 * its settings from the shared default GraphUI, a control panel whose changes arrive as
 * GraphControlListener calls, and an adapted node popup menu. initialize creates the drawing panel
 * and scroll helpers, then builds the layout and finally calls addUIs, which creates the popup
 * items and merges them into the navigation popup. When a popup is triggered, onPopupTriggered
 * rebuilds the report submenu for the node under the mouse; choosing a report asks the service
 * coordinator to show it, and the take-over item passes the node's URL to the
 * OntologySelectListener.
 */
package gui.suchen.graph;

import com.syviria.graphlayout.Edge;
import com.syviria.graphlayout.GLPanel;
import com.syviria.graphlayout.Node;
import com.syviria.graphlayout.TGLensSet;
import com.syviria.graphlayout.interaction.GLEditUI;
import com.syviria.graphlayout.interaction.GLNavigateUI_Hook;
import com.syviria.graphlayout.interaction.HVScroll;
import com.syviria.graphlayout.interaction.HyperScroll;
import com.syviria.graphlayout.interaction.LocalityScroll;
import com.syviria.graphlayout.interaction.PopupListener;
import com.syviria.graphlayout.interaction.RotateScroll;
import com.syviria.graphlayout.interaction.TGUIManager;
import com.syviria.graphlayout.interaction.ZoomScroll;

import controll.MainControll;

import gui.search.ReportInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import services.coordination.Parameter;
import services.coordination.ServiceID;
import services.suchen.ReportSuchErgebnis;

import tools.Enums;

/**
 * Panel, welches den Suchergebnis-Graphen darstellt. <br>
 * Im Gegensatz zu {@code GLPanel} ist die Aufteilung aber eine andere zwischen
 * SyviRia-intern und gui-intern.
 * 
 */
public class GrafischeSucheUI extends GLPanel implements GraphControlListener, PopupListener {

	private GLNavigateUI_Hook navigateUI;
	private Menu menu_reports;
	private MenuItem menu_add;
	protected OntologySelectListener selectListener;

	/**
	 * The edge defaults are set through static methods, so they apply to every Edge, not only to
	 * the edges of this panel.
	 */
	public GrafischeSucheUI() {
		super();

		Edge.setEdgeDefaultLength(120);
		Edge.setEdgeMouseOverColor(Color.ORANGE);
		Edge.setEdgeDefaultColor(Color.LIGHT_GRAY);
	}

	@Override
	public void initialize() {
		// MyTGPanel ermöglicht dynamische Darstellung des Graphen
		tgPanel = new MyTGPanel(this, MainControll.DEFAULT_GRAPH_UI);
		// myTGPanel() casts tgPanel to MyTGPanel, so center and the radius handler rely on
		// initialize having assigned it here first.
		tgLensSet = new TGLensSet();
		tgPanel.setLensSet(tgLensSet);
		hvScroll = new HVScroll(tgPanel, tgLensSet);
		zoomScroll = new ZoomScroll(tgPanel);
		hyperScroll = new HyperScroll(tgPanel);
		rotateScroll = new RotateScroll(tgPanel);
		localityScroll = new LocalityScroll(tgPanel);

		buildPanel();
		buildLens();
		addUIs();

		setVisible(true);
	}

	@Override
	public void addUIs() {
		// Both items must exist before customizeNodePopup below inserts them into the node popup.
		menu_reports = new Menu("Befunde");
		menu_add = new MenuItem("Fuer Suche uebernehmen");

		menu_add.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Acts on the node under the mouse at click time; selectListener has to be set
				// through setSelectListener before this item is used.
				Node n = tgPanel.getMouseOverN();
				if (n != null) {
					selectListener.onOntologySelect(n.getURL());
				}
			}

		});

		navigateUI = new GLNavigateUI_Hook(this, this);

		customizeNodePopup(navigateUI.getNodePopup());

		tgUIManager = new TGUIManager();
		tgUIManager.addUI(new GLEditUI(this), "Edit");
		tgUIManager.addUI(navigateUI, "Navigate");
		// Navigation is the active mode at start; the edit UI is registered but not active.
		tgUIManager.activate("Navigate");
	}

	@Override
	protected Panel scrollSelectPanel(String[] scrollBarNames) {
		List<Enums.Ontologie> list = new ArrayList<>(Arrays.asList(Enums.Ontologie.values()));
		list.remove(Enums.Ontologie.INDIVUDUALS);

		SyviRiaControl syviRiaControl = new SyviRiaControl(
				new SyviRiaKonfiguration(getZoomValue(), 5, MainControll.DEFAULT_GRAPH_UI));
		syviRiaControl.addGraphControlListener(this);
		// The control is wrapped in a scroll pane whose height is the control's preferred height
		// plus 25 pixels, while its width stays the pane's own preferred width.
		ScrollPane scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		scrollPane.add(syviRiaControl);
		scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width, syviRiaControl.getPreferredSize().height + 25));
		Panel panel = new Panel(new BorderLayout());
		panel.add(scrollPane, BorderLayout.CENTER);
		return panel;
	}

	private void customizeNodePopup(PopupMenu nodePopup) {
		assert nodePopup != null;
		// Existing items are copied out first because removeAll detaches them; they are added
		// again after the own entries and a separator, with translated labels.
		Collection<MenuItem> backup = new ArrayList<MenuItem>();
		for (int i = 0; i < nodePopup.getItemCount(); i++) {
			backup.add(nodePopup.getItem(i));
		}
		nodePopup.removeAll();
		nodePopup.add(menu_reports);
		nodePopup.add(menu_add);
		nodePopup.addSeparator();

		for (MenuItem m : backup) {
			m.setLabel(uebersetze(m.getLabel()));
			nodePopup.add(m);
		}
	}

	private String uebersetze(String label) {
		// Maps the English labels of the navigation popup to German; any other label is returned
		// unchanged.
		if (label.equals("Expand Node")) {
			return "Ausklappen";
		} else if (label.equals("Collapse Node")) {
			return "Einklappen";
		} else if (label.equals("Hide Node")) {
			return "Ausblenden";
		} else if (label.equals("Center Node")) {
			return "Zentrieren";
		} else {
			return label;
		}
	}

	private MyTGPanel myTGPanel() {
		return (MyTGPanel) tgPanel;
	}

	public void setSelectListener(OntologySelectListener selectListener) {
		this.selectListener = selectListener;
	}

	@Override
	public void randomGraph() {
		// should do nothing in this case
	}

	/**
	 * Zentriert den Graphen um das Konzept mit der gegebenen URI.
	 * 
	 * @param uri
	 */
	public void center(String uri) {
		assert uri != null;
		myTGPanel().center(uri);
	}

	@Override
	public void onRadiusChange(int value) {
		myTGPanel().setVisibleRadius(value);
	}

	@Override
	public void onZoomChange(int value) {
		getZoomScroll().setZoomValue(value);
		// repaintAfterMove redraws the graph once the new value is set; the rotation and
		// hyperbolic handlers do the same.
		tgPanel.repaintAfterMove();
	}

	@Override
	public void onRotationChange(int value) {
		RotateScroll rotateScroll = getRotateScroll();
		int rotationAngle = rotateScroll.getRotationAngle();
		// The control delivers an absolute angle in degrees, but the rotation is applied as a
		// relative step: with a stored angle of 30 and a new value of 45, the difference of 15
		// degrees becomes 15 × 2π/360 ≈ 0.262 radians. The stored angle is updated first so the
		// next call measures its step from 45.
		int differenceAngle = value - rotationAngle;
		double differenceAngleRadians = differenceAngle
				* (2 * Math.PI / 360);

		rotateScroll.setRotationAngle(value);
		rotateScroll.incrementRotateAngle(differenceAngleRadians);
		tgPanel.repaintAfterMove();
	}

	@Override
	public void onHyperbolicChange(int value) {
		getHyperScroll().getHyperSB().setValue(value);
		tgPanel.repaintAfterMove();
	}

	@Override
	public void onPopupTriggered() {
		// The cast requires the node under the mouse to be an OntologyNode; with no node under the
		// mouse the menu is left as it is.
		final OntologyNode n = (OntologyNode) tgPanel.getMouseOverN();
		if (n == null) {
			return;
		}
		// The report submenu is emptied and rebuilt on every popup, so it only lists the reports
		// of the current node.
		menu_reports.removeAll();

		if (n.hasReports()) {
			menu_reports.setEnabled(true);
			final ReportSuchErgebnis reportErgebnisse = n.getReportErgebnisse();

			for (Enums.Section section : reportErgebnisse.getSections()) {
				Menu menuSection = new Menu(section.getDisplayName());
				final List<ReportInfo> reports = new ArrayList<>(reportErgebnisse.getReports(section));
				// Report IDs are compared as strings, so for example "10" sorts before "9".
				Collections.sort(reports, new Comparator<ReportInfo>() {
					@Override
					public int compare(ReportInfo arg0, ReportInfo arg1) {
						return arg0.getReportID().compareTo(arg1.getReportID());
					}
				});
				// Sections without reports get no submenu.
				if (reports.size() > 0) {
					menu_reports.add(menuSection);
				}
				for (final ReportInfo r : reports) {
					MenuItem menuItem = new MenuItem(r.getReportID());
					menuItem.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							// Asks the service coordinator to show the report with this ID.
							MainControll.SERVICECOORDINATOR.requestService(
									ServiceID.SHOW_UI_REPORT, new Parameter(null,
											r.getReportID()));
						}
					});
					menuSection.add(menuItem);
				}
			}
		} else {
			// A node without reports leaves the submenu disabled and empty.
			menu_reports.setEnabled(false);
		}
	}

}
