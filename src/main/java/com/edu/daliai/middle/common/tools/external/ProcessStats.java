/*
 * Collects memory, thread and file-descriptor figures for the current process from
 * /proc/<pid>/status and /proc/<pid>/fd. Each call fills a new map, and that map is returned even
 * when reading fails partway.
 */
package com.edu.daliai.middle.common.tools.external;

import android.os.Process;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取进程状态信息
 */
public final class ProcessStats {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 获取进程状态值，包含线程数、pid 级别文件打开数
   */
  public static Map<String, String> getProcessStatus() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    PatchProxyResult proxy = PatchProxy.proxy(objArr, null, redirect, true, 28955);
    if (proxy.isSupported) {
      return (Map) proxy.result;
    }
    Map<String, String> map = new HashMap<>();
    RandomAccessFile randomAccessFile = null;
    try {
      // Each line of the status file has the form "Key:\tvalue", for example "VmRSS:\t  1234 kB".
      randomAccessFile = new RandomAccessFile("/proc/" + Process.myPid() + "/status", "r");
      while (true) {
        String readLine = randomAccessFile.readLine();
        if (readLine == null) {
          break;
        }
        if (!TextUtils.isEmpty(readLine)) {
          String[] split = readLine.split(":");
          // Keeps lines that split into exactly two parts and whose key contains one of the listed
          // names. The value is not trimmed, so "VmRSS:\t  1234 kB" stores key "VmRSS" with value
          // "\t  1234 kB".
          if (split != null && split.length == 2 && !TextUtils.isEmpty(split[0]) && (split[0].contains("FDSize") || split[0].contains("VmPeak") || split[0].contains("VmSize") || split[0].contains("VmHWM") || split[0].contains("VmRSS") || split[0].contains("VmData") || split[0].contains("Threads"))) {
            map.put(split[0], split[1]);
          }
        }
      }
      // Each entry under fd is one open descriptor, so the entry count is stored as current_fd; a
      // null listing leaves that key out.
      File[] listFiles = new File("/proc/" + Process.myPid() + "/fd").listFiles();
      if (listFiles != null) {
        map.put("current_fd", String.valueOf(listFiles.length));
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e10) {
      e10.printStackTrace();
    } catch (Exception e11) {
      e11.printStackTrace();
    } finally {
      if (randomAccessFile != null) {
        IoUtils.closeQuietly(randomAccessFile);
      }
    }
    return map;
  }
}
