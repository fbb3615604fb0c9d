/*
 * Holds one RelationCache built by init and answers neighbor lookups by resolving the class name
 * through JenaLib; init must run before either lookup.
 */
package controll;

import io.JenaLib;

import java.util.List;

import services.suchen.RelationCache;

import tools.Enums;

public class RelationCacheControll {
  private static RelationCache cache;

  /*
   * load the cache
   */
  public static void init() {
    cache = new RelationCache();
  }
  
  
  public static List<String> findParents(Enums.Relation relation, String ontClass) {    
    // The boolean is the only difference from findChildren: true here, false there.
    return cache.getNeighbors(JenaLib.getClassFromString(ontClass), true, relation);
  }

  public static List<String> findChildren(Enums.Relation relation, String ontClass) {
    return cache.getNeighbors(JenaLib.getClassFromString(ontClass), false, relation);
  }
  
}
