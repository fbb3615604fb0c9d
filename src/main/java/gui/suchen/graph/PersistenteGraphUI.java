/*
 * Holds the graph display settings in storable form as a plain bean: the shown ontologies and
 * relations as URI strings, colours keyed by URI, and the antialiasing flag. Each getter hands out
 * the held list or map itself, and each setter replaces the reference without copying, so changes
 * made through a returned collection alter this object. Every collection starts empty rather than
 * null, though a setter can store null.
 */
package gui.suchen.graph;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Speicherbare Form des {@link DefaultGraphUI}: Ontologien und Relationen als
 * URIs.
 * 
 */
public class PersistenteGraphUI {

	private List<String> angezeigteOntologien = new ArrayList<>();
	private List<String> angezeigteRelationen = new ArrayList<>();
	/**
	 * Keyed by ontology URI; an ontology without an entry has no stored colour here.
	 */
	private Map<String, Color> ontologieBackgrounds = new HashMap<>();
	private Map<String, Color> ontologieForegrounds = new HashMap<>();
	/**
	 * Keyed by relation URI, like the lists above.
	 */
	private Map<String, Color> relationColors = new HashMap<>();
	private boolean antialialise;

	public List<String> getAngezeigteOntologien() {
		return angezeigteOntologien;
	}

	public void setAngezeigteOntologien(List<String> angezeigteOntologien) {
		this.angezeigteOntologien = angezeigteOntologien;
	}

	public List<String> getAngezeigteRelationen() {
		return angezeigteRelationen;
	}

	public void setAngezeigteRelationen(List<String> angezeigteRelationen) {
		this.angezeigteRelationen = angezeigteRelationen;
	}

	public Map<String, Color> getOntologieBackgrounds() {
		return ontologieBackgrounds;
	}

	public void setOntologieBackgrounds(Map<String, Color> ontologieBackgrounds) {
		this.ontologieBackgrounds = ontologieBackgrounds;
	}

	public Map<String, Color> getOntologieForegrounds() {
		return ontologieForegrounds;
	}

	public void setOntologieForegrounds(Map<String, Color> ontologieForegrounds) {
		this.ontologieForegrounds = ontologieForegrounds;
	}

	public Map<String, Color> getRelationColors() {
		return relationColors;
	}

	public void setRelationColors(Map<String, Color> relationColors) {
		this.relationColors = relationColors;
	}

	public boolean getAntialialise() {
		return antialialise;
	}

	public void setAntialialise(boolean antialialise) {
		this.antialialise = antialialise;
	}
}
