// Stand-in for the maker's graph library (TouchGraph GraphLayout copy), a plain renderer.
package com.syviria.graphlayout;

/** Holds no lenses: the stand-in draws without distortion. */
public class TGLensSet {
}
