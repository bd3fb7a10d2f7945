// Stand-in for the safe-mode SDK's status records: crashes before protection (BeforeProtectionStatus), the protection
// under way (ProtectingStatus) and the last protected crash (ProtectedStatus).
package com.bytedance.ies.safemode;

public class SafeModeStatus {
    public static class BeforeProtectionStatus {
        private String crashType = "";
        private String crashReason = "";
        private long crashTime;
        private int crashCount;

        public String getCrashType() { return crashType; }
        public void setCrashType(String crashType) { this.crashType = crashType; }
        public String getCrashReason() { return crashReason; }
        public void setCrashReason(String crashReason) { this.crashReason = crashReason; }
        public long getCrashTime() { return crashTime; }
        public void setCrashTime(long crashTime) { this.crashTime = crashTime; }
        public int getCrashCount() { return crashCount; }
        public void setCrashCount(int crashCount) { this.crashCount = crashCount; }

        public void reset() {
            crashType = "";
            crashReason = "";
            crashTime = 0;
            crashCount = 0;
        }

        @Override
        public String toString() {
            return "{type=" + crashType + ", time=" + crashTime + ", count=" + crashCount + "}";
        }
    }

    public static class ProtectedStatus {
        private String crashType = "";
        private String crashReason = "";
        private long crashTime;

        public String getCrashType() { return crashType; }
        public void setCrashType(String crashType) { this.crashType = crashType; }
        public String getCrashReason() { return crashReason; }
        public void setCrashReason(String crashReason) { this.crashReason = crashReason; }
        public long getCrashTime() { return crashTime; }
        public void setCrashTime(long crashTime) { this.crashTime = crashTime; }

        public void reset() {
            crashType = "";
            crashReason = "";
            crashTime = 0;
        }

        @Override
        public String toString() {
            return "{type=" + crashType + ", time=" + crashTime + "}";
        }
    }

    public static class ProtectingStatus extends ProtectedStatus {
        /** "" (none), "START", "END_CLEAN" or "END_CANCEL". */
        private String status = "";
        private int protectCount;

        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public int getProtectCount() { return protectCount; }
        public void setProtectCount(int protectCount) { this.protectCount = protectCount; }

        @Override
        public void reset() {
            super.reset();
            status = "";
            protectCount = 0;
        }

        @Override
        public String toString() {
            return "{status=" + status + ", type=" + getCrashType() + ", count=" + protectCount + "}";
        }
    }
}
