/*
 * Lazily creates one shared UpdateFacade whose constructor looks up the checker and update
 * services once. Callers reach the update service directly or through parseWhatsNew, which passes
 * the JSON string straight to it.
 */
package com.ss.android.update;

/**
 * 单例模式，外部使用getInstance()方法获取
 */
@Deprecated
public class UpdateFacade {
        private static volatile UpdateFacade instance;
        private UpdateCheckerService checkerService;
        private UpdateService updateService;
        /**
         * Double-checked locking: the volatile field lets the unlocked first check see a fully
         * built instance, and the locked second check stops two threads from each constructing
         * one.
         */
        public static UpdateFacade getInstance() {
                if (instance == null) {
                   synchronized (UpdateFacade.class){
                           if (instance == null) {
                                instance = new UpdateFacade();
                            }
                   }
                }
                return instance;
            }

            private UpdateFacade() {
              checkerService = com.bytedance.news.common.service.manager.d.a(UpdateCheckerService.class);
              updateService = com.bytedance.news.common.service.manager.d.a(UpdateService.class);

            }
    @Deprecated
    public UpdateService getUpdateService() {
        return updateService;
    }
    @Deprecated
    public String parseWhatsNew(String whatsNewJSONStr) {
        return updateService.parseWhatsNew(whatsNewJSONStr);
    }

}
