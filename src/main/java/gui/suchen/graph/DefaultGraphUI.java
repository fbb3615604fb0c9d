/*
 * Keeps the display settings of the search graph: which ontologies and relations are shown, their
 * colors and the anti-aliasing flag, with reads under a shared lock and writes under an exclusive
 * one. Setters change the state and then tell the registered GraphUIListeners, while the updateUI
 * methods copy the settings onto graph nodes and edges. fromBean and asBean convert to and from
 * PersistenteGraphUI, where enum values are replaced by their URI strings. Colors that are not
 * stored fall back to defaults in the getters, so a fresh instance shows every ontology in black
 * on gray.
 */
package gui.suchen.graph;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import tools.Enums;

/**
 * Standard GUI-Informationsobjekt des Suchgraphen. Besitzt nur Daten wie welche
 * Ontologien/Relationen wie dargestellt werden und gibt die Informationen bei
 * Änderungen an registrierte Listener weiter.
 * 
 */
public class DefaultGraphUI implements GraphUI {

	/**
	 * Sichtbarkeit.
	 */
	private final List<Enums.Ontologie> angezeigteOntologien = new ArrayList<>();

	/**
	 * Visible relations; this list holds no duplicates, since setVisibility checks visibility
	 * before adding and fromBean walks each enum value once.
	 */
	private final List<Enums.Relation> angezeigteRelationen = new ArrayList<>();

	/**
	 * An ontology or relation missing from these maps has no stored color; the getters then return
	 * a default color instead of null.
	 */
	private final Map<Enums.Ontologie, Color> ontologieZuBackground = new HashMap<>();
	private final Map<Enums.Ontologie, Color> ontologieZuForeground = new HashMap<>();
	private final Map<Enums.Relation, Color> relationZuBackground = new HashMap<>();
	private boolean antiAlialising;

	/**
	 * Lock auf GUI-Daten.
	 */
	private final ReadWriteLock lock = new ReentrantReadWriteLock();
	/**
	 * Listeners in registration order, called by the setters after they write.
	 */
	private final Collection<GraphUIListener> graphUIListeners = new ArrayList<>();

	/**
	 * Starts with every ontology and relation visible and with empty color maps, so all colors
	 * come from the getter defaults until set.
	 */
	public DefaultGraphUI() {
		/**
		 * Initialwerte in Datenstrukturen abspeichern.
		 * 
		 */
		angezeigteOntologien.addAll(Arrays.asList(Enums.Ontologie.values()));
		angezeigteRelationen.addAll(Arrays.asList(Enums.Relation.values()));
	}

	/**
	 * Replaces the whole state with the bean's content under one write lock, so readers never see
	 * a mix of old and new settings; listeners are not notified of anything loaded here.
	 */
	public void fromBean(PersistenteGraphUI bean) {
		assert bean != null;
		lock.writeLock().lock();
		angezeigteOntologien.clear();
		angezeigteRelationen.clear();
		ontologieZuBackground.clear();
		ontologieZuForeground.clear();
		relationZuBackground.clear();
		// Each stored URI string is mapped to a namespace and then to its ontology; a URI listed
		// twice is added twice.
		for (String string : bean.getAngezeigteOntologien()) {
			angezeigteOntologien.add(Enums.Ontologie.fromNameSpace(Enums.Namespace
					.fromURI(string)));
		}
		List<String> angezeigteRelationen2 = bean.getAngezeigteRelationen();
		// Walks the enum rather than the bean list, so URIs with no matching relation are dropped
		// and the order follows the enum declaration, not the bean.
		for (Enums.Relation relation : Enums.Relation.values()) {
			if (angezeigteRelationen2.contains(relation.getUri())) {
				angezeigteRelationen.add(relation);
			}
		}
		for (Map.Entry<String, Color> entry : bean.getOntologieBackgrounds()
				.entrySet()) {
			ontologieZuBackground.put(Enums.Ontologie.fromNameSpace(Enums.Namespace
					.fromURI(entry.getKey())), entry.getValue());
		}
		for (Map.Entry<String, Color> entry : bean.getOntologieForegrounds()
				.entrySet()) {
			ontologieZuForeground.put(Enums.Ontologie.fromNameSpace(Enums.Namespace
					.fromURI(entry.getKey())), entry.getValue());
		}
		for (Map.Entry<String, Color> entry : bean.getRelationColors().entrySet()) {
			relationZuBackground.put(Enums.Relation.fromURI(entry.getKey()),
					entry.getValue());
		}
		antiAlialising = bean.getAntialialise();
		lock.writeLock().unlock();
	}

