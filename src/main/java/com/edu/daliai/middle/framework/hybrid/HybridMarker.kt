/*
 * Declares an empty marker interface with no members or behaviour.
 */
package com.edu.daliai.middle.framework.hybrid

interface HybridMarker {
}
