/*
 * Empty type handed to VideoRenderer.setCallback. It declares no methods.
 */
package com.edu.classroom.video

interface RenderCallback {
}