	@Override
	public boolean isVisible(Enums.Ontologie ontologie) {
		assert ontologie != null;
		lock.readLock().lock();
		// Linear search in the list; the read lock lets many readers run at once and only waits
		// for a writer.
		boolean result = angezeigteOntologien.contains(ontologie);
		lock.readLock().unlock();
		return result;
	}

	@Override
	public boolean isVisible(Enums.Relation relation) {
		assert relation != null;
		lock.readLock().lock();
		boolean result = angezeigteRelationen.contains(relation);
		lock.readLock().unlock();
		return result;
	}

	@Override
	public Color getOntologieForeground(Enums.Ontologie ontologie) {
		assert ontologie != null;
		lock.readLock().lock();
		Color result = ontologieZuForeground.get(ontologie);
		lock.readLock().unlock();
		// An unset foreground defaults to black.
		return result != null ? result : Color.BLACK;
	}

	@Override
	public Color getOntologieBackground(Enums.Ontologie ontologie) {
		assert ontologie != null;
		lock.readLock().lock();
		Color result = ontologieZuBackground.get(ontologie);
		lock.readLock().unlock();
		// An unset background defaults to gray, as does an unset relation color below.
		return result != null ? result : Color.GRAY;
	}

	@Override
	public Color getRelationColor(Enums.Relation relation) {
		assert relation != null;
		lock.readLock().lock();
		Color result = relationZuBackground.get(relation);
		lock.readLock().unlock();
		return result != null ? result : Color.GRAY;
	}

	@Override
	public boolean getAntiAlialising() {
		lock.readLock().lock();
		boolean result = antiAlialising;
		lock.readLock().unlock();
		return result;
	}

	@Override
	public Collection<Enums.Relation> getAngezeigteRelationen() {
		lock.readLock().lock();
		// Returns a copy taken under the read lock, so callers can iterate it without holding the
		// lock and later changes do not show through.
		ArrayList<Enums.Relation> result = new ArrayList<Enums.Relation>(angezeigteRelationen);
		lock.readLock().unlock();
		return result;
	}

	@Override
	public void setVisibility(Enums.Ontologie ontologie, boolean visible) {
		assert ontologie != null;
		// Returns early when nothing changes, which spares listeners a redundant event; isVisible
		// takes and releases its own read lock before the write lock is taken, since a read lock
		// cannot be upgraded to a write lock.
		if (visible == isVisible(ontologie)) {
			return;
		}
		lock.writeLock().lock();
		if (visible) {
			angezeigteOntologien.add(ontologie);
		} else {
			angezeigteOntologien.remove(ontologie);
		}
		// Listeners run while the write lock is still held: a listener on this thread can still
		// read the settings because the reentrant lock lets the writer take read locks, but reads
		// from other threads wait until all listeners return.
		for (GraphUIListener listener : graphUIListeners) {
			listener.onVisibilityChange(ontologie, visible);
		}
		lock.writeLock().unlock();
	}

	@Override
	public void setVisibility(Enums.Relation relation, boolean visible) {
		assert relation != null;
		if (visible == isVisible(relation)) {
			return;
		}
		lock.writeLock().lock();
		if (visible) {
			angezeigteRelationen.add(relation);
		} else {
			angezeigteRelationen.remove(relation);
		}
		// Unlike the ontology variant, the lock is released before the listeners are told.
		lock.writeLock().unlock();
		for (GraphUIListener listener : graphUIListeners) {
			listener.onVisibilityChange(relation, visible);
		}
	}

	/**
	 * There is no equality check here: setting the same color again still notifies every listener.
	 */
	@Override
	public void setColor(Enums.Ontologie ontologie, Color neueFarbe) {
		assert ontologie != null;
		assert neueFarbe != null;
		lock.writeLock().lock();
		ontologieZuBackground.put(ontologie, neueFarbe);
		lock.writeLock().unlock();
		for (GraphUIListener listener : graphUIListeners) {
			listener.onBackgroundChange(ontologie, neueFarbe);
		}
	}

	@Override
	public void setColor(Enums.Relation relation, Color neueFarbe) {
		assert relation != null;
		assert neueFarbe != null;
		/**
		 * Hole ein Schreibslock...
		 */
		lock.writeLock().lock();
		relationZuBackground.put(relation, neueFarbe);
		// gebe Schreibslock wieder frei...
		lock.writeLock().unlock();
		for (GraphUIListener listener : graphUIListeners) {
			listener.onColorChange(relation, neueFarbe);
		}
	}

