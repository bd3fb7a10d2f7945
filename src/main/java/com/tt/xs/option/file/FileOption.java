package com.tt.xs.option.file;

import com.tt.xs.miniapp.config.DefaultFileOptionDepend;
import com.tt.xs.option.BaseOption;

/**
 * FileOptionDepend declares no methods, so this class only supplies a DefaultFileOptionDepend from
 * createDepend().
 */
public class FileOption extends BaseOption implements FileOptionDepend {
    @Override
    protected Object init() {
        return createDepend();
    }

    protected FileOptionDepend createDepend() {
        return new DefaultFileOptionDepend();
    }


}
