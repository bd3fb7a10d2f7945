// Stand-in for the mini-game runtime's settings response service (no settings server here; the type only).
package com.tt.xs.miniapp.settings.b;

public class a_2 {
}
