/*
 * Declares no members, so implementing it adds only the type.
 */
package com.edu.daliai.middle.common.commonapi.update

interface UpdateMarker {
}
