package com.edu.daliai.middle.common.tools.external

/**
 * Animation collection
 */
class ViewAnimations {
}
