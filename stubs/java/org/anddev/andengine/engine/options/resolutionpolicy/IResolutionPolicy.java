/* Stand-in for AndEngine (GLES1 API), which no registry serves: no GL and nothing drawn. */
package org.anddev.andengine.engine.options.resolutionpolicy;

/** How the surface fits the screen; the device stand-in's surface takes the whole window. */
public interface IResolutionPolicy {
}
