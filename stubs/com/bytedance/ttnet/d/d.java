// Stand-in for TTNet: Cronet's details of a request (retry indexes, timeouts in ms).
package com.bytedance.ttnet.d;

public class d {
    public int q;
    public int r;
    public long c;
    public long d;
    public long e;
}
