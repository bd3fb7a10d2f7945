/*
 * Decides, for each reported crash, whether to ignore it, count it toward safe mode, or launch the
 * safe-mode screen, keeping its state in three records held by SafeModeStatusStore.
 * BeforeProtectionStatus counts consecutive crashes with the same type and stack. ProtectingStatus
 * marks a triggered protection with START and is later found as END_CLEAN. ProtectedStatus holds
 * the protected crash and its time for the protection period. handleCrash runs its steps in a
 * fixed order: strip addresses, settle an END_CLEAN protection, skip crashes inside the protection
 * period or while START is set, and only then update the counter. Each step reloads the records
 * from the store and saves them back after changing them.
 */
package com.bytedance.ies.safemode;

import android.text.TextUtils;

public class CrashProtector {
    /**
     *
     * @param crashType crash类型
     * @param crashReason crash的堆栈信息
     * @param curTime 发生crash的时间戳
     */
    synchronized static void handleCrash(String crashType, String crashReason, long curTime)
    {
        //crash数据无效，直接返回
        if (TextUtils.isEmpty(crashType)||( TextUtils.isEmpty(crashReason))) {
            // Null and empty strings both count as invalid, so nothing is recorded or compared for
            // them.
            SafeModeLog.log(String.format("<handleCrash>crash数据无效，crashType=%s,crashReason=%s", crashType, crashReason));
            return;
        }
        SafeModeLog.log("<handleCrash>开始处理crash");
        // Stripped before any comparison or storage, so a stored reason matches a later crash
        // whose stack differs only in pc addresses.
        crashReason=stripPcAddresses(crashReason);
        SafeModeStatus.BeforeProtectionStatus beforeProtectionStatus = SafeModeStatusStore.getBeforeProtectionStatus();
        SafeModeStatus.ProtectingStatus protectingStatus = SafeModeStatusStore.getProtectingStatus();
        SafeModeStatus.ProtectedStatus protectedStatus = SafeModeStatusStore.getProtectedStatus();
        SafeModeLog.log("<handleProtectedStatus>初始状态BeforeProtectionStatus="+beforeProtectionStatus);
        SafeModeLog.log("<handleProtectedStatus>初始状态ProtectingStatus="+protectingStatus);
        SafeModeLog.log("<handleProtectedStatus>初始状态ProtectedStatus="+protectedStatus);
        //前次启动发生过保护，重置保护状态
        handleProtectedStatus(crashType,crashReason);
        //处于保护期内，直接返回不会重复保护
        if(isInProtectedPeriod(curTime)){
            // Inside the protection period nothing is counted. Once the period has expired,
            // isInProtectedPeriod has already reset both protection records before returning
            // false.
            return ;
        }
        //处于正在保护中，直接返回
        if(isProtecting()){
           // While START is set the safe-mode screen has already been launched, so repeat crashes
           // are not counted again.
           return ;
        }
        //未保护前进行保护次数累计进行，达到阈值进行保护
        handleBeforeProtecting(crashType,crashReason,curTime);
    }

