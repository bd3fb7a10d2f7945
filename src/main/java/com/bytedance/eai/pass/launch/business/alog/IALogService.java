/*
 * Service contract for leveled logging from verbose to error, with throwable variants for warning
 * and error. It also covers flushing buffered log data to file, listing log files for a time
 * range, and returning the log directory.
 */
package com.bytedance.eai.pass.launch.business.alog;

import com.bytedance.news.common.service.manager.IService;

import java.util.List;

public interface IALogService extends IService {
    void logV(String tag, String msg);

    void logD(String tag, String msg);

    void logI(String tag, String msg);

    void logW(String tag, String msg);

    void logE(String tag, String message);

    void logE(String tag, String message, Throwable throwable);

    void logW(String tag, String message, Throwable throwable);

    void flushAlogDataToFile();

    /**
     * 获取在指定时间段内生成的全部ALog日志文件
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    List<String> getALogFiles(long startTime, long endTime);

    String getAlogDir();

}
