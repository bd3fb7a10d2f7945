// Stand-in for Meituan Robust, the hot-patch runtime: a patch's description.
package com.meituan.robust;

public class Patch {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
