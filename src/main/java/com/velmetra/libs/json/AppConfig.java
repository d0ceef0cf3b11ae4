/*
 * Holds one shared settings object, created on the first getInstance call, with an enabled flag, a
 * priority of -1 by default and a ConfigStore.
 */
package com.velmetra.libs.json;

import com.velmetra.libs.config.ConfigStore;

public class AppConfig {
    public static AppConfig instance;

    public boolean enabled = true; //开关(默认: true)

    public int priority = -1; //优先级
    public ConfigStore store; //配置项容器

    /**
     * 获取单例对象
     *
     * @return
     */
    public static AppConfig getInstance() {
        // Locking on the class means concurrent first calls through this method create only one
        // instance.
        synchronized (AppConfig.class) {
            if (instance == null) {
                instance = new AppConfig();
            }
            return instance;
        }
    }

    public int getPriority() {
        return this.priority;
    }
}
