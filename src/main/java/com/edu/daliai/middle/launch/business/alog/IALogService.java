/*
 * Service contract for app logging, looked up as an IService. It offers leveled log calls that
 * take two strings, some of which also take a Throwable, plus flushing data to file, the log
 * directory and a file list.
 */
package com.edu.daliai.middle.launch.business.alog;

import com.bytedance.news.common.service.manager.IService;

import java.util.List;

public interface IALogService extends IService {
    void flushAlogDataToFile();

    List<String> getALogFiles(long j, long j2);

    String getAlogDir();

    void logD(String str, String str2);

    void logE(String str, String str2);

    void logE(String str, String str2, Throwable th);

    void logI(String str, String str2);

    void logV(String str, String str2);

    void logW(String str, String str2);

    void logW(String str, String str2, Throwable th);
}
