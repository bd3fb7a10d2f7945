/*
 * Empty interface, so implementing it imposes no methods.
 */
package com.tt.xs.option.file;

public interface FileOptionDepend {



}
