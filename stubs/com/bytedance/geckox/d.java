// Stand-in for the Gecko offline-package SDK: d.a is its update listener; a() is called when packages were updated.
package com.bytedance.geckox;

public class d {
    public abstract static class a {
        public void a() {
        }
    }
}
