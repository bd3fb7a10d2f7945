/*
 * A VideoStatus variant with no data of its own; toString gives "Stop".
 */
package com.bytedance.edu.pony.video

class Stop : VideoStatus() {

}
