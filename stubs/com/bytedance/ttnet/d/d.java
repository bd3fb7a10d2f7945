// Stand-in for TTNet: Cronet's details of a request (retry indexes).
package com.bytedance.ttnet.d;

public class d {
    public int q;
    public int r;
}
