/*
 * Holds an immutable pair of concepts together with the similarity score computed for them.
 */
package similarity.concepts;

import similarity.ontology.Concept;

public class Result implements Comparable<Result> {

	private final Concept c1;
	private final Concept c2;
	private final float value;
	
	public Result(Concept c1, Concept c2, float value) {
		this.c1 = c1;
		this.c2 = c2;
		this.value = value;
	}
	
	public Concept getFirstConcept() {
		return c1;
	}
	
	public Concept getSecondConcept() {
		return c2;
	}
	
	/**
	 * Both URI getters read the concept's URI on each call rather than storing it.
	 */
	public String getFirstURI() {
		return c1.getURI();
	}
	
	public String getSecondURI() {
		return c2.getURI();
	}
	
	public float getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return "sim(" + c1 + "," + c2 + ") = " + value;
	}
	
	/**
	 * Orders results by score alone, ascending, so two results with equal scores compare as 0 even
	 * when their concepts differ.
	 */
	@Override
    public int compareTo(Result other) {
	    return Float.compare(value, other.value);
    }
}
