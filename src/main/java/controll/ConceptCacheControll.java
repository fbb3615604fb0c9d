package controll;

import gui.suchen.graph.KonzeptModel;

import java.util.concurrent.Callable;

import tools.ConcurrentCache;

/*
 * controll a concurrent cache for the concepts
 */
public class ConceptCacheControll {
  // the Cache for all existing Concepts in the Ontology
  // can be accessed via uri (Thread Save)
  public static final ConcurrentCache<String, KonzeptModel> KONZEPTCACHE = new ConcurrentCache<String, KonzeptModel>();

  /**
   * return a KonzeptModel by given URI, creating it if it is not cached yet
   * 
   * @param the
   *            URI from the Class
   * @return the KonzeptModel with the given URI
   */
  public static KonzeptModel getOrCreate(final String url) {
    // The Callable only captures the URL. It is the way the cache builds an entry for a URL it
    // does not hold yet.
    return KONZEPTCACHE.getOrCreate(url, new Callable<KonzeptModel>() {
      @Override
      public KonzeptModel call() {
        return new KonzeptModel(url);
      }
    });
  }
}
