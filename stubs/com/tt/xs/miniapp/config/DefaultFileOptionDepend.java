// Stand-in for the mini-game runtime's default file option (the contract has no members).
package com.tt.xs.miniapp.config;

import com.tt.xs.option.file.FileOptionDepend;

public class DefaultFileOptionDepend implements FileOptionDepend {
}