	@Override
	public void setForeground(Enums.Ontologie ontologie, Color neueFarbe) {
		assert ontologie != null;
		assert neueFarbe != null;
		lock.writeLock().lock();
		ontologieZuForeground.put(ontologie, neueFarbe);
		lock.writeLock().unlock();
		for (GraphUIListener listener : graphUIListeners) {
			listener.onForegroundChange(ontologie, neueFarbe);
		}
	}

	@Override
	public void setAntiAlialising(boolean neuerWert) {
		// An unchanged value returns early without notifying listeners.
		if (neuerWert == antiAlialising) {
			return;
		}
		lock.writeLock().lock();
		antiAlialising = neuerWert;
		lock.writeLock().unlock();
		for (GraphUIListener listener : graphUIListeners) {
			listener.onAntiAliaseChange(neuerWert);
		}
	}

	@Override
	public void addGraphUIListener(GraphUIListener listener) {
		assert listener != null;
		graphUIListeners.add(listener);
	}

	@Override
	public void updateUI(final OntologyEdge edge) {
		assert edge != null;
		List<Enums.Relation> relations = edge.getRelations();
		// An edge carrying several relations is drawn dark gray whatever their configured colors
		// are; with exactly one relation it takes that relation's color. An empty relation list
		// goes to get(0), which throws IndexOutOfBoundsException.
		if (relations.size() > 1) {
			edge.setColor(Color.DARK_GRAY);
		} else {
			edge.setColor(getRelationColor(relations.get(0)));
		}
	}

	/**
	 * Applies the plain styling first and then overrides type and font; the order matters because
	 * updateUI(node) resets both to type 2 and a plain font. Example: asParent true ends with type
	 * 1 and an italic font.
	 */
	public void updateUI(final OntologyNode node, boolean asParent) {
		assert node != null;
		updateUI(node);
		// Knotentyp 1 fuer Elternknoten, sonst 2
		node.setType(asParent ? 1 : 2);
		node.setFont(node.getFont().deriveFont(
				asParent ? Font.ITALIC : Font.PLAIN));
	}

	@Override
	public void updateUI(final OntologyNode node) {
		assert node != null;
		// The orange mouse-over border matches the edge mouse-over color set in GrafischeSucheUI.
		node.setNodeBorderMouseOverColor(Color.ORANGE);
		node.setBackColor(getOntologieBackground(node.getOntologie()));
		node.setTextColor(getOntologieForeground(node.getOntologie()));
		node.setType(2);
		node.setFont(node.getFont().deriveFont(Font.PLAIN));
	}

	/**
	 * Inverse of fromBean: each enum key becomes its URI string, and the visible lists keep their
	 * current order.
	 */
	public PersistenteGraphUI asBean() {
		PersistenteGraphUI result = new PersistenteGraphUI();
		Map<String, Color> tmpMap = new HashMap<>();
		for (Map.Entry<Enums.Ontologie, Color> entry : ontologieZuBackground.entrySet()) {
			tmpMap.put(entry.getKey().getNamespace().getURI(), entry.getValue());
		}
		result.setOntologieBackgrounds(tmpMap);
		tmpMap = new HashMap<>();
		for (Map.Entry<Enums.Ontologie, Color> entry : ontologieZuForeground.entrySet()) {
			tmpMap.put(entry.getKey().getNamespace().getURI(), entry.getValue());
		}
		result.setOntologieForegrounds(tmpMap);
		tmpMap = new HashMap<>();
		for (Map.Entry<Enums.Relation, Color> entry : relationZuBackground.entrySet()) {
			tmpMap.put(entry.getKey().getUri(), entry.getValue());
		}
		result.setRelationColors(tmpMap);
		List<String> tmpList = new ArrayList<>();
		for (Enums.Ontologie ontologie : angezeigteOntologien) {
			tmpList.add(ontologie.getNamespace().getURI());
		}
		result.setAngezeigteOntologien(tmpList);
		tmpList = new ArrayList<>();
		for (Enums.Relation relation : angezeigteRelationen) {
			tmpList.add(relation.getUri());
		}
		result.setAngezeigteRelationen(tmpList);
		result.setAntialialise(antiAlialising);
		return result;
	}

}