    private static boolean isProtecting(){
        SafeModeStatus.ProtectingStatus protectingStatus = SafeModeStatusStore.getProtectingStatus();
        if(protectingStatus.getStatus().equals("START")){
            SafeModeLog.log("<handleProtecting>保护已经触发，忽略此次异常ProtectingStatus="+protectingStatus);
            return true;
        }
        return false;
    }
    /**
     * Counts consecutive identical crashes and triggers protection at the configured maximum.
     * Example with a maximum of 3: crashes A, A, A store counts 1, 2, 3, and the third one
     * triggers. A, B, A leaves the count at 1, because each differing crash restarts it.
     */
    private static void handleBeforeProtecting(String crashType, String crashReason, long curTime){
        SafeModeStatus.BeforeProtectionStatus beforeProtectionStatus = SafeModeStatusStore.getBeforeProtectionStatus();
        SafeModeStatus.ProtectingStatus protectingStatus = SafeModeStatusStore.getProtectingStatus();
        //crash堆栈相同，crash次数累加
        if (crashType.equals(beforeProtectionStatus.getCrashType()) && crashReason.equals(beforeProtectionStatus.getCrashReason())) {
            beforeProtectionStatus.setCrashCount(beforeProtectionStatus.getCrashCount() + 1);
            //更新crash时间戳
            beforeProtectionStatus.setCrashTime(curTime);
            SafeModeStatusStore.saveBeforeProtectionStatus(beforeProtectionStatus);
            SafeModeLog.log("<handleBeforeProtecting>crash次数未达到触发阈值更新数据BeforeProtectionStatus="+beforeProtectionStatus);
            //crash计数达到上限触发保护
            if (beforeProtectionStatus.getCrashCount() >= SafeModeConfig.getInstance().getMaxCrashCount()) {
                //保护状态为进行中
                protectingStatus.setStatus("START");
                protectingStatus.setCrashType(crashType);
                protectingStatus.setCrashReason(crashReason);
                protectingStatus.setCrashTime(curTime);
                protectingStatus.setProtectCount(1);
                SafeModeStatusStore.saveProtectingStatus(protectingStatus);
                // The counter is cleared once protection starts, so the next counting run begins
                // from zero.
                beforeProtectionStatus.reset();
                SafeModeStatusStore.saveBeforeProtectionStatus(beforeProtectionStatus);
                SafeModeLog.log("<handleBeforeProtecting>保护触发，数据重置beforeProtectionStatus="+beforeProtectionStatus);
                //打开安全模式页面
                SafeModeConfig.getInstance().getContext().startActivity(SafeModeActivity.Companion.newIntent(SafeModeConfig.getInstance().getContext()));
                SafeModeLog.log("<handleBeforeProtecting>保护触发，进行弹框ProtectingStatus="+protectingStatus);
            }
        } else {
            //crash类型或者crash堆栈不同，重置crash信息
            beforeProtectionStatus.setCrashType(crashType);
            beforeProtectionStatus.setCrashReason(crashReason);
            beforeProtectionStatus.setCrashTime(curTime);
            beforeProtectionStatus.setCrashCount(1);
            SafeModeStatusStore.saveBeforeProtectionStatus(beforeProtectionStatus);
            SafeModeLog.log("<handleBeforeProtecting>不同类型或者堆栈的crash更新数据BeforeProtectionStatus="+beforeProtectionStatus);

        }
    }
    /**
     * Returns true only when a protected crash is recorded and less than the configured period has
     * passed since its time. Example with a period of 500 and a stored time of 1000: a crash at
     * 1400 gives 400 and is ignored. A crash at 1600 gives 600, which resets both ProtectingStatus
     * and ProtectedStatus before counting resumes.
     */
    private static boolean isInProtectedPeriod(long curTime){
        SafeModeStatus.ProtectingStatus protectingStatus = SafeModeStatusStore.getProtectingStatus();
        SafeModeStatus.ProtectedStatus protectedStatus = SafeModeStatusStore.getProtectedStatus();
        //crash类型不为空
        if (!TextUtils.isEmpty(protectedStatus.getCrashType())) {
            //保护期内忽略crash
            if((curTime-protectedStatus.getCrashTime())<SafeModeConfig.getInstance().getProtectedPeriod()){
                SafeModeLog.log("<handleProtectedPeriod>在保护期内直接忽略此次异常ProtectedStatus="+protectedStatus);
                return true;
            }
            else{
                //超过保护期重置保护状态
                protectingStatus.reset();
                SafeModeStatusStore.saveProtectingStatus(protectingStatus);
                protectedStatus.reset();
                SafeModeStatusStore.saveProtectedStatus(protectedStatus);
                SafeModeLog.log("<handleProtectedPeriod>超出保护期重置到初始状态ProtectingStatus="+protectingStatus);
                SafeModeLog.log("<handleProtectedPeriod>超出保护期重置到初始状态ProtectedStatus="+protectedStatus);
            }
        }
        return false;
    }
    /**
     * Handles the first crash after a protection that ended as END_CLEAN. In both cases
     * ProtectingStatus is reset; the report separates a different crash (new crash) from the same
     * crash recurring (protection failed).
     */
    private static void handleProtectedStatus(String crashType,String crashReason){
        SafeModeStatus.ProtectingStatus protectingStatus = SafeModeStatusStore.getProtectingStatus();
        if(protectingStatus.getStatus().equals("END_CLEAN")){
            //crash类型或者堆栈不同
            if(!(crashType.equals(protectingStatus.getCrashType())&&crashReason.equals(protectingStatus.getCrashReason()))){
                //新crash重置到初始状态
                protectingStatus.reset();
                SafeModeStatusStore.saveProtectingStatus(protectingStatus);
                SafeModeLog.log("<handleProtectedStatus>保护后出现新crash重置状态ProtectingStatus="+protectingStatus);
                SafeModeReporter.reportNewCrash(SafeModeConfig.getInstance().getContext());
            }
            //crash类型和堆栈相同，重置到初始状态
            else{
                protectingStatus.reset();
                SafeModeStatusStore.saveProtectingStatus(protectingStatus);
                SafeModeLog.log("<handleProtectedStatus>保护失败重置状态ProtectingStatus="+protectingStatus);
                SafeModeReporter.reportProtectFail(SafeModeConfig.getInstance().getContext());
            }
        }
    }

    /**
     * Strips the hex pc addresses from a crash context
     *
     * @param crashContext The crash context to strip
     * @return The stripped crashContext
     */
    private static String stripPcAddresses(String crashContext) {
        // Removes each frame prefix made of '#', digits, ' pc ', a 16-character address and two
        // whitespace characters; the next line does the same for 8-character addresses. For
        // example '#00 pc 0000000000012345  libfoo.so' becomes 'libfoo.so'.
        crashContext = crashContext.replaceAll("#\\d*\\spc\\s\\S{16}\\s{2}", "");
        crashContext = crashContext.replaceAll("#\\d*\\spc\\s\\S{8}\\s{2}", "");
        return crashContext;
    }

}
