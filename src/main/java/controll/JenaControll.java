package controll;

import io.JenaLib;

/**
 * operations on the Jena Model (Ontology)
 */
public class JenaControll {
  /*
   * load the swpatho Ontology
   */
  public static void init() {
    // load swPatho
    JenaLib.openSwpathoOntology();
  }
}
